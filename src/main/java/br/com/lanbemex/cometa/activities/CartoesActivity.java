/*
 * Shows the saved payment cards of the client received in "clienteApp", looked up by that client's
 * document through CartaoDAO. Tapping a card, or the adapter's selecionarCartao callback, opens
 * ConfirmaPagamentoActivity with the card as JSON plus the client and the "poltronas_selecionadas"
 * string, both passed on unchanged. A long press asks for confirmation, then deletes the card from
 * storage and from the shown list. The add button opens NovoCartaoActivity. Child screens report
 * back by result code: refreshCartoes reloads the list, and fecharActivity closes this screen and
 * returns abrirHistorico to its own caller.
 */
package br.com.lanbemex.cometa.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import br.com.lanbemex.cometa.R;
import br.com.lanbemex.cometa.adapter.CartaoAdapter;
import br.com.lanbemex.cometa.json.Cartao;
import br.com.lanbemex.cometa.json.ClienteApp;
import br.com.lanbemex.cometa.model.dao.CartaoDAO;
import br.com.lanbemex.cometa.utils.Constantes;

import com.google.gson.Gson;

import java.util.List;

public class CartoesActivity extends Activity implements CartaoAdapter.ManipularCartao{

    private Button backToolbar;
    private CartaoAdapter cartaoAdapter;
    private CartaoDAO cartaoDAO;
    private ClienteApp clienteApp;
    private Gson gson;
    private String poltronasSelecionadas;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cartoes);
        gson = new Gson();

        // Inside the anonymous listeners "this" is the listener, so the activity is captured here
        // to serve as the Context for new intents.
        final CartoesActivity activity = this;
        Intent intent = getIntent();
        clienteApp = (ClienteApp) intent.getSerializableExtra("clienteApp");
        poltronasSelecionadas = intent.getStringExtra("poltronas_selecionadas");

        Button inserirCartao = (Button) findViewById(R.id.cartoes_btn_adicionar_cartao);
        backToolbar = (Button) findViewById(R.id.backToolbar);

        listarCartoes(activity);

        inserirCartao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, NovoCartaoActivity.class);
                // NovoCartaoActivity receives the client as a JSON string under "dados_login",
                // unlike ConfirmaPagamentoActivity, which gets the Serializable object under
                // "clienteApp".
                intent.putExtra("dados_login", gson.toJson(clienteApp));
                startActivityForResult(intent, Constantes.abrirActivity);
            }
        });

        backToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void listarCartoes(final CartoesActivity activity) {

        // Each call queries storage again and, when cards exist, builds a new adapter and new
        // listeners; this is how a refresh result redraws the list.
        cartaoDAO = new CartaoDAO();
        final List<Cartao> cartaoList = cartaoDAO.listaCartaoPorDocumento(clienteApp.getDocumento());

        // With a null or empty result no adapter or listeners are installed here.
        if (cartaoList != null && !cartaoList.isEmpty()) {

            ListView listaCartoes = (ListView) findViewById(R.id.cartoes_listview_cartoes);
            cartaoAdapter = new CartaoAdapter(this, cartaoList, this);
            listaCartoes.setAdapter(cartaoAdapter);
            listaCartoes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes cartaoList, the same list object handed to the adapter.
                    Intent intent = new Intent(activity, ConfirmaPagamentoActivity.class);
                    intent.putExtra("cartao", gson.toJson(cartaoList.get(position)));
                    intent.putExtra("clienteApp", clienteApp);
                    intent.putExtra("poltronas_selecionadas", poltronasSelecionadas);
                    // Request code 1 is not checked on return; onActivityResult acts on the result
                    // code alone.
                    startActivityForResult(intent, 1);
                }
            });

            listaCartoes.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(CartoesActivity.this);
                    builder.setTitle(getResources().getString(R.string.cartoes_fragment_exclusao));
                    builder.setMessage(getResources().getString(R.string.cartoes_fragment_confirma_exclusao));
                    builder.setCancelable(true);
                    builder.setPositiveButton(getResources().getString(R.string.cartoes_fragment_ok),
                            new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The card is removed from storage first, then from the in-memory
                            // list, then the adapter is told to redraw. List.remove(Object) drops
                            // the first element equal to that card.
                            cartaoDAO.removeCartao(cartaoList.get(position));
                            cartaoList.remove(cartaoList.get(position));
                            cartaoAdapter.notifyDataSetChanged();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.show();
                    // Returning true consumes the long press, so the ordinary item click does not
                    // also open the payment screen.
                    return true;
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A child finishing with fecharActivity makes this screen finish too, passing
        // abrirHistorico up so the close cascades to its caller.
        if(resultCode == Constantes.fecharActivity){
            setResult(Constantes.abrirHistorico, new Intent());
            finish();
        } else if (resultCode == Constantes.refreshCartoes) {
            listarCartoes(this);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void excluirCartao(Cartao cartao) {
        cartaoDAO.removeCartao(cartao);
        cartaoAdapter.notifyDataSetChanged();
    }

    @Override
    public void selecionarCartao(Cartao cartao) {
        Intent intent = new Intent(this, ConfirmaPagamentoActivity.class);
        intent.putExtra("cartao", gson.toJson(cartao));
        intent.putExtra("clienteApp", clienteApp);
        intent.putExtra("poltronas_selecionadas", poltronasSelecionadas);
        startActivityForResult(intent, 1);
    }
}
