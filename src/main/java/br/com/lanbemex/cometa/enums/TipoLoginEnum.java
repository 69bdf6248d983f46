package br.com.lanbemex.cometa.enums;

/**
 * Declares the two constants LOGIN_PASSWORD and FACEBOOK, with no fields or methods.
 */
public enum TipoLoginEnum {

    LOGIN_PASSWORD,
    FACEBOOK
}
