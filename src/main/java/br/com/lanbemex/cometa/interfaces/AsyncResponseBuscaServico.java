/*
 * Callback through which a ConsultaServicos result reaches the implementing class.
 */
package br.com.lanbemex.cometa.interfaces;

import br.com.lanbemex.cometa.json.ConsultaServicos;

public interface AsyncResponseBuscaServico {


    void buscaServico(ConsultaServicos servicos);
}
