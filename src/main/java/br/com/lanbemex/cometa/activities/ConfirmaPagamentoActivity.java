package br.com.lanbemex.cometa.activities;

import adyen.com.adyencse.encrypter.exception.EncrypterException;
import adyen.com.adyencse.pojo.Card;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import br.com.lanbemex.cometa.R;
import br.com.lanbemex.cometa.antifraude.WelvaLor;
import br.com.lanbemex.cometa.antifraude.CyberSource;
import br.com.lanbemex.cometa.antifraude.GarnotraAntiFraude;
import br.com.lanbemex.cometa.dto.PoltronaDTO;
import br.com.lanbemex.cometa.interfaces.AsyncResponseCarrinhoOnline;
import br.com.lanbemex.cometa.interfaces.AsyncResponseConfirmaParametros;
import br.com.lanbemex.cometa.interfaces.AsyncResponseConfirmaVenda;
import br.com.lanbemex.cometa.interfaces.AsyncResponsePegarIp;
import br.com.lanbemex.cometa.interfaces.AsyncResponseRetornoCodigoCVV;
import br.com.lanbemex.cometa.json.AppCarrinho;
import br.com.lanbemex.cometa.json.Cartao;
import br.com.lanbemex.cometa.json.CartaoApp;
import br.com.lanbemex.cometa.json.ClienteApp;
import br.com.lanbemex.cometa.json.ConfirmaVenda;
import br.com.lanbemex.cometa.json.ConfirmaVendaDTO;
import br.com.lanbemex.cometa.json.ConfirmaVendaIds;
import br.com.lanbemex.cometa.json.ConfirmacaoVendaDTO;
import br.com.lanbemex.cometa.json.Erro;
import br.com.lanbemex.cometa.json.ListaParcelas;
import br.com.lanbemex.cometa.json.ListaParcelasSemSeguro;
import br.com.lanbemex.cometa.json.ListaPoltronas;
import br.com.lanbemex.cometa.json.ListaReservas;
import br.com.lanbemex.cometa.json.ListaViagem;
import br.com.lanbemex.cometa.json.ParametroConfirmaDTO;
import br.com.lanbemex.cometa.json.ParametrosConfirma;
import br.com.lanbemex.cometa.task.BuscaPassagensCarrinhoTask;
import br.com.lanbemex.cometa.task.ConfirmaParametrosTask;
import br.com.lanbemex.cometa.task.ConfirmaVendaTask;
import br.com.lanbemex.cometa.task.PegarIpExternoTask;
import br.com.lanbemex.cometa.utils.Constantes;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tela de confirmacao do pagamento, onde o cliente confirma as informacoes do cartao selecionado.
 * Nessa tela é concluída a venda. o usuário tambem podera aceitar os termos de compras e escolher
 * a quantidades de parcelas para pagamento
 * <p/>
 */
public class ConfirmaPagamentoActivity extends Activity implements AsyncResponseConfirmaParametros,
        AsyncResponseConfirmaVenda, AsyncResponseCarrinhoOnline, AsyncResponsePegarIp, AsyncResponseRetornoCodigoCVV {

    private ParametrosConfirma parametrosConfirma;
    private ParametroConfirmaDTO parametroConfirmaDTO;
    private AlertDialog.Builder dialogCodigoCVV;
    private Cartao cartao;
    /** The CVV typed in the dialog, for a card saved without one. */
    private String codigoCVV;
    private ClienteApp clienteApp;
    private List<ListaReservas> lsReservas;
    private Button btn_valor, btn_finalizar_compra, btn_termo_compra;
    private TextView txt_valor_itens, txt_valor_taxas, txt_valor_seguro, txt_valor_total, txt_taxas, txt_taxa_conveniencia, txt_seguro;
    private Switch switch_termo;
    private RadioButton rdo_seguro_sim, rdo_seguro_nao;
    /**
     * respondeuSeguro becomes true when a radio is tapped, or when insurance is not offered.
     */
    private boolean possuiSeguroW2i, respondeuSeguro;
    private String ipExterno, poltronasSelecionadas;
    private Gson gson;
    private LinearLayout linearLayoutSeguro;
    /**
     * permissaoNegada counts calendar permission requests, and the request is made only while it
     * is 0.
     */
    private int permissaoNegada;
    /**
     * parcelas holds the installment picked in ParcelasActivity from the list with insurance, and
     * parcelasSemSeguro the one picked after "Não". When both are null, the first option of the
     * list is used.
     */
    private ListaParcelas parcelas;
    private ListaParcelasSemSeguro parcelasSemSeguro;
    private Button backToolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirma_pagamento);
        gson = new Gson();
        Intent intent = getIntent();
        // The card extra is read back through toString() and parsed as JSON. Its string form must
        // therefore be the JSON of a Cartao.
        cartao = gson.fromJson(intent.getSerializableExtra("cartao").toString(), Cartao.class);
        clienteApp = (ClienteApp) intent.getSerializableExtra("clienteApp");
        poltronasSelecionadas = intent.getStringExtra("poltronas_selecionadas");
        btn_valor = (Button) findViewById(R.id.confirma_pagamento_btn_valor);
        btn_finalizar_compra = (Button) findViewById(R.id.confirma_pagamento_btn_finalizar_compra);
        btn_termo_compra = (Button) findViewById(R.id.confirma_pagamento_btn_termo_compra);
        txt_valor_itens = (TextView) findViewById(R.id.confirma_pagamento_txt_valor_itens);
        txt_valor_taxas = (TextView) findViewById(R.id.confirma_pagamento_txt_valor_taxas);
        txt_valor_seguro = (TextView) findViewById(R.id.confirma_pagamento_txt_valor_seguro);
        txt_valor_total = (TextView) findViewById(R.id.confirma_pagamento_txt_valor_total);
        txt_taxas = (TextView) findViewById(R.id.confirma_pagamento_txt_taxas);
        txt_taxa_conveniencia = (TextView) findViewById(R.id.confirma_pagamento_txt_taxa_conveniencia);
        txt_seguro = (TextView) findViewById(R.id.confirma_pagamento_txt_seguro);
        switch_termo = (Switch) findViewById(R.id.confirma_pagamento_aceita_termo);
        rdo_seguro_sim = (RadioButton) findViewById(R.id.confirma_pagamento_btn_sim);
        rdo_seguro_nao = (RadioButton) findViewById(R.id.confirma_pagamento_btn_nao);
        linearLayoutSeguro = (LinearLayout) findViewById(R.id.confirma_pagamento_linear_seguro);
        backToolbar = (Button) findViewById(R.id.backToolbar);

        // The parameters and the cart load in parallel, and either result may arrive first. The
        // sale needs both: parametrosConfirma for installments and lsReservas for the seat ids.
        ConfirmaParametrosTask confirmaParametrosTask = new ConfirmaParametrosTask(this, this,
                montaHashParametros());
        confirmaParametrosTask.execute();

        BuscaPassagensCarrinhoTask carrinhoTask = new BuscaPassagensCarrinhoTask(this, this);
        carrinhoTask.execute();

        // The provider named by anti_fraude collects its data as the payment screen opens.
        verificaAntiFraude();

        backToolbar.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btn_valor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Installments can be chosen only when the parcelamento resource is exactly
                // "true". The list follows the insurance answer: without insurance after "Não".
                // The result comes back in onActivityResult with code 669.
                if(getResources().getString(R.string.parcelamento).equals("true")) {
                    Intent intent = new Intent(ConfirmaPagamentoActivity.this, ParcelasActivity.class);
                    intent.putExtra("listaParcelas", gson.toJson(rdo_seguro_nao.isChecked() ? parametrosConfirma.getLsParcelasSemSeguro() : parametrosConfirma.getLsParcelas()));
                    intent.putExtra("parametroConfirmaDTO", gson.toJson(parametroConfirmaDTO));
                    ConfirmaPagamentoActivity.this.startActivityForResult(intent, Constantes.abrirParcelamento);
                }
            }
        });

        btn_termo_compra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (verificaParametrosConfirma()) {
                    Intent intent = new Intent(ConfirmaPagamentoActivity.this, TermoCompraActivity.class);
                    intent.putExtra("termoCompra", parametrosConfirma.getMsgTermoCompra());
                    startActivity(intent);
                }
            }
        });

        btn_finalizar_compra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a stored CVC the checks run at once. A card saved without it (as
                // NovoCartaoActivity saves them) asks for it in the CVV dialog first, and the sale
                // continues through dialogCodigoCVV.
                if(cartao.getCVC() != null){
                    verificaDadosTelaConfirmacaoPagamento();
                }else{
                    inicializaDialogCodigoCVV();
                    dialogCodigoCVV.show();
                }
            }
        });

        rdo_seguro_sim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An installment picked from the list with insurance is kept, one picked after "Não"
                // is dropped; otherwise the total comes from position 0 of the list with insurance.
                parcelasSemSeguro = null;
                if (verificaParametrosConfirma()) {
                    /*
                        Caso 0 usuario selecione sim para seguro deve-se pegar a primeira opcao
                        com seguro na posicao 0 da lista parametrosConfirma.getLsParcelas()
                     */
                    String valorTotal = parcelas != null ? parcelas.getDescritivo() : parametrosConfirma.getLsParcelas().get(0).getDescritivo();
                    txt_seguro.setVisibility(View.VISIBLE);
                    txt_valor_seguro.setVisibility(View.VISIBLE);
                    montaCamposCobrancaTaxas(valorTotal, parametrosConfirma.getLsParcelas());
                    respondeuSeguro = true;
                }
            }
        });

        rdo_seguro_nao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both selections are cleared first, so the total always comes from position 0 of
                // the list without insurance. This list must be non-empty, or get(0) throws.
                parcelas = null;
                parcelasSemSeguro = null;
                if (verificaParametrosConfirma()) {
                    /*
                        Caso 0 usuario selecione nao para seguro deve-se pegar a primeira opcao
                        sem seguro na posicao 0 da lista parametrosConfirma.getLsParcelasSemSeguro()
                     */
                    String valorTotal = parcelasSemSeguro != null ? parcelasSemSeguro.getDescritivo() : parametrosConfirma.getLsParcelasSemSeguro().get(0).getDescritivo();
                    txt_seguro.setVisibility(View.GONE);
                    txt_valor_seguro.setVisibility(View.GONE);
                    montaCamposCobrancaTaxas(valorTotal, parametrosConfirma.getLsParcelasSemSeguro());
                    respondeuSeguro = true;
                }
            }
        });

    }

    /**
     * metodo para verificar se as opcoes de seguro e termo de compra foram preenchidas
     */
    private void verificaDadosTelaConfirmacaoPagamento(){
        // The sale is sent only after the terms are accepted and the insurance question is
        // answered, or counts as answered because there is no insurance.
        if(switch_termo.isChecked() && respondeuSeguro){
            // Validação da permissão do usuário
            if (permissaoNegada == 0 && ContextCompat.checkSelfPermission(ConfirmaPagamentoActivity.this, "android.permission.WRITE_CALENDAR") == PackageManager.PERMISSION_DENIED) {
                permissaoNegada++;
                ActivityCompat.requestPermissions(ConfirmaPagamentoActivity.this, new String[]{"android.permission.WRITE_CALENDAR"}, 1);
            } else if (lsReservas != null && !lsReservas.isEmpty()) {
                ConfirmaVendaTask confirmaVendaTask = new ConfirmaVendaTask(this, this,
                        montaHashParametrosVenda());
                confirmaVendaTask.execute();
            }
        }else{
            Toast.makeText(this, "O termo de compra deve ser aceito e deverá selecionar uma opção para o seguro, favor verificar!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The calendar permission is asked only once; whatever the answer, the sale goes on.
        verificaDadosTelaConfirmacaoPagamento();
    }

    /**
     * dialog para Informar o codigo CVV do Cartao de credito
     */
    private void inicializaDialogCodigoCVV(){
        dialogCodigoCVV = new AlertDialog.Builder(ConfirmaPagamentoActivity.this);
        // The dialog cannot be dismissed by touching outside it or by pressing back. It closes
        // only through Confirmar.
        dialogCodigoCVV.setCancelable(false);

        View view = getLayoutInflater().inflate(R.layout.dialog_codigo_cvv, null);
        final EditText edtCodigoCVV = (EditText) view.findViewById(R.id.edtCodigo);

        dialogCodigoCVV.setView(view);
        dialogCodigoCVV.setTitle("Confirma Código CVV");
        final AsyncResponseRetornoCodigoCVV resposta = this;
        dialogCodigoCVV.setPositiveButton("Confirmar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // A non-empty entry is accepted and the callback keeps it for the sale. Otherwise an
                // error is shown and the callback receives null, which makes it do nothing.
                if(edtCodigoCVV !=null && !(edtCodigoCVV.getText().toString().equals(""))) {
                    resposta.dialogCodigoCVV(edtCodigoCVV.getText().toString());
                }else{
                    dialogErrorCodigoCVV();
                    resposta.dialogCodigoCVV(null);
                }
            }
        });
    }

    /**
     *  mensagem de erro para codigo CVV invalido ou nao informado
     */
    private void dialogErrorCodigoCVV(){
        new android.support.v7.app.AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setTitle("Confirmação Código CVV")
                .setMessage("Codigo CVV inválido ou não informado, favor verificar.")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }


    /**
     * metodo para verificar se o objeto ParametrosConfirma esta nulo
     * @return retorna falso caso esta nulo
     */
    private boolean verificaParametrosConfirma() {
        return parametrosConfirma != null;
    }

    /**
     * metodo para montar o objeto ConfirmaVendaDTO
     * @return
     */
    private String montaHashParametrosVenda() {
        ConfirmaVendaDTO dto = new ConfirmaVendaDTO();
        ConfirmaVenda confirmaVenda = new ConfirmaVenda();
        confirmaVenda.setClienteId(clienteApp.getIdCliente());
        confirmaVenda.setCartaoApp(preencheCartaoApp());
        confirmaVenda.setConfirmaVendaIds(preencheConfirmaVendaIds());
        // The insurance flag is read from the radio state at the moment the sale is built, and is
        // sent as the string "true" or "false".
        verificaSeguro(confirmaVenda);
        verificaAntiFraudeConfirmaPagamento(confirmaVenda);
        dto.setConfirmaVenda(confirmaVenda);
        return gson.toJson(dto);
    }

    private void verificaSeguro(ConfirmaVenda confirmaVenda) {

        if(rdo_seguro_sim.isChecked()) {
            confirmaVenda.setSeguro("true");
        }else {
            confirmaVenda.setSeguro("false");
        }
    }

    /**
     * Método verificaAntiFraudeConfirmaPagamento: utilizado para verificar os Antifraudes, no momento da confirmação da venda,
     * o Antifraude a ser verificado é netificado no "strings parâmetros" de cada projeto Android
     */
    private void verificaAntiFraudeConfirmaPagamento(ConfirmaVenda confirmaVenda) {
        // The resource must hold an integer, or parseInt throws. Values 1 to 3 choose which
        // session key is sent. Any other value leaves the session id unset.
        int antifraude = Integer.parseInt(getResources().getString(R.string.anti_fraude));
        if (antifraude > 0) {
            switch (antifraude) {
                case 1:
                    String sessionIdWelvaLor = getString(R.string.chave_welvalor);
                    if (sessionIdWelvaLor != null && !sessionIdWelvaLor.equals("")) {
                        confirmaVenda.setSessionId(sessionIdWelvaLor);
                    }
                    break;
                case 2:
                    String sessionIdCyberSource = getString(R.string.chave_cybersource);
                    if (sessionIdCyberSource != null && !sessionIdCyberSource.equals("")) {
                        confirmaVenda.setSessionId(sessionIdCyberSource);
                    }
                    break;
                case 3:
                    String sessionIdGarnotra = getString(R.string.chave_garnotra);
                    if (sessionIdGarnotra != null && !sessionIdGarnotra.equals("")) {
                        confirmaVenda.setSessionId(sessionIdGarnotra);
                    }
                    break;
            }
        }
    }

    /**
     * metodo para retornar o objeto ConfirmaVendaIds
     * @return
     */
    private ConfirmaVendaIds preencheConfirmaVendaIds() {
        ConfirmaVendaIds ids = new ConfirmaVendaIds();
        StringBuilder dtoDocumentos = new StringBuilder();
        StringBuilder dtoFidelidade = new StringBuilder();
        StringBuilder dtoNomes = new StringBuilder();
        StringBuilder dtoIds = new StringBuilder();
        int index = 0;
        for (ListaReservas reservas : lsReservas) {
            for (ListaPoltronas poltrona : reservas.getLsPoltronas()) {
                // The comma goes before every seat after the first, even when no PoltronaDTO
                // matches it. This keeps the four lists aligned by seat position. For two seats,
                // documents read "doc1,doc2" and fidelities read only ",", since nothing is ever
                // appended to them.
                if (index >= 1) {
                    dtoDocumentos.append(",");
                    dtoFidelidade.append(",");
                    dtoNomes.append(",");
                    dtoIds.append(",");
                }
                // The selected seats are parsed again from the JSON extra for each reserved seat.
                // A seat is matched to its passenger data by transaction id, and entries with a
                // null id are skipped.
                ArrayList<PoltronaDTO> poltronas = gson.fromJson(poltronasSelecionadas,
                        new TypeToken<ArrayList<PoltronaDTO>>(){}.getType());
                for (PoltronaDTO poltronaDTO : poltronas) {
                    if (poltronaDTO.getIdTransacao() != null &&
                            poltronaDTO.getIdTransacao().equals(poltrona.getIdTransacao())) {
                        dtoDocumentos.append(poltronaDTO.getDocumento());
                        dtoNomes.append(poltronaDTO.getNome());
                        dtoIds.append(poltronaDTO.getIdTransacao());
                    }
                }
                index++;
            }

        }
        ids.setDocumentos(dtoDocumentos.toString());
        ids.setFidelidades(dtoFidelidade.toString());
        ids.setNomes(dtoNomes.toString());
        ids.setIds(dtoIds.toString());
        return ids;
    }

    /**
     * metodo para retornar o objeto CartaoApp
     * @return
     */
    private CartaoApp preencheCartaoApp() {
        CartaoApp cartaoApp = new CartaoApp();
        // Encrypted data is attached only when the pagamento_adyen resource parses as true.
        // Otherwise the plain card fields alone are sent.
        if (Boolean.parseBoolean(getResources().getString(R.string.pagamento_adyen))) {
            cartaoApp.setAdyenEncryptData(encryptedCard(cartao));
        }
        cartaoApp.setBandeira(cartao.getBandeira());
        cartaoApp.setNomTitular(cartao.getNome());
        cartaoApp.setNumCartao(cartao.getNumero());
        cartaoApp.setMesValidadeCartao(cartao.getMesExpira());
        cartaoApp.setAnoValidadeCartao(cartao.getAnoExpira());
        cartaoApp.setCvvCartao(cartao.getCVC() != null ? cartao.getCVC() : codigoCVV);
        // The chosen installment count is used, or else the first option with insurance. parseInt
        // throws if getNumParcela is not numeric.
        if(parcelas != null){
            cartaoApp.setParcelas(Integer.parseInt(parcelas.getNumParcela()));
        }else if(parcelasSemSeguro != null){
            cartaoApp.setParcelas(Integer.parseInt(parcelasSemSeguro.getNumParcela()));
        }else{
            cartaoApp.setParcelas(Integer.parseInt((parametrosConfirma.getLsParcelas().get(0).getNumParcela())));
        }
        cartaoApp.setIp(ipExterno != null ? ipExterno : "");
        return cartaoApp;
    }

    private String encryptedCard(Cartao cartao) {
        Card card = new Card();
        card.setCardHolderName(cartao.getNome());
        card.setCvc(cartao.getCVC() != null ? cartao.getCVC() : codigoCVV);
        card.setExpiryMonth(cartao.getMesExpira());
        card.setExpiryYear(cartao.getAnoExpira());
        // The generation time is set to the moment of encryption, so the payload is built again on
        // each sale.
        card.setGenerationTime(new Date());
        card.setNumber(cartao.getNumero());
        String adyenEncryptedData;
        try {
            adyenEncryptedData = card.serialize(getResources().getString(R.string.key_adyen));
        } catch (EncrypterException e) {
            // If encryption fails, null is returned and the sale is built with no encrypted data.
            adyenEncryptedData = null;
            e.printStackTrace();
        }
        return adyenEncryptedData;
    }

    /**
     * The parameters request is sent with no entries.
     */
    private Map<String, String> montaHashParametros() {
        return new LinkedHashMap<>();
    }

    /**
     * metodo para mapear o processo start do asyncTask  ConfirmaParametrosTask e pegar o
     * retorno do processo finish
     * @param parametroConfirmaDTO
     */
    @Override
    public void processFinish(ParametroConfirmaDTO parametroConfirmaDTO) {
        Erro erro = parametroConfirmaDTO != null ? parametroConfirmaDTO.getParametrosConfirma().getErro() : null;
        // A null result (a failed request) or a missing Erro is treated as a failure, which
        // retornoErro shows as a connection failure. Only on success are the fields set.
        // Until then verificaParametrosConfirma returns false, so the insurance radios and the
        // terms button do nothing.
        if (erro == null ||
                (erro.getOcorreuAlerta() == true) ||
                (erro.getOcorreuErro() == true) ||
                (!erro.getSessionValid())) {
            retornoErro(erro);
        } else {
            this.parametroConfirmaDTO = parametroConfirmaDTO;
            this.parametrosConfirma = parametroConfirmaDTO.getParametrosConfirma();
            preencheDadosTelaPagamento();
            // The device IP is looked up only after the parameters arrive, and the external address
            // replaces it when its lookup answers. If it is still unknown when the sale is built,
            // the card is sent with an empty IP.
            networkDetect();
            new PegarIpExternoTask(this, this).execute();
        }
    }

    /**
     * metodo para definir os dados na tela, apos retorno da pesquisa ao serviço
     */
    private void preencheDadosTelaPagamento() {
        if(parcelas!= null){
            String valorTotal = parcelas.getDescritivo();
            // Installments with insurance are used only when insurance is priced above zero and
            // "sim" is selected. Otherwise the list without insurance is used if present, and the
            // list with insurance if not.
            if(parametrosConfirma.getVlrSeguro() != null && Double.parseDouble(parametrosConfirma.getVlrSeguro()) > 0 && rdo_seguro_sim.isChecked()) {
                /*
                        Caso valor do seguro for maior que zero e usuario selecione sim para seguro deve-se pegar a primeira opcao
                        com seguro na posicao 0 da lista parametrosConfirma.getLsParcelas()
                     */
                montaCamposCobrancaTaxas(valorTotal, parametrosConfirma.getLsParcelas());
            }else if(parametrosConfirma.getLsParcelasSemSeguro() != null){
                /*
                        Caso 0 usuario selecione nao para seguro deve-se pegar a primeira opcao
                        sem seguro na posicao 0 da lista parametrosConfirma.getLsParcelasSemSeguro()
                     */
                montaCamposCobrancaTaxas(valorTotal, parametrosConfirma.getLsParcelasSemSeguro());
            }else{
                montaCamposCobrancaTaxas(valorTotal, parametrosConfirma.getLsParcelas());
            }
        }else{
            //Valida se usuario marcou sim
            if(rdo_seguro_sim.isChecked()) {
                /*
                    Caso 0 usuario selecione sim para seguro deve-se pegar a primeira opcao
                    com seguro na posicao 0 da lista parametrosConfirma.getLsParcelas()
                 */
                montaCamposCobrancaTaxas(parametrosConfirma.getLsParcelas().get(0).getDescritivo(), parametrosConfirma.getLsParcelas());
            }else {
                // If both lists are empty, no amounts are filled in, but the insurance rows are
                // still hidden.
                if(parametrosConfirma.getLsParcelasSemSeguro() != null && parametrosConfirma.getLsParcelasSemSeguro().size() > 0){
                    montaCamposCobrancaTaxas(parametrosConfirma.getLsParcelasSemSeguro().get(0).getDescritivo(), parametrosConfirma.getLsParcelasSemSeguro());
                }else if(parametrosConfirma.getLsParcelas() != null && parametrosConfirma.getLsParcelas().size() > 0){
                    montaCamposCobrancaTaxas(parametrosConfirma.getLsParcelas().get(0).getDescritivo(), parametrosConfirma.getLsParcelas());
                }
                txt_seguro.setVisibility(View.GONE);
                txt_valor_seguro.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The first entry of lsParcelas gives the items value, so the list must not be empty.
     * valorTotal is shown with its point replaced by a comma.
     */
    private void montaCamposCobrancaTaxas(String valorTotal, List<ListaParcelas> lsParcelas) {
        //Valor total
        btn_valor.setText(valorTotal.replace(".", ","));
        txt_valor_total.setText(valorTotal.replace(".", ","));

        //Valor Itens
        valorTotal = formataPreco(lsParcelas.get(0).getValor());
        // Calling formataPreco a second time leaves the value unchanged, because the first call
        // already removed the point. "12.5" becomes "12,50" and stays "12,50".
        valorTotal = getResources().getString(R.string.confirma_pagamento_fragment_moeda) + formataPreco(valorTotal);
        txt_valor_itens.setText(valorTotal);

        //Campo Seguro caso a empresa possua, sera validado de uma forma generica, aparacerão as opcoes de validacao.
        if(parametrosConfirma.getVlrSeguro() != null && Double.parseDouble(parametrosConfirma.getVlrSeguro()) > 0) {
            linearLayoutSeguro.setVisibility(View.VISIBLE);
        }else{
            linearLayoutSeguro.setVisibility(View.GONE);
            respondeuSeguro = true;
        }

        if(parametrosConfirma.getVlrSeguro() != null && Double.parseDouble(parametrosConfirma.getVlrSeguro()) > 0 && rdo_seguro_sim.isChecked()){
            //Valor Total Seguro
            valorTotal = getResources().getString(R.string.confirma_pagamento_fragment_moeda) + formataPreco(parametrosConfirma.getVlrSeguro());
            txt_valor_seguro.setText(valorTotal);
        }else{
            txt_seguro.setVisibility(View.GONE);
            txt_valor_seguro.setVisibility(View.GONE);
        }

        //Verifica Valor da Taxa
        if (parametrosConfirma.getVlrTaxaDeConveniencia() != null && Double.parseDouble(parametrosConfirma.getVlrTaxaDeConveniencia()) > 0) {
            txt_taxas.setVisibility(View.VISIBLE);
            txt_taxa_conveniencia.setVisibility(View.VISIBLE);
            //Valor Total Taxa
            valorTotal = getResources().getString(R.string.confirma_pagamento_fragment_moeda) + formataPreco(parametrosConfirma.getVlrTaxaDeConveniencia());
            txt_valor_taxas.setText(valorTotal);
        } else {
            // INVISIBLE, not GONE, keeps the space of the fee rows in the layout.
            txt_taxas.setVisibility(View.INVISIBLE);
            txt_taxa_conveniencia.setVisibility(View.INVISIBLE);
            txt_valor_taxas.setVisibility(View.INVISIBLE);
        }

    }

    protected String formataPreco(String preco){
        String[] splitPreco = preco.split("\\.");
        if(splitPreco.length >= 2){
            // Pads one-digit cents and swaps the point for a comma: "12.5" becomes "12,50" and
            // "12.50" becomes "12,50". "12" has no point and is returned unchanged. Parts after a
            // second point are dropped, so "1.2.3" becomes "1,20".
            String centavos =  splitPreco[1].length() == 1 ? splitPreco[1] += "0" : splitPreco[1];
            preco = (splitPreco[0] + "," + centavos);
        }

        return preco;
    }

    /**
     * metodo para mapear o processo start do asyncTask  ConfirmaVendaTask e pegar o
     * retorno do processo finish
     * @param confirmacaoVendaDTO
     */
    @Override
    public void processFinish(ConfirmacaoVendaDTO confirmacaoVendaDTO) {
        // A null result is treated as a connection failure.
        if (confirmacaoVendaDTO != null) {
            Erro erro = confirmacaoVendaDTO.getConfirmacaoVenda().getErro();
            if (erro == null ||
                    (erro.getOcorreuAlerta() == true) ||
                    (erro.getOcorreuErro() == true) ||
                    (!erro.getSessionValid())) {
                retornoErro(erro);
            } else {
                StringBuilder bilhetes = new StringBuilder();
                // possuiSeguroW2i is checked only while insurance is selected. Once any seat has a
                // non-empty certificate it stays true, and later seats are not checked.
                for (ListaViagem viagem : confirmacaoVendaDTO.getConfirmacaoVenda().getLsViagem()) {
                    for (ListaPoltronas poltrona : viagem.getLsPoltronas()) {
                        if (!possuiSeguroW2i && rdo_seguro_sim.isChecked()) {
                            verificaSeguroW2i(poltrona);
                        }
                        bilhetes.append(poltrona.getNumBilhete());
                    }
                }
                Intent intent = new Intent(this, SucessoVendaActivity.class);
                intent.putExtra("confirmacaoVenda", confirmacaoVendaDTO.getConfirmacaoVenda());
                intent.putExtra("possuiSeguroW2i", possuiSeguroW2i);
                startActivityForResult(intent, Constantes.abrirActivity);
            }
        } else {
            Toast.makeText(this, "Verifique sua conexão com a internet", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Result 666 is passed on to the calling activity, and this screen closes.
        if (resultCode == Constantes.fecharActivity) {
            setResult(Constantes.fecharActivity, new Intent());
            ConfirmaPagamentoActivity.this.finish();
        }
        // Only the result code is checked, not the request code. ParcelasActivity must return 669
        // with the chosen installment as JSON in the "parcelas" extra; after "Não" it was picked
        // from the list without insurance.
        if(resultCode == Constantes.abrirParcelamento && rdo_seguro_nao.isChecked()){
            parcelasSemSeguro = gson.fromJson(intent.getStringExtra("parcelas"), ListaParcelasSemSeguro.class);
            btn_valor.setText(parcelasSemSeguro.getDescritivo());
        }else if(resultCode == Constantes.abrirParcelamento){
            parcelas = gson.fromJson(intent.getStringExtra("parcelas"), ListaParcelas.class);
            btn_valor.setText(parcelas.getDescritivo());
        }
    }

    /**
     * metodo para mostrar as mensagens de erro
     * @param erro
     */
    private void retornoErro(Erro erro) {
        // A failed request or a reply without an error object is shown as a connection failure.
        // Alert text takes priority over error text. Both may contain HTML, which is decoded to
        // plain text.
        if (erro == null) {
            Toast.makeText(this, "Verifique sua conexão com a internet", Toast.LENGTH_LONG).show();
        } else if (!erro.getDescricaoAlerta().equals("")) {
            Toast.makeText(this, stringDecode(erro.getDescricaoAlerta()), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, stringDecode(erro.getDescricaoErro()), Toast.LENGTH_SHORT).show();
        }
    }

    private String stringDecode(String string) {
        // A null or blank message becomes an empty string rather than null.
        if (string != null && string.trim().length() > 0) {
            return Html.fromHtml(string).toString();
        } else {
            return "";
        }
    }

    private void verificaAntiFraude() {
        int antifraude = Integer.parseInt(getResources().getString(R.string.anti_fraude));
        if (antifraude > 0) {
            switch (antifraude) {
                case 1:
                    new WelvaLor(this, getResources().getString(R.string.chave_welvalor),
                            getResources().getString(R.string.app_welvalor));
                    break;
                case 2:
                    new CyberSource(getResources().getString(R.string.app_welvalor));
                    break;
                case 3:
                    new GarnotraAntiFraude(this, clienteApp);
                    break;
            }
        }
    }

    /**
     * verifica se a viagem possui seguro W2i
     * @param poltrona
     */
    private void verificaSeguroW2i(ListaPoltronas poltrona) {
        // Only a non-empty certificate marks the purchase as having W2i insurance. A null or empty
        // one changes nothing.
        if (poltrona.getCertificado() != null &&
                !poltrona.getCertificado().equals("")) {
            possuiSeguroW2i = true;
        }
    }

    @Override
    public void processFinish(String output) {
        ipExterno = output;
    }

    @Override
    public void dialogCodigoCVV(String string) {
        if(string != null) {
            codigoCVV = string;
            if (switch_termo.isChecked() && respondeuSeguro) {
                // Validação da permissão do usuário
                if (permissaoNegada == 0 && ContextCompat.checkSelfPermission(ConfirmaPagamentoActivity.this, "android.permission.WRITE_CALENDAR") == PackageManager.PERMISSION_DENIED) {
                    permissaoNegada++;
                    ActivityCompat.requestPermissions(ConfirmaPagamentoActivity.this, new String[]{"android.permission.WRITE_CALENDAR"}, 1);
                } else if (lsReservas != null && !lsReservas.isEmpty()) {
                    ConfirmaVendaTask confirmaVendaTask = new ConfirmaVendaTask(ConfirmaPagamentoActivity.this, ConfirmaPagamentoActivity.this,
                            montaHashParametrosVenda());
                    confirmaVendaTask.execute();
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.confirma_pagamento_fragment_termo), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void carrinhoOnline(AppCarrinho appCarrinho) {
        // Replaces the reservations used to build the seat ids of the sale; a failed request
        // (null) leaves none, and the sale is not sent.
        lsReservas = appCarrinho != null ? appCarrinho.getLsReservas() : null;
    }

    /**
     * Only connected Wi-Fi or mobile networks lead to an IP lookup. With neither, ipExterno stays
     * as it was.
     */
    private void networkDetect() {
        boolean WIFI = false;
        boolean MOBILE = false;

        ConnectivityManager CM = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo[] networkInfo = CM.getAllNetworkInfo();
        for (NetworkInfo netInfo : networkInfo) {
            if (netInfo.getTypeName().equalsIgnoreCase("WIFI"))
                if (netInfo.isConnected())
                    WIFI = true;
            if (netInfo.getTypeName().equalsIgnoreCase("MOBILE"))
                if (netInfo.isConnected())
                    MOBILE = true;
        }
        // When both Wi-Fi and mobile are connected, the mobile lookup runs second, so its address
        // overwrites the Wi-Fi one.
        if (WIFI) getDeviceipWiFiData();
        if (MOBILE) getDeviceipMobileData();
    }

    public void getDeviceipMobileData() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface networkInterface = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = networkInterface.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        try {
                            // Dropping the dots and parsing as a number keeps only IPv4 literals.
                            // An IPv6 address contains ':' and throws NumberFormatException, which
                            // is only logged.
                            Long ip = Long.valueOf(inetAddress.getHostAddress().replace(".", ""));
                            if (ip != null) {
                                ipExterno = inetAddress.getHostAddress();
                                // This break only leaves the address loop of the current
                                // interface. An IPv4 address on a later interface replaces the one
                                // found earlier.
                                break;
                            }
                        } catch (NumberFormatException nfe) {
                            Log.e("Current IP", nfe.toString());
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("Current IP", ex.toString());
        }
    }

    public void getDeviceipWiFiData() {
        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        // The Wi-Fi address is an int, which is formatted here as a dotted IPv4 string.
        ipExterno = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
    }

}
