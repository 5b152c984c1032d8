/*
 * Each test runs a GreenMail SMTP server on a free local port and checks what TrmMailer delivers
 * to it. The first test sends without a login; the second sends with a wrong password and then a
 * right one.
 */
package com.jalvelor.mailer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.jalvelor.mailer.vo.EmailVO;

import javax.mail.Message;
import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class TrmMailerTest {

	private GreenMail greenMail;

	@Before
	public void startServer() {
		// Port 0 with dynamicPort takes a free port, so the tests read the actual one back from
		// getSmtp().
		greenMail = new GreenMail(new ServerSetup(0, "127.0.0.1", "smtp").dynamicPort());
		greenMail.start();
	}

	@After
	public void stopServer() {
		greenMail.stop();
	}

	@Test
	public void sendsWithoutLoginToEveryRecipient() throws Exception {
		// The host-only constructor is given no port, so the server's port goes in as the
		// mail.smtp.port system property, which stays set for the rest of the JVM.
		System.setProperty("mail.smtp.port", Integer.toString(greenMail.getSmtp().getPort()));
		new TrmMailer("127.0.0.1").sendEmail("feed@example.org", new String[] {"a@example.org", "b@example.org"}, "FEED.TXT", "posted");

		assertTrue(greenMail.waitForIncomingEmail(10000, 1));
		// GreenMail keeps one copy per recipient, so two addresses give two messages, each still
		// naming both addresses in its TO header.
		assertEquals(2, greenMail.getReceivedMessages().length);
		for (MimeMessage message : greenMail.getReceivedMessages()) {
			assertEquals("FEED.TXT", message.getSubject());
			assertEquals("posted", GreenMailUtil.getBody(message));
			assertTrue(message.getContentType().startsWith("text/plain"));
			assertEquals(2, message.getRecipients(Message.RecipientType.TO).length);
		}
		assertEquals("a@example.org", greenMail.getReceivedMessages()[0].getAllRecipients()[0].toString());
	}

	@Test
	public void logsInWithTheGivenUserAndPassword() throws Exception {
		greenMail.setUser("sender@example.org", "sender", "right");
		int port = greenMail.getSmtp().getPort();

		new TrmMailer("127.0.0.1", port, "sender", "wrong").sendEmail(new EmailVO("sender@example.org", new String[] {"to@example.org"}, "DENIED", "no"));
		// The test passes only if sendEmail returns without throwing on the refused login. It then
		// checks that nothing arrives within three seconds.
		assertFalse(greenMail.waitForIncomingEmail(3000, 1));

		new TrmMailer("127.0.0.1", port, "sender", "right").sendEmail(new EmailVO("sender@example.org", new String[] {"to@example.org"}, "FEED", "body", "text/html"));
		assertTrue(greenMail.waitForIncomingEmail(10000, 1));
		MimeMessage message = greenMail.getReceivedMessages()[0];
		assertEquals("FEED", message.getSubject());
		assertTrue(message.getContentType().startsWith("text/html"));
		assertEquals("to@example.org", message.getAllRecipients()[0].toString());
	}
}
