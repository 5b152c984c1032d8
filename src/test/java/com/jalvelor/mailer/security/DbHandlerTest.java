/*
 * A wallet made by the -a-u option holds a stored user but no database connection properties.
 * DbHandler.getConnection must refuse it with a RuntimeException whose message says so.
 */
package com.jalvelor.mailer.security;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.pribedex.tal.qes.security.PasswordManager;
import com.pribedex.tal.qes.security.TestDatabase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DbHandlerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void walletWithoutDatabasePropertiesIsRefused() throws Exception {
		TestDatabase.useFolder(folder.getRoot());
		PasswordManager.main(new String[] {"-a-u", TestDatabase.PASSPHRASE, "alice", "secret"});
		try {
			new DbHandler().getConnection();
			fail("connected without database properties");
		} catch (RuntimeException expected) {
			assertTrue(expected.getMessage().contains("database connection properties"));
		}
	}
}
