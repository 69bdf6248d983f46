/*
 * Asks the server to reset the password for the entered email. The send button rejects an empty
 * field; otherwise it starts RecuperaSenhaTask with the map from montaHashRecuperaSenha. The task
 * reports back through recuperaSenha, which shows the outcome as a toast.
 */
package br.com.lanbemex.cometa.activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import br.com.lanbemex.cometa.R;
import br.com.lanbemex.cometa.dto.Erro;
import br.com.lanbemex.cometa.dto.RedefinirSenhaDTO;
import br.com.lanbemex.cometa.interfaces.AsyncResponseRecuperaSenha;
import br.com.lanbemex.cometa.task.RecuperaSenhaTask;

import java.util.LinkedHashMap;
import java.util.Map;

public class RecuperarSenhaActivity extends Activity implements AsyncResponseRecuperaSenha {

    private EditText txt_email;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_recuperar_senha);

        txt_email = (EditText) findViewById(R.id.recupera_senha_edt_email);
        Button btn_enviaSenha = (Button) findViewById(R.id.recupera_senha_btn_enviar);

        btn_enviaSenha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only emptiness is checked; no email format check is made here.
                if (txt_email.getText().toString().isEmpty()) {
                    txt_email.setError("Campo Obrigatório!");
                    Toast.makeText(getApplicationContext(), "Campo email é obrigatório, favor preencher!", Toast.LENGTH_SHORT).show();
                } else {
                    RecuperaSenhaTask recuperaSenha = new RecuperaSenhaTask(RecuperarSenhaActivity.this, RecuperarSenhaActivity.this, montaHashRecuperaSenha());
                    recuperaSenha.execute();
                }
            }
        });
    }

    /**
     * Single-entry map under the key "email"; LinkedHashMap keeps insertion order.
     */
    private Map<String, String> montaHashRecuperaSenha() {
        Map<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("email", txt_email.getText().toString());

        return hashMap;
    }

    @Override
    public void recuperaSenha(RedefinirSenhaDTO redefinirSenhaDTO) {
        // A null DTO keeps the screen open so the user can retry; any non-null DTO closes it after
        // the message.
        if (redefinirSenhaDTO != null ) {
            Erro erro = redefinirSenhaDTO.getRedefinicaoDeSenha().getErro();

            // Failure when there is no Erro, an alert or error is flagged, or the session is
            // invalid. The message is the generic string with no Erro, the error text if
            // ocorreuErro is set, and otherwise the alert text, which also covers the
            // invalid-session case.
            if ( erro == null || erro.getOcorreuAlerta() || erro.getOcorreuErro() || !erro.getSessionValid() ) {
                Toast.makeText(this, erro == null ? getString(R.string.ocorreu_erro_recuperar_senha)
                        : erro.getOcorreuErro() ? erro.getDescricaoErro() : erro.getDescricaoAlerta(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Senha recuperada com sucesso, verifique seu email!", Toast.LENGTH_SHORT).show();
            }
            finish();
        } else {
            Toast.makeText(this, R.string.ocorreu_erro_recuperar_senha, Toast.LENGTH_LONG).show();
        }
    }
}
