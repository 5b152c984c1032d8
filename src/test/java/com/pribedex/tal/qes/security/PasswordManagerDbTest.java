/*
 * Drives the database-store options of PasswordManager through run and checks their printed
 * output. It covers listing the wallet, adding, batch loading, listing users, verifying, and
 * changing the passphrase.
 */
package com.pribedex.tal.qes.security;

import static com.pribedex.tal.qes.security.PasswordManagerFileTest.run;
import static com.pribedex.tal.qes.security.TestDatabase.PASSPHRASE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;

import org.junit.Rule;
import org.junit.Test;

public class PasswordManagerDbTest {

	@Rule
	public TestDatabase database = new TestDatabase();

	@Test
	public void databaseCommands() throws Exception {
		database.createWallet();
		String wallet = run("-dblw", PASSPHRASE);
		assertTrue(wallet, wallet.contains(database.url("dbAddress=localhost:%d")) && wallet.contains("useDatabase=true"));

		run("-dba", PASSPHRASE, "alice", "first");
		// Adding alice again replaces her password, so only second verifies.
		run("-dba", PASSPHRASE, "alice", "second");
		File source = database.folder.newFile("users.properties");
		try (FileWriter writer = new FileWriter(source)) {
			writer.write("bob=b1\ncarol=c1\n");
		}
		run("-dbb", PASSPHRASE, source.getAbsolutePath());
		String list = run("-dbl", PASSPHRASE);
		assertTrue(list, list.contains("alice=second") && list.contains("bob=b1") && list.contains("carol=c1"));
		assertEquals("True", run("-dbv", PASSPHRASE, "alice", "second"));
		assertEquals("False", run("-dbv", PASSPHRASE, "alice", "first"));

		// Both the wallet passphrase and the database entries are changed to newpass. Afterwards
		// every entry must decrypt with it, and none may be listed as DECRYPTION FAILED.
		run("-c", PASSPHRASE, "newpass");
		run("-dbc", PASSPHRASE, "newpass");
		assertEquals("True", run("-dbv", "newpass", "bob", "b1"));
		list = run("-dbl", "newpass");
		assertTrue(list, list.contains("alice=second") && !list.contains("DECRYPTION FAILED"));
	}
}
