package standin;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.stream.Collectors;

import standin.Backend.Falha;
import standin.Backend.Pedido;

import static standin.Backend.GSON;
import static standin.Backend.objeto;

/**
 * Trips, seats and sales of the stand-in: the search, seat maps, seat holds (a session's holds are
 * its cart), payment parameters, sales with tickets and locators, future trips and history,
 * refunds, receipts and ratings.
 */
class Vendas {

    private static final String CONFIRMADA = "CONFIRMADA";
    private static final String CANCELADA = "CANCELADA";
    private static final String LETRAS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    /** A seat held by a session: it stays in that session's cart until released or sold. */
    private static class Bloqueio {
        final String idTransacao;
        final String sessao;
        final Dados.Viagem viagem;
        final String poltrona;

        Bloqueio(String idTransacao, String sessao, Dados.Viagem viagem, String poltrona) {
            this.idTransacao = idTransacao;
            this.sessao = sessao;
            this.viagem = viagem;
            this.poltrona = poltrona;
        }
    }

    private static class Bilhete {
        Dados.Viagem viagem;
        String poltrona;
        String idTransacao;
        String nome;
        String documento;
        BigDecimal preco;
        String numBilhete;
        String localizador;
        String certificado;
        String status = CONFIRMADA;
        Map<String, Object> avaliacao;
    }

    private static class Venda {
        String pagamentoId;
        String clienteId;
        String dataCompra;
        String cartaoNumero;
        String cartaoNome;
        String bandeira;
        String ip;
        String numAutorizacao;
        int parcelas;
        BigDecimal valor;
        BigDecimal taxa;
        final List<Bilhete> bilhetes = new ArrayList<>();
    }

    private final Dados dados;
    private final Clientes clientes;
    private final Map<String, Bloqueio> bloqueios = new LinkedHashMap<>();
    private final Map<String, Venda> vendas = new LinkedHashMap<>();
    private final Random random = new Random();
    private int ultimaTransacao = 1000;
    private int ultimoBilhete = 100000;

    Vendas(Dados dados, Clientes clientes) {
        this.dados = dados;
        this.clientes = clientes;
        for (Dados.VendaPassada passada : dados.vendas) {
            Dados.Viagem viagem = dados.viagem(passada.origem, passada.destino, passada.servico,
                    LocalDate.now().minusDays(passada.diasAtras));
            Dados.Cliente cliente = clientes.cliente(passada.clienteId);
            Venda venda = novaVenda(cliente, viagem.saida.minusDays(3), passada.cartaoNumero, passada.cartaoNome,
                    passada.bandeira, passada.parcelas);
            for (String poltrona : passada.poltronas) {
                emitir(venda, viagem, poltrona, String.valueOf(++ultimaTransacao), cliente.dados.get("nome"),
                        cliente.dados.get("documento"), false);
            }
            BigDecimal[] valores = valores(Collections.nCopies(passada.poltronas.size(), viagem));
            venda.taxa = valores[1];
            venda.valor = valores[0].add(valores[1]);
        }
    }

    /** GET /buscaOrigem: every place, by city. */
    Map<String, Object> buscaOrigem(Pedido pedido) {
        List<Dados.Localidade> origens = new ArrayList<>(dados.localidades);
        origens.sort((a, b) -> a.cidade.compareTo(b.cidade));
        return objeto("lsLocalidade", origens);
    }

    /** GET /buscaDestino: origem. */
    Map<String, Object> buscaDestino(Pedido pedido) {
        return objeto("lsLocalidade", dados.destinos(pedido.get("origem")));
    }

    /** GET /buscaCorrida: origem, destino, data (yyyy-MM-dd); days from today on, while on sale. */
    Map<String, Object> buscaCorrida(Pedido pedido) {
        LocalDate dia = LocalDate.parse(pedido.get("data"));
        List<Map<String, Object>> servicos = new ArrayList<>();
        if (!dia.isBefore(LocalDate.now()) && !dia.isAfter(LocalDate.now().plusDays(dados.diasDeVenda))) {
            for (Dados.Viagem viagem : dados.viagens(pedido.get("origem"), pedido.get("destino"), dia)) {
                Map<String, int[]> poltronas = dados.poltronas(viagem);
                int livres = 0;
                for (String poltrona : poltronas.keySet()) {
                    livres += ocupada(viagem, poltrona) ? 0 : 1;
                }
                servicos.add(objeto("servico", viagem.servico, "grupo", viagem.linha.grupo,
                        "classe", viagem.linha.classe, "preco", viagem.linha.preco,
                        "saida", viagem.saida.format(Dados.DIA_HORA), "chegada", viagem.chegada.format(Dados.DIA_HORA),
                        "empresa", viagem.linha.empresa, "vende", viagem.saida.isAfter(LocalDateTime.now()),
                        "poltronasLivres", livres, "poltronasTotal", poltronas.size()));
            }
        }
        return objeto("lsServicos", servicos);
    }

    /** GET /buscaOnibus: origem, destino, servico, data (yyyy-MM-dd); the rest is not needed. */
    Map<String, Object> buscaOnibus(Pedido pedido) {
        Dados.Viagem viagem = viagem(pedido);
        List<Map<String, Object>> mapa = new ArrayList<>();
        for (Map.Entry<String, int[]> poltrona : dados.poltronas(viagem).entrySet()) {
            mapa.add(objeto("numero", poltrona.getKey(), "disponivel", !ocupada(viagem, poltrona.getKey()),
                    "x", String.valueOf(poltrona.getValue()[0]), "y", String.valueOf(poltrona.getValue()[1])));
        }
        return objeto("mapaPoltrona", mapa);
    }

    /** POST /bloquearPoltrona: those of /buscaOnibus plus poltrona ("07"). */
    Map<String, Object> bloquearPoltrona(Pedido pedido) {
        Dados.Viagem viagem = viagem(pedido);
        String poltrona = pedido.get("poltrona");
        if (!dados.poltronas(viagem).containsKey(poltrona)) {
            throw Falha.erro("Poltrona inexistente.");
        }
        if (!viagem.saida.isAfter(LocalDateTime.now())) {
            throw Falha.alerta("Serviço encerrado para venda.");
        }
        if (ocupada(viagem, poltrona)) {
            throw Falha.alerta("A poltrona " + poltrona + " não está disponível.");
        }
        Bloqueio bloqueio = new Bloqueio(String.valueOf(++ultimaTransacao), pedido.sessao, viagem, poltrona);
        bloqueios.put(bloqueio.idTransacao, bloqueio);
        return objeto("idTransacao", bloqueio.idTransacao, "assento", poltrona);
    }

    /** PUT /cancelaPoltrona: idtransacao (the other parameters name the trip and are not needed). */
    Map<String, Object> cancelaPoltrona(Pedido pedido) {
        Bloqueio bloqueio = bloqueios.get(pedido.get("idtransacao"));
        if (bloqueio == null || !bloqueio.sessao.equals(pedido.sessao)) {
            throw Falha.erro("Reserva não encontrada.");
        }
        bloqueios.remove(bloqueio.idTransacao);
        return new LinkedHashMap<>();
    }

    /** GET /buscaPassagensCarrinho: the session's holds, one reservation per trip. */
    Map<String, Object> carrinho(Pedido pedido) {
        List<Map<String, Object>> reservas = new ArrayList<>();
        for (List<Bloqueio> daViagem : porViagem(carrinho(pedido.sessao))) {
            Dados.Viagem viagem = daViagem.get(0).viagem;
            List<Map<String, Object>> poltronas = new ArrayList<>();
            for (Bloqueio bloqueio : daViagem) {
                poltronas.add(objeto("idTransacao", bloqueio.idTransacao, "poltrona", bloqueio.poltrona,
                        "preco", viagem.linha.preco));
            }
            reservas.add(objeto("origem", localidade(viagem.origem), "destino", localidade(viagem.destino),
                    "servico", viagem.servico, "grupo", viagem.linha.grupo, "preco", viagem.linha.preco,
                    "empresa", viagem.linha.empresa, "dataViagem", viagem.saida.format(Dados.DIA_HORA),
                    "dataChegada", viagem.chegada.format(Dados.DIA_HORA), "lsPoltronas", poltronas));
        }
        return objeto("lsReservas", reservas);
    }

    /**
     * GET /confirmaParametros: totals of the session's cart. Each installment's valor is the items'
     * value (the payment screen shows lsParcelas[0].valor as such); descritivo is the installment.
     */
    Map<String, Object> confirmaParametros(Pedido pedido) {
        List<Bloqueio> carrinho = carrinho(pedido.sessao);
        if (carrinho.isEmpty()) {
            throw Falha.erro("Carrinho vazio.");
        }
        BigDecimal[] valores = valores(carrinho.stream().map(bloqueio -> bloqueio.viagem).collect(Collectors.toList()));
        BigDecimal semSeguro = valores[0].add(valores[1]);
        return objeto("lsParcelas", parcelas(valores[0], semSeguro.add(valores[2])),
                "lsParcelasSemSeguro", parcelas(valores[0], semSeguro),
                "vlrSeguro", dinheiro(valores[2]), "vlrTaxaDeConveniencia", dinheiro(valores[1]),
                "msgTermoCompra", "Compra de " + carrinho.size() + " passagem(ns): R$ " + dinheiro(valores[0])
                        + " em passagens e R$ " + dinheiro(valores[1]) + " de taxa de conveniência. O seguro viagem (R$ "
                        + dinheiro(valores[2]) + ") é opcional. A devolução estorna o valor pago.");
    }

    /**
     * POST /confirmaVenda, JSON {"confirmaVenda":{clienteId, seguro, cartaoApp, confirmaVendaIds}}:
     * sells the cart's seats named in ids, with the names and documents at the same positions, then
     * empties the cart.
     */
    Map<String, Object> confirmaVenda(Pedido pedido) {
        JsonObject pedidoVenda = GSON.fromJson(pedido.corpo, JsonObject.class).getAsJsonObject("confirmaVenda");
        Dados.Cliente cliente = clientes.cliente(texto(pedidoVenda, "clienteId"));
        List<Bloqueio> carrinho = carrinho(pedido.sessao);
        if (carrinho.isEmpty()) {
            throw Falha.erro("Carrinho vazio.");
        }
        JsonObject ids = pedidoVenda.getAsJsonObject("confirmaVendaIds");
        String[] transacoes = texto(ids, "ids").split(",", -1);
        Map<Integer, Bloqueio> vendidos = new LinkedHashMap<>();
        for (int i = 0; i < transacoes.length; i++) {
            if (!transacoes[i].isEmpty()) {
                Bloqueio bloqueio = bloqueios.get(transacoes[i]);
                if (!carrinho.contains(bloqueio)) {
                    throw Falha.erro("A reserva " + transacoes[i] + " não está no carrinho.");
                }
                vendidos.put(i, bloqueio);
            }
        }
        if (vendidos.isEmpty()) {
            throw Falha.erro("Nenhuma poltrona informada.");
        }
        JsonObject cartao = pedidoVenda.getAsJsonObject("cartaoApp");
        if (!cartaoAceito(cartao)) {
            throw Falha.erro("Cartão recusado.");
        }
        boolean seguro = "true".equals(texto(pedidoVenda, "seguro"));
        BigDecimal[] valores = valores(vendidos.values().stream().map(bloqueio -> bloqueio.viagem).collect(Collectors.toList()));
        BigDecimal total = valores[0].add(valores[1]).add(seguro ? valores[2] : BigDecimal.ZERO);
        int parcelas = cartao.get("parcelas").getAsInt();
        if (parcelas < 1 || parcelas > maxParcelas(total)) {
            throw Falha.erro("Parcelamento não permitido.");
        }
        Venda venda = novaVenda(cliente, LocalDateTime.now(), texto(cartao, "numCartao"), texto(cartao, "nomTitular"),
                texto(cartao, "bandeira"), parcelas);
        venda.valor = total;
        venda.taxa = valores[1];
        venda.ip = texto(cartao, "ip");
        String[] nomes = texto(ids, "nomes").split(",", -1);
        String[] documentos = texto(ids, "documentos").split(",", -1);
        for (Map.Entry<Integer, Bloqueio> vendido : vendidos.entrySet()) {
            int i = vendido.getKey();
            emitir(venda, vendido.getValue().viagem, vendido.getValue().poltrona, vendido.getValue().idTransacao,
                    i < nomes.length ? nomes[i] : "", i < documentos.length ? documentos[i] : "", seguro);
        }
        for (Bloqueio bloqueio : carrinho) {
            bloqueios.remove(bloqueio.idTransacao);
        }
        return objeto("pagamentoId", venda.pagamentoId, "dataCompra", venda.dataCompra,
                "lsViagem", viagens(venda, venda.bilhetes, false));
    }

    /** GET /buscarComprasFuturas: clienteId; trips departing from now on. */
    Map<String, Object> comprasFuturas(Pedido pedido) {
        return objeto("lsViagemFutura", compras(pedido.get("clienteId"), true));
    }

    /** GET /buscarComprasHistorico: clienteId; trips already made, each seat with its rating. */
    Map<String, Object> comprasHistorico(Pedido pedido) {
        return objeto("lsHistorico", compras(pedido.get("clienteId"), false));
    }

    /** GET /devolveVenda: pagamentoId; every seat of the payment is cancelled and free again. */
    Map<String, Object> devolveVenda(Pedido pedido) {
        Venda venda = venda(pedido.get("pagamentoId"));
        boolean devolvida = true;
        for (Bilhete bilhete : venda.bilhetes) {
            devolvida &= !CONFIRMADA.equals(bilhete.status);
            bilhete.status = CANCELADA;
        }
        if (devolvida) {
            throw Falha.erro("Esta compra já foi devolvida.");
        }
        return new LinkedHashMap<>();
    }

    /** GET /dadosPagamento: pagamentoId; the receipt, card masked. */
    Map<String, Object> dadosPagamento(Pedido pedido) {
        Venda venda = venda(pedido.get("pagamentoId"));
        StringBuilder voucher = new StringBuilder("<html><body><p><b>Pagamento " + venda.pagamentoId
                + "</b> em " + venda.dataCompra + "</p>");
        for (Bilhete bilhete : venda.bilhetes) {
            voucher.append("<p>").append(bilhete.viagem.origem.cidade).append(" - ").append(bilhete.viagem.destino.cidade)
                    .append(", ").append(bilhete.viagem.saida.format(Dados.DIA_HORA)).append(", poltrona ")
                    .append(bilhete.poltrona).append(", localizador ").append(bilhete.localizador).append(", ")
                    .append(bilhete.status).append("</p>");
        }
        String numero = venda.cartaoNumero.replaceAll("\\D", "");
        return objeto("msgVoucher", voucher.append("</body></html>").toString(),
                "pagamento", objeto("numAutorizacao", venda.numAutorizacao, "operadora", venda.bandeira,
                        "cartaoNumero", "**** **** **** " + numero.substring(Math.max(0, numero.length() - 4)),
                        "valor", dinheiro(venda.valor), "parcelas", String.valueOf(venda.parcelas),
                        "cartaoNome", venda.cartaoNome, "valorTaxaConveniencia", dinheiro(venda.taxa)));
    }

    /** POST /avaliaViagem, JSON {"avaliacao":{quantidadeEstrela, observacao, carrinhoId}}: carrinhoId is a seat's idTransacao. */
    Map<String, Object> avaliaViagem(Pedido pedido) {
        JsonObject avaliacao = GSON.fromJson(pedido.corpo, JsonObject.class).getAsJsonObject("avaliacao");
        String carrinhoId = texto(avaliacao, "carrinhoId");
        for (Venda venda : vendas.values()) {
            for (Bilhete bilhete : venda.bilhetes) {
                if (bilhete.idTransacao.equals(carrinhoId)) {
                    if (bilhete.viagem.saida.isAfter(LocalDateTime.now())) {
                        throw Falha.alerta("A viagem ainda não foi realizada.");
                    }
                    bilhete.avaliacao = objeto("jaAvaliou", "true",
                            "quantidadeEstrela", texto(avaliacao, "quantidadeEstrela"),
                            "observacao", texto(avaliacao, "observacao"), "carrinhoId", carrinhoId,
                            "dataAvaliacao", LocalDateTime.now().format(Dados.DIA_HORA));
                    return new LinkedHashMap<>();
                }
            }
        }
        throw Falha.erro("Viagem não encontrada.");
    }

    private Dados.Viagem viagem(Pedido pedido) {
        Dados.Viagem viagem = dados.viagem(pedido.get("origem"), pedido.get("destino"), pedido.get("servico"),
                LocalDate.parse(pedido.get("data")));
        if (viagem == null) {
            throw Falha.erro("Serviço não encontrado.");
        }
        return viagem;
    }

    /** Held by any session, or sold and not refunded. */
    private boolean ocupada(Dados.Viagem viagem, String poltrona) {
        for (Bloqueio bloqueio : bloqueios.values()) {
            if (bloqueio.viagem.chave.equals(viagem.chave) && bloqueio.poltrona.equals(poltrona)) {
                return true;
            }
        }
        for (Venda venda : vendas.values()) {
            for (Bilhete bilhete : venda.bilhetes) {
                if (CONFIRMADA.equals(bilhete.status) && bilhete.viagem.chave.equals(viagem.chave)
                        && bilhete.poltrona.equals(poltrona)) {
                    return true;
                }
            }
        }
        return false;
    }

    private List<Bloqueio> carrinho(String sessao) {
        List<Bloqueio> carrinho = new ArrayList<>();
        for (Bloqueio bloqueio : bloqueios.values()) {
            if (bloqueio.sessao.equals(sessao)) {
                carrinho.add(bloqueio);
            }
        }
        return carrinho;
    }

    private static List<List<Bloqueio>> porViagem(List<Bloqueio> bloqueios) {
        Map<String, List<Bloqueio>> porViagem = new LinkedHashMap<>();
        for (Bloqueio bloqueio : bloqueios) {
            porViagem.computeIfAbsent(bloqueio.viagem.chave, chave -> new ArrayList<>()).add(bloqueio);
        }
        return new ArrayList<>(porViagem.values());
    }

    private static Map<String, Object> localidade(Dados.Localidade localidade) {
        return objeto("localidadeId", localidade.id, "cidade", localidade.cidade, "uf", localidade.uf);
    }

    /** Items, convenience fee and insurance of seats on these trips (one entry per seat; fee and insurance are per seat). */
    private BigDecimal[] valores(List<Dados.Viagem> viagens) {
        BigDecimal itens = BigDecimal.ZERO;
        for (Dados.Viagem viagem : viagens) {
            itens = itens.add(new BigDecimal(viagem.linha.preco));
        }
        BigDecimal quantidade = BigDecimal.valueOf(viagens.size());
        return new BigDecimal[]{itens, new BigDecimal(dados.taxaConveniencia).multiply(quantidade),
                new BigDecimal(dados.seguro).multiply(quantidade)};
    }

    private List<Map<String, Object>> parcelas(BigDecimal itens, BigDecimal total) {
        List<Map<String, Object>> parcelas = new ArrayList<>();
        for (int numero = 1; numero <= maxParcelas(total); numero++) {
            parcelas.add(objeto("numParcela", String.valueOf(numero), "valor", dinheiro(itens), "descritivo",
                    numero + "x de R$ " + dinheiro(total.divide(BigDecimal.valueOf(numero), 2, RoundingMode.HALF_UP))));
        }
        return parcelas;
    }

    /** As many installments as keep each at the minimum or above, up to the maximum. */
    private int maxParcelas(BigDecimal total) {
        int parcelas = total.divide(new BigDecimal(dados.parcelaMinima), 0, RoundingMode.DOWN).intValue();
        return Math.max(1, Math.min(dados.maxParcelas, parcelas));
    }

    /** Luhn check digit, an expiry not past and a security code of 3 or 4 digits. */
    private static boolean cartaoAceito(JsonObject cartao) {
        String numero = texto(cartao, "numCartao").replaceAll("\\D", "");
        int soma = 0;
        for (int i = 0; i < numero.length(); i++) {
            int digito = numero.charAt(numero.length() - 1 - i) - '0';
            soma += i % 2 == 0 ? digito : (digito * 2 > 9 ? digito * 2 - 9 : digito * 2);
        }
        try {
            int ano = Integer.parseInt(texto(cartao, "anoValidadeCartao"));
            YearMonth validade = YearMonth.of(ano < 100 ? 2000 + ano : ano, Integer.parseInt(texto(cartao, "mesValidadeCartao")));
            return numero.length() >= 12 && soma % 10 == 0 && !validade.isBefore(YearMonth.now())
                    && texto(cartao, "cvvCartao").matches("\\d{3,4}");
        } catch (RuntimeException e) {
            return false;
        }
    }

    private Venda novaVenda(Dados.Cliente cliente, LocalDateTime data, String cartaoNumero, String cartaoNome,
                            String bandeira, int parcelas) {
        Venda venda = new Venda();
        venda.pagamentoId = String.valueOf(5001 + vendas.size());
        venda.clienteId = cliente.idCliente;
        venda.dataCompra = data.format(Dados.DIA_HORA);
        venda.cartaoNumero = cartaoNumero;
        venda.cartaoNome = cartaoNome;
        venda.bandeira = bandeira;
        venda.parcelas = parcelas;
        venda.numAutorizacao = String.format("%06d", random.nextInt(1000000));
        vendas.put(venda.pagamentoId, venda);
        return venda;
    }

    private void emitir(Venda venda, Dados.Viagem viagem, String poltrona, String idTransacao, String nome,
                        String documento, boolean seguro) {
        Bilhete bilhete = new Bilhete();
        bilhete.viagem = viagem;
        bilhete.poltrona = poltrona;
        bilhete.idTransacao = idTransacao;
        bilhete.nome = nome;
        bilhete.documento = documento;
        bilhete.preco = new BigDecimal(viagem.linha.preco);
        bilhete.numBilhete = String.valueOf(++ultimoBilhete);
        StringBuilder localizador = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            localizador.append(LETRAS.charAt(random.nextInt(LETRAS.length())));
        }
        bilhete.localizador = localizador.toString();
        bilhete.certificado = seguro ? "SEG" + bilhete.numBilhete : "";
        venda.bilhetes.add(bilhete);
    }

    String ip(String pagamentoId) {
        return venda(pagamentoId).ip;
    }

    private Venda venda(String pagamentoId) {
        Venda venda = pagamentoId == null ? null : vendas.get(pagamentoId);
        if (venda == null) {
            throw Falha.erro("Compra não encontrada.");
        }
        return venda;
    }

    /** The client's purchases, one entry per payment and trip, departing from now on or before now. */
    private List<Map<String, Object>> compras(String clienteId, boolean futuras) {
        Dados.Cliente cliente = clientes.cliente(clienteId);
        LocalDateTime agora = LocalDateTime.now();
        List<Map<String, Object>> compras = new ArrayList<>();
        for (Venda venda : vendas.values()) {
            if (venda.clienteId.equals(cliente.idCliente)) {
                List<Bilhete> bilhetes = new ArrayList<>();
                for (Bilhete bilhete : venda.bilhetes) {
                    if (bilhete.viagem.saida.isBefore(agora) != futuras) {
                        bilhetes.add(bilhete);
                    }
                }
                compras.addAll(viagens(venda, bilhetes, !futuras));
            }
        }
        compras.sort((a, b) -> ((String) a.get("dataViagem")).compareTo((String) b.get("dataViagem")));
        return compras;
    }

    /** One entry per trip of the tickets; history seats carry their rating (jaAvaliou "false" until rated). */
    private static List<Map<String, Object>> viagens(Venda venda, List<Bilhete> bilhetes, boolean historico) {
        Map<String, List<Map<String, Object>>> poltronas = new LinkedHashMap<>();
        Map<String, Dados.Viagem> viagens = new LinkedHashMap<>();
        for (Bilhete bilhete : bilhetes) {
            Map<String, Object> poltrona = objeto("poltrona", bilhete.poltrona, "statusPoltrona", bilhete.status,
                    "localizador", bilhete.localizador, "numBilhete", bilhete.numBilhete,
                    "certificado", bilhete.certificado, "nomePassageiro", bilhete.nome,
                    "docPassageiro", bilhete.documento, "preco", dinheiro(bilhete.preco),
                    "idTransacao", bilhete.idTransacao);
            if (historico) {
                poltrona.put("avaliacaoViagem", bilhete.avaliacao != null ? bilhete.avaliacao
                        : objeto("jaAvaliou", "false", "carrinhoId", bilhete.idTransacao));
            }
            viagens.put(bilhete.viagem.chave, bilhete.viagem);
            poltronas.computeIfAbsent(bilhete.viagem.chave, chave -> new ArrayList<>()).add(poltrona);
        }
        List<Map<String, Object>> lista = new ArrayList<>();
        for (Dados.Viagem viagem : viagens.values()) {
            lista.add(objeto("pagamentoId", venda.pagamentoId, "origem", viagem.origem.cidade,
                    "destino", viagem.destino.cidade, "servico", viagem.servico, "empresa", viagem.linha.empresa,
                    "dataViagem", viagem.saida.format(Dados.DIA_HORA), "dataChegada", viagem.chegada.format(Dados.DIA_HORA),
                    "dataCompra", venda.dataCompra, "lsPoltronas", poltronas.get(viagem.chave)));
        }
        return lista;
    }

    private static String texto(JsonObject objeto, String nome) {
        return objeto != null && objeto.has(nome) && !objeto.get(nome).isJsonNull() ? objeto.get(nome).getAsString() : "";
    }

    private static String dinheiro(BigDecimal valor) {
        return valor.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
