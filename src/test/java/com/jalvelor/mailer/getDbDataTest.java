/*
 * Checks the order in which getUserMail picks an address: the communication's updater, then its
 * creator, then the given user, then the alternate address.
 */
package com.jalvelor.mailer;

import static org.junit.Assert.assertEquals;

import com.pribedex.tal.qes.security.TestDatabase;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

public class getDbDataTest {

	@Rule
	public TestDatabase database = new TestDatabase();

	@Before
	public void addUsers() throws Exception {
		database.createWallet();
		database.execute("INSERT INTO TRM_META_DB.CR_USER VALUES ('creator', 'creator@example.org'), ('updater', 'updater@example.org'), "
				+ "('submitter', 'submitter@example.org'), ('noemail', NULL)");
		database.execute("INSERT INTO TRM_META_DB.CM_COMMUNICATION VALUES ('1', 'creator', 'updater'), ('2', 'creator', NULL)");
	}

	@Test
	public void userMailFallsBackInOrder() {
		assertEquals("updater@example.org", getDbData.getUserMail("1", "submitter", "alt@example.org"));
		assertEquals("creator@example.org", getDbData.getUserMail("2", "submitter", "alt@example.org"));
		// Communication 99 does not exist, so the given user's own address is used. For noemail
		// that address is NULL, so the alternate address is returned.
		assertEquals("submitter@example.org", getDbData.getUserMail("99", "submitter", "alt@example.org"));
		assertEquals("alt@example.org", getDbData.getUserMail("99", "noemail", "alt@example.org"));
	}

	@Test
	public void userMailIsAltUserWhenNoWalletReachesTheDatabase() throws Exception {
		// An empty tal.dir holds no wallet, so nothing connects, and the lookup still returns the
		// alternate address rather than throwing.
		TestDatabase.useFolder(database.folder.newFolder());
		assertEquals("alt@example.org", getDbData.getUserMail("1", "submitter", "alt@example.org"));
	}
}
