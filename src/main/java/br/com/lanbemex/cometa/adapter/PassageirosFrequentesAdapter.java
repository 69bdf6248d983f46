/*
 * Displays frequent passengers as a list of names, one row per entry of the given list, reusing
 * recycled row views.
 */
package br.com.lanbemex.cometa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.lanbemex.cometa.R;
import br.com.lanbemex.cometa.json.ListaPassageiro;

import java.util.List;

public class PassageirosFrequentesAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * Held by reference, so changes to the caller's list appear after notifyDataSetChanged.
	 */
	private final List<ListaPassageiro> lsPassageiros;

	public PassageirosFrequentesAdapter(Context context, List<ListaPassageiro> lsPassageiros) {
		this.context = context;
		this.lsPassageiros = lsPassageiros;
	}

	@Override
	public int getCount() {
		return this.lsPassageiros.size();
	}

	@Override
	public Object getItem(int position) {
		return this.lsPassageiros.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids do not tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(this.context);

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_passageiros_frequentes, parent, false);
		}

		TextView textNome = (TextView) convertView.findViewById(R.id.list_item_passageiros_frequentes_nome);
		// The name is rewritten on every call because convertView may still hold an earlier
		// passenger.
		textNome.setText(this.lsPassageiros.get(position).getNomePassageiro());

		return convertView;
	}

}
