package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in backend's own data, read from dados.json next to this class: places, routes (each
 * served both ways, departing every day), seat maps, fees, and the seeded clients and past sales.
 */
class Dados {

    static final DateTimeFormatter DIA = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter DIA_HORA = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    static class Localidade {
        String id;
        String cidade;
        String uf;
    }

    /** Seat rows, and the columns used in each row (2 is the aisle). */
    static class Mapa {
        int fileiras;
        List<Integer> colunas;
    }

    static class Linha {
        String origem;
        String destino;
        String empresa;
        String grupo;
        String classe;
        String preco;
        int duracao;
        /** Service code to departure time (HH:mm). */
        Map<String, String> partidas;
    }

    static class Cliente {
        String idCliente;
        String senha;
        String facebookId;
        String codigoSms;
        boolean ativo = true;
        Map<String, String> dados = new LinkedHashMap<>();
        Map<String, String> endereco = new LinkedHashMap<>();
        JsonObject fidelidade;
    }

    static class VendaPassada {
        String clienteId;
        String origem;
        String destino;
        String servico;
        int diasAtras;
        List<String> poltronas;
        String cartaoNumero;
        String cartaoNome;
        String bandeira;
        int parcelas;
    }

    /** One departure of a route on one day, in the direction asked. */
    static class Viagem {
        final Linha linha;
        final Localidade origem;
        final Localidade destino;
        final String servico;
        final LocalDateTime saida;
        final LocalDateTime chegada;
        final String chave;

        Viagem(Linha linha, Localidade origem, Localidade destino, String servico, LocalDateTime saida) {
            this.linha = linha;
            this.origem = origem;
            this.destino = destino;
            this.servico = servico;
            this.saida = saida;
            this.chegada = saida.plusMinutes(linha.duracao);
            this.chave = origem.id + "|" + destino.id + "|" + servico + "|" + saida.toLocalDate();
        }
    }

    List<Localidade> localidades;
    Map<String, Mapa> mapas;
    List<Linha> linhas;
    int diasDeVenda;
    String taxaConveniencia;
    String seguro;
    String parcelaMinima;
    int maxParcelas;
    List<String> bandeiras;
    List<Cliente> clientes;
    List<VendaPassada> vendas;

    static Dados carregar() throws IOException {
        try (Reader leitor = new InputStreamReader(Dados.class.getResourceAsStream("dados.json"), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(leitor, Dados.class);
        }
    }

    Localidade localidade(String id) {
        for (Localidade localidade : localidades) {
            if (localidade.id.equals(id)) {
                return localidade;
            }
        }
        return null;
    }

    /** Places reached from origem by some route (routes run both ways), sorted by city. */
    List<Localidade> destinos(String origem) {
        List<Localidade> destinos = new ArrayList<>();
        for (Localidade localidade : localidades) {
            for (Linha linha : linhas) {
                if (serve(linha, origem, localidade.id)) {
                    destinos.add(localidade);
                    break;
                }
            }
        }
        destinos.sort((a, b) -> a.cidade.compareTo(b.cidade));
        return destinos;
    }

    private static boolean serve(Linha linha, String origem, String destino) {
        return (linha.origem.equals(origem) && linha.destino.equals(destino))
                || (linha.origem.equals(destino) && linha.destino.equals(origem));
    }

    /** The departures between two places on a day, by departure time. */
    List<Viagem> viagens(String origem, String destino, LocalDate dia) {
        List<Viagem> viagens = new ArrayList<>();
        for (Linha linha : linhas) {
            if (serve(linha, origem, destino)) {
                for (Map.Entry<String, String> partida : linha.partidas.entrySet()) {
                    viagens.add(new Viagem(linha, localidade(origem), localidade(destino), partida.getKey(),
                            dia.atTime(LocalTime.parse(partida.getValue()))));
                }
            }
        }
        viagens.sort((a, b) -> a.saida.compareTo(b.saida));
        return viagens;
    }

    Viagem viagem(String origem, String destino, String servico, LocalDate dia) {
        for (Viagem viagem : viagens(origem, destino, dia)) {
            if (viagem.servico.equals(servico)) {
                return viagem;
            }
        }
        return null;
    }

    /** Seat numbers ("01", "02"...) of the trip's map, row by row, with their row and column. */
    Map<String, int[]> poltronas(Viagem viagem) {
        Mapa mapa = mapas.get(viagem.linha.classe);
        Map<String, int[]> poltronas = new LinkedHashMap<>();
        for (int fileira = 0; fileira < mapa.fileiras; fileira++) {
            for (int coluna : mapa.colunas) {
                poltronas.put(String.format("%02d", poltronas.size() + 1), new int[]{fileira, coluna});
            }
        }
        return poltronas;
    }
}
