/*
 * Connects through the QES driver with a qes:jdbc:teradata URL that ends at the H2 test database.
 * It checks that the returned JDBC objects are QES wrappers around H2's own, that retry rules
 * loaded from a table change which errors are retried, and that the statistics count and time each
 * thread's queries.
 */
package com.pribedex.tal.qes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.pribedex.tal.qes.security.TestDatabase;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

import org.apache.log4j.Level;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

public class QESDriverTest {

	@Rule
	public TestDatabase database = new TestDatabase();

	private Connection connection;

	@Before
	public void connect() throws Exception {
		Class.forName("com.pribedex.tal.qes.ioc.jdbc.QESDriver");
		connection = DriverManager.getConnection(database.url("qes:jdbc:teradata://localhost:%d/DATABASE=trm,TMODE=TERA"), "dbuser", "dbpass");
	}

	@After
	public void disconnect() throws Exception {
		connection.close();
	}

	@Test
	public void proxiesTheDriversObjects() throws Exception {
		// DriverManager asks each driver's acceptsURL, so QESDriver must claim the qes: URL even
		// without TMODE.
		assertTrue(DriverManager.getDriver(database.url("qes:jdbc:teradata://localhost:%d/DATABASE=trm")) instanceof QESDriver);
		assertTrue(connection instanceof ConnectionProxy);

		Statement statement = connection.createStatement();
		statement.execute("INSERT INTO TRM_META_DB.CR_USER VALUES ('jdoe', 'jdoe@example.org')");
		ResultSet rows = statement.executeQuery("SELECT COUNT(*) FROM TRM_META_DB.CR_USER");
		assertTrue(rows.next());
		assertEquals(1, rows.getInt(1));
		// unwrap returns the statement itself, showing it is the QES wrapper, while getDelegatee
		// exposes the H2 object beneath it.
		assertSame(statement, statement.unwrap(QESStatement.class));
		assertTrue(statement.unwrap(QESStatement.class).getDelegatee() instanceof org.h2.jdbc.JdbcStatement);
		assertSame(rows, rows.unwrap(QESResultSet.class));
		assertTrue(rows.unwrap(QESResultSet.class).getDelegatee() instanceof org.h2.jdbc.JdbcResultSet);

		PreparedStatement prepared = connection.prepareStatement("SELECT EMAIL FROM TRM_META_DB.CR_USER WHERE USER_NAME = ?");
		prepared.setString(1, "jdoe");
		ResultSet email = prepared.executeQuery();
		assertTrue(email instanceof QESResultSet);
		assertTrue(email.next());
		assertEquals("jdoe@example.org", email.getString("EMAIL"));

		DatabaseMetaData metaData = connection.getMetaData();
		ResultSet tables = metaData.getTables(null, "TRM_META_DB", "CR_USER", null);
		assertTrue(tables instanceof QESResultSet);
		assertTrue(tables.next());
		// The metadata must give back the wrapping connection, not the H2 connection beneath it.
		assertSame(connection, metaData.getConnection());
	}

	@Test
	public void retriesTheErrorsThatARuleNames() throws Exception {
		Statement statement = connection.createStatement();
		SQLException missingTable = null;
		try {
			// Captures the real error code for a missing table, so the rule below can name it
			// without hard-coding a driver-specific number.
			statement.executeQuery("SELECT * FROM NO_SUCH_TABLE");
			fail("a missing table was found");
		} catch (SQLException e) {
			// no rules yet: the driver's error, at once
			assertFalse(e instanceof QESRetryExceededException);
			missingTable = e;
		}

		statement.execute("CREATE TABLE RETRY_RULES (retry_id INT, error_num INT, wait_seconds_num INT, retry_num INT, error_txt VARCHAR(100), driver_name_txt VARCHAR(100))");
		// The columns in order are: rule id 7, that error code, a wait of 0 seconds, 3 retries,
		// the error text, and the driver class name the rules are keyed by.
		statement.execute("INSERT INTO RETRY_RULES VALUES (7, " + missingTable.getErrorCode() + ", 0, 3, 'missing table', 'com.pribedex.jdbc.TeraDriver')");
		QESDriver.configureRetryRules(statement.executeQuery("SELECT * FROM RETRY_RULES"));
		List<SqlRetryRule> rules = QESDriver.getAllSqlRetryRules().get("com.pribedex.jdbc.TeraDriver");
		assertEquals(1, rules.size());
		assertEquals("SqlRetryRule id=7, errorNum=" + missingTable.getErrorCode() + ", numRetries=3, retryWait=0, errorText=missing table", rules.get(0).toString());

		try {
			// Now the rule matches: three retries run with no wait, and the fourth failure throws
			// QESRetryExceededException with count 3, the rule's values, and the original error as
			// its next exception.
			statement.executeQuery("SELECT * FROM NO_SUCH_TABLE");
			fail("a missing table was found");
		} catch (QESRetryExceededException e) {
			assertEquals(3, e.getRetryCount());
			assertEquals(missingTable.getErrorCode(), e.getErrorNum());
			assertEquals(0, e.getAverageWait());
			assertEquals("missing table", e.getErrorText());
			assertEquals(missingTable.getErrorCode(), e.getNextException().getErrorCode());
		}

		try {
			// A syntax error has a different code, which no rule names, so it comes back
			// unchanged.
			statement.executeQuery("SELEC 1");
			fail("bad syntax was run");
		} catch (SQLException e) {
			assertFalse(e instanceof QESRetryExceededException);
			assertTrue(e.getErrorCode() != missingTable.getErrorCode());
		}
	}

	@Test
	public void countsAndTimesTheThreadsQueries() throws Exception {
		QESStatistics.logger.setLevel(Level.DEBUG);
		Statement statement = connection.createStatement();
		// Maps SQL SLEEP to Thread.sleep, so one query is sure to take at least 50 ms.
		statement.execute("CREATE ALIAS SLEEP FOR 'java.lang.Thread.sleep(long)'");
		// The thread counters are reset, but the global count is taken as a baseline, since
		// earlier tests in the JVM add to it.
		QESStatistics.threadResetAll();
		long before = QESStatistics.qesQueryCount();

		statement.executeQuery("CALL SLEEP(50)");
		PreparedStatement prepared = connection.prepareStatement("SELECT COUNT(*) FROM MD_PASSWORD");
		prepared.executeQuery();

		// A plain query and a prepared query each count once, giving 2. The CREATE ALIAS ran
		// before the reset, so it is not counted.
		assertEquals(2, QESStatistics.threadQueryCount());
		assertEquals(before + 2, QESStatistics.qesQueryCount());
		assertTrue(QESStatistics.threadQueryElapsedMillis() >= 50);
		QESStatistics.threadResetAll();
		assertEquals(0, QESStatistics.threadQueryCount());
		assertEquals(0, QESStatistics.threadQueryElapsedMillis());
	}
}
