/*
 * Builds the rows of a list of future trips. Each row shows a reformatted date, the origin, the
 * destination and a status text, and passes taps on to MinhasViagensFragment. getView reads each
 * ListaViagemFutura by position from the list given to the constructor. It then combines a
 * string-resource flag with the item's seat statuses to decide whether the delete control shows
 * and whether the row is marked cancelled. Tapping a row calls listViagemClick with the position;
 * the delete control calls cancelamentoTransacao with the item's payment id, and so does a long
 * press when that control shows.
 */
package br.com.lanbemex.cometa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.lanbemex.cometa.R;
import br.com.lanbemex.cometa.enums.StatusPoltrona;
import br.com.lanbemex.cometa.fragments.MinhasViagensFragment;
import br.com.lanbemex.cometa.json.ListaPoltronas;
import br.com.lanbemex.cometa.json.ListaViagemFutura;

import com.chauthai.swipereveallayout.SwipeRevealLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * getCount and getItem read the list given to the constructor directly, so changes to that list
 * show once the adapter redraws.
 */
public class ViagensAdapter extends ArrayAdapter<ListaViagemFutura> {

    private final Context context;
    private final List<ListaViagemFutura> lsViagensFuturas;
    /**
     * Pattern used to parse the date as each item carries it: year-month-day, then hours and
     * minutes.
     */
    private final SimpleDateFormat formatoDataHoraServico;
    /**
     * Display pattern: day/month/year, a dash, then hours and minutes.
     */
    private final SimpleDateFormat formatoDataHora;
    private final MinhasViagensFragment fragment;

    public ViagensAdapter(Context context, List<ListaViagemFutura> lsViagensFuturas, MinhasViagensFragment fragment) {
        super(context, R.layout.list_item_viagens, lsViagensFuturas);
        this.context = context;
        this.lsViagensFuturas = lsViagensFuturas;
        this.formatoDataHoraServico = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        this.formatoDataHora = new SimpleDateFormat("dd/MM/yyyy - HH:mm");
        this.fragment = fragment;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0L;
    }

    @Override
    public int getCount() {
        return this.lsViagensFuturas.size();
    }

    @Override
    public ListaViagemFutura getItem(int position) {
        return this.lsViagensFuturas.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and convertView is not reused, so each row gets
        // fresh views and no listener from an earlier position carries over.
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.list_item_viagens, parent, false);

        ViewHolder holder = new ViewHolder();

        holder.txt_data = (TextView) view.findViewById(R.id.list_item_viagens_data);
        holder.txt_origem = (TextView) view.findViewById(R.id.list_item_viagens_origem);
        holder.txt_destino = (TextView) view.findViewById(R.id.list_item_viagens_destino);
        holder.deleteView = view.findViewById(R.id.delete_layout_item_viagem);
        holder.swipeLayout = (SwipeRevealLayout) view.findViewById(R.id.swipe_layout_list_item_viagem);
        holder.linearLayoutViagens = (LinearLayout) view.findViewById(R.id.list_item_viagens);
        holder.linearLayoutDeleteViagens = (LinearLayout) view.findViewById(R.id.linear_layout_delete_item_viagem);
        holder.txt_status = (TextView) view.findViewById(R.id.list_item_viagens_status);

        view.setTag(holder);

        // stringFormatoData returns null when the date does not match the parse pattern, and that
        // null is what setText receives.
        holder.txt_data.setText(stringFormatoData(lsViagensFuturas.get(position).getDataViagem(), formatoDataHoraServico));
        holder.txt_origem.setText(lsViagensFuturas.get(position).getOrigem());
        holder.txt_destino.setText(lsViagensFuturas.get(position).getDestino());
        // The status starts blank; only the branches for a trip with no confirmed seat fill it
        // with the cancelled text.
        holder.txt_status.setText("");

        final ListaViagemFutura listaViagemFutura = lsViagensFuturas.get(position);

        // Click handlers are attached only for a non-null item; the item is held in a final local
        // so the listeners use this row's payment id.
        if(listaViagemFutura != null) {
            // The delete view gets this listener even in the branches below that hide it; while
            // hidden it receives no taps.
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.cancelamentoTransacao(listaViagemFutura.getPagamentoId());
                }
            });

            holder.linearLayoutViagens.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.listViagemClick(position);
                }
            });
        }

        // The flag is a string resource; Boolean.parseBoolean gives true only for "true" in any
        // letter case, so any other value turns cancellation off.
        boolean cancelamentoBilhete = Boolean.parseBoolean(context.getString(R.string.cancelamento_bilhete));

        // Cancellation on and at least one confirmed seat: the delete controls show, and a long
        // press also starts cancellation; returning true consumes the long press so it does not
        // also fire the row click.
        if(cancelamentoBilhete && verificaStatusPoltrona(lsViagensFuturas.get(position).getLsPoltronas())) {
            holder.deleteView.setVisibility(View.VISIBLE);
            holder.linearLayoutDeleteViagens.setVisibility(View.VISIBLE);

            holder.linearLayoutViagens.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    fragment.cancelamentoTransacao(listaViagemFutura.getPagamentoId());
                    return true;
                }
            });
        } else if(cancelamentoBilhete && !verificaStatusPoltrona(lsViagensFuturas.get(position).getLsPoltronas())) {
            // Cancellation on but no confirmed seat: the controls are hidden, the row is labelled
            // cancelled, and the status view is tagged with the position.
            holder.deleteView.setVisibility(View.GONE);
            holder.linearLayoutDeleteViagens.setVisibility(View.GONE);
            holder.txt_status.setTag(position);
            holder.txt_status.setText(R.string.cancelado);
        } else if(!cancelamentoBilhete && verificaStatusPoltrona(lsViagensFuturas.get(position).getLsPoltronas())) {
            // Cancellation off with a confirmed seat: the controls are hidden and the status stays
            // blank.
            holder.deleteView.setVisibility(View.GONE);
            holder.linearLayoutDeleteViagens.setVisibility(View.GONE);
        } else {
            // Cancellation off and no confirmed seat: the same cancelled label as when it is on,
            // so the label depends only on the seat statuses.
            holder.deleteView.setVisibility(View.GONE);
            holder.linearLayoutDeleteViagens.setVisibility(View.GONE);
            holder.txt_status.setTag(position);
            holder.txt_status.setText(R.string.cancelado);
        }

        return view;
    }

    /**
     * Returns true at the first seat whose status equals the name of StatusPoltrona.CONFIRMADA.
     * For example, statuses [other, CONFIRMADA] return true on the second seat. An empty seat list
     * returns false, so that trip shows as cancelled.
     */
    private boolean verificaStatusPoltrona(List<ListaPoltronas> lsPoltronas) {
        for(ListaPoltronas poltrona : lsPoltronas) {
            if(poltrona.getStatusPoltrona().equals(StatusPoltrona.CONFIRMADA.getNome())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Parses with the given format but always renders with formatoDataHora; on ParseException it
     * prints the stack trace and returns null.
     */
    private String stringFormatoData(String data, SimpleDateFormat formato) {
        String dataFormatada = null;
        try {
            Date dataServico = formato.parse(data);
            dataFormatada = formatoDataHora.format(dataServico);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dataFormatada;
    }

    /**
     * Groups the row's views and is stored as the row's tag, although getView looks up the views
     * afresh on each call.
     */
    private class ViewHolder {
        TextView txt_data, txt_origem, txt_destino, txt_status;
        View deleteView;
        SwipeRevealLayout swipeLayout;
        LinearLayout linearLayoutViagens, linearLayoutDeleteViagens;
    }
}
