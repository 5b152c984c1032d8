package com.jalvelor.mailer;

import com.jalvelor.mailer.comms.Mailer;
import com.jalvelor.mailer.vo.EmailVO;

import java.util.LinkedList;
import java.util.Queue;

import javax.mail.MessagingException;
import javax.mail.internet.AddressException;

/**
 * A custom email client to send outbound user emails. It will queue up the
 * emails to avoid the caller from being blocked.
 */
public class TrmMailer { 

	/* Thread that will process the email queue. */
	private MailerThread mThread;

	/**
	 * Constructor for non-SMTP Auth, Non SSL. 
	 * @param mailHost
	 */
	public TrmMailer(String mailHost) { 
		// The mailer thread starts as soon as this object is built, so emails can be queued right
		// away.
		mThread = new MailerThread(mailHost);
	}

	/**
	 * 
	 * @param mailHost
	 * @param mailPort
	 * @param mailUser
	 * @param mailPassword
	 */
	public TrmMailer(String mailHost, int mailPort, String mailUser, String mailPassword) { 
		mThread = new MailerThread(mailHost, mailPort, mailUser, mailPassword);
	}

	/**
	 * Sends the email. This method will return immediately and will process
	 * the email within a separate thread.
	 * 
	 * @param email - info of the outbound email you need to send
	 */
	public void sendEmail(EmailVO email) { 
		mThread.queueEmail(email);
	}

	/**
	 * Sends the email. This method will return immediately and will process
	 * the email within a separate thread. The content type will be text/plain.
	 * 
	 * @param fromEmailAddr - email address to set as the Sender
	 * @param toEmailAddr - recipient's email address
	 * @param subject - subject of the email
	 * @param messageBody - content of the email
	 */
	public void sendEmail(String fromEmailAddr, String[] toEmailAddr, String subject, String messageBody) { 
		mThread.queueEmail(this.convertToEmailVO(fromEmailAddr, toEmailAddr, subject, messageBody)); 
	}

	/* Creates an EmailVO instance for the method params needed to send out an email. The content type will be text/plain. */
	private EmailVO convertToEmailVO(String fromEmailAddr, String[] toEmailAddr, String subject, String messageBody) { 
		return new EmailVO(fromEmailAddr, toEmailAddr, subject, messageBody); 
	}

	/**
	 * Thread to process the outbound queue of emails.
	 */
	private class MailerThread extends Thread { 
		/* How we store the emails to send out. */
		private Queue<EmailVO> emailsQueue = new LinkedList<EmailVO>();
		/* Determines whether we should keep on running or not. */
		private boolean isRunning = true;
		/* Determines whether we're using a Mail Server that requries SMTP authentication */ 
		private boolean usingSmtpAuthentication = false;
		/* Mail host */
		private String mailHost;
		/* Mail port. Typically, this should be 25 */
		private int mailPort;
		/* SMTP Authentication User */ 
		private String mailUser;
		/* SMTP Authentication Password */ 
		private String mailPassword;

		/**
		 * Constructor for non-SMTP Auth, Non SSL. 
		 * @param mailHost
		 */
		public MailerThread(String mailHost) { 
			super("MailerThread");
			this.mailHost = mailHost;
			// The thread is started from the constructor, after the host has been assigned.
			this.start();
		}

		/**
		 * 
		 * @param mailHost
		 * @param mailPort
		 * @param mailUser
		 * @param mailPassword
		 */
		public MailerThread(String mailHost, int mailPort, String mailUser, String mailPassword) {
			super("MailerThread"); 
			this.emailsQueue = new LinkedList<EmailVO>();
			this.usingSmtpAuthentication = true;
			this.mailHost = mailHost;
			this.mailPort = mailPort;
			this.mailUser = mailUser;
			this.mailPassword = mailPassword;
			this.start(); 
		}

		/**
		 * Puts the given email in the queue for processing. 
		 * 
		 * @param email - EmailVO object that is queued up to be sent out
		 */
		public void queueEmail(EmailVO email) { 
			// Both the offer and the notify happen under the queue's monitor, so the thread in
			// run() cannot miss the wake-up between its size check and its wait().
			synchronized(emailsQueue) { 
				emailsQueue.offer(email);

				/* Notify the thread to wake-up from the wait() so that it can process to process the waiting email. */
				emailsQueue.notify(); 
			}
		}

		/**
		 * Run method that will continause to process the emails within the queue. 
		 */
		@Override
		public void run() { 
			while(isRunning) {
				EmailVO emailToSend = null;

				try { 
					synchronized(emailsQueue) { 
						// This is an if, not a loop, so a wake-up from safeStop can leave the
						// queue empty; poll then returns null, which is handled below.
						if(emailsQueue.size() == 0) 
							emailsQueue.wait();

						emailToSend = emailsQueue.poll(); 
					}

					if(emailToSend != null) {
						processEmail(emailToSend); 
						// Each thread handles a single email: once processEmail returns, the loop
						// ends and anything still queued stays unsent.
						safeStop();
					}
				} catch(Exception e) { 
					/* Here, the email processing did not succeed. This can happen
					 * when the Mail Server is down/busy. Put this email back for re-processing. */
					if(emailToSend != null) { 
						// Only exceptions that escape processEmail reach this point, because
						// address and messaging errors are caught inside it. The email is offered
						// again and picked up on the next pass if the loop is still running.
						queueEmail(emailToSend);
					}

					e.printStackTrace();
				}
			}
		}

		/**
		 * Execute the sending out of the email. 
		 * 
		 * @param email - email to be sent out.
		 */
		private void processEmail(EmailVO email) { 
			try { 
				// The flag picks between the plain sendMail overload and the authenticated one
				// that uses port, user and password.
				if(!usingSmtpAuthentication) {
					Mailer.sendMail(mailHost, email.getFromEmailAddr(), email.getToEmailAddr(), email.getSubject(), email.getMessageBody(), email.getContentType());
				} else {
					Mailer.sendMail(mailHost, mailPort, mailUser, mailPassword, email.getFromEmailAddr(), email.getToEmailAddr(), email.getSubject(), email.getMessageBody(),
							email.getContentType());
				}    			             		 
			} catch (AddressException e) { 
				e.printStackTrace();
			} catch (MessagingException e) { 
				e.printStackTrace();
			}
		}
				/**
		 * Safely stop the queue thread.
		 */
		public void safeStop() { 
			// The flag is cleared before the notify, so the woken loop sees false and exits.
			isRunning = false;

			synchronized(emailsQueue) { 
				/* Notify the thread to wake-up from the wait() so that it will actually die. */
				emailsQueue.notify(); 
			}
		}
	}
}
