package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * Stand-in for the servers the app talks to, which can't be had here: the ticket backend, the
 * external-IP lookup, and the Garnotra and WelvaLor upload endpoints. It listens on 127.0.0.1 at
 * the port that the app's settings name (res/values/config.xml, AndroidManifest.xml meta-data).
 * The ticket endpoints keep a session by cookie and answer HTTP 200 with the result under its root
 * key, always with the five erro fields; Clientes and Vendas do the work.
 */
public class Backend {

    public static final int PORTA = 8089;

    /** One upload as it arrived: the api key header (or null) and the body. */
    public static class Recebido {
        public final String apiKey;
        public final String corpo;

        Recebido(String apiKey, String corpo) {
            this.apiKey = apiKey;
            this.corpo = corpo;
        }
    }

    /** What a ticket endpoint receives: the session, the query or form parameters, the raw body. */
    static class Pedido {
        final String sessao;
        final Map<String, String> parametros;
        final String corpo;

        Pedido(String sessao, Map<String, String> parametros, String corpo) {
            this.sessao = sessao;
            this.parametros = parametros;
            this.corpo = corpo;
        }

        String get(String nome) {
            return parametros.get(nome);
        }
    }

    /** A refused request: an error, or an alert when the app should show it as a notice. */
    static class Falha extends RuntimeException {
        final boolean alerta;

        private Falha(String descricao, boolean alerta) {
            super(descricao);
            this.alerta = alerta;
        }

        static Falha erro(String descricao) {
            return new Falha(descricao, false);
        }

        static Falha alerta(String descricao) {
            return new Falha(descricao, true);
        }
    }

    static final Gson GSON = new Gson();
    private static final String COOKIE = "JSESSIONID";

    private final HttpServer server;
    private final Map<String, List<Recebido>> recebidos = new ConcurrentHashMap<>();
    private final Set<String> sessoes = new HashSet<>();
    private final Clientes clientes;
    private final Vendas vendas;

    private Backend(int porta) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", porta), 0);
        server.createContext("/ip", exchange ->
                responder(exchange, 200, exchange.getRemoteAddress().getAddress().getHostAddress()));
        server.createContext("/garnotra/eventos", upload("X-Api-Key"));
        server.createContext("/welvalor/coleta", upload(null));

        Dados dados = Dados.carregar();
        clientes = new Clientes(dados);
        vendas = new Vendas(dados, clientes);
        rota("/buscaOrigem", "listaLocalidade", vendas::buscaOrigem);
        rota("/buscaDestino", "listaLocalidade", vendas::buscaDestino);
        rota("/buscaCorrida", "consultaServicos", vendas::buscaCorrida);
        rota("/buscaOnibus", "onibus", vendas::buscaOnibus);
        rota("/bloquearPoltrona", "bloqueioPoltrona", vendas::bloquearPoltrona);
        rota("/cancelaPoltrona", "cancelamentoPoltrona", vendas::cancelaPoltrona);
        rota("/buscaPassagensCarrinho", "appCarrinho", vendas::carrinho);
        rota("/confirmaParametros", "parametrosConfirma", vendas::confirmaParametros);
        rota("/confirmaVenda", "confirmacaoVenda", vendas::confirmaVenda);
        rota("/buscarComprasFuturas", "clienteApp", vendas::comprasFuturas);
        rota("/buscarComprasHistorico", "clienteApp", vendas::comprasHistorico);
        rota("/devolveVenda", "cancelamentoTransacao", vendas::devolveVenda);
        rota("/dadosPagamento", "dadosPagamento", vendas::dadosPagamento);
        rota("/avaliaViagem", "avaliacaoViagemApp", vendas::avaliaViagem);
        rota("/login", "clienteApp", clientes::login);
        rota("/cadastro/cadastrar", "clienteApp", clientes::cadastrar);
        rota("/cadastro/editar", "clienteApp", clientes::editar);
        rota("/cadastro/ativarCadastro", "clienteApp", clientes::ativarCadastro);
        rota("/cadastro/gerarNovoSms", "clienteApp", clientes::gerarNovoSms);
        rota("/cadastro/recuperarSenha", "redefinicaoDeSenha", clientes::recuperarSenha);
    }

    /** Serves path: the answer goes under raiz with an OK erro, or a Falha becomes the erro alone. */
    private void rota(String path, String raiz, Function<Pedido, Map<String, Object>> servico) {
        server.createContext(path, exchange -> {
            Map<String, Object> resposta;
            try {
                String corpo = ler(exchange.getRequestBody());
                Map<String, String> parametros = parametros(exchange.getRequestURI().getRawQuery());
                String tipo = exchange.getRequestHeaders().getFirst("Content-Type");
                if (tipo != null && tipo.startsWith("application/x-www-form-urlencoded")) {
                    parametros.putAll(parametros(corpo));
                }
                synchronized (this) {
                    resposta = servico.apply(new Pedido(sessao(exchange), parametros, corpo));
                }
                resposta.put("erro", erro(false, false, ""));
            } catch (Falha falha) {
                resposta = objeto("erro", erro(!falha.alerta, falha.alerta, falha.getMessage()));
            } catch (RuntimeException e) {
                resposta = objeto("erro", erro(true, false, "Requisição inválida: " + e));
            }
            responder(exchange, 200, GSON.toJson(objeto(raiz, resposta)));
        });
    }

    /** The session named by the request's cookie; a request without a known one gets a new cookie. */
    private String sessao(HttpExchange exchange) {
        String cabecalho = exchange.getRequestHeaders().getFirst("Cookie");
        if (cabecalho != null) {
            for (String cookie : cabecalho.split(";")) {
                String[] par = cookie.trim().split("=", 2);
                if (par.length == 2 && par[0].equals(COOKIE) && sessoes.contains(par[1])) {
                    return par[1];
                }
            }
        }
        String sessao = UUID.randomUUID().toString();
        sessoes.add(sessao);
        exchange.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + sessao + "; Path=/");
        return sessao;
    }

    private static Map<String, String> parametros(String codificados) {
        Map<String, String> parametros = new LinkedHashMap<>();
        if (codificados != null && !codificados.isEmpty()) {
            for (String par : codificados.split("&")) {
                String[] chaveValor = par.split("=", 2);
                parametros.put(URLDecoder.decode(chaveValor[0], StandardCharsets.UTF_8),
                        chaveValor.length > 1 ? URLDecoder.decode(chaveValor[1], StandardCharsets.UTF_8) : "");
            }
        }
        return parametros;
    }

    static Map<String, Object> erro(boolean ocorreuErro, boolean ocorreuAlerta, String descricao) {
        return objeto("ocorreuErro", ocorreuErro, "ocorreuAlerta", ocorreuAlerta, "sessionValid", true,
                "descricaoErro", ocorreuErro ? descricao : "", "descricaoAlerta", ocorreuAlerta ? descricao : "");
    }

    /** A JSON object from alternating keys and values, in that order. */
    static Map<String, Object> objeto(Object... chavesEValores) {
        Map<String, Object> objeto = new LinkedHashMap<>();
        for (int i = 0; i < chavesEValores.length; i += 2) {
            objeto.put((String) chavesEValores[i], chavesEValores[i + 1]);
        }
        return objeto;
    }

    public static Backend start(int porta) throws IOException {
        Backend backend = new Backend(porta);
        backend.server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
    }

    /** From now on path answers with this status and body alone, as a failing server would. */
    public void responde(String path, int status, String corpo) {
        server.removeContext(path);
        server.createContext(path, exchange -> responder(exchange, status, corpo));
    }

    /** The SMS activation code last made for a client (what the SMS would carry), or null. */
    public synchronized String codigoSms(String clienteId) {
        return clientes.codigoSms(clienteId);
    }

    /** The address that the app sent with the card of a sale (what anti-fraud checks). */
    public synchronized String ipDaVenda(String pagamentoId) {
        return vendas.ip(pagamentoId);
    }

    /** What was posted to an upload path, oldest first. */
    public List<Recebido> recebidos(String path) {
        return recebidos.getOrDefault(path, Collections.emptyList());
    }

    private HttpHandler upload(String cabecalhoChave) {
        return exchange -> {
            String chave = cabecalhoChave == null ? null : exchange.getRequestHeaders().getFirst(cabecalhoChave);
            if (!"POST".equals(exchange.getRequestMethod()) || (cabecalhoChave != null && chave == null)) {
                responder(exchange, 400, "");
                return;
            }
            recebidos.computeIfAbsent(exchange.getHttpContext().getPath(), k -> Collections.synchronizedList(new ArrayList<>()))
                    .add(new Recebido(chave, ler(exchange.getRequestBody())));
            responder(exchange, 200, "");
        };
    }

    static String ler(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    static void responder(HttpExchange exchange, int status, String corpo) throws IOException {
        byte[] bytes = corpo.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        }
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        int porta = args.length > 0 ? Integer.parseInt(args[0]) : PORTA;
        start(porta);
        System.out.println("Stand-in backend on http://127.0.0.1:" + porta);
    }
}
