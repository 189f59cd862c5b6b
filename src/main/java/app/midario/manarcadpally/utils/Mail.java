/*
 * Builds and sends one SMTP message: the setters collect recipients, sender, subject, body and at
 * most one attachment, and send assembles a MimeMessage from them. The object is its own
 * Authenticator, so the session gets the constructor's user and password from
 * getPasswordAuthentication. setTo must come before send, and send blocks on the network.
 */
package app.midario.manarcadpally.utils;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Sends a mail by SMTP with authentication. The server is taken from the settings
 * mail.smtp.host and mail.smtp.port (JavaMail's own defaults where they are unset).
 */
public class Mail extends Authenticator {
    private String user;
    private String password;
    private String[] to;
    private String from;
    private String subject;
    private String body;
    private File attachment;

    public Mail(String user, String password) {
        this.user = user;
        this.password = password;
    }

    public void setTo(String[] to) {
        this.to = to;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void addAttachment(File file) {
        this.attachment = file;
    }

    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
        return new PasswordAuthentication(user, password);
    }

    /**
     * @return true once the message has gone
     */
    public boolean send() throws MessagingException, IOException {
        // The system properties are only defaults behind this new set, so lookups fall through to
        // them; only authentication is forced on here.
        Properties props = new Properties(System.getProperties());
        props.put("mail.smtp.auth", "true");
        MimeMessage message = new MimeMessage(Session.getInstance(props, this));
        message.setFrom(new InternetAddress(from));
        // Each recipient is parsed on its own, and a malformed address throws before anything is
        // sent.
        InternetAddress[] addresses = new InternetAddress[to.length];
        for (int i = 0; i < to.length; i++) {
            addresses[i] = new InternetAddress(to[i]);
        }
        message.setRecipients(Message.RecipientType.TO, addresses);
        message.setSubject(subject);
        // Without an attachment the message is plain text; with one it becomes a two-part
        // multipart, text first, then the file, whose name attachFile takes from the file.
        if (attachment == null) {
            message.setText(body);
        } else {
            MimeBodyPart text = new MimeBodyPart();
            text.setText(body);
            MimeBodyPart file = new MimeBodyPart();
            file.attachFile(attachment);
            Multipart multipart = new MimeMultipart(text, file);
            message.setContent(multipart);
        }
        Transport.send(message);
        // Any failure is thrown rather than returned, so true is the only value this method
        // returns.
        return true;
    }
}
