/*
 * Runs PasswordManager.main against a file store in a fresh temporary tal.dir for each test. It
 * checks what main prints or throws for adding, listing, verifying, deleting, changing the
 * passphrase, batch loading, the useDatabase flag, cleanup and bad arguments.
 */
package com.pribedex.tal.qes.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PasswordManagerFileTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void useTemporaryFolder() {
		// Setting tal.dir and clearing the cached path gives every test an empty store of its own.
		TestDatabase.useFolder(folder.getRoot());
	}

	/** Runs PasswordManager.main and gives what it printed to System.out. */
	static String run(String... args) throws Exception {
		// Swaps System.out for a buffer and restores it in finally, even when main throws.
		// Trimming the output lets results such as True compare exactly.
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			PasswordManager.main(args);
		} finally {
			System.setOut(out);
		}
		return buffer.toString().trim();
	}

	@Test
	public void addListVerifyAndDeleteUsers() throws Exception {
		run("-a-u", "pass", "alice", "secret");
		// Both add options store the user; the test checks only that both users appear in the
		// listing.
		run("-a+u", "pass", "bob", "hidden");
		String list = run("-l", "pass");
		assertTrue(list, list.contains("alice=secret") && list.contains("bob=hidden"));
		assertEquals("True", run("-v", "pass", "alice", "secret"));
		assertEquals("False", run("-v", "pass", "alice", "wrong"));
		// Deleting alice leaves bob's entry untouched.
		run("-d", "pass", "alice");
		assertEquals("False", run("-v", "pass", "alice", "secret"));
		assertEquals("True", run("-v", "pass", "bob", "hidden"));
	}

	@Test
	public void changedPassphraseReplacesTheOldOne() throws Exception {
		run("-a-u", "old", "alice", "secret");
		run("-c", "old", "new");
		assertEquals("True", run("-v", "new", "alice", "secret"));
		try {
			// After -c, the old passphrase can no longer decrypt the store, so main throws a
			// RuntimeException.
			run("-l", "old");
			fail("the old passphrase still decrypts");
		} catch (RuntimeException expected) {
		}
	}

	@Test
	public void batchLoadAddsEveryUserOfTheFile() throws Exception {
		// The batch file uses properties format, one user=password pair per line.
		File source = folder.newFile("users.properties");
		try (FileWriter writer = new FileWriter(source)) {
			writer.write("carol=one\ndave=two\n");
		}
		run("-b-u", "pass", source.getAbsolutePath());
		assertEquals("True", run("-v", "pass", "carol", "one"));
		assertEquals("True", run("-v", "pass", "dave", "two"));
	}

	@Test
	public void useDatabaseTakesOnlyTrueOrFalse() throws Exception {
		run("-a-u", "pass", "alice", "secret");
		run("-u", "pass", "true");
		assertTrue(PasswordHandlerBase.useDb(PasswordHandlerBase.decryptFile("".getBytes(), PasswordHandlerBase.getPasswordFilename())));
		try {
			// Any useDatabase value other than true or false must make main throw.
			run("-u", "pass", "maybe");
			fail("a value other than true or false was taken");
		} catch (RuntimeException expected) {
		}
	}

	@Test
	public void cleanDeletesTheSecurityFolder() throws Exception {
		run("-a-u", "pass", "alice", "secret");
		run("-cl", "pass");
		// -cl removes the .tal/security folder under tal.dir.
		assertFalse(new File(folder.getRoot(), ".tal/security").exists());
	}

	@Test
	public void wrongArgumentCountPrintsUsage() throws Exception {
		PrintStream err = System.err;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setErr(new PrintStream(buffer, true));
		try {
			// -l without a passphrase is a wrong argument count, so main prints usage to
			// System.err instead of throwing.
			PasswordManager.main(new String[] {"-l"});
		} finally {
			System.setErr(err);
		}
		assertTrue(buffer.toString().startsWith("Usage:"));
	}
}
