/*
 * Shows that the QES driver logs in with the password stored for a user, from either the file
 * store or the database store, ignoring the one passed in. A user absent from the store logs in
 * with its own password.
 */
package com.pribedex.tal.qes;

import static com.pribedex.tal.qes.security.TestDatabase.PASSPHRASE;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.pribedex.tal.qes.security.PasswordManager;
import com.pribedex.tal.qes.security.TestDatabase;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

public class QESStoredPasswordTest {

	@Rule
	public TestDatabase database = new TestDatabase();

	@Before
	public void addGuestAndLoadDriver() throws Exception {
		database.execute("CREATE USER guest PASSWORD 'guestpass'");
		Class.forName("com.pribedex.tal.qes.QESDriver");
		// PasswordManager picks its store once per JVM, from the wallet it finds first
		Field handler = PasswordManager.class.getDeclaredField("handler");
		handler.setAccessible(true);
		// Clearing the static field makes the next connection choose its store from this test's
		// wallet.
		handler.set(null, null);
	}

	private void connectAs(String user, String password) throws Exception {
		try (Connection connection = DriverManager.getConnection(database.url("qes:jdbc:teradata://localhost:%d/DATABASE=trm,TMODE=TERA"), user, password)) {
			assertTrue(connection.isValid(5));
		}
	}

	@Test
	public void takesThePasswordFromTheFileStore() throws Exception {
		PasswordManager.main(new String[] {"-a-u", PASSPHRASE, "dbuser", "dbpass"});
		// H2 would refuse this password, so a valid connection proves the stored dbpass was used.
		connectAs("dbuser", "not the password");
		connectAs("guest", "guestpass");
	}

	@Test
	public void takesThePasswordFromTheDatabaseStore() throws Exception {
		database.createWallet();
		PasswordManager.main(new String[] {"-dba", PASSPHRASE, "dbuser", "dbpass"});
		connectAs("dbuser", "not the password");
		connectAs("guest", "guestpass");
	}

	@Test
	public void failsWhenTheWalletsDatabaseStoreCannotBeLoaded() throws Exception {
		PasswordManager.main(new String[] {"-a-u", PASSPHRASE, "dbuser", "dbpass"});
		// Points the wallet at the database store with a wrong password. Connecting then throws,
		// rather than using the file entry added just before.
		PasswordManager.main(new String[] {"-dbcw-u", PASSPHRASE, database.url("localhost:%d"), "trm", "dbuser", "wrong"});
		assertThrows(RuntimeException.class, () -> connectAs("dbuser", "not the password"));
	}
}
