/*
 * Declares the three constants GET, POST and PUT, with no fields or methods.
 */
package br.com.lanbemex.cometa.enums;

public enum TipoRequisicao {

    GET,
    POST,
    PUT
}
