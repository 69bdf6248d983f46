package br.com.lanbemex.cometa.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.garnotra.GarnotraEventService;
import com.google.gson.Gson;
import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.ServerSetup;

import org.junit.Rule;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import javax.mail.internet.MimeMessage;

import br.com.lanbemex.cometa.Jornada;
import br.com.lanbemex.cometa.json.ClienteApp;
import br.com.lanbemex.cometa.task.PegarIpExternoTask;
import standin.Backend;

/** What the payment screen starts besides the sale. */
public class PagamentoAntiFraudeTest extends Jornada {

    /**
     * The rule starts an SMTP server on this host and port around each test, and the alert mail
     * checked below is read from it.
     */
    @Rule
    public final GreenMailRule smtp = new GreenMailRule(new ServerSetup(3025, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void abrirOPagamentoEnviaAoGarnotraOCliente() {
        ClienteApp cliente = new Gson().fromJson("{\"idCliente\":\"1\",\"nome\":\"Maria Souza\",\"documento\":\"52998224725\"}", ClienteApp.class);
        Intent intent = new Intent(app, ConfirmaPagamentoActivity.class)
                .putExtra("cartao", "{\"numero\":\"4111111111111111\",\"nome\":\"MARIA SOUZA\",\"bandeira\":\"VISA\"}")
                .putExtra("clienteApp", cliente);
        Robolectric.buildActivity(ConfirmaPagamentoActivity.class, intent).setup();
        espera();

        // anti_fraude is 3: Garnotra, whose events go out through its service.
        for (Intent servico; (servico = shadowOf(app).getNextStartedService()) != null; ) {
            // Robolectric only queues started services, so each queued intent is run here through
            // create, handleIntent and destroy. The loop ends when getNextStartedService returns
            // null.
            Robolectric.buildIntentService(GarnotraEventService.class, servico).create().handleIntent().destroy();
        }
        boolean clienteEnviado = false;
        for (Backend.Recebido recebido : backend.recebidos("/garnotra/eventos")) {
            // One received body containing the customer_id field with value 1 is enough, because
            // the flag stays true once it is set.
            clienteEnviado |= recebido.corpo.contains("\"name\":\"customer_id\",\"value\":\"1\"");
        }
        assertTrue(clienteEnviado);
    }

    @Test
    public void falhaNaConsultaDoIpEnviaEmailDeAlerta() throws Exception {
        smtp.setUser("sender@company.example", "sender@company.example", "PASSWORD_PLACEHOLDER");
        // With the backend stopped, the IP lookup gets no answer. That is the failure that sends
        // the alert mail, and the callback must never receive an IP.
        backend.stop();
        try {
            Activity tela = Robolectric.buildActivity(Activity.class).setup().get();
            new PegarIpExternoTask(tela, ip -> fail("sem resposta não há IP")).execute();
            espera();
        } finally {
            // The finally block restarts the backend on its usual port even if the task throws, so
            // later tests still find it.
            backend = Backend.start(Backend.PORTA);
        }
        MimeMessage[] recebidas = smtp.getReceivedMessages();
        // Exactly one mail must arrive, and its subject ends with the app's package name.
        assertEquals(1, recebidas.length);
        assertEquals("FALHA NA CAPTURA DO IP EXTERNO APP - " + app.getPackageName(), recebidas[0].getSubject());
        assertTrue(((String) recebidas[0].getContent()).startsWith("Falha ao realizar a captura"));
        assertEquals("support@company.example", recebidas[0].getAllRecipients()[0].toString());
    }
}
