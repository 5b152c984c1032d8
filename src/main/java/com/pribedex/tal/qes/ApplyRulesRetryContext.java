/*
 * The retries counter lives as long as the context and counts retries under all rules together.
 * The first rule whose error number matches the error code decides what happens.
 */
package com.pribedex.tal.qes;

import java.sql.SQLException;
import java.util.List;

/**
 * Retries an error whose code one of the rules names, after that rule's wait, at most the rule's
 * number of times within one call. Errors that no rule names go back to the caller unchanged.
 */
class ApplyRulesRetryContext implements RetryContext {

	private List<SqlRetryRule> rules;
	private int retries = 0;

	ApplyRulesRetryContext(List<SqlRetryRule> rules) {
		this.rules = rules;
	}

	@Override
	public boolean handleException(SQLException se) throws SQLException {

		for ( SqlRetryRule rule : rules ) {

			if ( rule.getErrorNum() == se.getErrorCode() ) {

				// With numRetries 3, the first three matching errors sleep and return true,
				// leaving retries at 3. The fourth throws QESRetryExceededException carrying 3.
				if ( retries >= rule.getNumRetries() ) {
					throw new QESRetryExceededException(retries, rule.getWaitSeconds(),
							rule.getErrorNum(), rule.getErrorText(), se);
				}

				try {
					Thread.sleep(rule.getWaitSeconds() * 1000L);
				} catch (InterruptedException e) {
					// Keeps the interrupt flag set for the caller and gives up with the original
					// error instead of retrying.
					Thread.currentThread().interrupt();
					throw se;
				}
				retries++;
				return true;
			}
		}

		throw se;
	}

}
