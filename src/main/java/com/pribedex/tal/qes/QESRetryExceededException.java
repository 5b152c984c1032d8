/*
 * Holds the retry figures reported at the point of giving up, together with the SQLException that
 * kept recurring.
 */
package com.pribedex.tal.qes;

import java.sql.SQLException;

/**
 * QES couldn't successfully execute a statement within
 * the set number of retries.  Therefore, QES threw this
 * exception. 
 */
public class QESRetryExceededException extends SQLException {

	private int retryCount;
	private int averageWait;
	private int errorNumber;
	private String errorText;

	public QESRetryExceededException(int count, int wait, int en, String et, SQLException originalException) {

		super("QES exceeded retry count for a configured exception.  To see the exception that failed call getNextException",originalException);

		// The original exception is set both as the cause and as the next exception, so getCause
		// and getNextException (which the message points to) both return it.
		setNextException(originalException);

		retryCount = count;
		averageWait = wait;
		errorNumber = en;
		errorText = et;
	}

	public int getRetryCount() {
		return retryCount;
	}

	public int getAverageWait() {
		return averageWait;
	}

	public int getErrorNum() {
		return errorNumber;
	}

	public String getErrorText() {
		return errorText;
	}

}
