package br.com.lanbemex.cometa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import java.time.LocalDate;
import java.util.Collections;

import br.com.lanbemex.cometa.activities.DetalheViagemActivity;
import br.com.lanbemex.cometa.activities.MainActivity;
import br.com.lanbemex.cometa.fragments.LoginFragmentTest;
import br.com.lanbemex.cometa.json.CartaoApp;
import br.com.lanbemex.cometa.json.ConfirmaVenda;
import br.com.lanbemex.cometa.json.ConfirmaVendaDTO;
import br.com.lanbemex.cometa.json.ConfirmaVendaIds;
import br.com.lanbemex.cometa.json.ConfirmacaoVenda;
import br.com.lanbemex.cometa.json.ConfirmacaoVendaDTO;
import br.com.lanbemex.cometa.task.ConfirmaVendaTask;

import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

/**
 * The client's side after a sale: the seeded client logged in through the drawer's Login entry,
 * and a purchase made with the app's own seat-hold and sale tasks (the payment screens are driven
 * by their own tests).
 */
public abstract class JornadaDoCliente extends Jornada {

    /** Tomorrow's 07:00 São Paulo → Rio de Janeiro (Expresso Aurora, service 1101). */
    protected static final String DIA = LocalDate.now().plusDays(1).toString();

    /** Opens the app and logs the seeded client in with e-mail and password. */
    protected static MainActivity entra() throws InterruptedException {
        MainActivity main = abreApp();
        menu(main, "Login");
        LoginFragmentTest.entra(main, LoginFragmentTest.EMAIL, "senha123");
        assertEquals("1", main.getClienteApp().getIdCliente());
        return main;
    }

    /** Holds seat 07 of tomorrow's trip and pays for it with a card, as the payment screen does. */
    protected static ConfirmacaoVenda compra(MainActivity main) {
        String idTransacao = bloqueia(main, "15", "14", "1101", "AUR", LocalDate.parse(DIA), "07");

        CartaoApp cartao = new CartaoApp();
        cartao.setNumCartao("4111111111111111");
        cartao.setBandeira("VISA");
        cartao.setNomTitular("MARIA A SOUZA");
        cartao.setMesValidadeCartao("12");
        cartao.setAnoValidadeCartao("2031");
        cartao.setCvvCartao("123");
        cartao.setParcelas(1);
        cartao.setIp("");
        ConfirmaVendaIds ids = new ConfirmaVendaIds();
        ids.setIds(idTransacao);
        ids.setNomes("Maria Aparecida Souza");
        ids.setDocumentos("52998224725");
        ids.setFidelidades("");
        ConfirmaVenda venda = new ConfirmaVenda();
        venda.setClienteId(main.getClienteApp().getIdCliente());
        venda.setCartaoApp(cartao);
        venda.setConfirmaVendaIds(ids);
        venda.setSeguro("false");
        ConfirmaVendaDTO corpo = new ConfirmaVendaDTO();
        corpo.setConfirmaVenda(venda);
        ConfirmacaoVendaDTO[] confirmacao = new ConfirmacaoVendaDTO[1];
        new ConfirmaVendaTask(main, dto -> confirmacao[0] = dto, new Gson().toJson(corpo)).execute();
        espera();
        assertNotNull(confirmacao[0].getConfirmacaoVenda().getPagamentoId());
        return confirmacao[0].getConfirmacaoVenda();
    }

    /** Opens My Trips from the drawer, then the detail of its first trip. */
    protected static DetalheViagemActivity abreDetalhe(MainActivity main) {
        menu(main, "Minhas Viagens");
        ListView lista = main.findViewById(R.id.minhas_viagens_list_viagens);
        clica(lista.getAdapter().getView(0, null, lista).findViewById(R.id.list_item_viagens));
        return proxima(main, DetalheViagemActivity.class);
    }

    /** What the 2D code drawn in this image reads as (a reader's scan of the screen). */
    protected static String leCodigo(ImageView imagem) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) imagem.getDrawable()).getBitmap();
        assertNotNull("sem código", bitmap);
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                        new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }
}
