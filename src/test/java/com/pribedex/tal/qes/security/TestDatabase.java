package com.pribedex.tal.qes.security;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.sql.Connection;
import java.sql.DriverManager;

import org.h2.tools.RunScript;
import org.h2.tools.Server;

/**
 * Test helper: the password store in a given folder, and an H2 TCP server on a free port holding
 * database "trm" with the shipped schema, reached through the stand-in driver's URLs.
 */
public class TestDatabase {

	public static final String PASSPHRASE = "walletpass";

	public static void useFolder(File folder) {
		System.setProperty("tal.dir", folder.getPath());
		PasswordHandlerBase.clearPathCache();
	}

	public static Server start(File folder) throws Exception {
		useFolder(folder);
		Server server = Server.createTcpServer("-tcpPort", "0", "-ifNotExists", "-baseDir", folder.getPath()).start();
		try (Connection connection = DriverManager.getConnection(url(server, "jdbc:h2:tcp://localhost:%d/trm"), "dbuser", "dbpass");
				Reader schema = new InputStreamReader(TestDatabase.class.getResourceAsStream("/schema.sql"))) {
			RunScript.execute(connection, schema);
		}
		return server;
	}

	/** Fills the server's port into the pattern. */
	public static String url(Server server, String pattern) {
		return String.format(pattern, server.getPort());
	}

	public static void createWallet(Server server) throws Exception {
		PasswordManager.main(new String[] {"-dbcw-u", PASSPHRASE, "localhost:" + server.getPort(), "trm", "dbuser", "dbpass"});
	}
}
