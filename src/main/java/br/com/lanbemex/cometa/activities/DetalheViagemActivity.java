/*
 * Shows one future trip passed in as JSON: its date, origin, destination, its locator as a
 * DataMatrix image, and one button per seat laid out in a grid. onCreate parses the trip, fills
 * the labels, draws the code and the seats, then wires the receipt and back buttons; the receipt
 * screen receives the same trip re-serialised. inserirPoltronaNaTela computes each seat's position
 * in dp and hands it to criaPoltronaTela, which builds and styles the button. Tapping a seat can
 * open a BpeFragment dialog carrying that seat and the trip's labels.
 */
package br.com.lanbemex.cometa.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.lanbemex.cometa.R;
import br.com.lanbemex.cometa.fragments.BpeFragment;
import br.com.lanbemex.cometa.json.ListaPoltronas;
import br.com.lanbemex.cometa.json.ListaViagemFutura;
import br.com.lanbemex.cometa.utils.CalendarHelper;
import br.com.lanbemex.cometa.enums.StatusPoltrona;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

public class DetalheViagemActivity extends Activity {

    private TextView txtData;
    private TextView txtOrigem;
    private TextView txtDestino;
    private TextView txtLocalizador;
    private ImageView imgQrCode;

    private Context context;
    private Button back;

    /**
     * Trip parsed from the "viagemFutura" extra. It is read by the layout code, by every seat's
     * click handler and by the receipt button.
     */
    private ListaViagemFutura listaViagens;

    private Boolean temBotaoCancelar = true;

    /**
     * Holds the locator image drawn in onCreate.
     */
    private Bitmap bitmap;

    private Button btn_comprovante;

    private FrameLayout frameListaPoltronas;

    /**
     * Reassigned for each seat created, so it refers only to the most recent button; the click
     * handlers do not read it.
     */
    private Button btn_poltrona;

    private Gson gson;


    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_detalhe_viagem);
        frameListaPoltronas = findViewById(R.id.detalhe_viagem_frame_poltronas);
        btn_comprovante = findViewById(R.id.detalhe_viagem_btn_comprovante);
        gson = new Gson();

        Bundle args = getIntent().getExtras();
        if (args != null) {
            String json = args.getString("viagemFutura");
            listaViagens = gson.fromJson(json, ListaViagemFutura.class);
        }

        context = this;
        back = findViewById(R.id.backToolbar);

        txtData = findViewById(R.id.detalhe_viagem_data);
        txtOrigem = findViewById(R.id.detalhe_viagem_origem);
        txtDestino = findViewById(R.id.detalhe_viagem_destino);
        txtLocalizador = findViewById(R.id.detalhe_viagem_localizador);
        imgQrCode = findViewById(R.id.qrCodeLocalizador);


        txtData.setText(CalendarHelper.stringFormatoData(listaViagens.getDataViagem().toString(), CalendarHelper.formatoDataHoraServico));
        txtOrigem.setText(listaViagens.getOrigem().toString());
        txtDestino.setText(listaViagens.getDestino().toString());

        if (listaViagens.getLsPoltronas() != null) {
            // The locator label and its code come from the first seat in the list only.
            txtLocalizador.setText(listaViagens.getLsPoltronas().get(0).getLocalizador());
            try {
                // The code is built from the label's text, so the image encodes exactly what the
                // user reads.
                bitmap = textToImageEncode(txtLocalizador.getText().toString());
                imgQrCode.setImageBitmap(bitmap);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }

        // Seats are drawn only when there is a list, as for the locator block above.
        if (listaViagens.getLsPoltronas() != null) {
            inserirPoltronaNaTela();
        }

        btn_comprovante.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), ComprovantePagamentoaActivity.class);
                // The trip goes on as JSON under the same "viagemFutura" key this screen reads.
                intent.putExtra("viagemFutura", gson.toJson(listaViagens));
                startActivity(intent);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }

    private void inserirPoltronaNaTela() {
        // Seats step 70 dp to the right from x = 10: 10, 80, 150, 220, 290; the next x, 360,
        // reaches 310, so it wraps to x = 10 and y grows by 70. That gives five seats per row.
        int xMaximo = 300;

        int x = 10;
        int y = 0;
        int adicionarY = 0;

        for (ListaPoltronas poltrona : listaViagens.getLsPoltronas()) {
            // ao atingir a largura maxima, passa para a proxima linha
            if (x >= xMaximo + 10) {
                x = 10;

                adicionarY += 70;
                y = adicionarY;
            }

            // Positions stay in dp and are converted only when the button is placed, so the
            // spacing scales with screen density.
            criaPoltronaTela(pxFromDp(context, x), pxFromDp(context, y), poltrona);
            x += 70;

        }//close for
    }


    protected int pxFromDp(final Context context, final float dp) {
        // Multiplies by the display density and truncates: at density 2.0, 40 dp gives 80 px; at
        // 1.5, 35 dp gives 52 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    private void criaPoltronaTela(int x, int y, final ListaPoltronas poltrona) {
        btn_poltrona = new Button(context);
        // A 40 dp square inside the 70 dp step leaves a 30 dp gap between seats.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(pxFromDp(context, 40), pxFromDp(context, 40));
        // The button is placed by its top and left margins inside the FrameLayout.
        params.setMargins(x, y, 0, 0);
        btn_poltrona.setLayoutParams(params);
        btn_poltrona.setText(poltrona.getPoltrona());
        btn_poltrona.setTextColor(Color.WHITE);
        // The seat number serves both as the label and as the view id, so it must parse as an int.
        btn_poltrona.setId(Integer.parseInt(poltrona.getPoltrona()));

        // Only a status equal to CONFIRMADA's name gets the selected background. Any other status
        // gets the cancelled background and sets temBotaoCancelar to false.
        if (poltrona.getStatusPoltrona().equals(StatusPoltrona.CONFIRMADA.getNome())) {
            btn_poltrona.setBackgroundResource(R.drawable.fundo_botao_poltrona_selecionada);
        } else {
            btn_poltrona.setBackgroundResource(R.drawable.fundo_botao_poltrona_cancelada);
            temBotaoCancelar = false;
        }

        frameListaPoltronas.addView(btn_poltrona);
        btn_poltrona.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap does anything only when the bpe string resource parses as true, which
                // Boolean.parseBoolean accepts in any letter case.
                if (Boolean.parseBoolean(getResources().getString(R.string.bpe))) {
                    BpeFragment dialog = new BpeFragment();
                    Bundle bundle = new Bundle();
                    // poltrona is the final parameter this listener captures, so each button
                    // passes its own seat.
                    bundle.putSerializable("listaPoltronas", poltrona);

                    bundle.putString("origem", txtOrigem.getText().toString());
                    bundle.putString("destino", txtDestino.getText().toString());
                    bundle.putString("data", txtData.getText().toString());
                    bundle.putString("servico", listaViagens.getServico().toString());
                    try {
                        // The hour is the token after the first space in the trip date. A value
                        // with no space throws ArrayIndexOutOfBoundsException, which is caught,
                        // and the bundle then goes without "hora".
                        bundle.putString("hora", listaViagens.getDataViagem().toString().split(" ")[1]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    dialog.setArguments(bundle);
                    dialog.show(getFragmentManager(), "bpe");
                }
            }
        });
    }

    private Bitmap textToImageEncode(String value) throws WriterException {
        BitMatrix bitMatrix;
        try {
            // The encoder is asked for a 500 by 500 DataMatrix, with no extra hints.
            bitMatrix = new MultiFormatWriter().encode(
                    value,
                    BarcodeFormat.DATA_MATRIX,
                    500, 500, null
            );

        } catch (IllegalArgumentException e) {
            // Input the encoder rejects yields null, and onCreate passes that straight to
            // setImageBitmap.
            return null;
        }

        int bitMatrixWidth = bitMatrix.getWidth();

        int bitMatrixHeight = bitMatrix.getHeight();

        int[] pixels = new int[bitMatrixWidth * bitMatrixHeight];

        for (int y = 0; y < bitMatrixHeight; y++) {
            // The pixels are row-major, so row y starts at y times the width.
            int offset = y * bitMatrixWidth;

            for (int x = 0; x < bitMatrixWidth; x++) {

                pixels[offset + x] = bitMatrix.get(x, y) ?
                        getResources().getColor(R.color.black) : getResources().getColor(R.color.white);
            }
        }
        // The bitmap takes the matrix's own size rather than the 500 requested.
        Bitmap bitmap = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.ARGB_4444);

        bitmap.setPixels(pixels, 0, 500, 0, 0, bitMatrixWidth, bitMatrixHeight);
        return bitmap;
    }

}
