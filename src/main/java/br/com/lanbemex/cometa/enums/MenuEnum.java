/*
 * Declares the two constants DEFAULT and VIAJE_MAIS, with no fields or methods.
 */
package br.com.lanbemex.cometa.enums;

public enum MenuEnum {

    DEFAULT,
    VIAJE_MAIS

}
