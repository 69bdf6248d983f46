/*
 * Collects the passenger name, document and optional loyalty number for one seat and returns them
 * to the caller. onCreate reads the seat number, a logged-in flag and the client as JSON from the
 * intent. It shows the seat and hides the loyalty row when the feature resource is off. For a
 * logged-in user, a dialog offers to fill the fields from the client data. Prosseguir runs
 * validaCampos and, only when it passes, finishes with RESULT_OK and an intent carrying nome,
 * documento, fidelidade and numeroPoltrona.
 */
package br.com.lanbemex.cometa.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.lanbemex.cometa.R;
import br.com.lanbemex.cometa.json.ClienteApp;

import com.google.gson.Gson;

public class DadosPoltronaActivity extends Activity {

    private TextView txtNumeroPoltrona;
    private EditText txtNome;
    private EditText txtDocumento;
    private EditText txtFidelidade;
    private LinearLayout linearLayoutFidelidade;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideKeyboardFrom(this);
        setContentView(R.layout.activity_dados_poltrona);

        this.txtNumeroPoltrona = (TextView) findViewById(R.id.dados_poltrona_numero_poltrona);
        this.txtNome = (EditText) findViewById(R.id.dados_poltrona_nome);
        this.txtDocumento = (EditText) findViewById(R.id.dados_poltrona_documento);
        this.txtFidelidade = (EditText) findViewById(R.id.dados_poltrona_fidelidade);
        Button btnProsseguir = (Button) findViewById(R.id.dados_poltrona_btn_prosseguir);
        this.linearLayoutFidelidade = (LinearLayout) findViewById(R.id.dados_poltrona_linear_layout_fidelidade);

        Intent intent = getIntent();

        final String numeroPoltrona = intent.getStringExtra("numeroPoltrona");
        final Boolean logado = intent.getBooleanExtra("logado", false);
        // The client is parsed even when the user is not logged in. It is only read if the user
        // accepts the dialog, and that dialog appears only when logado is true.
        final ClienteApp clienteApp = new Gson().fromJson(intent.getStringExtra("clienteApp"), ClienteApp.class);

        montaCamposTela(numeroPoltrona);

        btnProsseguir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validaCampos()) {
                    Intent resultIntent = new Intent(DadosPoltronaActivity.this, SelecaoPoltronaActivity.class);
                    resultIntent.putExtra("nome", txtNome.getText().toString());
                    resultIntent.putExtra("documento", txtDocumento.getText().toString());
                    resultIntent.putExtra("fidelidade", txtFidelidade.getText().toString());
                    resultIntent.putExtra("numeroPoltrona", numeroPoltrona);
                    setResult(RESULT_OK, resultIntent);
                    finish();
                }
            }
        });

        // Runs after the views are looked up, so the dialog's yes answer can write into the
        // fields.
        preencheDadosClientePoltrona(logado, clienteApp);
    }

    private void preencheDadosClientePoltrona(Boolean logado, final ClienteApp clienteApp) {
        if (logado) {
            // The dialog is not cancelable, so the user must answer. The no answer leaves the
            // fields as they are, for manual entry.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DadosPoltronaActivity.this);
            alertDialogBuilder.setTitle(getResources().getString(R.string.dados_poltrona_fragment_titulo_dados_poltrona));

            alertDialogBuilder.setMessage(getResources().getString(R.string.dados_poltrona_fragment_voce_passageiro));
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setPositiveButton(getResources().getString(R.string.dados_poltrona_fragment_sim), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    txtNome.setText(clienteApp.getNome());
                    // Missing loyalty data or a missing document become empty text instead of
                    // null.
                    txtFidelidade.setText(clienteApp.getFidelidade() != null ? clienteApp.getFidelidade().getNumFidelidade() : "");
                    txtDocumento.setText(clienteApp.getDocumento() != null ? clienteApp.getDocumento() : "");
                }
            });
            alertDialogBuilder.setNegativeButton(getResources().getString(R.string.dados_poltrona_fragment_nao), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {

                }
            });
            alertDialogBuilder.show();
        }
    }

    /**
     * Hides the soft keyboard using the window's decor view token; onCreate calls it before the
     * layout is set.
     */
    protected void hideKeyboardFrom(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    private void montaCamposTela(String numeroPoltrona) {
        // The loyalty row stays visible only when the modulo_fidelidade string parses as true,
        // ignoring case; any other text hides it.
        Boolean moduloFidelidade = Boolean.parseBoolean(getResources().getString(R.string.modulo_fidelidade));

        this.txtNumeroPoltrona.setText(numeroPoltrona);

        if (!moduloFidelidade) {
            this.linearLayoutFidelidade.setVisibility(View.GONE);
        }
    }

    /**
     * Checks both fields and sets an error on each invalid one, so both errors can show at once.
     * Focus ends on the last field that failed, which is the document when both fail. Returns true
     * only if both pass.
     */
    private boolean validaCampos() {
        boolean nomeValido = true;
        boolean documentoValido = true;

        // Name rules, in order: a blank name is required; fewer than 5 characters once spaces are
        // removed is too short; otherwise the name must hold more than one word. For example, "Ana
        // Maria" passes, while "Joaozinho" gets the second-name error.
        if (this.txtNome.getText().toString().trim().equals("")) {
            txtNome.setError("Campo Obrigatório!");
            txtNome.requestFocus();
            nomeValido = false;
        } else if (this.txtNome.getText().toString().replace(" ", "").length() < 5) {
            txtNome.setError("Mínimo 5 Caracteres");
            txtNome.requestFocus();
            nomeValido = false;
        }else if((txtNome.getText().toString().contains(" ") || txtNome.getText().toString().split(" ").length >= 2) && (!txtNome.getText().toString().contains(" ") || txtNome.getText().toString().length() <= 5 || txtNome.getText().toString().split(" ").length >= 2)){//nome com mais de uma palavra é considerado válido
            nomeValido = true;
        }else {
            txtNome.setError("Favor inserir o segundo nome");
            txtNome.requestFocus();
            nomeValido = false;
        }

        // The document only needs 5 characters, not counting spaces; "12 34" counts 4 and fails.
        if (this.txtDocumento.getText().toString().trim().equals("")) {
            this.txtDocumento.setError("Campo Obrigatório!");
            this.txtDocumento.requestFocus();
            documentoValido = false;
        } else{
            if (this.txtDocumento.getText().toString().replace(" ", "").length() < 5) {
                this.txtDocumento.setError("Mínimo 5 Caracteres");
                this.txtDocumento.requestFocus();
                documentoValido = false;
            }
        }


        if(!nomeValido || !documentoValido)
            return false;

        return true;
    }
}
