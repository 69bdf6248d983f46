/*
 * Renders the bus services found for a route. Each row shows departure and arrival times, class,
 * free seats, price, origin, destination, a connection marker and the operating company's logo.
 * getView inflates a fresh row, puts the same click callback on the row layout and every text
 * view, then fills them from the Servico at that position. The company name is looked up in
 * nomeEmpresas, and the matching index picks a drawable name from nomeImagens, which is resolved
 * by name at runtime. A string resource flag decides whether unsellable services are greyed out
 * and, through isEnabled, whether rows count as enabled.
 */
package br.com.lanbemex.cometa.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.lanbemex.cometa.R;
import br.com.lanbemex.cometa.json.Servico;

import java.util.List;

public class ServicoAdapter extends BaseAdapter {

    private Context context;
    private List<Servico> lsServico;
    /**
     * Origin and destination are the same for every row; they come from the search, not from each
     * Servico.
     */
    private String origem;
    private String destino;
    private OnItemClickListener listener;
    /**
     * Parallel arrays: nomeImagens[i] names the logo drawable for the company nomeEmpresas[i].
     */
    private String[] nomeEmpresas;
    private String[] nomeImagens;

    public ServicoAdapter(Context context, List<Servico> lsServicos, String origem, String destino, OnItemClickListener listener, String[] nomeEmpresas, String[] nomeImagens) {
        this.context = context;
        this.lsServico = lsServicos;
        this.origem = origem;
        this.destino = destino;
        this.listener = listener;
        this.nomeEmpresas = nomeEmpresas;
        this.nomeImagens = nomeImagens;
    }

    @Override
    public int getCount() {
        return this.lsServico.size();
    }

    @Override
    public Object getItem(int position) {
        return this.lsServico.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Servico servico = this.lsServico.get(position);

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // A new view is inflated each time, so the layout's defaults, such as the connection
        // marker's visibility, apply before any value is set.
        convertView = inflater.inflate(R.layout.list_item_servico, parent, false);

        ViewHolder holder = new ViewHolder();

        holder.linearLayoutItemServico = (LinearLayout) convertView.findViewById(R.id.linear_layout_item_servico);
        // The same callback goes on the row layout and on each child view, so a tap on any of them
        // reports this row's service.
        holder.linearLayoutItemServico.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(servico);
            }
        });

        holder.txtData = (TextView) convertView.findViewById(R.id.list_item_servico_data);
        holder.txtData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(servico);
            }
        });

        holder.txtClasse = (TextView) convertView.findViewById(R.id.list_item_servico_classe);
        holder.txtClasse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(servico);
            }
        });

        holder.txtPoltronasLivres = (TextView) convertView.findViewById(R.id.list_item_servico_poltronas_livres);
        holder.txtPoltronasLivres.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(servico);
            }
        });

        holder.txtPreco = (TextView) convertView.findViewById(R.id.list_item_servico_preco);
        holder.txtPreco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(servico);
            }
        });

        holder.txtLogo = (TextView) convertView.findViewById(R.id.list_item_servico_logo);
        holder.txtLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(servico);
            }
        });

        holder.txtConexao = (TextView) convertView.findViewById(R.id.list_item_servico_conexao);
        holder.txtConexao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(servico);
            }
        });

        holder.txtOrigem = (TextView) convertView.findViewById(R.id.list_item_servico_origem);
        holder.txtOrigem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(servico);
            }
        });

        holder.txtDestino = (TextView) convertView.findViewById(R.id.list_item_servico_destino);
        holder.txtDestino.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(servico);
            }
        });

        convertView.setTag(holder);

        // Takes characters 11 to 15 of each timestamp, which are the HH:mm part when the text
        // starts with yyyy-MM-dd and one separator. Times 08:30 and 12:45 give "08:30 - 12:45". A
        // string shorter than 16 characters throws StringIndexOutOfBoundsException.
        String horarios = this.lsServico.get(position).getSaida().substring(11, 16) + " - " + this.lsServico.get(position).getChegada().substring(11, 16);
        holder.txtData.setText(horarios);

        holder.txtClasse.setText(this.lsServico.get(position).getClasse());
        holder.txtPoltronasLivres.setText(String.valueOf(this.lsServico.get(position).getPoltronasLivres()));

        String preco = this.lsServico.get(position).getPreco();
        preco = formataPreco(preco);

        holder.txtPreco.setText(preco);
        holder.txtPreco.setTextColor(convertView.getResources().getColor(R.color.cor_itens_servico));

        holder.txtOrigem.setText(this.origem);
        holder.txtDestino.setText(this.destino);

        // Any non-null connection shows the marker; otherwise the marker keeps the visibility set
        // in the layout.
        if (this.lsServico.get(position).getConexao() != null) {
            holder.txtConexao.setVisibility(View.VISIBLE);
        }

        // Boolean.parseBoolean gives true only for "true" in any case, so any other text in the
        // resource counts as false.
        boolean exibeServicoVende = Boolean.parseBoolean(this.context.getString(R.string.exibe_servico_vende_false));
        // A row gets the grey background only when its service cannot be sold, and only while the
        // flag is true.
        if (!this.lsServico.get(position).getVende() && exibeServicoVende) {
            holder.linearLayoutItemServico.setBackgroundColor(Color.parseColor("#DCDCDC"));
        }

        // Finds the company's index. With no match, indiceEmpresa ends equal to nomeEmpresas.length, so
        // nomeImagens must be at least one longer to index it.
        int indiceEmpresa = 0;
        for (String nome : this.nomeEmpresas) {
            if (nome.equals(this.lsServico.get(position).getEmpresa())) {
                break;
            }
            indiceEmpresa++;
        }

        Resources res = this.context.getResources();
        // getIdentifier returns 0 when no drawable has that name, and a background resource of 0
        // leaves the logo with no background.
        int resID = res.getIdentifier(this.nomeImagens[indiceEmpresa], "drawable", this.context.getPackageName());
        holder.txtLogo.setBackgroundResource(resID);

        return convertView;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return super.areAllItemsEnabled();
    }

    /**
     * A row is enabled only when the service can be sold and the flag is on. With the flag off,
     * every row is disabled for the ListView, yet the view listeners set in getView still report
     * taps.
     */
    @Override
    public boolean isEnabled(int position) {
        boolean exibeServicoVende = Boolean.parseBoolean(this.context.getString(R.string.exibe_servico_vende_false));
        return this.lsServico.get(position).getVende() && exibeServicoVende;
    }

    /**
     * Turns a dot-decimal price into comma form and pads a single decimal digit. "25.5" becomes
     * "25,50", "25.75" becomes "25,75", and "25" with no dot is returned unchanged. Only the first
     * two dot-separated parts are kept.
     */
    private String formataPreco(String preco) {
        String[] split = preco.split("\\.");
        if (split.length >= 2) {
            String inteiro = split[0];
            String decimal = split[1];

            if (decimal.length() == 1) {
                decimal += "0";
            }

            preco = inteiro + "," + decimal;
        }

        return preco;
    }

    /**
     * Holds the row's views and is stored as the view's tag after they are found.
     */
    private static class ViewHolder {
        private TextView txtData;
        private TextView txtDestino;
        private TextView txtClasse;
        private TextView txtOrigem;
        private TextView txtPreco;
        private TextView txtLogo;
        private TextView txtPoltronasLivres;
        private TextView txtConexao;
        private LinearLayout linearLayoutItemServico;
    }

    /**
     * Receives the Servico of the row whose layout or text was tapped.
     */
    public interface OnItemClickListener {
        void onClick(Servico servico);
    }

}
