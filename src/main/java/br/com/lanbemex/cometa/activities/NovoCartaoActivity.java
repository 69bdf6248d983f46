/*
 * Collects a new payment card, either scanned with card.io or typed in, and stores it through
 * CartaoDAO. onCreate reads the logged-in client JSON from the "dados_login" extra and draws the
 * accepted brand logos. It then wires two clicks: the number field opens the scanner, and the
 * proceed button builds a CartaoEntity. onActivityResult fills the fields that button reads
 * (number, expiry, CVV, holder name), and getBandeira sets the brand label from the same scan. On
 * save, verificaBandeira falls back to "VISA" when no brand was set, then the activity returns
 * Constantes.refreshCartoes and finishes.
 */
package br.com.lanbemex.cometa.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.lanbemex.cometa.R;
import br.com.lanbemex.cometa.json.ClienteApp;
import br.com.lanbemex.cometa.json.ListaBandeira;
import br.com.lanbemex.cometa.model.dao.CartaoDAO;
import br.com.lanbemex.cometa.model.entidades.CartaoEntity;
import br.com.lanbemex.cometa.utils.Constantes;

import com.google.gson.Gson;

import io.card.payment.CardIOActivity;
import io.card.payment.CardType;
import io.card.payment.CreditCard;

import java.util.Date;

public class NovoCartaoActivity extends Activity {

    private TextView creditcard_numero_cartao;
    private TextView txt_nome;
    private CartaoDAO cartaoDAO;
    /**
     * These three values are set only by onActivityResult from a scan, so they stay null until a
     * scan reports a valid expiry or a CVV.
     */
    private String mesExpira;
    private String anoExpira;
    private String codigoCVV;
    /**
     * onActivityResult does not compare the request code, so any result carrying a card.io scan
     * extra is handled.
     */
    private int MY_SCAN_REQUEST_CODE = 100; // arbitrary int
    private ClienteApp clienteApp;
    /**
     * Brand label written by getBandeira from the scan; if still null or empty at save time,
     * verificaBandeira sets it to "VISA".
     */
    private String bandeira;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_novo_cartao);

        Gson gson = new Gson();

        String clienteAppString = getIntent().getStringExtra("dados_login");
        // A missing extra gives a null string, Gson then returns null, and the logo strip below is
        // skipped.
        clienteApp = gson.fromJson(clienteAppString, ClienteApp.class);

        LinearLayout linearLayoutCartoes = (LinearLayout) findViewById(R.id.novo_cartao_linear_layout_cartoes);
        creditcard_numero_cartao = (TextView) findViewById(R.id.novo_cartao_btn_numero_cartao);
        Button btn_prosseguir = (Button) findViewById(R.id.novo_cartao_btn_prosseguir);
        txt_nome = (TextView) findViewById(R.id.novo_cartao_txt_nome);
        // The holder name is upper-cased as it is entered.
        txt_nome.setFilters(new InputFilter[] {new InputFilter.AllCaps() });


        if (clienteApp != null && clienteApp.getLsBandeiras() != null && !clienteApp.getLsBandeiras().isEmpty()) {
            for (ListaBandeira listaBandeira : clienteApp.getLsBandeiras()) {
                ImageView imgBandeira = new ImageView(this);

                // Entries whose string form contains the text "null" are skipped and get no logo.
                if(listaBandeira!= null && !listaBandeira.toString().contains("null")) {
                    // Unmatched brand names leave the image empty, but the view is still added to
                    // the strip.
                    switchBandeiraCartao(listaBandeira, imgBandeira);
                    // Raw ints in LayoutParams are pixels, so each logo is 75 px wide, not 75 dp.
                    imgBandeira.setLayoutParams(new LinearLayout.LayoutParams(75, ViewGroup.LayoutParams.WRAP_CONTENT));

                    linearLayoutCartoes.addView(imgBandeira);
                }
            }
        }

        creditcard_numero_cartao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent scanIntent = new Intent(NovoCartaoActivity.this, CardIOActivity.class);

                // Expiry and CVV are required by the scanner, manual entry stays allowed, and the
                // app theme is kept; the data comes back in onActivityResult.
                scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true);
                scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, true);
                scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, false);
                scanIntent.putExtra(CardIOActivity.EXTRA_KEEP_APPLICATION_THEME, true);

                scanIntent.putExtra(CardIOActivity.EXTRA_HIDE_CARDIO_LOGO, true);

                // MY_SCAN_REQUEST_CODE is arbitrary and is only used within this activity.
                startActivityForResult(scanIntent, MY_SCAN_REQUEST_CODE);

            }
        });

        btn_prosseguir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the holder name is checked here; the other fields are checked after the
                // entity is built.
                if (!txt_nome.getText().toString().equals("")) {
                    CartaoEntity cartaoEntity = new CartaoEntity();
                    // Both the card id and the login take the client's document value.
                    cartaoEntity.setCartaoId(clienteApp.getDocumento());
                    cartaoEntity.setLogin(clienteApp.getDocumento());
                    cartaoEntity.setNome(txt_nome.getText().toString());
                    cartaoEntity.setNumero(creditcard_numero_cartao.getText().toString());
                    cartaoEntity.setMesExpira(mesExpira);
                    cartaoEntity.setAnoExpira(anoExpira);
                    cartaoEntity.setCVC(codigoCVV);
                    cartaoEntity.setBandeira(bandeira);
                    cartaoEntity.setImgCartao(bandeira);
                    cartaoEntity.setDataRegistro(new Date());
                    // Runs after the setters so that a missing brand becomes "VISA" on both
                    // bandeira and imgCartao before saving.
                    verificaBandeira(cartaoEntity);

                    // All five fields must be non-empty to save; if any is empty, nothing is saved
                    // and no message is shown.
                    if (!cartaoEntity.getNumero().equals("") && !cartaoEntity.getNome().equals("")
                            && !cartaoEntity.getMesExpira().equals("") && !cartaoEntity.getAnoExpira().equals("")
                            && !cartaoEntity.getCVC().equals("")) {

                        // The security code is required here but never kept: the payment asks for it.
                        cartaoEntity.setCVC(null);
                        cartaoDAO = new CartaoDAO();
                        cartaoDAO.salvarCartao(cartaoEntity);
                        Intent intent = new Intent();
                        // The result code tells the caller to refresh its card list; the Intent
                        // carries no extras.
                        setResult(Constantes.refreshCartoes, intent);
                        finish();
                    }
                }else {
                    Toast.makeText(NovoCartaoActivity.this, "Preencha o nome do titular do cartão.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The hint depends on whether the device camera can read cards.
        if (CardIOActivity.canReadCardWithCamera()) {
            creditcard_numero_cartao.setHint("Clique para realizar a leitura do cartão");
        } else {
            creditcard_numero_cartao.setHint("Digite o número do cartão de crédito");
        }
    }

    /**
     * Keeps the scanned brand label if present; otherwise it sets both the field and the entity to
     * "VISA". For example, an UNKNOWN scan whose prefix matched no rule leaves "" and ends up as
     * "VISA".
     */
    private void verificaBandeira(CartaoEntity cartaoEntity) {
        if (bandeira != null && !bandeira.equals("")) {
            cartaoEntity.setImgCartao(bandeira);
            cartaoEntity.setBandeira(bandeira);
        } else {
            bandeira = "VISA";
            cartaoEntity.setImgCartao(bandeira);
            cartaoEntity.setBandeira(bandeira);
        }

    }

    /**
     * Maps a brand name to its drawable, ignoring case. "master" and "mastercard" share one logo,
     * as do "diners" and "dinner", and any other name leaves the image unset.
     */
    private void switchBandeiraCartao(ListaBandeira listaBandeira, ImageView imgBandeira) {
        switch (listaBandeira.getBandeira().toLowerCase()) {
            case "visa":
                imgBandeira.setImageResource(R.drawable.visa);
                break;
            case "mastercard":
                imgBandeira.setImageResource(R.drawable.mastercard);
                break;
            case "jcb":
                imgBandeira.setImageResource(R.drawable.jcb);
                break;
            case "diners":
            case "dinner":
                imgBandeira.setImageResource(R.drawable.diners);
                break;
            case "discover":
                imgBandeira.setImageResource(R.drawable.discover);
                break;
            case "master":
                imgBandeira.setImageResource(R.drawable.mastercard);
                break;
            case "elo":
                imgBandeira.setImageResource(R.drawable.elo);
                break;
            case "hipercard":
                imgBandeira.setImageResource(R.drawable.hipercard);
                break;
            case "amex":
                imgBandeira.setImageResource(R.drawable.amex);
                break;
            case "hiper":
                imgBandeira.setImageResource(R.drawable.hiper);
                break;
            case "banese":
                imgBandeira.setImageResource(R.drawable.banese);
                break;
            case "aura":
                imgBandeira.setImageResource(R.drawable.aura);
                break;
            case "banes":
                imgBandeira.setImageResource(R.drawable.banescard);
                break;
            case "cabal":
                imgBandeira.setImageResource(R.drawable.cabal);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results without the scan extra leave every field as it was.
        if (data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
            CreditCard scanResult = data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);

            creditcard_numero_cartao.setText(scanResult.cardNumber);

            // Expiry is stored only when the scan reports it valid, as plain numbers: month 3
            // becomes "3", not "03".
            if (scanResult.isExpiryValid()) {
                anoExpira = String.valueOf(scanResult.expiryYear);
                mesExpira = String.valueOf(scanResult.expiryMonth);
            }

            if (scanResult.cvv != null) {
                codigoCVV = String.valueOf(scanResult.cvv);
            }

            if (scanResult.cardholderName != null) {
                txt_nome.setText(scanResult.cardholderName);
            }

            // The brand is derived last, from the same scan result.
            getBandeira(scanResult);
        }
    }

    /**
     * Sets bandeira from the card type card.io detected. For UNKNOWN, number prefixes are matched
     * to HIPERCARD or ELO; any other unmatched case leaves an empty label.
     */
    public void getBandeira(CreditCard scanResult) {
        if (scanResult.getCardType().equals(CardType.VISA)) {
            bandeira = "VISA";

        } else if (scanResult.getCardType().equals(CardType.MASTERCARD)) {
            bandeira = "MASTER";

        } else if (scanResult.getCardType().equals(CardType.AMEX)) {
            bandeira = "AMEX";

        } else if (scanResult.getCardType().equals(CardType.DISCOVER)) {
            bandeira = "DISCOVER";

        } else if (scanResult.getCardType().equals(CardType.JCB)) {
            bandeira = "JCB";

        } else if (scanResult.getCardType().equals(CardType.DINERSCLUB)) {
            bandeira = "DINERS";

        }  else if (scanResult.getCardType().equals(CardType.UNKNOWN)) {
            String cardNumber = scanResult.cardNumber;
            // Assumes the number has at least six characters; substring throws for a shorter one.
            String numero4 = cardNumber.substring(0, 4);
            String numero6 = cardNumber.substring(0, 6);
            // Starts empty, so a prefix with no match leaves "" for verificaBandeira to replace.
            bandeira = "";

            // HIPERCARD is tested first. A number starting 606282 gives HIPERCARD, while one
            // starting 636368 falls to the ELO list.
            if (numero4.equals("3841") || numero6.equals("606282")) {
                bandeira = "HIPERCARD";

            } else if(numero6.equals("636368") || numero6.equals("438935") || numero6.equals("504175") ||
                    numero6.equals("451416") || numero6.equals("636297")) {
                bandeira = "ELO";

            }
        } else {
            bandeira = "";
        }
    }
}
