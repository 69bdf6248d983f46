/*
 * Declares the two constants IDA and VOLTA, with no fields or methods.
 */
package br.com.lanbemex.cometa.enums;

public enum CalendarioEnum {

    IDA,
    VOLTA
}
