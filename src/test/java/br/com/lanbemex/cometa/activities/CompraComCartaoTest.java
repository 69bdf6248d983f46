package br.com.lanbemex.cometa.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import br.com.lanbemex.cometa.Jornada;
import br.com.lanbemex.cometa.R;
import br.com.lanbemex.cometa.dto.PoltronaDTO;
import br.com.lanbemex.cometa.fragments.MinhasViagensFragment;
import br.com.lanbemex.cometa.model.dao.CartaoDAO;
import br.com.lanbemex.cometa.model.entidades.CartaoEntity;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

/** J10 add a card, J9 saved cards, J11 pay the cart with a saved card. */
public class CompraComCartaoTest extends Jornada {

    private static final String DOCUMENTO = "52998224725";

    private MainActivity main;

    /**
     * The seats are held and relayed to the app as ServicoActivity does (667); "Pagar" in the cart,
     * then the login, opens the client's cards.
     */
    private CartoesActivity cartoesDaCompra(String... poltronas) throws Exception {
        main = abreApp();
        List<PoltronaDTO> selecionadas = new ArrayList<>();
        for (String poltrona : poltronas) {
            PoltronaDTO dto = new PoltronaDTO();
            dto.setIdTransacao(bloqueia(main, "15", "14", "1101", "AUR", LocalDate.now().plusDays(1), poltrona));
            dto.setNumeroPoltrona(poltrona);
            dto.setNome("Passageiro " + poltrona);
            dto.setDocumento("1234567" + poltrona);
            selecionadas.add(dto);
        }
        main.onActivityResult(665, 667, new Intent().putExtra("poltronas_selecionadas", new Gson().toJson(selecionadas)));
        espera();
        clica(main, R.id.carrinho_btn_pagar);
        ((EditText) main.findViewById(R.id.cadastro_perfil_edt_email)).setText("maria.souza@exemplo.com.br");
        ((EditText) main.findViewById(R.id.login_edt_senha)).setText("senha123");
        clica(main, R.id.login_btn_entrar);
        return proxima(main, CartoesActivity.class);
    }

    @Test
    public void cartaoLidoEntraNaListaEhEscolhidoEExcluido() throws Exception {
        CartoesActivity cartoes = cartoesDaCompra("07");
        ListView lista = cartoes.findViewById(R.id.cartoes_listview_cartoes);
        assertEquals(null, lista.getAdapter());

        // J10: the number comes from card.io's camera, then the card is stored and listed.
        clica(cartoes, R.id.cartoes_btn_adicionar_cartao);
        NovoCartaoActivity novo = proxima(cartoes, NovoCartaoActivity.class);
        clica(novo, R.id.novo_cartao_btn_numero_cartao);
        ShadowActivity.IntentForResult camera = shadowOf(novo).getNextStartedActivityForResult();
        assertEquals(100, camera.requestCode);
        shadowOf(novo).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra(
                CardIOActivity.EXTRA_SCAN_RESULT, new CreditCard("4111111111111111", 8, 2031, "123", null, "Maria A Souza")));
        assertEquals("MARIA A SOUZA", texto(novo, R.id.novo_cartao_txt_nome));
        clica(novo, R.id.novo_cartao_btn_prosseguir);
        assertEquals(664, shadowOf(novo).getResultCode());
        devolve(novo, cartoes);
        lista = cartoes.findViewById(R.id.cartoes_listview_cartoes);
        assertEquals(1, lista.getAdapter().getCount());
        View linha = lista.getAdapter().getView(0, null, lista);
        assertEquals("VISA", ((TextView) linha.findViewById(R.id.item_cartao_bandeira)).getText().toString());
        assertEquals("•••• 1111", ((TextView) linha.findViewById(R.id.item_cartao_numero)).getText().toString());

        // J9: a tap takes the card, the client and the seats to the payment.
        espera();
        lista.performItemClick(lista.getChildAt(0), 0, 0);
        Intent pagamento = shadowOf(cartoes).getNextStartedActivity();
        assertEquals(ConfirmaPagamentoActivity.class.getName(), pagamento.getComponent().getClassName());
        assertTrue(pagamento.getStringExtra("cartao").contains("4111111111111111"));
        assertEquals(DOCUMENTO, ((br.com.lanbemex.cometa.json.ClienteApp) pagamento.getSerializableExtra("clienteApp")).getDocumento());
        assertTrue(pagamento.getStringExtra("poltronas_selecionadas").contains("Passageiro 07"));

        // A long press asks, then deletes the card from the list and the phone.
        assertTrue(lista.getChildAt(0).performLongClick());
        respondeDialogo(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, lista.getAdapter().getCount());
        assertTrue(new CartaoDAO().listaCartaoPorDocumento(DOCUMENTO).isEmpty());
    }
}
