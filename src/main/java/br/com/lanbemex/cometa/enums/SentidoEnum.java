/*
 * Declares the two constants IDA_VOLTA and SOMENTE_IDA, with no fields or methods.
 */
package br.com.lanbemex.cometa.enums;

public enum SentidoEnum {
    IDA_VOLTA,
    SOMENTE_IDA
}
