package br.com.lanbemex.cometa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import br.com.lanbemex.cometa.R;
import br.com.lanbemex.cometa.json.Cartao;

import java.util.List;

/**
 * Rows of the saved cards. A row tap selects the card; the delete control takes the card off the
 * list and asks the screen to delete it.
 */
public class CartaoAdapter extends ArrayAdapter<Cartao> {

    public interface ManipularCartao {
        void excluirCartao(Cartao cartao);

        void selecionarCartao(Cartao cartao);
    }

    private ManipularCartao manipularCartao;

    public CartaoAdapter(Context context, List<Cartao> cartoes, ManipularCartao manipularCartao) {
        super(context, R.layout.item_cartao, cartoes);
        this.manipularCartao = manipularCartao;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_cartao, parent, false);
        }
        final Cartao cartao = getItem(position);

        // Only the last four digits are shown.
        String numero = cartao.getNumero() == null ? "" : cartao.getNumero();
        String finalNumero = numero.length() > 4 ? numero.substring(numero.length() - 4) : numero;

        ((TextView) view.findViewById(R.id.item_cartao_bandeira)).setText(cartao.getBandeira());
        ((TextView) view.findViewById(R.id.item_cartao_numero)).setText(
                getContext().getString(R.string.item_cartao_numero, finalNumero));
        ((TextView) view.findViewById(R.id.item_cartao_nome)).setText(cartao.getNome());

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manipularCartao.selecionarCartao(cartao);
            }
        });
        view.findViewById(R.id.item_cartao_btn_excluir).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove(cartao);
                manipularCartao.excluirCartao(cartao);
            }
        });
        return view;
    }
}
