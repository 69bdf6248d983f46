/*
 * Lets the user pick bus seats for one leg of a trip. onCreate builds query parameters from the
 * ComprarPassagensDTO extra and starts BuscaOnibusTask, and its callback buscaOnibus lays out one
 * button per seat from the returned map. Clicking a seat sends a block request; bloqueioPoltrona
 * stores the seat's transaction id in lsPoltronasSelecionadas and opens DadosPoltronaActivity.
 * That screen's result either adds a PoltronaDTO to poltronasReservadas or releases the seat
 * through CancelarPoltronaTask and cancelamentoPoltrona. hashParametros is filled in onCreate and
 * copied into every block and cancel request, and the continue button opens the return leg or
 * hands the reserved seats back as JSON.
 */
package br.com.lanbemex.cometa.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.lanbemex.cometa.R;
import br.com.lanbemex.cometa.dto.ComprarPassagensDTO;
import br.com.lanbemex.cometa.dto.Localidade;
import br.com.lanbemex.cometa.dto.PoltronaDTO;
import br.com.lanbemex.cometa.dto.ViagemDTO;
import br.com.lanbemex.cometa.enums.SentidoEnum;
import br.com.lanbemex.cometa.enums.SentidoViagemEnum;
import br.com.lanbemex.cometa.interfaces.AsyncResponseBloquearPoltrona;
import br.com.lanbemex.cometa.interfaces.AsyncResponseBuscaOnibus;
import br.com.lanbemex.cometa.interfaces.AsyncResponseCancelarPoltrona;
import br.com.lanbemex.cometa.json.BloqueioPoltronaDTO;
import br.com.lanbemex.cometa.json.CancelamentoPoltronaDTO;
import br.com.lanbemex.cometa.json.Conexao;
import br.com.lanbemex.cometa.json.Erro;
import br.com.lanbemex.cometa.json.MapaPoltrona;
import br.com.lanbemex.cometa.json.Onibus;
import br.com.lanbemex.cometa.task.BloquearPoltronaTask;
import br.com.lanbemex.cometa.task.BuscaOnibusTask;
import br.com.lanbemex.cometa.task.CancelarPoltronaTask;
import br.com.lanbemex.cometa.utils.CalendarHelper;
import br.com.lanbemex.cometa.utils.Constantes;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SelecaoPoltronaActivity extends Activity implements AsyncResponseBuscaOnibus, AsyncResponseBloquearPoltrona, AsyncResponseCancelarPoltrona
{
    /**
     * Button of the seat clicked last. The block and cancel callbacks recolor this view, so a
     * reply always acts on whichever seat was clicked most recently.
     */
    private View viewPoltronaSelecionada;
    /**
     * Seat map from the bus query. It stays null until buscaOnibus receives a valid reply.
     */
    private List<MapaPoltrona> lsMapaPoltrona;
    private FrameLayout frameLayout;
    /**
     * Base query parameters in insertion order. Block and cancel requests get copies of this map,
     * so their per-seat keys never end up here.
     */
    private Map<String, String> hashParametros = new LinkedHashMap<>();
    private ComprarPassagensDTO comprarPassagensDTO;
    /**
     * Label of the last clicked seat, padded to at least two characters. It is the key into
     * lsPoltronasSelecionadas and is matched against the numbers of reserved seats.
     */
    private String poltronaSelecionada;
    //Mapa com as poltronas selecionadas, chave id da poltrona, valor id da transação
    private Map<String, String> lsPoltronasSelecionadas = new LinkedHashMap<>();
    /**
     * Seats that have passenger data. It starts from the JSON extra when one is present and is
     * sent onward as JSON.
     */
    private List<PoltronaDTO> poltronasReservadas = new ArrayList<>();
    private Gson gson;
    /**
     * Login flag from the extras, passed unchanged to the next screens.
     */
    private Boolean logado;
    private TextView txt_origem, txt_destino, txt_data;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selecao_poltrona);

        final Context context = this;
        gson = new Gson();

        final Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Every later step dereferences this DTO, so the comprarPassagens extra must be present. A
        // missing "logado" extra reads as false.
        comprarPassagensDTO = (ComprarPassagensDTO) extras.getSerializable("comprarPassagens");
        logado = extras.getBoolean("logado");
        if (extras.getString("poltronas_selecionadas") != null) {
            // The TypeToken keeps the generic element type, so Gson builds PoltronaDTO objects
            // rather than generic maps.
            poltronasReservadas = gson.fromJson(extras.getString("poltronas_selecionadas"), new TypeToken<ArrayList<PoltronaDTO>>(){}.getType());
        }

        final TextView txtSentido = (TextView) findViewById(R.id.txtSentido);
        // Only the IDA direction shows the outbound label. Any other value shows the return label.
        if(comprarPassagensDTO.getSentidoViagemEnum().equals(SentidoViagemEnum.IDA)){
            txtSentido.setText(R.string.comprar_ida);
        }else{
            txtSentido.setText(R.string.comprar_volta);
        }

        txt_data = (TextView) findViewById(R.id.selecao_poltrona_partida_chegada);
        txt_origem = (TextView) findViewById(R.id.selecao_poltrona_origem);
        txt_destino = (TextView) findViewById(R.id.selecao_poltrona_destino);
        frameLayout = (FrameLayout)findViewById(R.id.selecao_poltrona_frame_onibus);
        Button btn_buscar_passagem = (Button)findViewById(R.id.selecao_poltrona_btn_prosseguir);

        btn_buscar_passagem.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The map holds only seats whose block succeeded and that have not been released
                // since.
                if(lsPoltronasSelecionadas.size()>0){
                    // On the first leg of a round trip, a copy of the DTO is turned into the return
                    // leg (this screen keeps its own, so coming back and pressing again opens the
                    // return leg again): direction becomes VOLTA, origin and destination swap, and
                    // the return date goes into dataIda. The reserved seats travel along as JSON.
                    // Otherwise the seats are handed back with result 666 and this screen closes.
                    if(SentidoEnum.IDA_VOLTA.equals(comprarPassagensDTO.getSentidoEnum()) && SentidoViagemEnum.IDA.equals(comprarPassagensDTO.getSentidoViagemEnum())){
                        // Serializing to JSON and parsing it back yields an object with no shared
                        // field references, so the swaps below leave this screen's fields
                        // untouched.
                        ComprarPassagensDTO comprarPassagensDTO = gson.fromJson(gson.toJson(SelecaoPoltronaActivity.this.comprarPassagensDTO), ComprarPassagensDTO.class);
                        comprarPassagensDTO.setSentidoViagemEnum(SentidoViagemEnum.VOLTA);

                        Localidade localidadeOrigem = comprarPassagensDTO.getLocalidadeOrigem();
                        Localidade localidadeDestino = comprarPassagensDTO.getLocalidadeDestino();
                        comprarPassagensDTO.setLocalidadeDestino(localidadeOrigem);
                        comprarPassagensDTO.setLocalidadeOrigem(localidadeDestino);

                        Calendar dataRetorno = comprarPassagensDTO.getDataRetorno();
                        comprarPassagensDTO.setDataIda(dataRetorno);

                        Intent intent = new Intent(SelecaoPoltronaActivity.this, ServicoActivity.class);
                        intent.putExtra("comprarPassagens", comprarPassagensDTO);
                        intent.putExtra("poltronas_selecionadas", gson.toJson(poltronasReservadas));
                        intent.putExtra("logado", logado);
                        // The result comes back through onActivityResult, where an abrirCarrinho
                        // result closes this screen as well.
                        startActivityForResult(intent, 666);
                    }else{
                        Intent intent = new Intent();
                        intent.putExtra("poltronas_selecionadas", gson.toJson(poltronasReservadas));
                        // The caller receives the JSON list under the same key it used to send it.
                        setResult(Constantes.fecharActivity, intent);
                        finish();
                    }
                }else{
                    Toast.makeText(context, R.string.selecao_poltrona_obrigatoria, Toast.LENGTH_LONG).show();
                }
            }
        });

        String data = "";

        // With no departure value, no "data" key is sent at all.
        if(comprarPassagensDTO.getServico().getSaida() != null){
            String saida = comprarPassagensDTO.getServico().getSaida();
            int indexHora = saida.indexOf(" ");
            // Only the text before the first space is sent, so "A B" becomes "A". With no space,
            // or a space at index 0, the whole value is sent.
            if (indexHora > 0){
                data = comprarPassagensDTO.getServico().getSaida() != null ? comprarPassagensDTO.getServico().getSaida().substring(0,indexHora) : "";
                setParametrosConsulta("data", data);
            }else{
                data = comprarPassagensDTO.getServico().getSaida() != null ? comprarPassagensDTO.getServico().getSaida() : "";
                setParametrosConsulta("data", data);
            }
        }

        // A missing origin or destination is sent as "0", and a missing service sends "" for
        // servico and grupo.
        setParametrosConsulta("origem", comprarPassagensDTO.getLocalidadeOrigem() != null ? comprarPassagensDTO.getLocalidadeOrigem().getId() : "0");
        setParametrosConsulta("destino", comprarPassagensDTO.getLocalidadeDestino() != null ? comprarPassagensDTO.getLocalidadeDestino().getId() : "0");
        setParametrosConsulta("servico", comprarPassagensDTO.getServico() != null ? comprarPassagensDTO.getServico().getServico() : "");
        setParametrosConsulta("grupo", comprarPassagensDTO.getServico() != null ? comprarPassagensDTO.getServico().getGrupo() : "");
        setParametrosConsulta("plataforma", "0");
        // Version and build are concatenated with their dots removed. For example, "1.2" and "3"
        // give "123".
        setParametrosConsulta("versao", String.valueOf(getResources().getString(R.string.versao_app)).replace(".","") +
                String.valueOf(getResources().getString(R.string.build_app)).replace(".",""));

        // The connection keys must be added before the task is built, so they are in the map it
        // receives and in every later copy.
        verificaConexaoOnibus();

        // The query runs asynchronously, and its reply arrives in buscaOnibus.
        BuscaOnibusTask buscaOnibusTask = new BuscaOnibusTask(this, this, hashParametros);
        buscaOnibusTask.execute();

        // Draws here only if a seat map is already loaded. Otherwise drawing waits for
        // buscaOnibus.
        if(lsMapaPoltrona!=null && !lsMapaPoltrona.isEmpty()){
            inserirPoltronaNaTela(frameLayout);
        }
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
    }

    /**
     * All three connection keys are added only when the service has a Conexao. Otherwise the
     * requests carry none of them.
     */
    private void verificaConexaoOnibus(){
        if(comprarPassagensDTO.getServico() != null && comprarPassagensDTO.getServico().getConexao() != null){
            Conexao conexao = comprarPassagensDTO.getServico().getConexao();
            setParametrosConsulta("localidadeConexao", conexao.getVia());
            setParametrosConsulta("servicoConexao", conexao.getServicoConexao());
            setParametrosConsulta("diaConexao", conexao.getDia());
        }
    }

    /**
     * Putting a key that already exists replaces its earlier value.
     */
    private void setParametrosConsulta(String key, String value){
        hashParametros.put(key, value);
    }

    /**
     * Converts dp to pixels and truncates toward zero. At density 2.0, 40dp gives 80px; at density
     * 1.5, 25dp gives 37.5, which becomes 37.
     */
    protected int pxFromDp(final Context context, final float dp)
    {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The margins arrive already in pixels. The button is placed by its top-left margins inside
     * the bus frame.
     */
    private void criaPoltronaTela(View view, int margem_left, int margem_top, MapaPoltrona mapaPoltrona)
    {
        // View.findViewById also matches the view itself, so passing the frame directly finds it.
        FrameLayout frameOnibus = (FrameLayout) view.findViewById(R.id.selecao_poltrona_frame_onibus);
        Button btnCriarPoltrona = new Button(this);

        // Each seat is a 40dp square.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(pxFromDp(this, 40), pxFromDp(this, 40));
        params.setMargins(margem_left, margem_top, 0, 0);

        btnCriarPoltrona.setLayoutParams(params);
        btnCriarPoltrona.setText(mapaPoltrona.getNumero());
        btnCriarPoltrona.setTextSize(12);
        btnCriarPoltrona.setTextColor(this.getResources()
                .getColor(R.color.cor_label_poltrona));
        // A seat with an empty number gets a listener but is never added to the layout, so it only
        // leaves a blank space.
        if(!mapaPoltrona.getNumero().equals("")){
            try{
                // A numeric seat number becomes the button id. A negative number leaves the
                // default id.
                if(Integer.parseInt(mapaPoltrona.getNumero()) >= 0){
                    btnCriarPoltrona.setId(Integer.parseInt(mapaPoltrona.getNumero()));
                }
            }catch (NumberFormatException e){
                // Números de poltrona não numéricos recebem um id gerado
                btnCriarPoltrona.setId(lsMapaPoltrona.size()+1);
            }
            // Available seats look free. An unavailable seat held by this screen looks selected.
            // Any other seat looks occupied and is disabled, so it cannot be clicked.
            if(mapaPoltrona.isDisponivel()){
                btnCriarPoltrona.setBackgroundResource(R.drawable.fundo_botao_poltrona_livre);
            }else if (lsPoltronasSelecionadas.containsKey(mapaPoltrona.getNumero())){
                btnCriarPoltrona.setBackgroundResource(R.drawable.fundo_botao_poltrona_selecionada);
            }else{
                btnCriarPoltrona.setBackgroundResource(R.drawable.fundo_botao_poltrona_ocupada);
                btnCriarPoltrona.setEnabled(false);
            }
            frameOnibus.addView(btnCriarPoltrona);
        }
        btnCriarPoltrona.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                viewPoltronaSelecionada = view;
                // The seat's number is its label, since seats with non-numeric numbers have no
                // numeric id of their own.
                poltronaSelecionada = ((Button) view).getText().toString();

                // Numbers below 10 get a leading zero, e.g. "5" becomes "05", so the key matches
                // the one stored in bloqueioPoltrona. Longer numbers are unchanged.
                if(poltronaSelecionada.length() < 2){
                    poltronaSelecionada = "0" + poltronaSelecionada;
                }

                // A seat already held is released with its transaction id; it leaves the map when
                // the release is confirmed, in cancelamentoPoltrona. Any other seat gets a block
                // request.
                if ( lsPoltronasSelecionadas.containsKey(poltronaSelecionada) ){
                    String idTransacao = lsPoltronasSelecionadas.get(poltronaSelecionada);
                    CancelarPoltronaTask cancelarPoltronaTask = new CancelarPoltronaTask(SelecaoPoltronaActivity.this, SelecaoPoltronaActivity.this, montaHashCancelaPoltrona(idTransacao));
                    cancelarPoltronaTask.execute();
                }else{
                    // A block is sent for the outbound leg of a round trip, for a one-way trip, or
                    // for any return leg. Any other combination sends nothing.
                    if (SentidoEnum.IDA_VOLTA.equals(comprarPassagensDTO.getSentidoEnum()) && SentidoViagemEnum.IDA.equals(comprarPassagensDTO.getSentidoViagemEnum())){
                        BloquearPoltronaTask bloquearPoltronaTask = new BloquearPoltronaTask(SelecaoPoltronaActivity.this, SelecaoPoltronaActivity.this, montaHashBloqueioPoltrona(poltronaSelecionada));
                        bloquearPoltronaTask.execute();
                    }else if(SentidoEnum.SOMENTE_IDA.equals(comprarPassagensDTO.getSentidoEnum()) || SentidoViagemEnum.VOLTA.equals(comprarPassagensDTO.getSentidoViagemEnum())){
                        BloquearPoltronaTask bloquearPoltronaTask = new BloquearPoltronaTask(SelecaoPoltronaActivity.this, SelecaoPoltronaActivity.this, montaHashBloqueioPoltrona(poltronaSelecionada));
                        bloquearPoltronaTask.execute();
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK from the passenger screen records the reservation. 667 from the return leg is
        // passed upward as 666, carrying the return leg's seat list, or this screen's list if none
        // came back. Any other result from the passenger screen (request 1) releases the last
        // clicked seat; back from the return leg's list keeps every seat.
        if (resultCode == Activity.RESULT_OK) {
            // The seat stays in lsPoltronasSelecionadas, keeping its transaction id, after it is
            // added as a reservation.
            preencheDadosPoltrona(data);
        }else if (resultCode == Constantes.abrirCarrinho){
            Intent intent = new Intent();
            if (data.getStringExtra("poltronas_selecionadas") != null){
                intent.putExtra("poltronas_selecionadas", data.getStringExtra("poltronas_selecionadas"));
            }else{
                intent.putExtra("poltronas_selecionadas", gson.toJson(poltronasReservadas));
            }
            setResult(Constantes.fecharActivity, intent);
            finish();
        }else if (requestCode == 1){
            // The release uses the transaction id stored for the last clicked seat.
            CancelarPoltronaTask cancelarPoltronaTask = new CancelarPoltronaTask(SelecaoPoltronaActivity.this, SelecaoPoltronaActivity.this, montaHashCancelaPoltrona(lsPoltronasSelecionadas.get(poltronaSelecionada)));
            cancelarPoltronaTask.execute();
        }
    }

    /**
     * Builds a trip record and a seat record from this leg's DTO and the passenger extras, then
     * appends the seat to poltronasReservadas.
     */
    private void preencheDadosPoltrona(Intent data){
        String nomePassageiro = data.getStringExtra("nome");
        String numeroPoltrona = data.getStringExtra("numeroPoltrona");
        String numeroDocumento = data.getStringExtra("documento");
        String numeroFidelidade = data.getStringExtra("fidelidade");

        ViagemDTO viagemDTO = new ViagemDTO();
        // Both locality ids must be numeric strings, or Integer.valueOf throws
        // NumberFormatException.
        viagemDTO.setOrigemID(Integer.valueOf(comprarPassagensDTO.getLocalidadeOrigem().getId()));
        viagemDTO.setOrigem(comprarPassagensDTO.getLocalidadeOrigem().getCidade());
        viagemDTO.setOrigemUF(comprarPassagensDTO.getLocalidadeOrigem().getUf());
        viagemDTO.setDestinoID(Integer.valueOf(comprarPassagensDTO.getLocalidadeDestino().getId()));
        viagemDTO.setDestino(comprarPassagensDTO.getLocalidadeDestino().getCidade().trim());
        viagemDTO.setDestinoUF(comprarPassagensDTO.getLocalidadeDestino().getUf());
        // Takes the five characters at index 11 through 15 of the departure and arrival values.
        viagemDTO.setHorarioIda(comprarPassagensDTO.getServico().getSaida().substring(11, 16));
        viagemDTO.setHorarioVolta(comprarPassagensDTO.getServico().getChegada().substring(11, 16));
        viagemDTO.setServicoID(comprarPassagensDTO.getServico().getServico());
        viagemDTO.setSentido(comprarPassagensDTO.getSentidoViagemEnum());
        viagemDTO.setPreco(comprarPassagensDTO.getServico().getPreco());
        viagemDTO.setPreco(comprarPassagensDTO.getServico().getPreco());
        viagemDTO.setGrupo(comprarPassagensDTO.getServico().getGrupo());
        viagemDTO.setEmpresa(comprarPassagensDTO.getServico().getEmpresa());
        // On the return leg, dataIda holds the return date that the outbound screen copied into
        // it.
        viagemDTO.setDataViagem(CalendarHelper.formatoData.format(comprarPassagensDTO.getDataIda().getTime()));
        viagemDTO.setDataRegistro(CalendarHelper.formatoDataHora.format(new Date()));

        PoltronaDTO poltronaDTO = new PoltronaDTO();
        poltronaDTO.setNome(nomePassageiro);
        poltronaDTO.setNumeroPoltrona(numeroPoltrona);
        poltronaDTO.setLocalidadeOrigem(comprarPassagensDTO.getLocalidadeOrigem());
        poltronaDTO.setLocalidadeDestino(comprarPassagensDTO.getLocalidadeDestino());
        poltronaDTO.setDocumento(numeroDocumento);
        poltronaDTO.setServico(comprarPassagensDTO.getServico());
        poltronaDTO.setData(comprarPassagensDTO.getServico().getSaida());
        poltronaDTO.setNumeroFidelidade(numeroFidelidade);
        poltronaDTO.setSentido(comprarPassagensDTO.getSentidoEnum());
        poltronaDTO.setViagemDTO(viagemDTO);
        // The transaction id is found only when the returned seat number equals a key of
        // lsPoltronasSelecionadas. Otherwise get gives null.
        poltronaDTO.setIdTransacao(lsPoltronasSelecionadas.get(numeroPoltrona));
        poltronasReservadas.add(poltronaDTO);
    }

     private void abrirDadosPoltrona(String poltronaSelecionada, Boolean logado){
         Intent intent = new Intent(SelecaoPoltronaActivity.this, DadosPoltronaActivity.class);
         intent.putExtra("numeroPoltrona", poltronaSelecionada);
         intent.putExtra("clienteApp", gson.toJson(comprarPassagensDTO.getClienteApp()));
         intent.putExtra("logado", logado);
         // Request code 1 lets onActivityResult release the seat when this screen returns anything
         // but RESULT_OK.
         startActivityForResult(intent, 1);
     }

    private Map<String, String> montaHashCancelaPoltrona(String idTransacao){
        // Each cancel request is the base parameters plus the transaction id.
        Map<String, String> hashPoltronas = new LinkedHashMap<>(hashParametros);
        hashPoltronas.put("idtransacao", idTransacao);
        return hashPoltronas;
    }

    private Map<String, String> montaHashBloqueioPoltrona(String numeroPoltrona){
        // Each block request is the base parameters plus the padded seat number.
        Map<String, String> hashPoltronas = new LinkedHashMap<>(hashParametros);
        hashPoltronas.put("poltrona", numeroPoltrona);
        return hashPoltronas;
    }

    @Override
    public void onResume()
    {
        // The header shows the full departure value, then " -", then the arrival's characters from
        // index 10 to 15.
        String partida_chegada = comprarPassagensDTO.getServico().getSaida() + " -" + comprarPassagensDTO.getServico().getChegada().substring(10,16);
        txt_data.setText(partida_chegada);

        if(comprarPassagensDTO.getLocalidadeDestino() != null && comprarPassagensDTO.getLocalidadeDestino() != null){
            txt_origem.setText(comprarPassagensDTO.getLocalidadeOrigem().toString());
            txt_destino.setText(comprarPassagensDTO.getLocalidadeDestino().toString());
        }

        super.onResume();
    }

    /**
     * Callback for BuscaOnibusTask. A null reply means no response arrived, and the user is told
     * to check the connection.
     */
    @Override
    public void buscaOnibus(Onibus onibus){
        if(onibus != null){
            Erro erro = onibus.getErro();
            // An error or an invalid session is shown, and the seat map is not read.
            if(erro.getOcorreuErro() || !erro.getSessionValid()){
                retornoErro(erro);
                return;
            }
            // A null or empty seat map shows a "Serviço Inexistente" dialog, whose OK button only
            // dismisses it.
            lsMapaPoltrona = onibus.getMapaPoltrona();
            if(lsMapaPoltrona != null && !lsMapaPoltrona.isEmpty()){
                inserirPoltronaNaTela(frameLayout);
            }else{
                AlertDialog.Builder builder = new AlertDialog.Builder(SelecaoPoltronaActivity.this);
                builder.setTitle("Mensagem");
                builder.setMessage("Servi\u00e7o Inexistente!");
                builder.setCancelable(true);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });

                builder.show();
            }
        }else{
            Toast.makeText(this, "Verifique a sua conex\u00e3o com a internet", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * x sets the top margin at 50dp per unit, so x=3 gives 150. y sets the left margin: 50dp per
     * unit up to 2, and 50*(y-1)+20 above that. So y=1 gives 50, y=2 gives 100, y=3 gives 120 and
     * y=4 gives 170. x and y must be integer strings.
     */
    private void inserirPoltronaNaTela(View v){
        for (MapaPoltrona mapaPoltrona : lsMapaPoltrona){

            int colunaOnibus = Integer.parseInt(mapaPoltrona.getX());
            int linhaOnibus = Integer.parseInt(mapaPoltrona.getY());
            int margem_top = 0;
            int margem_left = 0;

            if (colunaOnibus == 0){
                margem_top = 0;
            }else{
                margem_top = 50 * colunaOnibus;
            }
            if(linhaOnibus == 0){
                margem_left = 0;
            }else{
                if (linhaOnibus > 2){
                    int linha = linhaOnibus - 1;
                    margem_left = 50*linha + 20;
                }else{
                    margem_left = 50*linhaOnibus;
                }
            }

            // Margins are computed in dp and converted to pixels just before the seat is created.
            criaPoltronaTela(v, pxFromDp(SelecaoPoltronaActivity.this,margem_left),
                    pxFromDp(SelecaoPoltronaActivity.this,margem_top), mapaPoltrona);
        }
    }

    @Override
    public void bloqueioPoltrona(BloqueioPoltronaDTO bloqueioPoltronaDTO){
        if(bloqueioPoltronaDTO != null){
            // Any alert, error or invalid session shows the message and leaves the seat untouched
            // and unrecorded.
            Erro erro = bloqueioPoltronaDTO.getBloqueioPoltrona().getErro();
            if(erro == null || erro.getOcorreuAlerta() || erro.getOcorreuErro() || !erro.getSessionValid()){ // Erro
                retornoErro(erro);
                return;
            }
            Button botao = (Button) viewPoltronaSelecionada;
            botao.setBackgroundResource(R.drawable.fundo_botao_poltrona_selecionada);
            botao.setTextColor(Color.WHITE);

            // Pads the button label the same way the click handler does, so the key matches
            // poltronaSelecionada.
            String idPoltronaSelecionada = ((Button) viewPoltronaSelecionada).getText().toString();
            if(idPoltronaSelecionada.length() < 2){
                idPoltronaSelecionada = "0" + idPoltronaSelecionada;
            }
            lsPoltronasSelecionadas.put(idPoltronaSelecionada, bloqueioPoltronaDTO.getBloqueioPoltrona().getIdTransacao());
            // The passenger screen gets the number taken at click time. It matches the stored key
            // while no other seat has been clicked since.
            abrirDadosPoltrona(poltronaSelecionada, logado);
        }
    }

    /**
     * Same choice as retornoErro, but the toast stays up longer.
     */
    private void retornoErroLong(Erro erro){
        // The alert text wins whenever it is neither null nor "".
        if(erro.getDescricaoAlerta() != null && !"".equals(erro.getDescricaoAlerta())){
            Toast.makeText(this, stringDecode(erro.getDescricaoAlerta()), Toast.LENGTH_LONG).show();

        }else{
            Toast.makeText(this, stringDecode(erro.getDescricaoErro()), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Html.fromHtml turns markup and entities into plain text, and a null text becomes "".
     */
    private String stringDecode(String texto){
        return (texto != null) ? Html.fromHtml(texto).toString() : "";
    }

    /**
     * Short toast with the alert text or, failing that, the error text.
     */
    private void retornoErro(Erro erro){
        if(erro.getDescricaoAlerta() != null && !"".equals(erro.getDescricaoAlerta())){
            Toast.makeText(this, stringDecode(erro.getDescricaoAlerta()), Toast.LENGTH_SHORT).show();

        }else{
            Toast.makeText(this, stringDecode(erro.getDescricaoErro()), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Callback for CancelarPoltronaTask, which runs both for a click on a held seat and for a
     * passenger screen that returned without OK.
     */
    @Override
    public void cancelamentoPoltrona(CancelamentoPoltronaDTO cancelamentoPoltronaDTO){
        if(cancelamentoPoltronaDTO != null){
            // A refused cancellation leaves the seat held, on the screen and in the map.
            Erro erro = cancelamentoPoltronaDTO.getCancelamentoPoltrona().getErro();
            if(erro == null || erro.getOcorreuAlerta() || erro.getOcorreuErro() || !erro.getSessionValid()){
                retornoErro(erro);
                return;
            }
            Button botao = (Button) viewPoltronaSelecionada;
            botao.setBackgroundResource(R.drawable.fundo_botao_poltrona_livre);
            botao.setTextColor(Color.WHITE);
            // On success the button looks free again and the seat loses its transaction id.
            lsPoltronasSelecionadas.remove(poltronaSelecionada);

            // Removes only the first reserved seat with a matching number. The break is needed
            // because removing inside a for-each and then continuing would throw
            // ConcurrentModificationException.
            for (PoltronaDTO p : poltronasReservadas){
                if (p.getNumeroPoltrona().equals(poltronaSelecionada)){
                    poltronasReservadas.remove(p);
                    break;
                }
            }
        }
    }
}
