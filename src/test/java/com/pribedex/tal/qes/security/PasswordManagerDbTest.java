package com.pribedex.tal.qes.security;

import static com.pribedex.tal.qes.security.PasswordManagerFileTest.run;
import static com.pribedex.tal.qes.security.TestDatabase.PASSPHRASE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;

import org.h2.tools.Server;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PasswordManagerDbTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Server server;

	@Before
	public void startDatabase() throws Exception {
		server = TestDatabase.start(folder.getRoot());
	}

	@After
	public void stopDatabase() {
		server.stop();
	}

	@Test
	public void databaseCommands() throws Exception {
		TestDatabase.createWallet(server);
		String wallet = run("-dblw", PASSPHRASE);
		assertTrue(wallet, wallet.contains("dbAddress=localhost:" + server.getPort()) && wallet.contains("useDatabase=true"));

		run("-dba", PASSPHRASE, "alice", "first");
		run("-dba", PASSPHRASE, "alice", "second");
		File source = folder.newFile("users.properties");
		try (FileWriter writer = new FileWriter(source)) {
			writer.write("bob=b1\ncarol=c1\n");
		}
		run("-dbb", PASSPHRASE, source.getAbsolutePath());
		String list = run("-dbl", PASSPHRASE);
		assertTrue(list, list.contains("alice=second") && list.contains("bob=b1") && list.contains("carol=c1"));
		assertEquals("True", run("-dbv", PASSPHRASE, "alice", "second"));
		assertEquals("False", run("-dbv", PASSPHRASE, "alice", "first"));

		run("-c", PASSPHRASE, "newpass");
		run("-dbc", PASSPHRASE, "newpass");
		assertEquals("True", run("-dbv", "newpass", "bob", "b1"));
		list = run("-dbl", "newpass");
		assertTrue(list, list.contains("alice=second") && !list.contains("DECRYPTION FAILED"));
	}
}
