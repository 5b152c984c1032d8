/*
 * Builds one MimeMessage in createMessage and hands it to the static Transport.send. The two
 * sendMail overloads differ only in their session properties and in whether credentials go with
 * the send. Both build their Properties with the system properties as defaults, so any mail.smtp
 * setting the JVM carries applies unless the method puts its own value over it.
 */
package com.jalvelor.mailer.comms;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/*
 * Sends one email over SMTP with JavaMail.
 */
public class Mailer
{
  /**
   * Sends without login on the default SMTP port (or the one that mail.smtp.port names).
   */
  public static void sendMail(String host, String from, String[] to, String subject,
                              String body, String contentType)
    throws AddressException, MessagingException
  {
    // The system properties serve as defaults, so a JVM-wide mail.smtp.port reaches the session,
    // since this overload never sets a port itself.
    Properties props = new Properties(System.getProperties());
    props.put("mail.smtp.host", host);
    Transport.send(createMessage(Session.getInstance(props), from, to, subject, body, contentType));
  }

  /**
   * Connects to host:port and logs in with the given user and password.
   */
  public static void sendMail(String host, int port, String user, String password, String from,
                              String[] to, String subject, String body, String contentType)
    throws AddressException, MessagingException
  {
    Properties props = new Properties(System.getProperties());
    props.put("mail.smtp.host", host);
    props.put("mail.smtp.port", Integer.toString(port));
    props.put("mail.smtp.auth", "true");
    // The user and password go straight to Transport.send rather than through a session
    // authenticator, and mail.smtp.auth makes the transport log in with them.
    PasswordAuthentication auth = new SMTPAuthenticator().getPasswordAuthentication(user, password);
    Transport.send(createMessage(Session.getInstance(props), from, to, subject, body, contentType),
                   auth.getUserName(), auth.getPassword());
  }

  /**
   * A null content type means text/plain.
   */
  private static Message createMessage(Session session, String from, String[] to, String subject,
                                       String body, String contentType)
    throws AddressException, MessagingException
  {
    MimeMessage message = new MimeMessage(session);
    message.setFrom(new InternetAddress(from));
    for (String address : to)
    {
      // Every address becomes a TO recipient. A malformed one makes InternetAddress throw
      // AddressException before anything is sent.
      message.addRecipient(Message.RecipientType.TO, new InternetAddress(address));
    }
    message.setSubject(subject);
    message.setContent(body, contentType == null ? "text/plain" : contentType);
    return message;
  }
}
