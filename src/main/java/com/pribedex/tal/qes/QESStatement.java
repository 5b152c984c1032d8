/*
 * A Statement that also returns the Statement it wraps through getDelegatee.
 */
package com.pribedex.tal.qes;

import java.sql.Statement;

public interface QESStatement extends Statement {

	Statement getDelegatee();

}
