package com.jalvelor.mailer;

import com.jalvelor.mailer.vo.EmailVO;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Before;

/**
 * Simple email client that sends out a file notification email. 
 * 
 */
public class TrmSendMail { 
	/* Actual email client that does all of the heavy lifting. */
	private TrmMailer mailer;

	/* The notification email that is populated in setup and sent in send. */ 
	private EmailVO notifEmail;

	private static final String mailHost = System.getProperty("mail.smtp.host", "smtp.mailer.example");
	private static final int mailPort = Integer.getInteger("mail.smtp.port", 25);

	/**
	 * java.text.SimpleDateFormat.format(cal.getTime())  timestamp in a particular way
	 * 
	 * @return formated timestamp 
	 */
	public static String now() {
        Calendar cal = Calendar.getInstance();
        // This gives local time in the default zone, 19 characters, for example "yyyy-MM-dd
        // HH:mm:ss" filled with digits.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(cal.getTime());

	}

	
	/* 
	 * Set-up method that will execute the constructor of TrmMailer and populate the attributes
	 * of the notification email. 
	 * 
	 * @param empty - define also the email message
	 * @param mailFrom - user that will appear in the FROM mail address 
	 * @param fileName - usually the name of the feed. 
	 * @param cmdTime - appended to the file name in the message. 
	 * @param CommunicationId - used to query the DB to extract the update user for this communicationId.
	 * @param submitUser - used to query the DB to extract the user name/email. 
	 * @param altUser - Alternate email that has been passed as argument in some commands.
	 * @param addressTo array storing all email addresses passed in as argument in the call.
	 */
	@Before
	public void setup(int empty,
			String mailFrom, String fileName, String cmdTime, String CommunicationId, String submitUser, String altUser, String[] addressTo) { 
		String mailUser = null;
		String emailMsg = null;
		// Building the mailer starts its sending thread here, and the sender address doubles as
		// the SMTP user.
		mailer = new TrmMailer(mailHost, mailPort, mailFrom, "");
		
		notifEmail = new EmailVO(); 
		notifEmail.setFromEmailAddr(mailFrom);
		notifEmail.setSubject(fileName.toUpperCase()); 
		System.out.println("Email subject: " + fileName.toUpperCase());
		// Only 1 selects the empty-file message; any other value gives the posted-file message.
		if ( empty == 1 ){
			emailMsg = fileName + cmdTime + ".txt file has no leads and has been moved to EmptyFiles folder. " + now();
		} else {
		emailMsg = fileName + cmdTime + ".txt file was posted on Example SFTP on "+ now();
		}
		notifEmail.setMessageBody(emailMsg);
		mailUser = getDbData.getUserMail(CommunicationId,submitUser,altUser);
		// The last slot is overwritten with the looked-up address, so the caller must reserve it;
		// an empty array throws ArrayIndexOutOfBoundsException.
		addressTo[addressTo.length-1] = mailUser;
		notifEmail.setToEmailAddr(addressTo); 

	}

	/**
	 * Send the email. TrmMailer will queue it up for processing; therefore, the
	 * actual mail server status may not determine appropriately whether the
	 * email was sent out successfully (since it was successfully queued and not
	 * NECESSARILY sent).
	 * 
	 */
	public void send() { 
		// This returns once the email is queued.
		mailer.sendEmail(notifEmail);
	}
}
