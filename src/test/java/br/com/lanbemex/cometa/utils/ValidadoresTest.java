/*
 * Checks Validadores.cpf: two CPFs with correct check digits pass, the same numbers with their
 * check digits changed or swapped fail, and numbers of one repeated digit fail even when their
 * check digits add up.
 */
package br.com.lanbemex.cometa.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ValidadoresTest {

    @Test
    public void cpfAcceptsMatchingCheckDigits() {
        assertTrue(Validadores.cpf("12345678909"));
        assertTrue(Validadores.cpf("52998224725"));
    }

    @Test
    public void cpfRejectsWrongCheckDigits() {
        assertFalse(Validadores.cpf("12345678900"));
        assertFalse(Validadores.cpf("52998224752"));
    }

    @Test
    public void cpfRejectsRepeatedDigitsEvenWhenTheyAddUp() {
        assertFalse(Validadores.cpf("00000000000"));
        assertFalse(Validadores.cpf("11111111111"));
    }
}
