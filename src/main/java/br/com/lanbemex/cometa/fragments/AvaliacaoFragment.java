/*
 * Shows a rating form for one cart's trip, made of a star bar, a text field and a send button. On
 * creation it reads the cart id and any earlier rating from its arguments, each stored as JSON
 * text. If the trip was already rated, it fills in the form and locks it. A press with at least
 * one star starts AvaliacaoTask with the rating as a JSON body and this fragment as listener. The
 * task's answer arrives in processFinish, which either locks the form or shows a message.
 */
package br.com.lanbemex.cometa.fragments;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import br.com.lanbemex.cometa.R;
import br.com.lanbemex.cometa.interfaces.AsyncResponseAvaliacao;
import br.com.lanbemex.cometa.json.AvaliaViagem;
import br.com.lanbemex.cometa.json.AvaliacaoViagemApp;
import br.com.lanbemex.cometa.json.AvaliacaoViagemDTO;
import br.com.lanbemex.cometa.json.Erro;
import br.com.lanbemex.cometa.json.ListaHistorico;
import br.com.lanbemex.cometa.json.ParametroConfirmaDTO;
import br.com.lanbemex.cometa.task.AvaliacaoTask;

import com.google.gson.Gson;

import java.util.LinkedHashMap;

public class AvaliacaoFragment extends Fragment implements AsyncResponseAvaliacao {

    private Context context;
    private Button btn_enviar;

    private Gson gson;

    private ParametroConfirmaDTO parametroConfirmaDTO;
    private ListaHistorico listaHistorico;

    /**
     * Null when the argument is missing; only a decoded true locks the form on creation.
     */
    private Boolean jaAvaliou;
    /**
     * Stays null when the argument is absent or is the JSON empty string; montaDadosTela then
     * shows zero stars.
     */
    private Integer numeroEstrelas;
    private String observacaoAvaliacao;

    /**
     * Decoded from the arguments and sent as the rating's cart id; it stays null if the argument
     * is absent.
     */
    private String carrinhoId;

    private RatingBar ratingBar_avaliacao;

    private TextView txt_avaliacao;

    public AvaliacaoFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View retorno = inflater.inflate(R.layout.fragment_avaliacao, container, false);

        gson = new Gson();
        context = getActivity();

        btn_enviar = (Button) retorno.findViewById(R.id.avaliacao_btn_enviar);
        txt_avaliacao = (TextView) retorno.findViewById(R.id.avaliacao_txt_avaliacao);
        ratingBar_avaliacao = (RatingBar) retorno.findViewById(R.id.avaliacao_ratingbar);

        Bundle bundle = getArguments();

        if (bundle != null) {
            String stringCarrinhoId = bundle.getString("carrinhoId");
            String stringJaAvaliou = bundle.getString("jaAvaliou");
            String stringNumeroEstrelas = bundle.getString("numeroEstrelas");
            String stringObservacaoAvaliacao = bundle.getString("observacaoAvaliacao");

            // Arguments hold JSON text, so a cart id must arrive quoted: the text "42" with its
            // quotes decodes to the String 42. Gson returns null for a null input, so a missing
            // key leaves the field null.
            carrinhoId = gson.fromJson(stringCarrinhoId, String.class);
            jaAvaliou = gson.fromJson(stringJaAvaliou, Boolean.class);

            // The quoted JSON empty string is skipped rather than decoded, so numeroEstrelas stays
            // null.
            if (stringNumeroEstrelas != null && stringNumeroEstrelas != "" && !stringNumeroEstrelas.equals("\"\"")) {
                numeroEstrelas = gson.fromJson(stringNumeroEstrelas, Integer.class);
            }

            // Same skip for the observation text; a null observation later shows as empty text.
            if (stringObservacaoAvaliacao != null && stringObservacaoAvaliacao != "" && !stringObservacaoAvaliacao.equals("\"\"")) {
                observacaoAvaliacao = gson.fromJson(stringObservacaoAvaliacao, String.class);
            }

            // A missing or false jaAvaliou leaves the form open for a new rating.
            if (jaAvaliou != null && jaAvaliou) {
                montaDadosTela(jaAvaliou, numeroEstrelas, observacaoAvaliacao);
            }
        }

        btn_enviar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // getRating() is 0 when no star is chosen, so a press with zero stars shows a
                // prompt instead of sending.
                if (ratingBar_avaliacao.getRating() > 0) {
                    // Passes this fragment as listener so the task can hand its result to
                    // processFinish.
                    new AvaliacaoTask(context, AvaliacaoFragment.this, montaHashParametrosAvaliacao()).execute();
                } else
                    Toast.makeText(context, getResources().getString(R.string.avaliacao_fragment_qtde_estrelas), Toast.LENGTH_LONG).show();
            }
        });

        return retorno;
    }

    private void montaDadosTela(Boolean jaAvaliou, Integer numeroEstrelas, String observacaoAvaliacao) {
        // Acts only when jaAvaliou is true. It shows the given stars (0 for null) and text (empty
        // for null), then disables the bar, field and button so no second rating can be sent.
        if (jaAvaliou) {
            ratingBar_avaliacao.setRating((numeroEstrelas != null ? numeroEstrelas : 0));
            ratingBar_avaliacao.setEnabled(false);
            btn_enviar.setEnabled(false);
            txt_avaliacao.setText((observacaoAvaliacao == null ? "" : observacaoAvaliacao));
            txt_avaliacao.setEnabled(false);
        }
    }

    private String montaHashParametrosAvaliacao() {
        //Utilizo um LinkedHashMap para manter a ordem de inserção
        LinkedHashMap<String, String> hash = new LinkedHashMap<>();

        AvaliaViagem avaliaViagem = new AvaliaViagem();
        AvaliacaoViagemDTO avaliacaoViagemDTO = new AvaliacaoViagemDTO();

        avaliaViagem.setCarrinhoId(carrinhoId);
        avaliaViagem.setObservacao((txt_avaliacao.getText().toString() != "" ? txt_avaliacao.getText().toString() : ""));
        // The float rating is truncated to whole stars for the integer field, e.g. 3.5 becomes 3.
        avaliaViagem.setQuantidadeEstrela(Float.valueOf(ratingBar_avaliacao.getRating()).intValue());

        hash.put("avaliaViagem", gson.toJson(avaliaViagem));

        // Wraps the rating in the outer DTO, so the returned JSON carries the rating nested inside
        // that object.
        avaliacaoViagemDTO.setAvaliacao(avaliaViagem);

        return gson.toJson(avaliacaoViagemDTO);
    }

    @Override
    public void processFinish(AvaliacaoViagemApp avaliacaoViagemApp) {
        // A null answer gives a null erro, which falls through to the last branch.
        Erro erro = avaliacaoViagemApp != null ? avaliacaoViagemApp.getErro() : null;
        // An accepted rating locks the form as a trip already rated; a refused one shows the
        // server's alert, or else its error; one with no answer says it was not sent.
        if (erro != null && !erro.getOcorreuAlerta() && !erro.getOcorreuErro()) {
            // Reuses the values just sent, with the same truncation, so the locked form shows what
            // was accepted.
            montaDadosTela(true, Float.valueOf(ratingBar_avaliacao.getRating()).intValue(), txt_avaliacao.getText().toString());
            Toast.makeText(context, getResources().getString(R.string.avaliacao_fragment_enviada), Toast.LENGTH_LONG).show();
        } else if (erro != null) {
            Toast.makeText(context, erro.getOcorreuAlerta() ? erro.getDescricaoAlerta() : erro.getDescricaoErro(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(context, "Ocorreu um erro ao enviar a avaliação!", Toast.LENGTH_LONG).show();
        }
    }

}
