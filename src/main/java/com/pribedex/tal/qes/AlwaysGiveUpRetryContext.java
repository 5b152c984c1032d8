/*
 * Holds no state, so one shared instance serves every caller. handleException rethrows the very
 * SQLException it gets, so it never returns either true or false.
 */
package com.pribedex.tal.qes;

import java.sql.SQLException;

/**
 * Used when a driver has no retry rules: every error goes straight back to the caller.
 */
class AlwaysGiveUpRetryContext implements RetryContext {

	private static final AlwaysGiveUpRetryContext INSTANCE = new AlwaysGiveUpRetryContext();

	static AlwaysGiveUpRetryContext instance() {
		return INSTANCE;
	}

	@Override
	public boolean handleException(SQLException se) throws SQLException {
		throw se;
	}

}
