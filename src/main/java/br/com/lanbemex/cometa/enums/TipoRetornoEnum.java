/*
 * Declares the two constants DATA and LOCALIDADE, with no fields or methods.
 */
package br.com.lanbemex.cometa.enums;

public enum TipoRetornoEnum {

    DATA,
    LOCALIDADE
}
