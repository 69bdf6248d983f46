package standin;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

import standin.Backend.Falha;
import standin.Backend.Pedido;

import static standin.Backend.objeto;

/**
 * The stand-in's clients: the seeded ones of dados.json and those registered while it runs; login
 * by e-mail, CPF or Facebook id, registration, editing, SMS activation and password recovery.
 */
class Clientes {

    /** Form fields of /cadastro/cadastrar and /cadastro/editar kept as the client's data. */
    private static final List<String> CAMPOS = Arrays.asList(
            "nome", "email", "documento", "telefone", "telefoneFixo", "nascimento", "nomeMae");
    /** Form fields of /cadastro/cadastrar and /cadastro/editar that make up the address. */
    private static final List<String> CAMPOS_ENDERECO = Arrays.asList(
            "rua", "bairro", "cep", "cidade", "complemento", "estado", "pais");

    private final Map<String, Dados.Cliente> clientes = new LinkedHashMap<>();
    private final List<String> bandeiras;
    private final Random random = new Random();

    Clientes(Dados dados) {
        for (Dados.Cliente cliente : dados.clientes) {
            clientes.put(cliente.idCliente, cliente);
        }
        bandeiras = dados.bandeiras;
    }

    Dados.Cliente cliente(String idCliente) {
        Dados.Cliente cliente = idCliente == null ? null : clientes.get(idCliente);
        if (cliente == null) {
            throw Falha.erro("Cliente não encontrado.");
        }
        return cliente;
    }

    String codigoSms(String idCliente) {
        return clientes.containsKey(idCliente) ? clientes.get(idCliente).codigoSms : null;
    }

    /**
     * GET /login: login (e-mail or CPF; for a social login, e-mail or Facebook id), senha,
     * isRedeSocial ("true" or "1": a social login whose senha is the Facebook id).
     */
    Map<String, Object> login(Pedido pedido) {
        String login = pedido.get("login");
        boolean social = "true".equals(pedido.get("isRedeSocial")) || "1".equals(pedido.get("isRedeSocial"));
        Dados.Cliente cliente = porEmail(login);
        if (cliente == null) {
            cliente = social ? busca(outro -> login != null && login.equals(outro.facebookId)) : porDocumento(login);
        }
        if (cliente == null) {
            throw Falha.erro("Usuário não encontrado.");
        }
        String senha = social ? cliente.facebookId : cliente.senha;
        if (senha == null || !senha.equals(pedido.get("senha"))) {
            throw Falha.erro("Senha inválida.");
        }
        if (!cliente.ativo) {
            throw Falha.erro("Cadastro não ativado: informe o código enviado por SMS.");
        }
        return json(cliente);
    }

    /**
     * POST /cadastro/cadastrar: nome, email, documento, senha, and optionally telefone,
     * telefoneFixo, nascimento, nomeMae, rua, bairro, cep, cidade, complemento, estado, pais.
     * isRedeSocial "true" (or "1", as the auto-login sends it) is the Facebook path (nome, email,
     * login, senha = Facebook id): a known e-mail returns that client, otherwise an active client
     * without a document is made. Other clients start inactive, with an SMS code to give to
     * /cadastro/ativarCadastro.
     */
    Map<String, Object> cadastrar(Pedido pedido) {
        boolean social = "true".equals(pedido.get("isRedeSocial")) || "1".equals(pedido.get("isRedeSocial"));
        String email = pedido.get("email");
        Dados.Cliente existente = porEmail(email);
        if (social && existente != null) {
            if (existente.facebookId == null) {
                existente.facebookId = pedido.get("senha");
            }
            return json(existente);
        }
        if (existente != null) {
            throw Falha.alerta("E-mail já cadastrado.");
        }
        if (vazio(pedido.get("nome")) || vazio(email) || vazio(pedido.get("senha"))
                || (!social && vazio(pedido.get("documento")))) {
            throw Falha.erro("Informe nome, e-mail, CPF e senha.");
        }
        if (!social && porDocumento(pedido.get("documento")) != null) {
            throw Falha.alerta("CPF já cadastrado.");
        }
        Dados.Cliente cliente = new Dados.Cliente();
        cliente.idCliente = String.valueOf(clientes.size() + 1);
        if (social) {
            cliente.facebookId = pedido.get("senha");
        } else {
            cliente.senha = pedido.get("senha");
            cliente.ativo = false;
            cliente.codigoSms = novoCodigo();
        }
        preencher(cliente, pedido);
        clientes.put(cliente.idCliente, cliente);
        return json(cliente);
    }

    /**
     * POST /cadastro/editar: clienteId, plus any field of /cadastro/cadastrar (senha included); the
     * fields sent replace the stored ones.
     */
    Map<String, Object> editar(Pedido pedido) {
        Dados.Cliente cliente = cliente(pedido.get("clienteId"));
        Dados.Cliente dono = porEmail(pedido.get("email"));
        if (dono != null && dono != cliente) {
            throw Falha.alerta("E-mail já cadastrado.");
        }
        dono = porDocumento(pedido.get("documento"));
        if (dono != null && dono != cliente) {
            throw Falha.alerta("CPF já cadastrado.");
        }
        if (!vazio(pedido.get("senha"))) {
            cliente.senha = pedido.get("senha");
        }
        preencher(cliente, pedido);
        return json(cliente);
    }

    /** POST /cadastro/ativarCadastro: clienteId, codigo (the code the SMS carried). */
    Map<String, Object> ativarCadastro(Pedido pedido) {
        Dados.Cliente cliente = cliente(pedido.get("clienteId"));
        if (!cliente.ativo) {
            if (cliente.codigoSms == null || !cliente.codigoSms.equals(pedido.get("codigo"))) {
                throw Falha.erro("Código inválido.");
            }
            cliente.ativo = true;
            cliente.codigoSms = null;
        }
        return json(cliente);
    }

    /** POST /cadastro/gerarNovoSms: clienteId; a new code replaces the one sent before. */
    Map<String, Object> gerarNovoSms(Pedido pedido) {
        Dados.Cliente cliente = cliente(pedido.get("clienteId"));
        if (cliente.ativo) {
            throw Falha.alerta("Cadastro já ativado.");
        }
        cliente.codigoSms = novoCodigo();
        return json(cliente);
    }

    /** POST /cadastro/recuperarSenha: email, which must be a client's. */
    Map<String, Object> recuperarSenha(Pedido pedido) {
        if (porEmail(pedido.get("email")) == null) {
            throw Falha.erro("E-mail não cadastrado.");
        }
        return new LinkedHashMap<>();
    }

    private Dados.Cliente porEmail(String email) {
        return busca(cliente -> !vazio(email) && email.equalsIgnoreCase(cliente.dados.get("email")));
    }

    /** By CPF, punctuation aside. */
    private Dados.Cliente porDocumento(String documento) {
        String digitos = digitos(documento);
        return busca(cliente -> !digitos.isEmpty() && digitos.equals(digitos(cliente.dados.get("documento"))));
    }

    private Dados.Cliente busca(Predicate<Dados.Cliente> criterio) {
        for (Dados.Cliente cliente : clientes.values()) {
            if (criterio.test(cliente)) {
                return cliente;
            }
        }
        return null;
    }

    private static String digitos(String texto) {
        return texto == null ? "" : texto.replaceAll("\\D", "");
    }

    private static void preencher(Dados.Cliente cliente, Pedido pedido) {
        for (String campo : CAMPOS) {
            if (pedido.get(campo) != null) {
                cliente.dados.put(campo, pedido.get(campo));
            }
        }
        for (String campo : CAMPOS_ENDERECO) {
            if (pedido.get(campo) != null) {
                cliente.endereco.put(campo, pedido.get(campo));
            }
        }
    }

    private String novoCodigo() {
        return String.format("%06d", random.nextInt(1000000));
    }

    private static boolean vazio(String texto) {
        return texto == null || texto.trim().isEmpty();
    }

    /** The clienteApp object: the client's data, address, loyalty and accepted card brands. */
    private Map<String, Object> json(Dados.Cliente cliente) {
        Map<String, Object> json = objeto("idCliente", cliente.idCliente);
        json.putAll(cliente.dados);
        json.put("endereco", cliente.endereco);
        json.put("fidelidade", cliente.fidelidade);
        json.put("lsBandeiras", bandeiras.stream().map(bandeira -> objeto("bandeira", bandeira)).toArray());
        return json;
    }
}
