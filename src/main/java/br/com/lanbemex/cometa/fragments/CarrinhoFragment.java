/*
 * Shows the user's online cart of bus trip reservations, lets them drop a trip's seats and routes
 * them to login or card payment. Each time the fragment resumes, BuscaPassagensCarrinhoTask
 * fetches the cart and calls back carrinhoOnline, which rebuilds the shared trip list, the
 * adapter, the total and the button state. Removing a trip starts one CancelarPoltronaTask per
 * seat; each reply reaches cancelamentoPoltrona, which fetches the cart again. The host activity
 * must implement both listener interfaces, because onAttach casts it to each one.
 */
package br.com.lanbemex.cometa.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.lanbemex.cometa.R;
import br.com.lanbemex.cometa.activities.DetalheCarrinhoCompraActivity;
import br.com.lanbemex.cometa.adapter.CarrinhoAdapter;
import br.com.lanbemex.cometa.dto.ViagemDTO;
import br.com.lanbemex.cometa.interfaces.AsyncResponseCancelarPoltrona;
import br.com.lanbemex.cometa.interfaces.AsyncResponseCarrinhoOnline;
import br.com.lanbemex.cometa.interfaces.AsyncResponseComprarPassagens;
import br.com.lanbemex.cometa.interfaces.AsyncResponseDadosLogin;
import br.com.lanbemex.cometa.json.AppCarrinho;
import br.com.lanbemex.cometa.json.CancelamentoPoltrona;
import br.com.lanbemex.cometa.json.CancelamentoPoltronaDTO;
import br.com.lanbemex.cometa.json.Erro;
import br.com.lanbemex.cometa.json.ListaPoltronas;
import br.com.lanbemex.cometa.json.ListaReservas;
import br.com.lanbemex.cometa.task.BuscaPassagensCarrinhoTask;
import br.com.lanbemex.cometa.task.CancelarPoltronaTask;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CarrinhoFragment extends Fragment implements AsyncResponseCancelarPoltrona,
        AsyncResponseCarrinhoOnline, CarrinhoAdapter.CancelarPoltrona {

    private ListView listaCarrinho;
    private TextView txtPrecoTotal;
    private Button btn_pagar, btn_continuar_comprando;
    private AsyncResponseComprarPassagens listenerComprarPassagens;
    private AsyncResponseDadosLogin listenerLogin;
    private CarrinhoAdapter carrinhoAdapter;
    /**
     * Same list instance the adapter is built on, so removals here show in the list after
     * notifyDataSetChanged; preencheListaViagens clears and refills it in place rather than
     * replacing it.
     */
    private List<ViagemDTO> lsViagens = new ArrayList<>();
    private Gson gson;
    String poltronasSelecionadasString;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The casts throw ClassCastException if the activity does not implement
        // AsyncResponseComprarPassagens and AsyncResponseDadosLogin.
        listenerComprarPassagens = (AsyncResponseComprarPassagens) activity;
        listenerLogin = (AsyncResponseDadosLogin) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_carrinho, container, false);
        gson = new Gson();
        listaCarrinho = (ListView) rootView.findViewById(R.id.carrinho_lista);
        txtPrecoTotal = (TextView) rootView.findViewById(R.id.carrinho_precoTotal);
        btn_pagar = (Button) rootView.findViewById(R.id.carrinho_btn_pagar);
        btn_continuar_comprando = (Button) rootView.findViewById(R.id.carrinho_btn_continuar_comprando);
        poltronasSelecionadasString = getArguments().getString("poltronas_selecionadas");
        listaCarrinho.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        btn_pagar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sum starts at BigDecimal.ZERO, so an empty cart yields exactly "0"; a zero
                // sum carrying decimals, such as "0.00", does not match this check.
                if (calculaPrecoTotalViagens().equals("0")) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.carrinho_fragment_nenhum_item), Toast.LENGTH_SHORT).show();
                } else {
                    // Boolean.parseBoolean gives true only for the text "true" (any case), so any
                    // other resource value falls into the branch that checks for a single company.
                    verificaParametroMultiempresa(Boolean.parseBoolean(getResources().getString(R.string.parametro_multi_empresa)));
                }
            }
        });
        btn_continuar_comprando.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listenerComprarPassagens.abrirComprarPassagens();
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cart is fetched each time the screen comes back (a seat removed in the trip detail
        // shows here), and the result arrives in carrinhoOnline.
        new BuscaPassagensCarrinhoTask(getActivity(), this).execute();
    }

    /**
     * Tasks for all seats are started without waiting for one another, so a trip with 3 seats
     * produces 3 replies and 3 cart refetches.
     */
    private void cancelarPoltronasPorViagem(ViagemDTO viagemDTO){
        for(ListaPoltronas poltrona : viagemDTO.getLsPoltronas()) {
            new CancelarPoltronaTask(getActivity(), this, montaHashCancelaPoltrona(viagemDTO, poltrona)).execute();
        }
    }

    private Map<String, String> montaHashCancelaPoltrona(ViagemDTO viagemDTO, ListaPoltronas poltrona) {
        // LinkedHashMap keeps the parameters in the order they are put.
        Map<String, String> parametros = new LinkedHashMap<>();
        parametros.put("origem", viagemDTO.getOrigemID().toString());
        parametros.put("destino", viagemDTO.getDestinoID().toString());
        parametros.put("data", viagemDTO.getDataViagem());
        parametros.put("servico", viagemDTO.getServicoID());
        parametros.put("grupo", viagemDTO.getGrupo());
        parametros.put("idtransacao", poltrona.getIdTransacao());
        return parametros;
    }

    private void verificaParametroMultiempresa(boolean permitirVendaMultiempresas) {
        // With mixed sales allowed, the company check is skipped, and a non-empty cart goes to
        // cards when logged in or to login otherwise.
        if(permitirVendaMultiempresas){
            if (lsViagens != null && !lsViagens.isEmpty()) {
                if (listenerLogin.getLogado()) {
                    listenerComprarPassagens.abrirCartoes();
                } else {
                    listenerComprarPassagens.abrirLogin();
                }
            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.carrinho_fragment_compra_mais_empresa), Toast.LENGTH_LONG).show();
            }
        } else {
            if (lsViagens != null && !lsViagens.isEmpty()) {
                // When several companies are present and mixed sales are not allowed, nothing is
                // opened and a message says why.
                if (!verificarEmpresasPoltronaViagens(lsViagens)) {
                    if (listenerLogin.getLogado()) {
                        listenerComprarPassagens.abrirCartoes();
                    } else {
                        listenerComprarPassagens.abrirLogin();
                    }
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.carrinho_fragment_compra_mais_empresa), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Returns true as soon as any trip's company differs from the first trip's. For companies A,
     * A, B the result is true. The list must be non-empty because of get(0); the caller checks
     * this.
     */
    private boolean verificarEmpresasPoltronaViagens(List<ViagemDTO> lsViagens) {
        boolean possuiMaisEmpresa = false;
        String empresa = lsViagens.get(0).getEmpresa();
        for(ViagemDTO viagemDTO : lsViagens){
            if(!empresa.equals(viagemDTO.getEmpresa())){
                possuiMaisEmpresa = true;
            }
        }
        return  possuiMaisEmpresa;
    }

    /**
     * Adds price times seat count for each trip. A trip priced 45.50 with 2 seats adds 91, and
     * another priced 30 with 1 seat brings the total to 121.
     */
    private String calculaPrecoTotalViagens() {

        BigDecimal precoTotal = BigDecimal.ZERO;
        for (ViagemDTO viagem : lsViagens) {
            precoTotal = precoTotal.add(new BigDecimal(viagem.getPreco()).multiply(BigDecimal.valueOf(viagem.getLsPoltronas().size())));
        }
        return precoTotal.toString();
    }

    @Override
    public void cancelamentoPoltrona(CancelamentoPoltronaDTO cancelamentoPoltronaDTO) {
        if(cancelamentoPoltronaDTO != null){
            CancelamentoPoltrona cancelamentoPoltrona = cancelamentoPoltronaDTO.getCancelamentoPoltrona();
            if(cancelamentoPoltrona != null) {
                Erro erro = cancelamentoPoltrona.getErro();
                // On success nothing is shown. Otherwise the alert text is preferred when it is
                // non-empty, and the error text is shown instead.
                if (!erro.getOcorreuAlerta() && !erro.getOcorreuErro() && erro.getSessionValid()) {

                } else {
                    if (erro.getDescricaoAlerta() != null && !"".equals(erro.getDescricaoAlerta())) {
                        Toast.makeText(getActivity(), erro.getDescricaoAlerta(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), erro.getDescricaoErro(), Toast.LENGTH_SHORT).show();
                    }
                }
                // Runs after both success and failure, so the list and total are corrected to the
                // server's cart after each seat reply.
                new BuscaPassagensCarrinhoTask(getActivity(), this).execute();
            }
        } else {
            // A null reply shows a fixed message and does not refetch the cart.
            Toast.makeText(getActivity(), "Ocorreu um erro ao cancelar a poltrona!", Toast.LENGTH_LONG).show();
        }
    }

    private void preencheListaViagens(AppCarrinho appCarrinho) {

        // The list is cleared first, so a null or empty cart leaves no trips behind from the
        // previous fetch.
        lsViagens.clear();

        if (appCarrinho != null && appCarrinho.getLsReservas() != null && appCarrinho.getLsReservas().size() > 0) {
            for (ListaReservas reserva : appCarrinho.getLsReservas()) {
                ViagemDTO viagemDto = new ViagemDTO();
                viagemDto.setOrigem(reserva.getOrigem().getCidade());
                viagemDto.setOrigemID(Integer.valueOf(reserva.getOrigem().getLocalidadeId()));
                viagemDto.setOrigemUF(reserva.getOrigem().getUf());
                viagemDto.setDestino(reserva.getDestino().getCidade());
                viagemDto.setDestinoID(Integer.valueOf(reserva.getDestino().getLocalidadeId()));
                viagemDto.setDestinoUF(reserva.getDestino().getUf());
                viagemDto.setServicoID(reserva.getServico());
                viagemDto.setPreco(reserva.getPreco());
                viagemDto.setGrupo(reserva.getGrupo());
                viagemDto.setEmpresa(reserva.getEmpresa());
                viagemDto.setDataViagem(reserva.getDataViagem());
                viagemDto.setLsPoltronas(reserva.getLsPoltronas());
                // The departure time is the text after the first space of the date, so "dd/MM/yyyy
                // HH:mm" gives "HH:mm". With no space, indexOf returns -1 and substring(0) keeps
                // the whole string.
                int posicaoPartida = reserva.getDataViagem().indexOf(" ");
                String horarioIda = reserva.getDataViagem().substring(posicaoPartida + 1, reserva.getDataViagem().length());
                viagemDto.setHorarioIda(horarioIda);
                int posicaoChegada = reserva.getDataChegada().indexOf(" ");
                String horarioVolta = reserva.getDataChegada().substring(posicaoChegada + 1, reserva.getDataChegada().length());
                viagemDto.setHorarioVolta(horarioVolta);
                lsViagens.add(viagemDto);
            }
        }
    }

    @Override
    public void carrinhoOnline(AppCarrinho carrinhoOnline) {
        if (carrinhoOnline != null) {
            List<ListaReservas> lsReservaOnline = carrinhoOnline.getLsReservas();
            Erro erro = carrinhoOnline.getErro();
            // The list is rebuilt only for a reply with no error or alert, a valid session and at
            // least one reservation.
            if (erro != null && !erro.getOcorreuErro() && !erro.getOcorreuAlerta() && erro.getSessionValid()
                    && lsReservaOnline != null && !lsReservaOnline.isEmpty()) {
                preencheListaViagens(carrinhoOnline);
                inicializaCarrinho();
            } else if (lsReservaOnline != null && !lsReservaOnline.isEmpty()) {
                inicializaCarrinho();
            } else {
                // With no reservations, the adapter is cleared and the user is told the cart is
                // empty.
                atualizaCarrinhoAdapter();
                Toast.makeText(getActivity(), getResources().getString(R.string.carrinho_fragment_vazio), Toast.LENGTH_SHORT).show();
            }
        } else {
            // A null reply keeps and redraws whatever trips were already loaded.
            inicializaCarrinho();
        }
        // Button state follows lsViagens after every branch above. With trips, pay is enabled and
        // the second button reads continuar_comprando. Without trips, pay is disabled with the
        // black background and the second button reads comprar.
        if (lsViagens != null && lsViagens.size() > 0) {
            btn_pagar.setEnabled(true);
            btn_pagar.setBackground(getResources().getDrawable(R.drawable.my_button_bg));
            btn_continuar_comprando.setText(R.string.continuar_comprando);
        } else {
            btn_pagar.setEnabled(false);
            btn_pagar.setBackground(getResources().getDrawable(R.drawable.my_button_bg_black));
            btn_continuar_comprando.setText(R.string.comprar);
        }
    }

    private void atualizaCarrinhoAdapter() {
        // Before the first non-empty cart no adapter exists, so this step is skipped.
        if(carrinhoAdapter != null){
            carrinhoAdapter.clear();
            carrinhoAdapter.notifyDataSetChanged();
            txtPrecoTotal.setText(formataPreco(calculaPrecoTotalViagens()));
        }
    }

    // Troca o ponto decimal por vírgula e completa os centavos com dois dígitos
    private String formataPreco(String preco){
        // "91.5" becomes "91,50" and "91.00" becomes "91,00". A value with no dot, such as "121",
        // is returned unchanged. A part after the dot with more than two digits is kept as is.
        String partes[] = preco.split("\\.");
        if (partes.length >= 2) {
            if (partes[1].length() == 1) {
                partes[1] = partes[1] + "0";
            }
            preco = partes[0] + "," + partes[1];
        }
        return preco;
    }

    private void inicializaCarrinho() {

        // On an empty list nothing is changed, so the previous adapter and total stay on screen.
        // Otherwise a new adapter is bound to lsViagens each time.
        if (lsViagens != null && !lsViagens.isEmpty()) {
            listenerComprarPassagens.informaPossuiComprasCarrinho(!lsViagens.isEmpty());
            carrinhoAdapter = new CarrinhoAdapter(getActivity(), lsViagens, this);
            listaCarrinho.setAdapter(carrinhoAdapter);
            txtPrecoTotal.setText(formataPreco(calculaPrecoTotalViagens()));
        }
    }

    @Override
    public void cancelarPoltrona(int position) {
        txtPrecoTotal.setText(formataPreco(calculaPrecoTotalViagens()));
        // Cancellation must start before the trip is removed, because it reads the trip at this
        // position. The local removal then updates the total and list at once, before the server
        // replies and the refetch replaces the list.
        cancelarPoltronasPorViagem(lsViagens.get(position));
        lsViagens.remove(lsViagens.get(position));
        txtPrecoTotal.setText(formataPreco(calculaPrecoTotalViagens()));
        carrinhoAdapter.notifyDataSetChanged();
    }

    @Override
    public void exibirDadosPoltrona(int position) {
        Intent intent = new Intent(getActivity(), DetalheCarrinhoCompraActivity.class);
        // The trip is passed as Gson JSON in the "viagem" extra. On return, onResume refetches the
        // cart, so seats removed in the detail screen show here.
        intent.putExtra("viagem", gson.toJson(lsViagens.get(position)));
        startActivity(intent);
    }
}
