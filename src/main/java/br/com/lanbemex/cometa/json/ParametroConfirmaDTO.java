package br.com.lanbemex.cometa.json;

/**
 * Resposta de /confirmaParametros: embrulha um ParametrosConfirma.
 */
public class ParametroConfirmaDTO {

    private ParametrosConfirma parametrosConfirma;

    public ParametrosConfirma getParametrosConfirma() {
        return parametrosConfirma;
    }
}
