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
 * Rows of the saved cards; they only show the card. CartoesActivity's list selects a card on a tap
 * and deletes it, after confirmation, on a long press.
 */
public class CartaoAdapter extends ArrayAdapter<Cartao> {

    public interface ManipularCartao {
        void excluirCartao(Cartao cartao);

        void selecionarCartao(Cartao cartao);
    }

    public CartaoAdapter(Context context, List<Cartao> cartoes, ManipularCartao manipularCartao) {
        super(context, R.layout.item_cartao, cartoes);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_cartao, parent, false);
        }
        Cartao cartao = getItem(position);

        // Only the last four digits are shown.
        String numero = cartao.getNumero() == null ? "" : cartao.getNumero();
        String finalNumero = numero.length() > 4 ? numero.substring(numero.length() - 4) : numero;

        ((TextView) view.findViewById(R.id.item_cartao_bandeira)).setText(cartao.getBandeira());
        ((TextView) view.findViewById(R.id.item_cartao_numero)).setText(
                getContext().getString(R.string.item_cartao_numero, finalNumero));
        ((TextView) view.findViewById(R.id.item_cartao_nome)).setText(cartao.getNome());

        return view;
    }
}
