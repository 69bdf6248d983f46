package br.com.lanbemex.cometa.json;

import java.io.Serializable;

/**
 * Bandeira de cartao aceita para o cliente (ClienteApp.lsBandeiras), p. ex. "VISA".
 */
public class ListaBandeira implements Serializable {

    private String bandeira;

    public String getBandeira() {
        return bandeira;
    }

    /** NovoCartaoActivity skips an entry whose text contains "null". */
    @Override
    public String toString() {
        return "ListaBandeira{bandeira='" + bandeira + "'}";
    }
}
