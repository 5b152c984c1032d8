/*
 * A ResultSet that also returns the ResultSet it wraps through getDelegatee.
 */
package com.pribedex.tal.qes;

import java.sql.ResultSet;

public interface QESResultSet  extends ResultSet {

	public ResultSet getDelegatee();

}
