/*
 * A JUnit rule. Before each test it makes a temporary folder, points tal.dir at it, starts an H2
 * TCP server that keeps its files there, and loads /schema.sql; after the test it stops the server
 * and deletes the folder. The folder must exist before the server uses it as its base directory,
 * and the server must be running before url or createWallet can read its port.
 */
package com.pribedex.tal.qes.security;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.h2.tools.RunScript;
import org.h2.tools.Server;
import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;

/**
 * Test helper: the password store in a temporary folder, and an H2 TCP server on a free port
 * holding database "trm" with the shipped schema, reached through the stand-in driver's URLs.
 */
public class TestDatabase extends ExternalResource {

	public static final String PASSPHRASE = "walletpass";

	public final TemporaryFolder folder = new TemporaryFolder();
	private Server server;

	public static void useFolder(File folder) {
		System.setProperty("tal.dir", folder.getPath());
		PasswordHandlerBase.clearPathCache();
	}

	@Override
	protected void before() throws Throwable {
		folder.create();
		useFolder(folder.getRoot());
		// Port 0 takes a free port, and -ifNotExists lets the first connection create database
		// trm.
		server = Server.createTcpServer("-tcpPort", "0", "-ifNotExists", "-baseDir", folder.getRoot().getPath()).start();
		try (Connection connection = connect();
				Reader schema = new InputStreamReader(TestDatabase.class.getResourceAsStream("/schema.sql"))) {
			RunScript.execute(connection, schema);
		}
	}

	@Override
	protected void after() {
		server.stop();
		folder.delete();
	}

	/** Fills the server's port into the pattern, as in "qes:jdbc:teradata://localhost:%d/DATABASE=trm". */
	public String url(String pattern) {
		// With port 9092, the pattern "localhost:%d" gives "localhost:9092".
		return String.format(pattern, server.getPort());
	}

	private Connection connect() throws Exception {
		return DriverManager.getConnection(url("jdbc:h2:tcp://localhost:%d/trm"), "dbuser", "dbpass");
	}

	/** Runs SQL straight on H2, past the drivers under test. */
	public void execute(String sql) throws Exception {
		try (Connection connection = connect(); Statement statement = connection.createStatement()) {
			statement.execute(sql);
		}
	}

	public void createWallet() throws Exception {
		// Stores a wallet that points at this server, database trm and user dbuser under
		// PASSPHRASE, so code reading the wallet reaches the test database.
		PasswordManager.main(new String[] {"-dbcw-u", PASSPHRASE, url("localhost:%d"), "trm", "dbuser", "dbpass"});
	}
}
