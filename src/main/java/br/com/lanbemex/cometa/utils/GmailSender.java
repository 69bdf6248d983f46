package br.com.lanbemex.cometa.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends a plain text mail through SMTP with JavaMail, logging in as user. The server and its
 * settings come from mail.properties next to this class.
 */
public class GmailSender {

    private final String user;
    private final String password;
    private final Properties props = new Properties();

    public GmailSender(String user, String password) throws IOException {
        this.user = user;
        this.password = password;
        InputStream in = getClass().getResourceAsStream("mail.properties");
        try {
            props.load(in);
        } finally {
            in.close();
        }
    }

    /**
     * recipients is one address or several separated by commas. Returns the Message-ID of the
     * mail sent.
     */
    public synchronized String sendMail(String subject, String body, String sender, String recipients) throws MessagingException {
        Session session = Session.getInstance(props, new Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(user, password);
            }
        });
        MimeMessage message = new MimeMessage(session);
        message.setFrom(new InternetAddress(sender));
        message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(recipients));
        message.setSubject(subject, "UTF-8");
        message.setText(body, "UTF-8");
        Transport.send(message);
        return message.getMessageID();
    }
}
