package br.com.lanbemex.cometa.json;

import java.util.HashMap;

import br.com.lanbemex.cometa.enums.TipoRequisicao;

/**
 * Consulta um endereco completo (o servico de IP externo) e devolve o corpo em texto, ou null em
 * qualquer falha.
 */
public class WebClientIpExterno {

    public String consultaServicoIpExterno(TipoRequisicao tipoRequisicao, String url, HashMap<String, String> parametros) {
        return WebClient.consulta(tipoRequisicao.name(), url, parametros);
    }
}
