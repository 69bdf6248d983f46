/*
 * Wraps one ConsultaServicos in a single field, with an accessor pair and a toString.
 */
package br.com.lanbemex.cometa.json;

public class ServicoDTO {

    private ConsultaServicos consultaServicos;

    public ConsultaServicos getConsultaServicos() {
        return consultaServicos;
    }

    public void setConsultaServicos(ConsultaServicos consultaServicos) {
        this.consultaServicos = consultaServicos;
    }

    /**
     * equals is not overridden, so two ServicoDTO objects are equal only when they are the same
     * instance.
     */
    @Override
    public String toString() {
        return "ServicoDTO{" +
                "consultaServicos=" + consultaServicos +
                '}';
    }
}
