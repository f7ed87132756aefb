package com.syratix.app.common.log;

import com.syratix.app.common.Util.AppConstants;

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
 * Mails the app's reports over SMTP. The mail host and port come from the system properties
 * syratix.mail.host and syratix.mail.port (default 25), the sender's password from
 * syratix.mail.password; with no host set nothing is sent and the mail is only logged.
 */
public final class MiscUtils {

    private static final String TAG = MiscUtils.class.getSimpleName();
    public static final String PROPERTY_MAIL_HOST = "syratix.mail.host";
    public static final String PROPERTY_MAIL_PORT = "syratix.mail.port";
    public static final String PROPERTY_MAIL_PASSWORD = "syratix.mail.password";

    /**
     * Mails the log file at attachmentPath, attached as EMAIL_ADREESS_FILENAME.
     */
    public static void sendEmail(String subject, String from, String password, String to,
                                 String attachmentPath) throws MessagingException, IOException {
        send(subject, from, password, to, AppConstants.EMAIL_ADREESS_MESSAGE, attachmentPath);
    }

    /**
     * Mails an error report with the server-error subject.
     */
    public static void sendException(String from, String password, String to, String body)
            throws MessagingException, IOException {
        send(AppConstants.EMAIL_SUBJECT_SERVER_EXCEPTION, from, password, to, body, null);
    }

    /**
     * Sends one mail from the from account (logging in with its password where the server asks
     * for it), with an optional file attached. Returns false when no mail host is set.
     */
    public static boolean send(String subject, final String from, final String password, String to,
                               String body, String attachmentPath) throws MessagingException, IOException {
        String host = System.getProperty(PROPERTY_MAIL_HOST);
        if (host == null || host.trim().isEmpty()) {
            LogWrapper.e(TAG, "No mail host set (" + PROPERTY_MAIL_HOST + "), not sent: " + subject + "\n" + body);
            return false;
        }
        Properties properties = new Properties();
        properties.put("mail.smtp.host", host.trim());
        properties.put("mail.smtp.port", System.getProperty(PROPERTY_MAIL_PORT, "25").trim());
        properties.put("mail.smtp.auth", "true");
        properties.put("mail.smtp.starttls.enable", "true");
        properties.put("mail.smtp.ssl.checkserveridentity", "true");
        Session session = Session.getInstance(properties, new Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(from, password);
            }
        });

        MimeMessage message = new MimeMessage(session);
        message.setFrom(new InternetAddress(from));
        message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to));
        message.setSubject(subject);
        Multipart content = new MimeMultipart();
        MimeBodyPart text = new MimeBodyPart();
        text.setText(body);
        content.addBodyPart(text);
        if (attachmentPath != null) {
            MimeBodyPart attachment = new MimeBodyPart();
            attachment.attachFile(attachmentPath);
            attachment.setFileName(AppConstants.EMAIL_ADREESS_FILENAME);
            content.addBodyPart(attachment);
        }
        message.setContent(content);
        Transport.send(message);
        LogWrapper.i(TAG, "Mail sent: " + subject);
        return true;
    }
}
