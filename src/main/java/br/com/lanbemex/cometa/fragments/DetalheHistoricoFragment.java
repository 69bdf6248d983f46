/*
 * Shows one past trip from the history list. The "listaHistorico" argument is JSON that Gson turns
 * into a ListaHistorico, whose date, origin, destination and first-seat locator fill the labels.
 * Each seat becomes a 40dp button on a five-per-row grid inside a FrameLayout. When the
 * modulo_avaliacao string resource reads "true", tapping a seat looks up its evaluation by cart id
 * and opens AvaliacaoFragment in this fragment's place. The receipt button sends the same history
 * as JSON to ComprovantePagamentoaActivity.
 */
package br.com.lanbemex.cometa.fragments;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.lanbemex.cometa.R;
import br.com.lanbemex.cometa.activities.ComprovantePagamentoaActivity;
import br.com.lanbemex.cometa.json.AvaliacaoViagem;
import br.com.lanbemex.cometa.json.ListaHistorico;
import br.com.lanbemex.cometa.json.ListaPoltronas;
import br.com.lanbemex.cometa.utils.CalendarHelper;

import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DetalheHistoricoFragment extends Fragment {

	private View view;
	private Button btn_poltrona, btn_comprovante;
	private FrameLayout frameListaPoltronas;
	private Context context;
	private TextView txtOrigem, txtDestino, txtLocalizador, txtData;
	private ListaHistorico listaHistorico;
	private LinearLayout linear_msg_avaliacao;
	private Gson gson;
	private View viewPoltrona;
	/**
	 * Evaluation found by the latest getJaAvaliou call, or null when the tapped seat has none.
	 * numeroEstrelas and observacaoAvaliacao hold values from the same lookup.
	 */
	private AvaliacaoViagem avaliacaoViagem;
	private String numeroEstrelas;
	private String observacaoAvaliacao;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_detalhe_historico,
				container, false);
		gson = new Gson();
		context = getActivity();
		listaHistorico = gson.fromJson(getArguments().getString("listaHistorico"), ListaHistorico.class);
		frameListaPoltronas = (FrameLayout) view
				.findViewById(R.id.detalhe_historico_frame_poltronas);
		btn_comprovante = (Button) view
				.findViewById(R.id.detalhe_historico_btn_comprovante);

		txtData = (TextView) view.findViewById(R.id.detalhe_historico_data);
		txtOrigem = (TextView) view.findViewById(R.id.detalhe_historico_origem);
		txtDestino = (TextView) view.findViewById(R.id.detalhe_historico_destino);
		txtLocalizador = (TextView) view.findViewById(R.id.detalhe_historico_localizador);
		linear_msg_avaliacao = (LinearLayout) view.findViewById(R.id.detalhe_historico_linear_msg_poltrona);

		// Parses the server date string with formatoDataHoraServico and prints it with
		// formatoData.
		txtData.setText(stringFormatoData(listaHistorico.getDataViagem()
				.toString(), CalendarHelper.formatoDataHoraServico));
		txtOrigem.setText(listaHistorico.getOrigem().toString());
		txtDestino.setText(listaHistorico.getDestino().toString());

		// The locator shown is the one from the first seat; with no seats there is none to show.
		if (listaHistorico.getLsPoltronas() != null && !listaHistorico.getLsPoltronas().isEmpty()) {
			txtLocalizador.setText(listaHistorico.getLsPoltronas().get(0)
					.getLocalizador());
			inserirPoltronaNaTela();
		}

		btn_comprovante.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), ComprovantePagamentoaActivity.class);
				intent.putExtra("viagemFutura", gson.toJson(listaHistorico));
				startActivity(intent);
			}
		});
		return view;
	}

	/**
	 * On ParseException it returns null, which TextView.setText shows as empty text.
	 */
	protected String stringFormatoData(String stringData, SimpleDateFormat format) {
		Date data = null;
		try {
			data = format.parse(stringData);
			stringData = CalendarHelper.formatoData.format(data);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
		return stringData;
	}

	private void inserirPoltronaNaTela() {

		// Grid in dp, with columns 70dp apart starting at 10dp and rows 70dp apart starting at 0.
		int xCoordenada = 10;
		int yCoordenada = 0;

		int posicaoY = 0;

		for (ListaPoltronas poltrona : listaHistorico.getLsPoltronas()) {

			// Past the row width, continue on the next row
			if (xCoordenada >= 310) {

				posicaoY = posicaoY + 70;
				yCoordenada = posicaoY;
				xCoordenada = 10;
			}

			criaPoltronaTela(view, pxFromDp(context, xCoordenada),
					pxFromDp(context, yCoordenada), poltrona);
			xCoordenada = xCoordenada + 70;
		}
	}

	protected int pxFromDp(Context context, float dp) {
		// Truncates toward zero. For example, 70dp at density 1.5 gives 105px, and 10dp at 0.75
		// gives 7px.
		return (int) (dp * context.getResources().getDisplayMetrics().density);
	}

	private void criaPoltronaTela(View view, int posicaoX, int posicaoY,
			ListaPoltronas poltrona) {

		btn_poltrona = new Button(context);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				pxFromDp(context, 40), pxFromDp(context, 40));
		layoutParams.setMargins(posicaoX, posicaoY, 0, 0);
		btn_poltrona.setLayoutParams(layoutParams);
		btn_poltrona.setText(poltrona.getPoltrona());
		btn_poltrona.setTextColor(Color.WHITE);

		// Boolean.parseBoolean accepts "true" in any letter case and treats anything else as
		// false, so this resource switches evaluations on or off.
		boolean moduloAvaliacao = Boolean.parseBoolean(getResources()
				.getString(R.string.modulo_avaliacao));

		if (moduloAvaliacao && poltrona.getAvaliacaoViagem() != null) {
			linear_msg_avaliacao.setVisibility(View.VISIBLE);
			// The cart id becomes the button id so the click handler can find the evaluation
			// again, which requires carrinhoId to be an integer string. Seats without an
			// evaluation keep the default id, which matches no cart and leads to the toast below.
			btn_poltrona.setId(Integer
					.parseInt(poltrona.getAvaliacaoViagem().getCarrinhoId()));
		}

		btn_poltrona
				.setBackgroundResource(R.drawable.fundo_botao_poltrona_selecionada);

		frameListaPoltronas.addView(btn_poltrona);

		if (moduloAvaliacao) {
			linear_msg_avaliacao.setVisibility(View.VISIBLE);
			btn_poltrona.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPoltrona = v;
					AvaliacaoFragment avaliacaoFragment = new AvaliacaoFragment();
					Bundle bundle = new Bundle();

					// Values travel as Gson JSON strings, so the receiving fragment must parse
					// them back.
					bundle.putString("carrinhoId", gson.toJson(viewPoltrona
							.getId()));
					// getJaAvaliou runs before the two entries below because it fills
					// numeroEstrelas and observacaoAvaliacao for this seat.
					bundle.putString("jaAvaliou", gson
							.toJson(getJaAvaliou(String.valueOf(viewPoltrona
									.getId()))));
					bundle.putString("numeroEstrelas",
							gson.toJson(numeroEstrelas));
					bundle.putString("observacaoAvaliacao",
							gson.toJson(observacaoAvaliacao));
					// Navigation happens only when the lookup found an evaluation. replace puts
					// AvaliacaoFragment into content_frame without adding this fragment to the
					// back stack.
					if (avaliacaoViagem != null) {
						avaliacaoFragment.setArguments(bundle);
						getFragmentManager().beginTransaction().replace(R.id.content_frame, avaliacaoFragment).commit();
					} else {
						Toast.makeText(context,
								"Não existe avaliação para essa viagem!",
								Toast.LENGTH_LONG).show();
					}
				}
			});
		}

	}

	/**
	 * Scans every seat, and the last match wins. With no match it returns false and avaliacaoViagem
	 * is null, so no earlier seat's evaluation is passed on.
	 */
	private Boolean getJaAvaliou(String carrinhoId) {
		Boolean jaAvaliou = false;
		avaliacaoViagem = null;
		for (ListaPoltronas poltrona : listaHistorico.getLsPoltronas()) {
			if (poltrona.getAvaliacaoViagem() != null
					&& poltrona.getAvaliacaoViagem().getCarrinhoId()
							.equals(carrinhoId)) {
				avaliacaoViagem = poltrona.getAvaliacaoViagem();
				jaAvaliou = Boolean.parseBoolean(poltrona.getAvaliacaoViagem()
						.getJaAvaliou());
				numeroEstrelas = poltrona.getAvaliacaoViagem()
						.getQuantidadeEstrela();
				observacaoAvaliacao = poltrona.getAvaliacaoViagem()
						.getObservacao();
			}
		}
		return jaAvaliou;
	}
}
