/*
 * Shows locations in a list with sticky letter headers and lets the user narrow it by typing the
 * start of a city name. The constructor snapshots the caller's list into lsLocalidadeCompleta.
 * filter then rebuilds lsLocalidade, the same list object that was passed in, from that snapshot
 * and calls notifyDataSetChanged. getHeaderId groups adjacent rows by the first character of the
 * city and getHeaderView prints that character, so each letter gets one header only when the list
 * is ordered by city.
 */
package br.com.lanbemex.cometa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import br.com.lanbemex.cometa.R;
import br.com.lanbemex.cometa.dto.Localidade;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class LocalidadeAdapter extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter {

	private Context context;
	private List<Localidade> lsLocalidade;
	/**
	 * Snapshot taken at construction; entries added to the caller's list later are never seen by
	 * filter.
	 */
	private List<Localidade> lsLocalidadeCompleta;

	public LocalidadeAdapter(Context context, List<Localidade> lsLocalidade) {
		this.context = context;
		this.lsLocalidade = lsLocalidade;

		this.lsLocalidadeCompleta = new ArrayList<>();
		this.lsLocalidadeCompleta.addAll(this.lsLocalidade);
	}

	@Override
	public int getCount() {
		return this.lsLocalidade.size();
	}

	@Override
	public Object getItem(int position) {
		return this.lsLocalidade.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id text is parsed as a long, so a non-numeric id throws NumberFormatException.
		return Long.parseLong(this.lsLocalidade.get(position).getId());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(this.context);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_localidade, parent, false);
		}

		TextView textCidade = (TextView) convertView.findViewById(R.id.listview_origem_cidade);
		TextView textEstado = (TextView) convertView.findViewById(R.id.listview_origem_estado);

		if (this.lsLocalidade.get(position) != null) {
			textCidade.setText(this.lsLocalidade.get(position).getCidade());
			textEstado.setText(this.lsLocalidade.get(position).getUf());
		}

		return convertView;
	}

	@Override
	public Object[] getSections() {
		return new Object[0];
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		String letra;
		LayoutInflater inflater = LayoutInflater.from(this.context);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.header, parent, false);
		}

		TextView textLetra = (TextView) convertView.findViewById(R.id.text1);
		letra = "";
		try {
			// Shows the first character of the city; a null or empty city leaves the header blank
			// because the exception is caught.
			letra = this.lsLocalidade.get(position) != null ? "" + this.lsLocalidade.get(position).getCidade().subSequence(0, 1).charAt(0) : "";
		} catch (Exception e) {
			e.getMessage();
		}

		textLetra.setText(letra);

		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// The header id is the first character's code: "Campinas" gives 67 for 'C'. Case is kept,
		// so a city starting with 'c' (99) forms a separate group. A null entry, or a null or
		// empty city, yields 0.
		int letra = 0;

		try {
			if (this.lsLocalidade.get(position) != null) letra = this.lsLocalidade.get(position).getCidade().subSequence(0, 1).charAt(0);
		} catch (Exception e) {
			e.getMessage();
		}

		return letra;
	}

	@Override
	public int getPositionForSection(int section) {		
		return 0;
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	// Filter Adapter
	public void filter(String texto) {
		this.lsLocalidade.clear();

		if (texto.length() == 0) {
            this.lsLocalidade.addAll(this.lsLocalidadeCompleta);
		} else {
			// NFD splits each accented letter into a base letter and a combining mark, and the
			// pattern deletes the marks. After uppercasing, "são" becomes "SAO". Each city gets
			// the same treatment, so typing "sao" matches "São Paulo" as a prefix.
			Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
			String strTemp = Normalizer.normalize(texto.toUpperCase(), Normalizer.Form.NFD);
			texto = pattern.matcher(strTemp).replaceAll("");

			for (Localidade localidade : this.lsLocalidadeCompleta) {
				pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
				strTemp = Normalizer.normalize(localidade.getCidade().toUpperCase(), Normalizer.Form.NFD);
				strTemp = pattern.matcher(strTemp).replaceAll("");

				if (strTemp.startsWith(texto))
                    this.lsLocalidade.add(localidade);
			}
		}

		this.notifyDataSetChanged();
	}

}
