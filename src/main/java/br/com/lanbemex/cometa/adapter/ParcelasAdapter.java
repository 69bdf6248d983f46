/*
 * Lists payment installment options by their descriptive text and reports the chosen one to an
 * OnItemClickListener. Rows are reused, and each call rebinds both the text and the click listener
 * so that a reused view reports its current position.
 */
package br.com.lanbemex.cometa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.lanbemex.cometa.R;
import br.com.lanbemex.cometa.json.ListaParcelas;

import java.util.List;

public class ParcelasAdapter extends BaseAdapter {

    private Context context;
    private List<ListaParcelas> lsParcelas;
    private OnItemClickListener listener;

    public ParcelasAdapter(Context context, List<ListaParcelas> lsParcelas, OnItemClickListener listener) {
        this.context = context;
        this.lsParcelas = lsParcelas;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return this.lsParcelas.size();
    }

    @Override
    public Object getItem(int position) {
        return this.lsParcelas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_parcelas, parent, false);
        }

        TextView textDescritivo = (TextView) convertView.findViewById(R.id.list_item_parcelas_descritivo);
        textDescritivo.setText(this.lsParcelas.get(position).getDescritivo());
        // The listener reads lsParcelas at tap time with the captured position, so it reports
        // whichever entry sits at that index when tapped.
        textDescritivo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(lsParcelas.get(position));
            }
        });

        return convertView;
    }

    /**
     * Receives the installment whose text was tapped.
     */
    public interface OnItemClickListener {
        void onClick(ListaParcelas parcela);
    }

}
