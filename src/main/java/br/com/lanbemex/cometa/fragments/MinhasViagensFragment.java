/*
 * Shows a client's upcoming trips and purchase history in two lists switched by a segmented
 * control, and cancels transactions. View creation and each switch start BuscaViagensTask or
 * BuscaHistoricoTask, keyed by the client id. Both tasks answer through the shared
 * processFinish(ClienteApp), which binds an adapter or toasts the server's message. A confirmed
 * cancellation runs CancelamentoTransacaoTask, answered by
 * processFinish(CancelamentoTransacaoDTO), whose success dialog reloads the trips. The clienteId
 * and listaViagens fields carry state between these steps, and the progress dialog opened for a
 * trip stays up until the detail activity returns.
 */
package br.com.lanbemex.cometa.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Toast;

import br.com.lanbemex.cometa.R;
import br.com.lanbemex.cometa.activities.DetalheViagemActivity;
import br.com.lanbemex.cometa.adapter.HistoricoAdapter;
import br.com.lanbemex.cometa.adapter.ViagensAdapter;
import br.com.lanbemex.cometa.dto.Erro;
import br.com.lanbemex.cometa.interfaces.AsyncResponseCancelamentoTransacao;
import br.com.lanbemex.cometa.interfaces.AsyncResponseComprarPassagens;
import br.com.lanbemex.cometa.interfaces.AsyncResponseHistorico;
import br.com.lanbemex.cometa.interfaces.AsyncResponseViagens;
import br.com.lanbemex.cometa.json.CancelamentoTransacaoDTO;
import br.com.lanbemex.cometa.json.ClienteApp;
import br.com.lanbemex.cometa.json.ListaHistorico;
import br.com.lanbemex.cometa.json.ListaViagemFutura;
import br.com.lanbemex.cometa.task.BuscaHistoricoTask;
import br.com.lanbemex.cometa.task.BuscaViagensTask;
import br.com.lanbemex.cometa.task.CancelamentoTransacaoTask;

import com.google.gson.Gson;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MinhasViagensFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, AsyncResponseViagens, AsyncResponseHistorico,AsyncResponseCancelamentoTransacao {

    /**
     * Their ids are the checked ids the segmented group reports. The active tab gets black text
     * and the other white, set by hand in consultaViagens and consultaHistorico.
     */
    private Button btn_viagens;
    private Button btn_historico;
    private ListView listView_viagens;
    private ListView listView_historico;
    /**
     * Client read from the "cliente" argument. When it is null, neither query runs, but the tab
     * still switches.
     */
    private ClienteApp clienteApp;
    private AsyncResponseComprarPassagens listener;
    /**
     * Copied from clienteApp before each query, because both montaHash methods read this field.
     * The reload after a cancellation reuses whatever value the last query left here.
     */
    private String clienteId;
    /**
     * Trip list from the latest successful processFinish(ClienteApp). listViagemClick indexes into
     * it, so its positions match the ViagensAdapter bound from the same list.
     */
    private List<ListaViagemFutura> listaViagens;
    /**
     * A single dialog that is shown in listViagemClick and dismissed in onActivityResult.
     */
    private ProgressDialog dialog;

    /**
     * Request map for CancelamentoTransacaoTask, kept across cancellations. Each put replaces the
     * previous "pagamentoId", so it holds only that one key.
     */
    private Map<String, String> hashParametros = new LinkedHashMap<String, String>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_minhas_viagens, container, false);

        // getArguments() must be non-null here, so the fragment has to be created with
        // setArguments. A missing "cliente" key leaves clienteApp null.
        clienteApp = (ClienteApp) getArguments().getSerializable("cliente");
        dialog = new ProgressDialog(getActivity());

        btn_viagens = (Button) view.findViewById(R.id.minhas_viagens_btn_viagens);
        btn_historico = (Button) view.findViewById(R.id.minhas_viagens_btn_historico);
        listView_viagens = (ListView) view.findViewById(R.id.minhas_viagens_list_viagens);
        listView_historico = (ListView) view.findViewById(R.id.minhas_viagens_list_historico);
        SegmentedGroup segmented2 = (SegmentedGroup) view.findViewById(R.id.segmented2);
        segmented2.setTintColor(Color.WHITE);
        // The fragment itself handles tab changes in onCheckedChanged.
        segmented2.setOnCheckedChangeListener(this);

        listView_viagens.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });
        listView_historico.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                DetalheHistoricoFragment detalheHistoricoFragment = new DetalheHistoricoFragment();
                Bundle bundle = new Bundle();
                // The tapped history item goes to DetalheHistoricoFragment as Gson JSON under
                // "listaHistorico". The replace adds no back-stack entry.
                bundle.putString("listaHistorico", new Gson().toJson(adapterView.getItemAtPosition(i)));
                detalheHistoricoFragment.setArguments(bundle);
                getFragmentManager().beginTransaction().replace(R.id.content_frame, detalheHistoricoFragment).commit();
            }
        });

        // The first load shows the trips tab directly; this call does not go through
        // onCheckedChanged.
        consultaViagens();

        return view;
    }


    /**
     * Starts the history query and switches the UI to the history list at once, without waiting
     * for the task's answer. The switch happens even when clienteApp is null.
     */
    private void consultaHistorico() {

        if (clienteApp != null) {
            // Must come before montaHashBuscaHistorico, which reads this field.
            clienteId = clienteApp.getIdCliente();
            new BuscaHistoricoTask(getActivity(),
                    this,
                    this.montaHashBuscaHistorico()).execute();
        }
        btn_historico.setTextColor(Color.BLACK);
        btn_viagens.setTextColor(Color.WHITE);
        listView_historico.setVisibility(View.VISIBLE);
        listView_viagens.setVisibility(View.GONE);
    }

    /**
     * Builds the one-entry request map {"clienteId": clienteId}. A null clienteId is stored as-is,
     * since LinkedHashMap accepts null values.
     */
    private Map<String, String> montaHashBuscaViagens() {

        Map<String, String> hashBuscaViagens = new LinkedHashMap<String, String>();
        hashBuscaViagens.put("clienteId", clienteId);

        return hashBuscaViagens;
    }

    private Map<String, String> montaHashBuscaHistorico() {
        Map<String, String> hashBuscaHistorico = new LinkedHashMap<String, String>();
        hashBuscaHistorico.put("clienteId", clienteId);

        return hashBuscaHistorico;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than the two buttons falls through and does nothing.
        switch (checkedId) {
            case R.id.minhas_viagens_btn_historico:
                consultaHistorico();
                break;
            case R.id.minhas_viagens_btn_viagens:
                consultaViagens();
                break;
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Runs the trip query only when both the client and its id are non-null. The trips list is
     * made visible and the colours set in every case, so the tab switches even without a query.
     */
    private void consultaViagens() {
        if (clienteApp != null) {
            if (clienteApp.getIdCliente() != null) {
                // Set before montaHashBuscaViagens so the request carries this client's id.
                clienteId = clienteApp.getIdCliente();
                new BuscaViagensTask(getActivity(),
                        this,
                        this.montaHashBuscaViagens()).execute();
            } else {
                btn_viagens.setTextColor(Color.BLACK);
                btn_historico.setTextColor(Color.WHITE);
                listView_viagens.setVisibility(View.VISIBLE);
                listView_historico.setVisibility(View.GONE);
            }
        }
        btn_viagens.setTextColor(Color.BLACK);
        btn_historico.setTextColor(Color.WHITE);
        listView_viagens.setVisibility(View.VISIBLE);
        listView_historico.setVisibility(View.GONE);

    }

    /**
     * One handler serves both the trip and history queries, because both interfaces declare this
     * same signature. Lists are shown only when erro exists with no alert, no error and a valid
     * session; otherwise its alert, or else its error, is shown. Trips take precedence: history is
     * bound only when the trip list is null or empty, and then the trips list is emptied too.
     */
    @Override
    public void processFinish(ClienteApp cliente) {
        if (cliente != null) {
            Erro erro = cliente.getErro();
            if (erro != null && !erro.getOcorreuAlerta() && !erro.getOcorreuErro() && erro.getSessionValid()) {

                listaViagens = cliente.getLsViagemFutura();
                List<ListaHistorico> listaHistorico = cliente.getLsHistorico();

                if (listaViagens == null || listaViagens.isEmpty()) {
                    // Clears trips left from an earlier response, so the trips tab shows nothing
                    // stale.
                    listView_viagens.setAdapter(null);
                    if (listaHistorico != null && !listaHistorico.isEmpty()) {
                        HistoricoAdapter historicoAdapter = new HistoricoAdapter(getActivity(), listaHistorico);
                        listView_historico.setAdapter(historicoAdapter);
                    } else {
                        // Reached when both lists are null or empty, whichever query produced the
                        // response.
                        Toast.makeText(getActivity(), "Não há dados a serem exibidos", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // listaViagens now matches this adapter's rows, which keeps the positions
                    // passed to listViagemClick aligned with the list.
                    ViagensAdapter viagensAdapter = new ViagensAdapter(getActivity(), listaViagens, MinhasViagensFragment.this);
                    listView_viagens.setAdapter(viagensAdapter);
                }
            } else if (erro != null) {
                // Example: with ocorreuAlerta true, the alert text is shown even if an error text
                // also exists. A null erro shows nothing at all.
                Toast.makeText(getActivity(), stringDecode(erro.getOcorreuAlerta() ? erro.getDescricaoAlerta() : erro.getDescricaoErro()), Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getActivity(), "Ocorreu um erro ao recuperar os dados do cliente", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Asks for confirmation first. Only OK stores idPagamento and starts the cancellation;
     * Cancelar just closes the dialog.
     */
    public void cancelamentoTransacao(final String idPagamento) {
        new AlertDialog.Builder(getActivity())
                .setIcon(android.R.drawable.ic_dialog_info)
                .setTitle("Cancelamento Transação")
                .setMessage("O cancelamento irá realizar a devolução de todos os bilhetes que fazem parte dessa transação."
                        + "\nTem certeza que deseja realizar o cancelamento?")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setParametrosConsulta(idPagamento);
                        // Passes the shared hashParametros map, filled just above.
                        new CancelamentoTransacaoTask(getActivity(), MinhasViagensFragment.this,
                                hashParametros).execute();
                    }

                })
                .setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // do nothing
                    }
                })
                .show();

    }

    private void setParametrosConsulta(String idPagamento) {
        hashParametros.put("pagamentoId", idPagamento);
    }

    @Override
    public void processFinish(CancelamentoTransacaoDTO cancelamentoTransacao) {
        if (cancelamentoTransacao != null) {
            // Uses json.Erro, not the dto.Erro imported for the trip and history responses.
            // getCancelamentoTransacao() must be non-null to reach getErro.
            br.com.lanbemex.cometa.json.Erro erro = cancelamentoTransacao.getCancelamentoTransacao().getErro();

            // Success needs erro present, no error and a valid session; any other combination goes
            // to retornoErro.
            if (erro != null && !erro.getOcorreuErro() && erro.getSessionValid()){
                // An alert with text is shown in a dialog instead of the success message, and its
                // OK does not reload the trips.
                if (erro.getOcorreuAlerta() && erro.getDescricaoAlerta() != null){
                    new AlertDialog.Builder(getActivity())
                            .setIcon(android.R.drawable.ic_dialog_info)
                            .setTitle("Cancelamento Transação")
                            .setMessage(erro.getDescricaoAlerta())
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .show();

                } else {
                    new AlertDialog.Builder(getActivity())
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setTitle("Cancelamento Transação")
                        .setMessage("Transação cancelada com sucesso!")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Reloads the trips with the clienteId left by the last query, and
                                // the answer comes back through processFinish(ClienteApp). The tab
                                // colours and visibility are not reset here.
                                new BuscaViagensTask(getActivity(),
                                MinhasViagensFragment.this,
                                montaHashBuscaViagens()).execute();
                            }
                        })
                        .show();

                }
            }else{
                retornoErro(erro);
            }
        }
    }

    /**
     * The alert text is used unless it is null or "", and then the error text.
     */
    private void retornoErro(br.com.lanbemex.cometa.json.Erro erro) {
        if (erro.getDescricaoAlerta() != null && !"".equals(erro.getDescricaoAlerta())) {
            Toast.makeText(getActivity(), stringDecode(erro.getDescricaoAlerta()), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), stringDecode(erro.getDescricaoErro()), Toast.LENGTH_SHORT).show();
        }
    }

    private String stringDecode(String palavra) {
        if (palavra != null){
            // Html.fromHtml turns markup and entities into plain text; for example, "A &amp; B"
            // becomes "A & B". A null input returns "", so Toast never receives null.
            return Html.fromHtml(palavra).toString();
        } else
            return "";
    }

    /**
     * Requires listaViagens to be non-null with item in range, which means a trip list has been
     * bound; otherwise get throws. The trip is sent to DetalheViagemActivity as Gson JSON under
     * "viagemFutura".
     */
    public void listViagemClick(int item){

        ListaViagemFutura viagemFutura = listaViagens.get(item);
        dialog.setMessage("Carregando detalhes . . .");
        dialog.show();
        Intent intent = new Intent(getActivity(), DetalheViagemActivity.class);
        Gson gson = new Gson();
        intent.putExtra("viagemFutura", gson.toJson(viagemFutura));

        // Started for a result so that onActivityResult runs on return and closes the progress
        // dialog.
        startActivityForResult(intent,100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Dismisses the dialog for any request or result code, including a cancelled return.
        dialog.dismiss();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Throws ClassCastException if the host activity does not implement
        // AsyncResponseComprarPassagens.
        listener = (AsyncResponseComprarPassagens) activity;
    }
}
