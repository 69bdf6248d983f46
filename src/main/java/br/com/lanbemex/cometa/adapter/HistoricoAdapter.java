/*
 * Renders each trip history entry as a row with its reformatted trip date, origin, destination and
 * a cancellation mark. getView reads the entry at the position, converts the date through
 * stringFormatoData using the two formats held as fields, and asks verificaStatusPoltrona whether
 * any seat is still confirmed. Rows are reused from convertView, so every field is rewritten on
 * each call.
 */
package br.com.lanbemex.cometa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.lanbemex.cometa.R;
import br.com.lanbemex.cometa.json.ListaHistorico;
import br.com.lanbemex.cometa.json.ListaPoltronas;
import br.com.lanbemex.cometa.enums.StatusPoltrona;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HistoricoAdapter extends BaseAdapter {

	private final Context context;
	private final List<ListaHistorico> lsHistorico;
	/**
	 * Format of the date text as received, year first with a 24-hour time; formatoDataHora is the
	 * display format it is converted to.
	 */
	private final SimpleDateFormat formatoDataHoraServico;
	private final SimpleDateFormat formatoDataHora;

	public HistoricoAdapter(Context context, List<ListaHistorico> lsHistorico) {
		this.context = context;
		this.lsHistorico = lsHistorico;
		this.formatoDataHoraServico = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		this.formatoDataHora = new SimpleDateFormat("dd/MM/yyyy - HH:mm");
	}

	@Override
	public int getCount() {
		return this.lsHistorico.size();
	}

	@Override
	public Object getItem(int position) {
		return this.lsHistorico.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(R.layout.list_item_historico, parent, false);
		}

		TextView textData = (TextView) convertView.findViewById(R.id.list_item_historico_data);
		TextView textOrigem = (TextView) convertView.findViewById(R.id.list_item_historico_origem);
		TextView textDestino = (TextView) convertView.findViewById(R.id.list_item_historico_destino);
		TextView textStatus = (TextView) convertView.findViewById(R.id.list_item_historico_status);

		textData.setText(this.stringFormatoData(this.lsHistorico.get(position).getDataViagem(), this.formatoDataHoraServico));
		textOrigem.setText(this.lsHistorico.get(position).getOrigem());
		textDestino.setText(this.lsHistorico.get(position).getDestino());

		// Clearing first matters because a reused row may still show CANCELADO from an earlier
		// entry.
		textStatus.setText("");
		// The trip is marked cancelled only when no seat is confirmed, so an empty seat list also
		// shows CANCELADO.
		if (!this.verificaStatusPoltrona(this.lsHistorico.get(position).getLsPoltronas())) {
			textStatus.setTag(position);
			textStatus.setText("CANCELADO");
		}

		return convertView;
	}

	/**
	 * Returns true at the first seat whose status equals the CONFIRMADA name; seats with a null
	 * status are skipped.
	 */
	private boolean verificaStatusPoltrona(List<ListaPoltronas> lista) {
		for (ListaPoltronas poltronas : lista) {
			if (poltronas.getStatusPoltrona() != null && poltronas.getStatusPoltrona().equals(StatusPoltrona.CONFIRMADA.getNome())) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Parses with sdf and reformats with formatoDataHora, so text laid out as yyyy-MM-dd HH:mm
	 * comes out as dd/MM/yyyy - HH:mm. On a parse error the stack trace is printed and null is
	 * returned, which leaves the date view empty.
	 */
	private String stringFormatoData(String data, SimpleDateFormat sdf) {
		String retorno = null;
		Date date;

		try {
			date = sdf.parse(data);
			retorno = this.formatoDataHora.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return retorno;
	}

}
