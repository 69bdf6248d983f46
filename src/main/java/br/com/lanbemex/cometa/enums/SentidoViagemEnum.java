/*
 * Declares IDA and VOLTA; ViagemDTO stores one of them as its sentido field.
 */
package br.com.lanbemex.cometa.enums;

public enum SentidoViagemEnum {
    IDA,
    VOLTA
}
