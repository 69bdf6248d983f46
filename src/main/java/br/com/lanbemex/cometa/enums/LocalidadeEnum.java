/*
 * Declares the two constants ORIGEM and DESTINO, with no fields or methods.
 */
package br.com.lanbemex.cometa.enums;

public enum LocalidadeEnum {

    ORIGEM,
    DESTINO
}
