package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the servers the app talks to, which can't be had here: the ticket backend, the
 * external-IP lookup, and the Garnotra and WelvaLor upload endpoints. It listens on 127.0.0.1 at
 * the port that the app's settings name (res/values/config.xml, AndroidManifest.xml meta-data).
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

    private final HttpServer server;
    private final Map<String, List<Recebido>> recebidos = new ConcurrentHashMap<>();

    private Backend(int porta) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", porta), 0);
        server.createContext("/ip", exchange ->
                responder(exchange, 200, exchange.getRemoteAddress().getAddress().getHostAddress()));
        server.createContext("/garnotra/eventos", upload("X-Api-Key"));
        server.createContext("/welvalor/coleta", upload(null));
    }

    public static Backend start(int porta) throws IOException {
        Backend backend = new Backend(porta);
        backend.server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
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
