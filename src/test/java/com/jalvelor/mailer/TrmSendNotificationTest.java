/*
 * Runs TrmSendNotification.main twice, against an H2 database where communication 42 belongs to
 * user jdoe and against a GreenMail server with authentication off. It then checks the recipients,
 * subjects and bodies of all four delivered copies.
 */
package com.jalvelor.mailer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.pribedex.tal.qes.security.TestDatabase;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

public class TrmSendNotificationTest {

	@Rule
	public TestDatabase database = new TestDatabase();

	private GreenMail greenMail;

	@Before
	public void startServers() throws Exception {
		database.createWallet();
		database.execute("INSERT INTO TRM_META_DB.CR_USER VALUES ('jdoe', 'jdoe@example.org')");
		// Communication 42 has creator jdoe and no updater, so the address lookup falls back to
		// jdoe's email.
		database.execute("INSERT INTO TRM_META_DB.CM_COMMUNICATION VALUES ('42', 'jdoe', NULL)");
		greenMail = new GreenMail(new ServerSetup(0, "127.0.0.1", "smtp").dynamicPort())
				.withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
		greenMail.start();
		// The arguments name no SMTP server, so the host and port reach the mail session as system
		// properties.
		System.setProperty("mail.smtp.host", "127.0.0.1");
		System.setProperty("mail.smtp.port", Integer.toString(greenMail.getSmtp().getPort()));
	}

	@After
	public void stopServer() {
		greenMail.stop();
	}

	@Test
	public void mailsTheNoticeToTheAddressesAndTheLookedUpUser() throws Exception {
		// With first argument 1, the body reports an empty file moved away. Feed name leads_feed
		// and suffix _20261216 make the file name leads_feed_20261216.txt, and the subject is the
		// feed name in upper case.
		TrmSendNotification.main(new String[] {"1", "feed@example.org", "leads_feed", "_20261216", "42", "someone", "alt@example.org", "ops@example.org"});
		// one run after the other, as a user runs them; each notice arrives once per recipient
		awaitMessages(2);
		TrmSendNotification.main(new String[] {"0", "feed@example.org", "other_feed", "_20261216", "42", "someone", "alt@example.org", "ops@example.org"});
		awaitMessages(4);

		MimeMessage[] messages = greenMail.getReceivedMessages();
		assertEquals(4, messages.length);
		Set<String> subjects = new HashSet<String>();
		for (MimeMessage message : messages) {
			assertEquals("[ops@example.org, jdoe@example.org]", Arrays.toString(message.getAllRecipients()));
			String body = GreenMailUtil.getBody(message);
			subjects.add(message.getSubject());
			if ("LEADS_FEED".equals(message.getSubject())) {
				assertTrue(body, body.startsWith("leads_feed_20261216.txt file has no leads and has been moved to EmptyFiles folder."));
			} else {
				assertTrue(body, body.startsWith("other_feed_20261216.txt file was posted on Example SFTP on "));
			}
		}
		assertEquals(new HashSet<String>(Arrays.asList("LEADS_FEED", "OTHER_FEED")), subjects);
	}

	private void awaitMessages(int count) throws InterruptedException {
		// Polls at most 100 times at 100 ms, about ten seconds, and returns quietly on timeout,
		// leaving the count assertion to fail.
		for (int i = 0; i < 100 && greenMail.getReceivedMessages().length < count; i++) {
			Thread.sleep(100);
		}
	}
}
