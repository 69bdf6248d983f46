/*
 * Lets the user pick an origin or destination from a server-loaded list, with an alphabetical side
 * index and a text filter. onCreate reads the LocalidadeEnum extra and starts BuscaOrigemTask, or
 * BuscaDestinoTask with the "origem" extra; both report back through buscaDestino. That callback
 * stores the list and binds a LocalidadeAdapter, then builds the first-letter map before drawing
 * the index letters. Tapping an item returns it, with the enum and TipoRetornoEnum.LOCALIDADE, as
 * RESULT_OK. Typing filters the adapter.
 */
package br.com.lanbemex.cometa.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.lanbemex.cometa.R;
import br.com.lanbemex.cometa.adapter.LocalidadeAdapter;
import br.com.lanbemex.cometa.dto.Localidade;
import br.com.lanbemex.cometa.enums.LocalidadeEnum;
import br.com.lanbemex.cometa.enums.TipoRetornoEnum;
import br.com.lanbemex.cometa.fragments.ComprarPassagensFragment;
import br.com.lanbemex.cometa.interfaces.AsyncResponse;
import br.com.lanbemex.cometa.response.ListaLocalidade;
import br.com.lanbemex.cometa.task.BuscaDestinoTask;
import br.com.lanbemex.cometa.task.BuscaOrigemTask;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class PesquisarLocalidadesActivity extends Activity implements AsyncResponse {

    private StickyListHeadersListView listViewLocalidade;
    /**
     * Maps a city's first character to its first position in the list; insertion order sets the
     * letter order on the side index.
     */
    private Map<String, Integer> mapIndex;
    private LocalidadeAdapter adapter;
    /**
     * Set in buscaDestino; item clicks index into this list by position.
     */
    private List<Localidade> lsLocalidade;
    private LocalidadeEnum localidadeEnum;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Toggles the soft keyboard before the layout is set; see hideKeyboardFrom.
        hideKeyboardFrom(this);
        setContentView(R.layout.activity_pesquisar_localidades);

        listViewLocalidade = (StickyListHeadersListView) findViewById(R.id.busca_lista_localidade);

        final EditText edt_busca = (EditText) findViewById(R.id.busca_edt_busca);

        final Intent intent = getIntent();
        localidadeEnum = (LocalidadeEnum) intent.getSerializableExtra("localidadeEnum");


        // If the extra is neither ORIGEM nor DESTINO, no task starts and the list stays empty.
        if (LocalidadeEnum.ORIGEM.equals(localidadeEnum)) {
            BuscaOrigemTask buscaTask = new BuscaOrigemTask(this, this);
            buscaTask.execute();
        } else if (LocalidadeEnum.DESTINO.equals(localidadeEnum)) {
            Map<String, String> hashDestino = new LinkedHashMap<String, String>();
            hashDestino.put("origem", intent.getStringExtra("origem"));
            BuscaDestinoTask buscaDestinoTask = new BuscaDestinoTask(this, this, hashDestino);
            buscaDestinoTask.execute();
        }

        // ARGB 0x99000000 is black at about 60% alpha, drawn 1 pixel high.
        listViewLocalidade.setDivider(new ColorDrawable(0x99000000));
        listViewLocalidade.setDividerHeight(1);

        listViewLocalidade.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The class here only names the Intent's component; the Intent goes back through
                // setResult and is never started.
                Intent intent = new Intent(PesquisarLocalidadesActivity.this, ComprarPassagensFragment.class);
                intent.putExtra("localidade", lsLocalidade.get(i));
                intent.putExtra("localidadeEnum", localidadeEnum);
                intent.putExtra("tipoRetorno", TipoRetornoEnum.LOCALIDADE);

                setResult(Activity.RESULT_OK, intent);
                finish();

            }
        });

        edt_busca.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering is lower-cased with the default locale and skipped while the adapter
                // is null, that is, before the task has returned.
                String text = edt_busca.getText().toString().toLowerCase(Locale.getDefault());
                if (adapter != null) adapter.filter(text);
            }
        });
    }

    /**
     * toggleSoftInput flips the keyboard state: it shows it forced when hidden and hides it when
     * shown.
     */
    protected void hideKeyboardFrom(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, ComprarPassagensFragment.class);
        setResult(RESULT_CANCELED, intent);
    }

    /**
     * Replaces the adapter field, which the filter watcher reads.
     */
    private void preencheListLocalidade(ListaLocalidade listaLocalidades) {
        List<Localidade> lsLocalidade = listaLocalidades.getLsLocalidade();
        adapter = new LocalidadeAdapter(this, lsLocalidade);

        listViewLocalidade.setAdapter(adapter);
    }

    @Override
    public void buscaDestino(ListaLocalidade localidades) {

        if (localidades != null) {
            lsLocalidade = localidades.getLsLocalidade();
            // An empty or missing list shows the no-places message and closes; a null response is
            // treated as a connection problem.
            if (lsLocalidade != null && !lsLocalidade.isEmpty() && lsLocalidade.size() > 0) {
                preencheListLocalidade(localidades);
                getIndexList(lsLocalidade);
                displayIndex();
            } else {
                Toast.makeText(this, R.string.nao_ha_localidades, Toast.LENGTH_LONG).show();
                finish();
            }
        } else {
            Toast.makeText(this, R.string.verifique_sua_conexao, Toast.LENGTH_LONG).show();
            finish();
        }

    }

    /**
     * Records each first character at the position where it first appears. For example, [Araxá,
     * Assis, Bauru] gives A→0 and B→2. Each city name must be non-empty, or substring throws.
     */
    private void getIndexList(List<Localidade> lsLocalidade) {
        mapIndex = new LinkedHashMap<String, Integer>();

        for (int i = 0; i < lsLocalidade.size(); i++) {
            String cidade = lsLocalidade.get(i).getCidade();
            String index = cidade.substring(0, 1);

            if (mapIndex.get(index) == null)
                mapIndex.put(index, i);
        }
    }

    private void displayIndex() {
        // Inflates one TextView per letter in map order and appends it to side_index; a tap
        // scrolls the list to that letter's stored position.
        LinearLayout indexLayout = (LinearLayout) findViewById(R.id.side_index);

        TextView textView;
        List<String> indexList = new ArrayList<>(mapIndex.keySet());
        for (String index : indexList) {
            textView = (TextView) LayoutInflater.from(this).inflate(R.layout.side_index_item, null);
            textView.setText(index);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TextView selectedIndex = (TextView) view;
                    listViewLocalidade.setSelection(mapIndex.get(selectedIndex.getText()));
                }
            });
            indexLayout.addView(textView);
        }
    }
}
