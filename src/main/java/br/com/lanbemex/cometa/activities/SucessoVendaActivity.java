/*
 * Confirms a completed sale. It shows every seat locator joined by commas, a QR code of that same
 * text and a message naming the company of the first trip, plus an insurance notice when both
 * flags allow it. Both the Continue button and the back key finish with Constantes.fecharActivity
 * and an empty intent.
 */
package br.com.lanbemex.cometa.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.lanbemex.cometa.R;
import br.com.lanbemex.cometa.json.ConfirmacaoVenda;
import br.com.lanbemex.cometa.json.ListaPoltronas;
import br.com.lanbemex.cometa.json.ListaViagem;
import br.com.lanbemex.cometa.utils.Constantes;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

public class SucessoVendaActivity extends Activity {

    private TextView txtLocalizadores;
    private ConfirmacaoVenda confirmacaoVenda;
    private Bitmap bitmap;
    private ImageView imgQrCode;
    private TextView txtMensagemUm;
    private Boolean possuiSeguroW2i;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sucesso_venda);

        Button button =(Button) findViewById(R.id.btnContinuar);
        txtMensagemUm = (TextView) findViewById(R.id.txtMensagemUm);
        TextView txtMensagemW2i = (TextView) findViewById(R.id.txtMensagemW2i);
        txtLocalizadores = (TextView) findViewById(R.id.txtLocalizadores);
        imgQrCode = (ImageView) findViewById(R.id.qrCodeLocalizador);

        Intent i = getIntent();
        confirmacaoVenda = (ConfirmacaoVenda) i.getSerializableExtra("confirmacaoVenda");

        possuiSeguroW2i = i.getBooleanExtra("possuiSeguroW2i", false);
        // The message shows only when the resource flag reads "true" and the caller passed
        // possuiSeguroW2i as true. A missing extra counts as false.
        if (Boolean.parseBoolean(getResources().getString(R.string.seguro_w2i)) && possuiSeguroW2i) {
            txtMensagemW2i.setVisibility(View.VISIBLE);
        }

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                SucessoVendaActivity.this.setResult(Constantes.fecharActivity,intent);
                SucessoVendaActivity.this.finish();
            }
        });

        iniciaValores();
    }

    /**
     * Back press is overridden so leaving this screen always reports fecharActivity, the same as
     * the Continue button.
     */
    public void onBackPressed() {
        Intent intent = new Intent();
        setResult(Constantes.fecharActivity,intent);
        finish();
    }

    private void iniciaValores() {
        iniciaValoresLocalizador();
        iniciaValoresTxtEmpresa();
    }

    private void iniciaValoresTxtEmpresa() {
        // Only the first trip's company is used in the message, and only when that company is
        // non-empty; otherwise the layout's default text stays.
        if(confirmacaoVenda != null && confirmacaoVenda.getLsViagem() != null) {
            String empresa = confirmacaoVenda.getLsViagem().get(0).getEmpresa();
            if (empresa != null && !empresa.isEmpty()) {
                StringBuilder txtEmpresa = new StringBuilder();
                txtEmpresa.append(this.getResources().getString(R.string.txt_compra_realizada));
                txtEmpresa.append(" na empresa ");
                txtEmpresa.append(empresa);
                txtMensagemUm.setText(txtEmpresa.toString());
            }
        }
    }

    /**
     * Joins the upper-cased locator of every seat on every trip. For example, seats "ab1" and
     * "cd2" give "AB1, CD2, ", and the delete removes the trailing ", " to leave "AB1, CD2". That
     * string is shown and also encoded as the QR image.
     */
    private void iniciaValoresLocalizador() {
        StringBuilder localizadores = new StringBuilder();
        for(ListaViagem viagem:confirmacaoVenda.getLsViagem()){
            for(ListaPoltronas poltrona:viagem.getLsPoltronas()) {
                localizadores.append(poltrona.getLocalizador().toUpperCase());
                localizadores.append(", ");
            }
        }

        localizadores.delete(localizadores.length() - 2,localizadores.length());

        txtLocalizadores.setText(localizadores.toString());
        try {
            bitmap = textToImageEncode(localizadores.toString());
            imgQrCode.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Encodes the text as a 500×500 QR matrix and paints it pixel by pixel into an ARGB_4444
     * bitmap. Set modules use the black colour resource and the rest use white. If zxing rejects
     * the input with IllegalArgumentException, null is returned and the caller's
     * setImageBitmap(null) leaves the image empty.
     */
    private Bitmap textToImageEncode(String value) throws WriterException {

        BitMatrix bitMatrix;
        try {
            bitMatrix = new MultiFormatWriter().encode(
                    value,
                    BarcodeFormat.QR_CODE,
                    500, 500, null
            );

        } catch (IllegalArgumentException e) {

            return null;
        }
        int bitMatrixWidth = bitMatrix.getWidth();

        int bitMatrixHeight = bitMatrix.getHeight();

        int[] pixels = new int[bitMatrixWidth * bitMatrixHeight];

        for (int y = 0; y < bitMatrixHeight; y++) {
            // Pixels are stored row-major, so row y starts at y times the matrix width.
            int offset = y * bitMatrixWidth;

            for (int x = 0; x < bitMatrixWidth; x++) {

                pixels[offset + x] = bitMatrix.get(x, y) ?
                        getResources().getColor(R.color.black):getResources().getColor(R.color.white);
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.ARGB_4444);

        bitmap.setPixels(pixels, 0, 500, 0, 0, bitMatrixWidth, bitMatrixHeight);
        return bitmap;
    }
}
