/*
 * Points the console appender of the loaded log4j configuration at a StringWriter before each
 * test. It then checks that a password store change and traced SQL text both reach that writer.
 */
package com.pribedex.tal.qes;

import static org.junit.Assert.assertTrue;

import com.pribedex.tal.qes.security.PasswordManager;
import com.pribedex.tal.qes.security.TestDatabase;

import java.io.StringWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Properties;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

public class LoggingTest {

	@Rule
	public TestDatabase database = new TestDatabase();

	/** What the shipped configuration's console appender receives. */
	private StringWriter console = new StringWriter();

	@Before
	public void captureConsole() {
		((ConsoleAppender) Logger.getRootLogger().getAppender("console")).setWriter(console);
	}

	@Test
	public void passwordStoreChangesReachTheJournal() throws Exception {
		PasswordManager.main(new String[] {"-a-u", TestDatabase.PASSPHRASE, "alice", "secret"});
		// The expected text pins the logger name, the " - " separator of the layout and the
		// running OS user, so changing any of them breaks this check.
		assertTrue(console.toString(), console.toString().contains("com.pribedex.tal.qes.journal - " + System.getProperty("user.name") + " added user alice to file."));
	}

	@Test
	public void logSqlTracesTheStatements() throws Exception {
		Class.forName("com.pribedex.tal.qes.QESDriver");
		// The test raises jdbc.sqlonly to INFO itself, so it does not depend on the configured
		// level. With the spy property set, the executed SQL text is logged.
		Logger.getLogger("jdbc.sqlonly").setLevel(Level.INFO);
		Properties properties = new Properties();
		properties.put("user", "dbuser");
		properties.put("password", "dbpass");
		properties.put(QESDriver.PROPERTY_ADD_SPY, "true");
		try (Connection connection = DriverManager.getConnection(database.url("qes:jdbc:teradata://localhost:%d/DATABASE=trm,TMODE=TERA"), properties)) {
			connection.createStatement().executeQuery("SELECT COUNT(*) FROM MD_PASSWORD").close();
		}
		assertTrue(console.toString(), console.toString().contains("SELECT COUNT(*) FROM MD_PASSWORD"));
	}
}
