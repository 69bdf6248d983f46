/*
 * Shows the purchase terms passed in the "termoCompra" extra, turning line breaks into HTML <br />
 * tags and rendering the text with Html.fromHtml.
 */
package br.com.lanbemex.cometa.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.widget.TextView;

import br.com.lanbemex.cometa.R;

public class TermoCompraActivity extends Activity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_termo_compra);

        Intent intent = getIntent();
        String termoCompra =  intent.getStringExtra("termoCompra");
        TextView txtTermo = (TextView) findViewById(R.id.termo_txt_termo);

        // tratando a quebra de linha para HTML
        termoCompra  = termoCompra.replaceAll("(\r\n|\n\r|\r|\n)", "<br />").replaceAll("(\r/n|/n\r|\r|/n)", "<br />");
        // Html.fromHtml ignores raw newlines, hence the conversion. CRLF and LFCR pairs come first
        // in the pattern so each pair yields one break. The second pass then turns the literal
        // text "/n" into a break as well.
        txtTermo.setText(Html.fromHtml(termoCompra));

    }

}
