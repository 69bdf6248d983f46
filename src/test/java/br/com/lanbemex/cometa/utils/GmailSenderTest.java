package br.com.lanbemex.cometa.utils;

import static org.junit.Assert.assertEquals;

import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.ServerSetup;

import javax.mail.internet.MimeMessage;

import org.junit.Rule;
import org.junit.Test;

/** J20: the alert mail reaches the SMTP server that mail.properties names (127.0.0.1:3025). */
public class GmailSenderTest {

    @Rule
    public final GreenMailRule servidor = new GreenMailRule(new ServerSetup(3025, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));

    @Test
    public void emailChegaAoServidorComAssuntoECorpo() throws Exception {
        servidor.setUser("alerta@cometa.example", "alerta@cometa.example", "senha");
        String corpo = "Falha ao realizar a captura do IP.\n Alteração deve ser realizada.";

        String id = new GmailSender("alerta@cometa.example", "senha")
                .sendMail("FALHA NA CAPTURA DO IP EXTERNO APP - br.com.lanbemex.cometa", corpo,
                        "alerta@cometa.example", "suporte@cometa.example");

        MimeMessage[] recebidas = servidor.getReceivedMessages();
        assertEquals(1, recebidas.length);
        assertEquals("FALHA NA CAPTURA DO IP EXTERNO APP - br.com.lanbemex.cometa", recebidas[0].getSubject());
        // SMTP carries lines ended by CRLF.
        assertEquals(corpo, ((String) recebidas[0].getContent()).replace("\r\n", "\n"));
        assertEquals("suporte@cometa.example", recebidas[0].getAllRecipients()[0].toString());
        assertEquals(id, recebidas[0].getMessageID());
    }
}
