/*
 * Binds each cart trip to an item_carrinho row, reusing a recycled row when one is given. Taps are
 * forwarded to the CancelarPoltrona listener with the row position. The listener alone decides
 * what a removal or a detail view does.
 */
package br.com.lanbemex.cometa.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import br.com.lanbemex.cometa.R;
import br.com.lanbemex.cometa.dto.ViagemDTO;
import br.com.lanbemex.cometa.json.ListaPoltronas;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the cart, one per trip. The adapter works on the caller's list itself, so clear() empties
 * that list. A row tap shows the trip's seats; its button removes the trip.
 */
public class CarrinhoAdapter extends ArrayAdapter<ViagemDTO> {

    /**
     * Both callbacks get the adapter position, so the receiver looks the trip up in the same list
     * the adapter holds.
     */
    public interface CancelarPoltrona {
        void cancelarPoltrona(int position);

        void exibirDadosPoltrona(int position);
    }

    private CancelarPoltrona listener;

    public CarrinhoAdapter(Context context, List<ViagemDTO> lsViagens, CancelarPoltrona cancelarPoltrona) {
        super(context, R.layout.item_carrinho, lsViagens);
        this.listener = cancelarPoltrona;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_carrinho, parent, false);
        }
        ViagemDTO viagem = getItem(position);

        // Seat numbers are joined in list order, e.g. seats 12 and 13 show as "12, 13". A trip
        // with no seat list shows an empty join.
        List<String> poltronas = new ArrayList<String>();
        if (viagem.getLsPoltronas() != null) {
            for (ListaPoltronas poltrona : viagem.getLsPoltronas()) {
                poltronas.add(poltrona.getPoltrona());
            }
        }

        ((TextView) view.findViewById(R.id.item_carrinho_trecho)).setText(
                getContext().getString(R.string.item_carrinho_trecho, viagem.getOrigem(), viagem.getDestino()));
        ((TextView) view.findViewById(R.id.item_carrinho_data)).setText(viagem.getDataViagem());
        ((TextView) view.findViewById(R.id.item_carrinho_poltronas)).setText(
                getContext().getString(R.string.item_carrinho_poltronas, TextUtils.join(", ", poltronas)));
        ((TextView) view.findViewById(R.id.item_carrinho_preco)).setText(
                getContext().getString(R.string.item_carrinho_preco, viagem.getPreco()));

        // Listeners are set again on every bind because a recycled view still carries the click
        // handlers, and so the position, of the row it last showed.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.exibirDadosPoltrona(position);
            }
        });
        ((Button) view.findViewById(R.id.item_carrinho_btn_remover)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.cancelarPoltrona(position);
            }
        });
        return view;
    }
}
