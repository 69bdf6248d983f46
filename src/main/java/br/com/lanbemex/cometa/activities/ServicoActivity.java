/*
 * Shows the bus services found for the origin, destination and date carried in a
 * ComprarPassagensDTO, and hands the chosen service on to seat selection. onCreate reads the DTO,
 * the login flag and any seats already reserved, then binds the views. Each onResume fills the
 * header, writes origem, destino and data into the shared hashParametros map, starts a
 * BuscaServicoTask and rebuilds the date strip. The task's answer arrives in buscaServico, which
 * filters and lists the services; tapping a date repeats the search with only the date changed.
 * When seat selection later ends with Constantes.fecharActivity, this screen passes the selected
 * seats up with Constantes.abrirCarrinho and closes.
 */
package br.com.lanbemex.cometa.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.lanbemex.cometa.R;
import br.com.lanbemex.cometa.adapter.CustomDateAdapter;
import br.com.lanbemex.cometa.adapter.ServicoAdapter;
import br.com.lanbemex.cometa.dto.ComprarPassagensDTO;
import br.com.lanbemex.cometa.dto.PoltronaDTO;
import br.com.lanbemex.cometa.enums.SentidoViagemEnum;
import br.com.lanbemex.cometa.interfaces.AsyncResponseBuscaServico;
import br.com.lanbemex.cometa.json.ConsultaServicos;
import br.com.lanbemex.cometa.json.Servico;
import br.com.lanbemex.cometa.task.BuscaServicoTask;
import br.com.lanbemex.cometa.utils.CalendarHelper;
import br.com.lanbemex.cometa.utils.Constantes;
import br.com.lanbemex.cometa.utils.MyDateRecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import pl.rspective.pagerdatepicker.model.DateItem;
import pl.rspective.pagerdatepicker.view.DateRecyclerView;
import pl.rspective.pagerdatepicker.view.RecyclerViewInsetDecoration;

public class ServicoActivity extends Activity implements AsyncResponseBuscaServico, ServicoAdapter.OnItemClickListener {

    /**
     * Purchase state received from the caller; it is edited here (dates, chosen service) and
     * passed on intact to SelecaoPoltronaActivity.
     */
    private ComprarPassagensDTO comprarPassagensDTO;

    private Gson gson;

    private TextView cabecalho;
    private TextView txt_sentido;
    private TextView txt_data;
    private TextView txt_origem;
    private TextView txt_destino;

    private ListView listViewServico;

    /**
     * Query sent to every BuscaServicoTask; the same map instance is reused, so a later put of
     * "data" replaces the date and keeps origem and destino from onResume, and LinkedHashMap keeps
     * the keys in insertion order.
     */
    private Map<String, String> hashParametros = new LinkedHashMap<String, String>();

    private MyDateRecyclerView dateList;

    private ViewPager pager;

    private Calendar dataIdaAux;

    /**
     * Holds the services from the last search, replaced by the filtered list in
     * verificaServicosDisponiveis.
     */
    private List<Servico> lsServicoGeral;

    /**
     * Starts empty so the size check in onClick works when no seats were passed in.
     */
    private List<PoltronaDTO> poltronasReservadas = new ArrayList<PoltronaDTO>();

    /**
     * Bundle.getBoolean yields false when the "logado" extra is absent; the value is forwarded
     * unchanged to seat selection.
     */
    private Boolean logado;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servico);

        gson = new Gson();

        Bundle extras = getIntent().getExtras();
        // The extras bundle is read without a null check, so the caller must always supply
        // "comprarPassagens".
        comprarPassagensDTO = (ComprarPassagensDTO) extras.getSerializable("comprarPassagens");
        logado = extras.getBoolean("logado");

        if (extras.getString("poltronas_selecionadas") != null) {
            // Seats travel between screens as a JSON string; the TypeToken gives Gson the generic
            // ArrayList<PoltronaDTO> type, which a plain class literal could not express.
            poltronasReservadas = gson.fromJson(extras.getString("poltronas_selecionadas"), new TypeToken<ArrayList<PoltronaDTO>>() {
            }.getType());
        }

        cabecalho = (TextView) this.findViewById(R.id.servico_cabecalho);
        txt_sentido = (TextView) this.findViewById(R.id.servico_sentido);
        txt_data = (TextView) this.findViewById(R.id.servico_data);
        txt_origem = (TextView) this.findViewById(R.id.servico_origem);
        txt_destino = (TextView) this.findViewById(R.id.servico_destino);

        listViewServico = (ListView) this.findViewById(R.id.servico_list_view_servico);

        dateList = (MyDateRecyclerView) findViewById(R.id.servico_date_list);
        dateList.addItemDecoration(new RecyclerViewInsetDecoration(this, R.dimen.date_card_insets));

        pager = (ViewPager) findViewById(R.id.servico_pager);

    }

    /**
     * Builds the horizontal date picker, ranging from today to today plus the number of days in
     * the pesquisa_horizontal_quantidade_dias resource, with the outbound date pre-selected. It
     * runs on every onResume, so each resume installs a fresh adapter and listener.
     */
    private void controleSelecaoData() {

        Calendar calendarIni = Calendar.getInstance();

        Calendar calendarFin = Calendar.getInstance();
        // The resource is a string parsed as an int; a value of "30" makes the window run from now
        // to 30 days ahead.
        int diaPesquisa = Integer.parseInt(getResources().getString(R.string.pesquisa_horizontal_quantidade_dias));
        calendarFin.add(Calendar.DATE, diaPesquisa);

        Date dataFim = calendarFin.getTime();

        Calendar calendarDiaSelecionado = Calendar.getInstance();
        // Only year, month and day are copied from dataIda, so the selected date keeps the current
        // time of day from Calendar.getInstance.
        calendarDiaSelecionado.set(comprarPassagensDTO.getDataIda().get(Calendar.YEAR), comprarPassagensDTO.getDataIda().get(Calendar.MONTH), comprarPassagensDTO.getDataIda().get(Calendar.DAY_OF_MONTH));

        CustomDateAdapter dateAdapter = new CustomDateAdapter(calendarIni.getTime(), dataFim, calendarDiaSelecionado.getTime());

        dateList.setAdapter(dateAdapter);


        dateList.setPager(pager);

        dateList.setDatePickerListener(new DateRecyclerView.DatePickerListener() {

            @Override
            public void onDatePickerPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onDatePickerPageSelected(int position) {
            }

            @Override
            public void onDatePickerPageStateChanged(int state) {
            }

            @Override
            public void onDatePickerItemClick(DateItem dateItem, int itemPosition) {
                // A tapped date becomes the outbound date; on a return leg dataRetorno is set to
                // the same day, because onResume and buscaServico show dataRetorno for VOLTA while
                // the search itself uses dataIda.
                dataIdaAux = CalendarHelper.toCalendar(dateItem.getDate());
                txt_data.setText(CalendarHelper.formatoData.format(dataIdaAux.getTime()));
                comprarPassagensDTO.setDataIda(dataIdaAux);
                if (SentidoViagemEnum.VOLTA.equals(comprarPassagensDTO.getSentidoViagemEnum())) {
                    comprarPassagensDTO.setDataRetorno(dataIdaAux);
                }

                // Only "data" is overwritten, so the new search keeps the origin and destination
                // set in onResume.
                setParametrosConsulta("data", CalendarHelper.formatoDataServico.format(dateItem.getDate()));

                BuscaServicoTask buscaServicoTask = new BuscaServicoTask(ServicoActivity.this, ServicoActivity.this, hashParametros);
                buscaServicoTask.execute();

            }


        });

    }

    @Override
    public void onResume() {
        super.onResume();

        // The header fields are blanked first so no text from a previous leg survives if neither
        // direction matches below.
        txt_origem.setText(null);
        txt_destino.setText(null);
        txt_data.setText(null);
        txt_sentido.setText(null);

        txt_origem.setText(comprarPassagensDTO.getLocalidadeOrigem().toString());
        txt_destino.setText(comprarPassagensDTO.getLocalidadeDestino().toString());

        if (SentidoViagemEnum.IDA.equals(comprarPassagensDTO.getSentidoViagemEnum())) {
            txt_sentido.setText(R.string.SENTIDO_IDA);
            txt_sentido.setTextColor(getResources().getColor(R.color.cor_sentido_ida));
            txt_data.setText(CalendarHelper.formatoData.format(comprarPassagensDTO.getDataIda().getTime()));
        } else if (SentidoViagemEnum.VOLTA.equals(comprarPassagensDTO.getSentidoViagemEnum())) {
            txt_sentido.setText(R.string.SENTIDO_VOLTA);
            txt_sentido.setTextColor(getResources().getColor(R.color.cor_sentido_volta));
            txt_data.setText(CalendarHelper.formatoData.format(comprarPassagensDTO.getDataRetorno().getTime()));
        }


        setParametrosConsulta("origem", comprarPassagensDTO.getLocalidadeOrigem().getId());
        setParametrosConsulta("destino", comprarPassagensDTO.getLocalidadeDestino().getId());
        // The search date always comes from dataIda, whatever the direction of travel.
        setParametrosConsulta("data", CalendarHelper.formatoDataServico.format(comprarPassagensDTO.getDataIda().getTime()));


        // The activity implements AsyncResponseBuscaServico, and its buscaServico method handles
        // the search result.
        BuscaServicoTask buscaServicoTask = new BuscaServicoTask(this, this, hashParametros);
        buscaServicoTask.execute();

        alteraFundoCabecalho();

        controleSelecaoData();

    }

    private void alteraFundoCabecalho() {

        if (SentidoViagemEnum.IDA.equals(comprarPassagensDTO.getSentidoViagemEnum())) {
            cabecalho.setBackgroundResource(R.mipmap.ic_onibus_ida);
        } else {
            cabecalho.setBackgroundResource(R.mipmap.ic_onibus_volta);
        }

    }

    /**
     * The null check only matters if hashParametros is reassigned; it is initialised at
     * declaration.
     */
    private void setParametrosConsulta(String chave, String valor) {
        if (hashParametros != null) {
            hashParametros.put(chave, valor);
        }
    }

    @Override
    public void buscaServico(ConsultaServicos consultaServico) {
        if (consultaServico != null) {
            if (!consultaServico.getErro().getOcorreuAlerta() && !consultaServico.getErro().getOcorreuErro()) {
                lsServicoGeral = consultaServico.getLsServicos();
                if (lsServicoGeral != null && lsServicoGeral.size() > 0) {
                    preencheListServico();
                    if (SentidoViagemEnum.IDA.equals(comprarPassagensDTO.getSentidoViagemEnum())) {
                        txt_data.setText(CalendarHelper.formatoData.format(comprarPassagensDTO.getDataIda().getTime()));
                    } else {
                        txt_data.setText(CalendarHelper.formatoData.format(comprarPassagensDTO.getDataRetorno().getTime()));
                    }
                } else {
                    listaServicoVazio();
                    if (SentidoViagemEnum.IDA.equals(comprarPassagensDTO.getSentidoViagemEnum())) {
                        txt_data.setText(CalendarHelper.formatoData.format(comprarPassagensDTO.getDataIda().getTime()));
                    } else {
                        txt_data.setText(CalendarHelper.formatoData.format(comprarPassagensDTO.getDataRetorno().getTime()));
                    }
                }
            } else {
                // The alert description wins over the error description; when both are null the
                // toast shows an empty message.
                String msg = "";
                if (consultaServico.getErro().getDescricaoAlerta() != null) {
                    msg = consultaServico.getErro().getDescricaoAlerta();
                } else if (consultaServico.getErro().getDescricaoErro() != null) {
                    msg = consultaServico.getErro().getDescricaoErro();
                }
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "Ocorrreu um erro ao buscar o serviço", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Filters the services, binds them to the list and shows the "no services" dialog when the
     * filter removed every entry. For example, three services that all have getVende() false, with
     * the flag resource not "true", leave an empty list and open the dialog.
     */
    private void preencheListServico() {
        List<Servico> servicosUtilizados = verificaServicosDisponiveis();

        String[] empresas = getResources().getStringArray(R.array.nome_empresas);
        String[] imagensEmpresas = getResources().getStringArray(R.array.imagens_empresas);

        ServicoAdapter adapter = new ServicoAdapter(this, servicosUtilizados, comprarPassagensDTO.getLocalidadeOrigem().getCidade(), comprarPassagensDTO.getLocalidadeDestino().getCidade()
                , this, empresas, imagensEmpresas);
        listViewServico.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        if (servicosUtilizados != null && servicosUtilizados.isEmpty()) {
            dialogNenhumServicoDisponivel();
        }

    }

    /**
     * Used when the search returned nothing: an empty adapter clears any previous results, and
     * because the list is created empty the dialog is always shown.
     */
    private void listaServicoVazio() {
        List<Servico> servicosUtilizados = new ArrayList<Servico>();

        String[] empresas = getResources().getStringArray(R.array.nome_empresas);
        String[] imagensEmpresas = getResources().getStringArray(R.array.imagens_empresas);

        ServicoAdapter adapter = new ServicoAdapter(this, servicosUtilizados, comprarPassagensDTO.getLocalidadeOrigem().getCidade(), comprarPassagensDTO.getLocalidadeDestino().getCidade()
                , this, empresas, imagensEmpresas);
        listViewServico.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        if (servicosUtilizados.isEmpty()) {
            dialogNenhumServicoDisponivel();
        }
    }

    private void dialogNenhumServicoDisponivel() {
        new AlertDialog.Builder(ServicoActivity.this).setIcon(android.R.drawable.ic_dialog_info).setTitle("Consulta Serviços")
                .setMessage("Não há serviços disponíveis nesta data.")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }


    /**
     * Keeps services that are on sale, or every service when the exibe_servico_vende_false
     * resource parses as true. Boolean.parseBoolean accepts only "true" in any letter case, so any
     * other text, or a lookup failure caught below, hides services not on sale.
     */
    private List<Servico> verificaServicosDisponiveis() {
        List<Servico> servicosDisponiveis = new ArrayList<Servico>();

        boolean exibirServicoVendaDesabilitado;

        try {
            exibirServicoVendaDesabilitado = Boolean.parseBoolean(getResources().getString(R.string.exibe_servico_vende_false));
        } catch (Exception e) {
            exibirServicoVendaDesabilitado = false;
            e.printStackTrace();
        }

        for (Servico servico : lsServicoGeral) {

            if (servico.getVende() || exibirServicoVendaDesabilitado) {
                servicosDisponiveis.add(servico);
            }
        }

        // The filtered list replaces the full list, so later reads of lsServicoGeral see only the
        // displayed services.
        lsServicoGeral = servicosDisponiveis;

        return servicosDisponiveis;
    }



    /* Callback de selecao de servico*/
    @Override
    public void onClick(Servico servico) {
        // A null service shows the "no seat available" toast instead of opening seat selection.
        if (servico != null) {
            comprarPassagensDTO.setServico(servico);
            Intent intent = new Intent(this, SelecaoPoltronaActivity.class);
            intent.putExtra("comprarPassagens", comprarPassagensDTO);
            intent.putExtra("logado", logado);

            // The seat extra is added only when seats exist, which matches onCreate's null check
            // on the receiving side.
            if (poltronasReservadas.size() > 0) {
                intent.putExtra("poltronas_selecionadas", gson.toJson(poltronasReservadas));
            }

            startActivityForResult(intent, 666);
        } else {
            Toast.makeText(this, "Nenhuma Poltrona Disponível!", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is compared; any child result equal to fecharActivity forwards the
        // seat JSON to this screen's caller with abrirCarrinho and closes this screen.
        if (resultCode == Constantes.fecharActivity) {
            Intent intent = new Intent();
            intent.putExtra("poltronas_selecionadas", data.getStringExtra("poltronas_selecionadas"));
            setResult(Constantes.abrirCarrinho, intent);
            finish();
        }
    }

}
