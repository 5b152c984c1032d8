package com.jalvelor.mailer;

import static org.junit.Assert.assertEquals;

import com.pribedex.tal.qes.security.TestDatabase;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.h2.tools.Server;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class getDbDataTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Server server;

	@Before
	public void startDatabase() throws Exception {
		server = TestDatabase.start(folder.getRoot());
		TestDatabase.createWallet(server);
		try (Connection connection = DriverManager.getConnection(TestDatabase.url(server, "jdbc:h2:tcp://localhost:%d/trm"), "dbuser", "dbpass");
				Statement statement = connection.createStatement()) {
			statement.execute("INSERT INTO TRM_META_DB.CR_USER VALUES ('creator', 'creator@example.org'), ('updater', 'updater@example.org'), "
					+ "('submitter', 'submitter@example.org'), ('noemail', NULL)");
			statement.execute("INSERT INTO TRM_META_DB.CM_COMMUNICATION VALUES ('1', 'creator', 'updater'), ('2', 'creator', NULL)");
		}
	}

	@After
	public void stopDatabase() {
		server.stop();
	}

	@Test
	public void userMailFallsBackInOrder() {
		assertEquals("updater@example.org", getDbData.getUserMail("1", "submitter", "alt@example.org"));
		assertEquals("creator@example.org", getDbData.getUserMail("2", "submitter", "alt@example.org"));
		assertEquals("submitter@example.org", getDbData.getUserMail("99", "submitter", "alt@example.org"));
		assertEquals("alt@example.org", getDbData.getUserMail("99", "noemail", "alt@example.org"));
	}
}
