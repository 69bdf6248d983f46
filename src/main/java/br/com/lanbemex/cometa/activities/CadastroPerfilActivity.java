/*
 * Drives one form through two server steps. onCreate reads the optional client JSON, Facebook id
 * and logged-in flag from the intent, fills the fields and wires three buttons. Save runs the edit
 * task for a logged-in client with data and the register task otherwise; both answer in login().
 * Activate and resend send the client id (with the code, for activate) to the SMS tasks. Every
 * server answer passes through sucesso() before any state changes, and login() keeps the returned
 * client so the SMS steps can use its id.
 */
package br.com.lanbemex.cometa.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import br.com.lanbemex.cometa.R;
import br.com.lanbemex.cometa.dto.Erro;
import br.com.lanbemex.cometa.enums.TipoLoginEnum;
import br.com.lanbemex.cometa.interfaces.AsyncResponseLogin;
import br.com.lanbemex.cometa.interfaces.AsyncResponseNovoSms;
import br.com.lanbemex.cometa.interfaces.AsyncResponseSms;
import br.com.lanbemex.cometa.json.ClienteApp;
import br.com.lanbemex.cometa.json.ReenvioSmsTask;
import br.com.lanbemex.cometa.json.ValidaSmsTask;
import br.com.lanbemex.cometa.task.CadastrarCadastroTask;
import br.com.lanbemex.cometa.task.EditaCadastroTask;
import br.com.lanbemex.cometa.utils.Constantes;
import br.com.lanbemex.cometa.utils.Validadores;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Registers a new client (then activates it with the SMS code) or edits the logged-in one. Callers
 * pass the client as JSON in "dados_login" when there is one to fill the form with.
 */
public class CadastroPerfilActivity extends Activity implements AsyncResponseLogin, AsyncResponseSms {

    private EditText edt_nome;
    private EditText edt_email;
    private EditText edt_cpf;
    private EditText edt_telefone;
    private EditText edt_senha;
    private EditText edt_codigo_sms;
    private LinearLayout layout_sms;
    /**
     * Client from the intent, replaced by the server's answer in login(). montaHashSms calls
     * getIdCliente on it, so it must be non-null before either SMS button is used.
     */
    private ClienteApp clienteApp;
    /**
     * Non-null for a Facebook sign-in. It hides the password field, drops the password from the
     * required fields and is sent as senha in its place.
     */
    private String idFacebook;
    /**
     * Chooses edit over register (together with a non-null client), drops the password
     * requirement, and makes login() return the client instead of opening the SMS step.
     */
    private boolean logado;
    private Gson gson = new Gson();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cadastro_perfil);

        edt_nome = (EditText) findViewById(R.id.cadastro_perfil_edt_nome);
        edt_email = (EditText) findViewById(R.id.cadastro_perfil_edt_email);
        edt_cpf = (EditText) findViewById(R.id.cadastro_perfil_edt_cpf);
        edt_telefone = (EditText) findViewById(R.id.cadastro_perfil_edt_telefone);
        edt_senha = (EditText) findViewById(R.id.cadastro_perfil_edt_senha);
        edt_codigo_sms = (EditText) findViewById(R.id.cadastro_perfil_edt_codigo_sms);
        layout_sms = (LinearLayout) findViewById(R.id.cadastro_perfil_layout_sms);

        Intent intent = getIntent();
        // Gson returns null for a missing extra, so clienteApp stays null and the form starts
        // empty.
        clienteApp = gson.fromJson(intent.getStringExtra("dados_login"), ClienteApp.class);
        idFacebook = intent.getStringExtra("id_facebook");
        logado = intent.getBooleanExtra("logado", false);

        if (clienteApp != null) {
            edt_nome.setText(clienteApp.getNome());
            edt_email.setText(clienteApp.getEmail());
            edt_cpf.setText(clienteApp.getDocumento());
            edt_telefone.setText(clienteApp.getTelefone());
        }
        // A Facebook client's password is its Facebook id.
        if (idFacebook != null) {
            edt_senha.setVisibility(View.GONE);
        }

        ((Button) findViewById(R.id.cadastro_perfil_btn_salvar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (camposValidos()) {
                    // Both conditions are needed, because montaHashCadastro adds clienteId only in
                    // this same case; a logged-in caller with no client data still registers.
                    if (logado && clienteApp != null) {
                        new EditaCadastroTask(CadastroPerfilActivity.this, CadastroPerfilActivity.this, montaHashCadastro()).execute();
                    } else {
                        new CadastrarCadastroTask(CadastroPerfilActivity.this, CadastroPerfilActivity.this, montaHashCadastro()).execute();
                    }
                }
            }
        });

        ((Button) findViewById(R.id.cadastro_perfil_btn_ativar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so a code of only spaces counts as empty and no request is
                // sent.
                if (edt_codigo_sms.getText().toString().trim().isEmpty()) {
                    edt_codigo_sms.setError("Campo Obrigatório!");
                } else {
                    Map<String, String> hashMap = montaHashSms();
                    // The code joins the client id in one map, e.g. {clienteId: id, codigo:
                    // "1234"}.
                    hashMap.put("codigo", edt_codigo_sms.getText().toString().trim());
                    new ValidaSmsTask(CadastroPerfilActivity.this, CadastroPerfilActivity.this, hashMap).execute();
                }
            }
        });

        ((Button) findViewById(R.id.cadastro_perfil_btn_novo_sms)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This callback only confirms with a toast; the form and clienteApp stay as they
                // are.
                new ReenvioSmsTask(CadastroPerfilActivity.this, new AsyncResponseNovoSms() {
                    @Override
                    public void processFinish(ClienteApp cliente) {
                        if (sucesso(cliente)) {
                            Toast.makeText(CadastroPerfilActivity.this, "Um novo código foi enviado por SMS.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, montaHashSms()).execute();
            }
        });
    }

    private boolean camposValidos() {
        // The password is required only for a new, non-Facebook registration; with logado true
        // only four fields are checked. Checking stops at the first empty field in this order, so
        // only that field gets the error mark.
        EditText[] obrigatorios = idFacebook != null || logado
                ? new EditText[]{edt_nome, edt_email, edt_cpf, edt_telefone}
                : new EditText[]{edt_nome, edt_email, edt_cpf, edt_telefone, edt_senha};
        for (EditText campo : obrigatorios) {
            if (campo.getText().toString().trim().isEmpty()) {
                campo.setError("Campo Obrigatório!");
                Toast.makeText(this, "Preencha todos os campos obrigatórios.", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        // Validadores.cpf expects exactly 11 digits.
        String cpf = edt_cpf.getText().toString().trim();
        // The length test runs first, so Validadores.cpf only sees 11-character input; a formatted
        // "123.456.789-09" has 14 characters and is rejected here.
        if (cpf.length() != 11 || !Validadores.cpf(cpf)) {
            edt_cpf.setError("CPF inválido!");
            Toast.makeText(this, "CPF inválido, verifique o número informado.", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private Map<String, String> montaHashCadastro() {
        // LinkedHashMap keeps insertion order, so clienteId, when present, is the first parameter.
        Map<String, String> hashMap = new LinkedHashMap<>();
        if (logado && clienteApp != null) {
            hashMap.put("clienteId", clienteApp.getIdCliente());
        }
        hashMap.put("nome", edt_nome.getText().toString().trim());
        hashMap.put("email", edt_email.getText().toString().trim());
        hashMap.put("documento", edt_cpf.getText().toString().trim());
        hashMap.put("telefone", edt_telefone.getText().toString().trim());
        // The Facebook id wins over any typed password. A blank password field adds no senha at
        // all, and unlike the other fields it is not trimmed.
        if (idFacebook != null) {
            hashMap.put("senha", idFacebook);
        } else if (!edt_senha.getText().toString().isEmpty()) {
            hashMap.put("senha", edt_senha.getText().toString());
        }
        return hashMap;
    }

    private Map<String, String> montaHashSms() {
        Map<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("clienteId", clienteApp.getIdCliente());
        return hashMap;
    }

    private boolean sucesso(ClienteApp cliente) {
        Erro erro = cliente != null ? cliente.getErro() : null;
        // A null answer or one without an erro block counts as failure and shows the generic
        // register error.
        if (erro == null) {
            Toast.makeText(this, R.string.ocorreu_erro_realizar_cadastro, Toast.LENGTH_LONG).show();
            return false;
        } else if (erro.getOcorreuAlerta() || erro.getOcorreuErro() || !erro.getSessionValid()) {
            Toast.makeText(this, erro.getOcorreuAlerta() ? erro.getDescricaoAlerta() : erro.getDescricaoErro(), Toast.LENGTH_SHORT).show();
            return false;
        }
        // Success needs an erro block with no alert, no error and a valid session.
        return true;
    }

    /**
     * Answer of the register and edit tasks. An edited client goes back as JSON with result 670; a
     * new one must first be activated with the code sent by SMS.
     */
    @Override
    public void login(ClienteApp cliente, TipoLoginEnum tipoLogin) {
        if (sucesso(cliente)) {
            // Kept so that the later SMS requests send the id of the client the server just
            // returned.
            clienteApp = cliente;
            if (logado) {
                Intent intent = new Intent();
                // The client goes back as JSON here, while processFinish puts the object itself as
                // a Serializable extra.
                intent.putExtra("clienteApp", gson.toJson(cliente));
                setResult(Constantes.atualizarClienteApp, intent);
                finish();
            } else {
                // A new client stays on this screen; showing this layout reveals the code field
                // and the activate and resend buttons.
                layout_sms.setVisibility(View.VISIBLE);
                Toast.makeText(this, "Cadastro realizado! Digite o código enviado por SMS.", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Answer of the SMS activation: the activated client goes back to the caller, who opens the
     * cards when there are trips in the cart and the home screen otherwise.
     */
    @Override
    public void processFinish(ClienteApp cliente) {
        if (sucesso(cliente)) {
            Toast.makeText(this, "Cadastro ativado com sucesso!", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            // The "viagens" extra defaults to false, which gives "login".
            intent.putExtra("proximaTela", getIntent().getBooleanExtra("viagens", false) ? "cartoes" : "login");
            intent.putExtra("clienteApp", cliente);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
