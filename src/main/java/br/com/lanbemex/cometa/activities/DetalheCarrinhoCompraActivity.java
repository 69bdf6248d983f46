/*
 * Shows one trip from the shopping cart and lets the user cancel its seats. onCreate parses the
 * trip from the "viagem" extra JSON, fills the date, times, route and price, and lays out one
 * button per held seat in a frame. A long press asks for confirmation, remembers the seat and its
 * button, and sends CancelarPoltronaTask with the trip and transaction ids. The task answers
 * through cancelamentoPoltrona, which removes the remembered seat from the list and its button
 * from the frame.
 */
package br.com.lanbemex.cometa.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import br.com.lanbemex.cometa.R;
import br.com.lanbemex.cometa.dto.ViagemDTO;
import br.com.lanbemex.cometa.interfaces.AsyncResponseCancelarPoltrona;
import br.com.lanbemex.cometa.json.CancelamentoPoltronaDTO;
import br.com.lanbemex.cometa.json.Erro;
import br.com.lanbemex.cometa.json.ListaPoltronas;
import br.com.lanbemex.cometa.task.CancelarPoltronaTask;
import br.com.lanbemex.cometa.utils.CalendarHelper;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DetalheCarrinhoCompraActivity extends Activity implements AsyncResponseCancelarPoltrona {

    private FrameLayout frameListaPoltronas;
    /**
     * Seats of the trip, drawn as buttons and shrunk as cancellations are confirmed.
     */
    private List<ListaPoltronas> lsPoltrona;
    /**
     * Button of the seat last long-pressed. It is set before the dialog opens, even if the user
     * then cancels.
     */
    private View viewPoltronaSelecionada;
    /**
     * Seat whose cancellation was last confirmed; cancelamentoPoltrona removes this one from the
     * list.
     */
    private ListaPoltronas poltronaSelecionada;
    private ViagemDTO viagem;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalhe_carrinho_compra);

        this.frameListaPoltronas = (FrameLayout) findViewById(R.id.detalhe_carrinho_compra_frame_poltronas);

        viagem = new Gson().fromJson(getIntent().getStringExtra("viagem"), ViagemDTO.class);
        lsPoltrona = viagem.getLsPoltronas();

        TextView txtData = (TextView) findViewById(R.id.detalhe_carrinho_compra_data);
        TextView txtHorario = (TextView) findViewById(R.id.detalhe_carrinho_compra_horario);
        TextView txtOrigem = (TextView) findViewById(R.id.detalhe_carrinho_compra_origem);
        TextView txtDestino = (TextView) findViewById(R.id.detalhe_carrinho_compra_destino);
        TextView txtPreco = (TextView) findViewById(R.id.detalhe_carrinho_compra_preco);

        if (viagem != null) {
            txtData.setText(CalendarHelper.stringFormatoData(viagem.getDataViagem(), CalendarHelper.formatoDataServico));
            txtHorario.setText(viagem.getHorarioIda() + " - " + viagem.getHorarioVolta());
            txtOrigem.setText(viagem.getOrigem());
            txtDestino.setText(viagem.getDestino());
            txtPreco.setText(viagem.getPreco());

            inserirPoltronaNaTela();
        }
    }

    /**
     * Places seats in rows of five. x runs 10, 80, 150, 220 and 290 dp; once it reaches 360, the
     * next seat wraps to x 10 and y moves down 70 dp. Each position is converted to pixels before
     * use.
     */
    private void inserirPoltronaNaTela() {
        int x = 10;
        int y = 0;

        for (final ListaPoltronas poltrona : lsPoltrona) {
            int proximoX;
            // ao passar da largura limite, a poltrona vai para uma nova linha
            if (x >= 310) {
                y = y + 70;
                x = 10;
                proximoX = x + 70;
            } else {
                proximoX = x + 70;
            }
            criaPoltronaTela(pxFromDp(this, x), pxFromDp(this, y), poltrona);
            x = proximoX;
        }
    }

    /**
     * Converts dp to pixels by the screen density, truncating the result; for example, 70 dp at
     * density 1.5 gives 105 px.
     */
    protected int pxFromDp(final Context context, final float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    private void criaPoltronaTela(int x, int y, final ListaPoltronas poltrona) {
        final Button button = new Button(this);
        // Each seat is a 40 dp square, positioned by its top and left margins inside the frame.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(pxFromDp(this, 40), pxFromDp(this, 40));
        layoutParams.setMargins(x, y, 0, 0);
        button.setLayoutParams(layoutParams);
        button.setText(poltrona.getPoltrona());
        button.setTextColor(Color.WHITE);
        // The seat label is also the view id, so it must parse as an integer; a non-numeric label
        // throws NumberFormatException here.
        button.setId(Integer.parseInt(poltrona.getPoltrona()));
        button.setBackgroundResource(R.drawable.fundo_botao_poltrona_selecionada);

        this.frameListaPoltronas.addView(button);
        final DetalheCarrinhoCompraActivity activity = this;

        button.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View v) {
                viewPoltronaSelecionada = v;
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                alertDialogBuilder.setTitle("Exclusão Poltrona");

                alertDialogBuilder.setMessage("Tem certeza que deseja excluir a poltrona?");
                alertDialogBuilder.setCancelable(true);
                alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // The seat leaves the list and the frame only when the server confirms the
                        // cancellation, in cancelamentoPoltrona.
                        poltronaSelecionada = poltrona;
                        if (lsPoltrona.size() == 1) {
                            new CancelarPoltronaTask(activity, DetalheCarrinhoCompraActivity.this, montaHashCancelaPoltrona(poltrona)).execute();
                        } else {
                            new CancelarPoltronaTask(activity, DetalheCarrinhoCompraActivity.this, montaHashCancelaPoltrona(poltrona)).execute();
                        }
                    }
                });
                alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
                alertDialogBuilder.show();

                return true;
            }
        });
    }

    /**
     * Cancellation parameters: the route ids, travel date, service, group and the seat's
     * transaction id, kept in insertion order by LinkedHashMap.
     */
    private Map<String, String> montaHashCancelaPoltrona(ListaPoltronas poltrona) {
        Map<String, String> hashMap = new LinkedHashMap<>();
        hashMap.put("origem", viagem.getOrigemID().toString());
        hashMap.put("destino", viagem.getDestinoID().toString());
        hashMap.put("data", viagem.getDataViagem());
        hashMap.put("servico", viagem.getServicoID());
        hashMap.put("grupo", viagem.getGrupo());
        hashMap.put("idtransacao", poltrona.getIdTransacao());

        return hashMap;
    }

    @Override
    public void cancelamentoPoltrona(CancelamentoPoltronaDTO cancelamentoPoltronaDTO) {
        // A null reply, or one with an alert, an error or an invalid session, leaves the seat on
        // the screen and in the list, as it is still held.
        if (cancelamentoPoltronaDTO != null) {
            Erro erro = cancelamentoPoltronaDTO.getCancelamentoPoltrona().getErro();

            if (erro != null && !erro.getOcorreuAlerta() && !erro.getOcorreuErro() && erro.getSessionValid()) {
                // Acts on the last confirmed seat and its view.
                lsPoltrona.remove(poltronaSelecionada);
                removePoltronaDoFrame((Button) viewPoltronaSelecionada);
            }
        }
    }

    /**
     * Drops only the button; the caller has already removed the seat from the list.
     */
    private void removePoltronaDoFrame(Button button) {
        this.frameListaPoltronas.removeView(button);
    }

}
