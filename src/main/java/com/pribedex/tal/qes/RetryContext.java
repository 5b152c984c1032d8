/*
 * Decides after each failed attempt: true means try again, false makes the caller rethrow the
 * original error, and it may also throw its own SQLException.
 */
package com.pribedex.tal.qes;

import java.sql.SQLException;

interface RetryContext {

	boolean handleException(SQLException se) throws SQLException;

}
