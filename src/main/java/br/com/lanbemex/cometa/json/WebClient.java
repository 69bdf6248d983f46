/*
 * Turns a path and parameters into one blocking HTTP call on a fresh HttpURLConnection and returns
 * the body as a UTF-8 string. Parameter calls go through consulta, which encodes them as a query
 * or a form body; consultaServicoWsVenda sends ready JSON. Every call ends in envia, which turns
 * any exception into null, so callers test for null rather than catching. Only the server base URL
 * is kept.
 */
package br.com.lanbemex.cometa.json;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import br.com.lanbemex.cometa.R;
import br.com.lanbemex.cometa.enums.TipoRequisicao;

/**
 * Cliente HTTP dos servicos do servidor (R.string.url_servidor). Devolve o corpo da resposta, ou
 * null em qualquer falha. O cookie da sessao segue pelo CookieManager que a MainActivity instala.
 */
public class WebClient {

    /**
     * Read once from resources. Paths are appended with no separator added.
     */
    private final String urlServidor;

    public WebClient(Context context) {
        this.urlServidor = context.getString(R.string.url_servidor);
    }

    public String consultaServicoWs(TipoRequisicao tipoRequisicao, String path, HashMap<String, String> parametros) {
        return consultaServicoWs(tipoRequisicao.name(), path, parametros);
    }

    public String consultaServicoWs(String metodo, String path, HashMap<String, String> parametros) {
        return consulta(metodo, urlServidor + path, parametros);
    }

    /** Envia o JSON ja montado como corpo application/json. */
    public String consultaServicoWsVenda(TipoRequisicao tipoRequisicao, String path, String json) {
        return envia(tipoRequisicao.name(), urlServidor + path, "application/json; charset=UTF-8", json);
    }

    /** GET leva os parametros na query string; POST e PUT, como formulario. */
    static String consulta(String metodo, String url, HashMap<String, String> parametros) {
        // Example: {clienteId: "7", codigo: "12 3"} becomes "clienteId=7&codigo=12+3". The pair
        // order follows HashMap iteration, so it is not fixed.
        StringBuilder query = new StringBuilder();
        try {
            if (parametros != null) {
                for (Map.Entry<String, String> parametro : parametros.entrySet()) {
                    query.append(query.length() == 0 ? "" : "&")
                            .append(URLEncoder.encode(parametro.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(parametro.getValue() == null ? "" : parametro.getValue(), "UTF-8"));
                }
            }
        } catch (Exception e) {
            // An encoding failure gives null, the same as a network failure.
            return null;
        }
        if ("GET".equals(metodo)) {
            // An empty query adds no "?".
            return envia(metodo, query.length() == 0 ? url : url + "?" + query, null, null);
        }
        return envia(metodo, url, "application/x-www-form-urlencoded; charset=UTF-8", query.toString());
    }

    private static String envia(String metodo, String url, String contentType, String corpo) {
        HttpURLConnection conexao = null;
        try {
            conexao = (HttpURLConnection) new URL(url).openConnection();
            conexao.setRequestMethod(metodo);
            // Only a request with a body turns on output and sets Content-Type, so GET sends none.
            if (corpo != null) {
                conexao.setDoOutput(true);
                conexao.setRequestProperty("Content-Type", contentType);
                OutputStream saida = conexao.getOutputStream();
                saida.write(corpo.getBytes("UTF-8"));
                saida.close();
            }
            // For an error status such as 404 or 500 getInputStream throws, so those answers also
            // come back as null and their body is never read.
            InputStream entrada = conexao.getInputStream();
            ByteArrayOutputStream resposta = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int lidos; (lidos = entrada.read(buffer)) != -1; ) {
                resposta.write(buffer, 0, lidos);
            }
            entrada.close();
            return resposta.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            // Runs on success and on failure, releasing the connection either way.
            if (conexao != null) {
                conexao.disconnect();
            }
        }
    }
}
