/*
 * Value holder for one retry rule row: an id, an error number and text, a retry count, and a wait
 * in seconds.
 */
package com.pribedex.tal.qes;

public class SqlRetryRule {

	private int id;
	private int numRetries;
	private int waitSeconds;
	private int errorNum;
	private String errorText;

	/**
	 * Leaves the numbers at zero and the text null until the setters fill them in.
	 */
	public SqlRetryRule() {

	}

	/**
	 * The parameter order (wait before error number, retry count fourth) differs from the field
	 * order; configureRetryRules passes its columns in this same order.
	 */
	public SqlRetryRule(int id, int waitSeconds, int errorNum, int numRetries, String text) {

		this.id = id;
		this.numRetries = numRetries;
		this.errorNum = errorNum;
		this.waitSeconds = waitSeconds;
		this.errorText = text;

	}

	public int getNumRetries() {
		return numRetries;
	}

	public void setNumRetries(int numRetries) {
		this.numRetries = numRetries;
	}

	public void setWaitSeconds(int newValue) {

		this.waitSeconds  = newValue;
	}

	public int getWaitSeconds() {
		return waitSeconds;
	}

	public int getErrorNum() {
		return errorNum;
	}

	public void setErrorNum(int errorNum) {
		this.errorNum = errorNum;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getErrorText() {
		return errorText;
	}

	public void setErrorText(String errorText) {
		this.errorText = errorText;
	}

	@Override
	public String toString() {

		// The output labels waitSeconds as retryWait.
		StringBuffer buf = new StringBuffer("SqlRetryRule id="+id);
		buf.append(", errorNum="+errorNum+", numRetries="+numRetries+", retryWait="+waitSeconds+", errorText="+errorText);
		return buf.toString();
	}
}
