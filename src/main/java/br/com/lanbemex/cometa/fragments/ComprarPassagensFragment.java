/*
 * Collects a bus ticket search (origin, destination, outbound date and, for round trips, a return
 * date) and hands it to the host activity. Picking a place or a date opens
 * PesquisarLocalidadesActivity or CalendarioActivity for a result, and onActivityResult routes
 * each reply into the matching field and label by its "tipoRetorno" extra. The two trip-type
 * buttons show or hide the return-date row. The search button later reads that row's visibility to
 * choose between SOMENTE_IDA and IDA_VOLTA. On a valid search the fields are copied into the
 * ComprarPassagensDTO from the arguments and passed to AsyncResponseServico.abrirServico.
 */
package br.com.lanbemex.cometa.fragments;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.lanbemex.cometa.R;
import br.com.lanbemex.cometa.activities.CalendarioActivity;
import br.com.lanbemex.cometa.activities.PesquisarLocalidadesActivity;
import br.com.lanbemex.cometa.dto.ComprarPassagensDTO;
import br.com.lanbemex.cometa.dto.Localidade;
import br.com.lanbemex.cometa.enums.LocalidadeEnum;
import br.com.lanbemex.cometa.enums.SentidoEnum;
import br.com.lanbemex.cometa.enums.SentidoViagemEnum;
import br.com.lanbemex.cometa.enums.TipoRetornoEnum;
import br.com.lanbemex.cometa.interfaces.AsyncResponseServico;
import br.com.lanbemex.cometa.json.ClienteApp;
import br.com.lanbemex.cometa.utils.Constantes;
import br.com.lanbemex.cometa.utils.FormatDate;

import java.util.Calendar;

public class ComprarPassagensFragment extends Fragment {

	/**
	 * Return-date row whose visibility is the one flag for round trip versus one-way. The search
	 * button reads it and btnSentidoViagemClick sets it.
	 */
	private LinearLayout linear_data_volta;
	/**
	 * Host activity, cast in onAttach, which receives the filled DTO.
	 */
	private AsyncResponseServico listener;
	private TextView txtOrigem, txtDestino, txtComprarPassagensDataIda,
			txtComprarPassagensDataVolta;
	/**
	 * Taken from the "comprarPassagens" argument when present, so an earlier search is reused;
	 * otherwise it is new. A valid search overwrites it field by field.
	 */
	private ComprarPassagensDTO comprarPassagensDTO;
	private Localidade localidadeOrigem;
	private Localidade localidadeDestino;
	/**
	 * Set only from calendar replies and null until a date is picked. dataRetorno is also reset to
	 * null when the user switches to one-way.
	 */
	private Calendar dataIda;
	private Calendar dataRetorno;
	private Button btnSomenteIda, btnIdaVolta;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement AsyncResponseServico, or this cast throws
		// ClassCastException as the fragment attaches.
		listener = (AsyncResponseServico) activity;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_comprar_passagens,
				container, false);

		hideKeyboardFrom(getActivity());

		if (getArguments().getSerializable("comprarPassagens") == null) {
			comprarPassagensDTO = new ComprarPassagensDTO();
		} else {
			comprarPassagensDTO = (ComprarPassagensDTO) getArguments()
					.getSerializable("comprarPassagens");
		}

		// Arguments must be set and carry a "cliente" entry; getArguments() returning null would
		// throw above.
		comprarPassagensDTO.setClienteApp((ClienteApp) getArguments()
				.getSerializable("cliente"));

		linear_data_volta = (LinearLayout) view
				.findViewById(R.id.comprar_passagens_linear_data_volta);

		LinearLayout linear_data_ida = (LinearLayout) view
				.findViewById(R.id.comprar_passagens_linear_data_ida);
		txtOrigem = (TextView) view
				.findViewById(R.id.comprar_passagens_txt_origem);
		txtDestino = (TextView) view
				.findViewById(R.id.comprar_passagens_txt_destino);
		txtComprarPassagensDataIda = (TextView) view
				.findViewById(R.id.txt_comprar_passagens_data_ida);
		txtComprarPassagensDataVolta = (TextView) view
				.findViewById(R.id.txt_comprar_passagens_data_volta);

		ActionBar actionBar = getActivity().getActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);
		}

		Button btnPesquisarViagens = (Button) view
				.findViewById(R.id.compra_btn_pesquisar);
		btnPesquisarViagens.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (dataIda == null) {
					Toast.makeText(
							getActivity(),
							getResources()
									.getString(
											R.string.comprar_passagens_fragment_data_ida_obrigatória),
							Toast.LENGTH_SHORT).show();
				}

				// The label text is checked, not dataIda; onActivityResult fills the label only
				// together with dataIda.
				if (txtComprarPassagensDataIda.getText().toString().trim()
						.length() == 0) {
					Toast.makeText(getActivity(),
							"O campo data de partida é obrigatório",
							Toast.LENGTH_SHORT).show();
					return;
				}

				// A return date is required only while its row is visible, which means round trip.
				if (linear_data_volta.getVisibility() == View.VISIBLE
						&& txtComprarPassagensDataVolta.getText().toString()
								.trim().length() == 0) {
					Toast.makeText(getActivity(),
							"O campo data da volta é obrigatório",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (localidadeOrigem != null && localidadeDestino != null) {
					if (linear_data_volta.getVisibility() == View.VISIBLE) {
						if (dataRetorno == null) {
							Toast.makeText(
									getActivity(),
									getResources()
											.getString(
													R.string.comprar_passagens_fragment_data_volta_obrigatória),
									Toast.LENGTH_SHORT).show();
							return;
						}

						// Calendar.compareTo returns 1 when the outbound instant is later than the
						// return. For example, outbound on the 12th with return on the 10th is
						// rejected, while equal times give 0 and pass, so a same-day return is
						// allowed.
						if (dataIda.compareTo(dataRetorno) == 1) {
							Toast.makeText(getActivity(),
									R.string.data_ida_menor_data_volta,
									Toast.LENGTH_SHORT).show();
							return;
						}

						comprarPassagensDTO
								.setSentidoEnum(SentidoEnum.IDA_VOLTA);
					} else {
						comprarPassagensDTO
								.setSentidoEnum(SentidoEnum.SOMENTE_IDA);
					}

					comprarPassagensDTO.setDataIda(dataIda);
					// For one-way this is whatever dataRetorno holds, and switching to one-way
					// clears it to null.
					comprarPassagensDTO.setDataRetorno(dataRetorno);
					// The search always starts on the outbound leg.
					comprarPassagensDTO.setSentidoViagemEnum(SentidoViagemEnum.IDA);
					comprarPassagensDTO.setLocalidadeOrigem(localidadeOrigem);
					comprarPassagensDTO.setLocalidadeDestino(localidadeDestino);

					listener.abrirServico(comprarPassagensDTO);

				} else {
					Toast.makeText(
							getActivity(),
							getResources()
									.getString(
											R.string.comprar_passagens_fragment_origem_destino_vazios),
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		btnSomenteIda = (Button) view.findViewById(R.id.compra_btn_ida);
		btnSomenteIda.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Arguments are the one-way button color, the round-trip button color, the
				// round-trip flag and the row visibility. Here one-way is highlighted and the
				// return row is hidden.
				btnSentidoViagemClick(getResources().getColor(
						R.color.cor_botao_ida_volta), getResources().getColor(
						R.color.cor_botao_somente_ida), false, View.INVISIBLE);
			}
		});

		btnIdaVolta = (Button) view.findViewById(R.id.compra_btn_ida_volta);

		// Round trip looks selected at start, with white text on the red background set further
		// down.
		btnIdaVolta.setTextColor(Color.WHITE);

		btnIdaVolta.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				btnSentidoViagemClick(getResources().getColor(
						R.color.cor_botao_somente_ida), getResources()
						.getColor(R.color.cor_botao_ida_volta), true,
						View.VISIBLE);
			}
		});

		LinearLayout linearOrigem = (LinearLayout) view
				.findViewById(R.id.comprar_passagens_linear_origem);
		linearOrigem.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				abrirPesquisaLocalidade(LocalidadeEnum.ORIGEM);
			}
		});
		LinearLayout linearDestino = (LinearLayout) view
				.findViewById(R.id.comprar_passagens_linear_destino);
		linearDestino.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				abrirPesquisaLocalidade(LocalidadeEnum.DESTINO);
			}
		});

		// The outbound date is requested with IDA_VOLTA as a tag, and onActivityResult maps
		// IDA_VOLTA back to dataIda. The tag routes the reply and says nothing about the trip
		// type.
		linear_data_ida.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				abrirCalendario(SentidoEnum.IDA_VOLTA);
			}
		});

		// The return date uses SOMENTE_IDA as its tag, which onActivityResult maps to dataRetorno.
		// Changing either tag here means changing it there too.
		linear_data_volta.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				abrirCalendario(SentidoEnum.SOMENTE_IDA);
			}
		});

		btnIdaVolta.setBackgroundColor(getResources().getColor(
				R.color.cor_botao_ida_volta));
		btnIdaVolta.setBackground(getResources().getDrawable(
				R.drawable.my_button_bg_red));

		btnPesquisarViagens.setBackgroundColor(getResources().getColor(
				R.color.cor_botao_ida_volta));
		btnPesquisarViagens.setBackground(getResources().getDrawable(
				R.drawable.my_button_bg_red));
		
		return view;
	}

	/**
	 * Casts context to Activity to reach the window token, so it must be given an Activity, as
	 * onCreateView does with getActivity().
	 */
	protected void hideKeyboardFrom(Context context) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		if (imm != null)
			imm.hideSoftInputFromWindow(((Activity) context).getWindow().getDecorView().getWindowToken(), 0);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker leaves every field unchanged. Both pickers share one request code, so
		// the "tipoRetorno" extra, not requestCode, tells their replies apart.
		if (resultCode == Activity.RESULT_OK) {
			if (TipoRetornoEnum.LOCALIDADE.equals(data
					.getSerializableExtra("tipoRetorno"))) {

				Localidade localidade = (Localidade) data
						.getSerializableExtra("localidade");
				LocalidadeEnum localidadeEnum = (LocalidadeEnum) data
						.getSerializableExtra("localidadeEnum");

				// A reply with any other LocalidadeEnum is ignored. The label shows only the city,
				// while the full Localidade is kept for the DTO.
				if (LocalidadeEnum.ORIGEM.equals(localidadeEnum)) {
					this.localidadeOrigem = localidade;
					txtOrigem.setText(localidade.getCidade());
				} else if (LocalidadeEnum.DESTINO.equals(localidadeEnum)) {
					this.localidadeDestino = localidade;
					txtDestino.setText(localidade.getCidade());
				}

			} else if (TipoRetornoEnum.DATA.equals(data
					.getSerializableExtra("tipoRetorno"))) {
				Calendar calendario = (Calendar) data
						.getSerializableExtra("calendario");
				SentidoEnum sentidoEnum = (SentidoEnum) data
						.getSerializableExtra("sentidoEnum");

				if (SentidoEnum.IDA_VOLTA.equals(sentidoEnum)) {
					this.dataIda = calendario;
					txtComprarPassagensDataIda.setText(FormatDate
							.dataDiaMesAno(calendario));
				} else if (SentidoEnum.SOMENTE_IDA.equals(sentidoEnum)) {
					this.dataRetorno = calendario;
					txtComprarPassagensDataVolta.setText(FormatDate
							.dataDiaMesAno(calendario));
				}
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Tints both buttons with SRC_ATOP over their current backgrounds and shows or hides the
	 * return row. INVISIBLE keeps the row's space in the layout, while the search button treats it
	 * as one-way.
	 */
	private void btnSentidoViagemClick(int corSomenteIda, int corIdaVolta,
			Boolean isIdaVolta, int visibility) {

		btnSomenteIda.getBackground().setColorFilter(corSomenteIda,
				PorterDuff.Mode.SRC_ATOP);
		btnIdaVolta.getBackground().setColorFilter(corIdaVolta,
				PorterDuff.Mode.SRC_ATOP);

		if (isIdaVolta) {
			btnSomenteIda.setTextColor(getResources().getColor(R.color.black));
			btnIdaVolta.setTextColor(getResources().getColor(
					R.color.cor_label_title));
		} else {
			btnSomenteIda.setTextColor(getResources().getColor(
					R.color.cor_label_title));
			btnIdaVolta.setTextColor(getResources().getColor(R.color.black));
			// Clearing the label and the date together keeps them in step, so going back to round
			// trip requires a new return date.
			txtComprarPassagensDataVolta.setText("");
			dataRetorno = null;
		}

		// A disabled row also stops its click listener from opening the calendar.
		linear_data_volta.setEnabled(isIdaVolta);
		linear_data_volta.setVisibility(visibility);
	}

	private void abrirPesquisaLocalidade(LocalidadeEnum localidadeEnum) {
		Intent intent = new Intent(getActivity(),
				PesquisarLocalidadesActivity.class);
		intent.putExtra("localidadeEnum", localidadeEnum);
		// A destination needs an origin first, and the origin's id goes along as the "origem"
		// extra.
		if (LocalidadeEnum.DESTINO.equals(localidadeEnum)) {
			if (this.localidadeOrigem == null) {
				Toast.makeText(
						getActivity(),
						getResources()
								.getString(
										R.string.comprar_passagens_fragment_origem_obrigatória),
						Toast.LENGTH_SHORT).show();
				return;
			}
			intent.putExtra("origem", localidadeOrigem.getId());
		}
		// Uses the same request code as abrirCalendario; onActivityResult separates the replies.
		startActivityForResult(intent, Constantes.abrirActivity);
	}

	private void abrirCalendario(SentidoEnum sentidoEnum) {
		Intent intent = new Intent(getActivity(), CalendarioActivity.class);
		intent.putExtra("sentidoEnum", sentidoEnum);
		startActivityForResult(intent, Constantes.abrirActivity);
	}

}
