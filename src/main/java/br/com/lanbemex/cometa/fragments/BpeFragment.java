/*
 * Shows one passenger's ticket in a dialog. onCreateView reads a ListaPoltronas and three strings
 * from its arguments. It fills the text views at once through montaBpe, then starts BpeTask with
 * the ticket number and this fragment as listener. The task's bitmap comes back through
 * responseBpe, which sets it on the image view.
 */
package br.com.lanbemex.cometa.fragments;

import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.lanbemex.cometa.R;
import br.com.lanbemex.cometa.interfaces.AsyncResponseBpe;
import br.com.lanbemex.cometa.json.BpeTask;
import br.com.lanbemex.cometa.json.ListaPoltronas;

public class BpeFragment extends DialogFragment implements AsyncResponseBpe {

    Bitmap bitmap;

    ImageView imageView;

    private TextView txt_nome_passageiro;
    private TextView txt_origem;
    private TextView txt_destino;
    private TextView txt_data;
    private TextView txt_valor_a_pagar;
    private TextView txt_dinheiro;

    private String origem;
    private String destino;
    private String data;

    private ListaPoltronas listaPoltronas;

    public static final int QRcodeWidth = 500;

    public BpeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View retorno =  inflater.inflate(R.layout.fragment_bpe, container, false);

        imageView = (ImageView) retorno.findViewById(R.id.imageView);
        txt_nome_passageiro = (TextView) retorno.findViewById(R.id.fragment_bpe_nome_passageiro);
        txt_origem = (TextView) retorno.findViewById(R.id.fragment_bpe_origem);
        txt_destino = (TextView) retorno.findViewById(R.id.fragment_bpe_destino);
        txt_data = (TextView) retorno.findViewById(R.id.fragment_bpe_data);
        txt_valor_a_pagar = (TextView) retorno.findViewById(R.id.fragment_bpe_valor_a_pagar);
        txt_dinheiro = (TextView) retorno.findViewById(R.id.fragment_bpe_dinheiro);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // bundle.get returns Object, so the cast throws ClassCastException if the key holds
            // another type; a missing key gives null.
            this.listaPoltronas = (ListaPoltronas) bundle.get("listaPoltronas");
            this.origem = bundle.getString("origem");
            this.destino = bundle.getString("destino");
            this.data = bundle.getString("data");
        }

        // Without a ListaPoltronas no text is filled and no task starts, so the dialog keeps the
        // layout's default content.
        if (listaPoltronas != null) {
            montaBpe(listaPoltronas);
            // The task starts only after the text views are filled, so the passenger data shows
            // while the image is still loading.
            new BpeTask(getActivity(), this, listaPoltronas.getNumBilhete()).execute();
        }

        return retorno;
    }

    private void montaBpe(ListaPoltronas poltrona) {

        // Joins name and document with one space, e.g. NOME and 123 give "NOME 123"; a null part
        // prints as null.
        String nome = poltrona.getNomePassageiro() + " " + poltrona.getDocPassageiro();

        txt_nome_passageiro.setText(nome);
        txt_origem.setText(origem);
        txt_destino.setText(destino);
        txt_data.setText(data);
        txt_valor_a_pagar.setText(poltrona.getPreco());
        // Both price views show the same preco text of the ListaPoltronas.
        txt_dinheiro.setText(poltrona.getPreco());
    }

    @Override
    public void responseBpe(Bitmap response) {

        // A null bitmap leaves the image view and the stored bitmap unchanged.
        if (response != null) {
            this.bitmap = response;
            imageView.setImageBitmap(this.bitmap);
        }

    }
}
