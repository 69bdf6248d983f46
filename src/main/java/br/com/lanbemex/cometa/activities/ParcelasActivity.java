/*
 * Shows the installment options passed in as JSON and returns the one the user taps. onCreate
 * parses the "listaParcelas" array and the "parametroConfirmaDTO" object with the shared Gson
 * field. It binds the list to a ParcelasAdapter that reports taps back through onClick. onClick
 * serializes the chosen option into the "parcelas" extra, sets result Constantes.abrirParcelamento
 * and finishes.
 */
package br.com.lanbemex.cometa.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;

import br.com.lanbemex.cometa.R;
import br.com.lanbemex.cometa.adapter.ParcelasAdapter;
import br.com.lanbemex.cometa.json.ListaParcelas;
import br.com.lanbemex.cometa.json.ParametroConfirmaDTO;
import br.com.lanbemex.cometa.utils.Constantes;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

public class ParcelasActivity extends Activity implements ParcelasAdapter.OnItemClickListener {

    private ListView listViewParcelas;
    private List<ListaParcelas> lsParcelas;
    private Gson gson;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_parcelas);

        gson = new Gson();

        Intent intent = getIntent();
        String lista_parcelas = intent.getStringExtra("listaParcelas");
        String parametrosConfirma = intent.getStringExtra("parametroConfirmaDTO");

        ParametroConfirmaDTO parametroConfirmaDTO = gson.fromJson(parametrosConfirma, ParametroConfirmaDTO.class);

        // The extra must be present: a null array from Gson makes Arrays.asList throw, and the
        // resulting list is fixed-size.
        lsParcelas = Arrays.asList(gson.fromJson(lista_parcelas, ListaParcelas[].class));

        listViewParcelas = (ListView) findViewById(R.id.parcelamento_listview_parcelas);

        // vlrSeguro is parsed as a double, so a non-numeric string throws NumberFormatException.
        if (parametroConfirmaDTO.getParametrosConfirma().getVlrSeguro() != null && Double.parseDouble(parametroConfirmaDTO.getParametrosConfirma().getVlrSeguro()) > 0) {
            ParcelasAdapter adapter = new ParcelasAdapter(this, lsParcelas, this);

            if (listViewParcelas != null) {
                listViewParcelas.setAdapter(adapter);
            }
        } else {
            ParcelasAdapter adapter = new ParcelasAdapter(this, lsParcelas, this);

            if (listViewParcelas != null) {
                listViewParcelas.setAdapter(adapter);
            }
        }
    }

    @Override
    public void onClick(ListaParcelas listaParcelas) {
        // ConfirmaPagamentoActivity is not started here; the Intent only carries the chosen option
        // back through setResult.
        String json = gson.toJson(listaParcelas);
        Intent intent = new Intent(ParcelasActivity.this, ConfirmaPagamentoActivity.class);
        intent.putExtra("parcelas", json);
        setResult(Constantes.abrirParcelamento, intent);
        finish();
    }
}
