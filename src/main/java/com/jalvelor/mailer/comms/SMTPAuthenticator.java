package com.jalvelor.mailer.comms;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

/*
 * A simple class to authenticate an SMTP transaction.
 * Requires a user name and password.
 */
public class SMTPAuthenticator
   extends Authenticator
{
  /**
   * Returns credentials built directly from the given user name and password.
   */
  public PasswordAuthentication getPasswordAuthentication(String username,
                                                          String password)
  {
    return (new PasswordAuthentication(username, password));
  }
}
