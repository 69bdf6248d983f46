package br.com.lanbemex.cometa.utils;

public class Validadores {

    /**
     * Expects exactly 11 digit characters with no punctuation. A non-digit throws
     * NumberFormatException, and null throws NullPointerException.
     */
    public static boolean cpf(String CPF) {

        int d1, d2;
        int digito1, digito2, resto;
        int digitoCPF;
        String nDigResult;

        d1 = d2 = 0;
        digito1 = digito2 = resto = 0;

        // Reads the first length-2 digits. For 11 characters that is 9 digits, weighted 10 down to
        // 2 for d1 and 11 down to 3 for d2.
        for (int i = 1; i < CPF.length() - 1; i++) {
            digitoCPF = Integer.valueOf(CPF.substring(i - 1, i)).intValue();

            //multiplique a ultima casa por 2 a seguinte por 3 a seguinte por 4 e assim por diante.
            d1 = d1 + (11 - i) * digitoCPF;

            //para o segundo digito repita o procedimento incluindo o primeiro digito calculado no passo anterior.
            d2 = d2 + (12 - i) * digitoCPF;
        }

        //Primeiro resto da divisão por 11.
        resto = (d1 % 11);

        //Se o resultado for 0 ou 1 o digito é 0 caso contrário o digito é 11 menos o resultado anterior.
        if (resto < 2)
            digito1 = 0;
        else
            digito1 = 11 - resto;

        // The first check digit takes weight 2 in the second sum. For "123456789": d1 = 210, 210 %
        // 11 = 1, digit 0; d2 = 255 + 0 = 255, 255 % 11 = 2, digit 9, so "12345678909" passes.
        d2 += 2 * digito1;

        //Segundo resto da divisão por 11.
        resto = (d2 % 11);

        //Se o resultado for 0 ou 1 o digito é 0 caso contrario o digito é 11 menos o resultado anterior.
        if (resto < 2)
            digito2 = 0;
        else
            digito2 = 11 - resto;

        //Digito verificador do CPF que está sendo validado.
        String nDigVerific = CPF.substring(CPF.length() - 2, CPF.length());

        //Concatenando o primeiro digito com o segundo.
        nDigResult = String.valueOf(digito1) + String.valueOf(digito2);

        //comparar o digito verificador do cpf com o primeiro digito + o segundo digito.
        return ((!CPF.equals("00000000000") &&
                !CPF.equals("11111111111") && !CPF.equals("22222222222") && !CPF.equals("33333333333") &&
                !CPF.equals("44444444444") && !CPF.equals("55555555555") && !CPF.equals("66666666666") &&
                !CPF.equals("77777777777") && !CPF.equals("88888888888") && !CPF.equals("99999999999")) &&
                (nDigVerific.equals(nDigResult)));


    }
}
