/*
 * Wraps a JDBC ResultSet so that almost every call is forwarded to the wrapped driver object
 * inside a retry loop. Each forwarding method gets a RetryContext once from newRetryContext() and
 * calls the delegatee. On SQLException it passes the exception to handleException and calls again
 * for as long as that returns true. Value-returning methods throw IllegalStateException when
 * handleException returns false, while void methods end their loop and return normally in that
 * case. The proxy keeps the StatementProxy that produced it, so getStatement hands back that proxy
 * rather than the driver's statement. isWrapperFor and unwrap answer for QESResultSet themselves
 * before consulting the driver.
 */
package com.pribedex.tal.qes;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

/**
 * getDelegatee and getStatement answer straight from fields with no retry loop; every other method
 * runs its work inside one, even where the work never reaches the driver.
 */
class ResultSetProxy extends Proxy implements QESResultSet {
    /**
     * Driver result set that receives every forwarded call; retries reuse this same object, and
     * nothing in this class reassigns it after construction.
     */
    ResultSet delegatee;
    /**
     * Set only by the StatementProxy constructor; it stays null when the proxy is built from a
     * ConnectionProxy, and getStatement returns it as is.
     */
    StatementProxy statementProxy;
    
    /**
     * Chains to the connection constructor using the statement's connectionProxy, then records the
     * parent so getStatement can return it; Java requires the this(...) call to come before that
     * assignment.
     */
    public ResultSetProxy(StatementProxy parent, ResultSet resultSet) {
        this(parent.connectionProxy, resultSet);
        this.statementProxy = parent;
    }
    
    /**
     * Passes the connection's qes field up to Proxy and stores the driver result set;
     * statementProxy is left null on this path.
     */
    public ResultSetProxy(ConnectionProxy conn, ResultSet resultSet) {
        super(conn.qes);
        delegatee = resultSet;
    }
    
    /**
     * Hands out the raw driver result set; calls made directly on it skip every retry loop in this
     * proxy.
     */
    @Override
    public ResultSet getDelegatee() {
        return delegatee;
    }

    /**
     * Retried absolute move: each attempt passes the same row number to the delegatee, and the
     * boolean it finally returns goes back to the caller unchanged.
     */
    @Override
    public boolean absolute(int row) throws SQLException {
        // Created before the loop, so all attempts of this one call share a single RetryContext;
        // creating it inside the loop would give each attempt a fresh one.
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.absolute(row);
	    } catch(SQLException se) {
		// Assignment inside the condition: a true result from handleException leaves the loop
		// running and the delegatee is called again; anything handleException throws leaves the
		// method at once.
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    // Reached only when handleException returns false without throwing; a method that must
		    // return a value cannot simply fall out of the loop, so it throws instead of inventing
		    // a default.
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * Void calls use a do-while on the flag instead of while(true), because a successful call has
     * no value to return and must stop the loop some other way.
     */
    @Override
    public void afterLast() throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            // Reset on every pass because a successful call never touches the flag; without the
            // reset, a retry that succeeds would leave it true and run the call again.
            keepTrying = false;
	try {
	    delegatee.afterLast();
	} catch(SQLException se) {
	    // A false result ends the loop and the method returns normally, so the failure reaches the
	    // caller only if handleException throws it.
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Same void retry loop as afterLast, positioning the delegatee's cursor before the first row.
     */
    @Override
    public void beforeFirst() throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.beforeFirst();
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Forwards the cancel to the delegatee with void retry rules, so a false from handleException
     * returns to the caller without an exception.
     */
    @Override
    public void cancelRowUpdates() throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.cancelRowUpdates();
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Clears the warning chain held by the delegatee, which is the same chain that getWarnings
     * later reads through this proxy.
     */
    @Override
    public void clearWarnings() throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.clearWarnings();
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Closing is retried like any other call; the proxy keeps no closed flag of its own, so a
     * later isClosed is answered entirely by the delegatee.
     */
    @Override
    public void close() throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.close();
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Each retry issues deleteRow again on the same delegatee at the same cursor position, with no
     * check of whether the failed attempt already took effect.
     */
    @Override
    public void deleteRow() throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.deleteRow();
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Resolves a label to its column number in the delegatee; the number returned works directly
     * with the int overloads below, since they pass indexes through untouched.
     */
    @Override
    public int findColumn(String columnLabel) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.findColumn(columnLabel);
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * Moves the delegatee to its first row; false means the result set has no rows, and that
     * answer is returned as is.
     */
    @Override
    public boolean first() throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.first();
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * Column indexes reach the driver unchanged, so JDBC's numbering from 1 applies; the Array
     * returned is the driver's own object, not wrapped by this proxy.
     */
    @Override
    public Array getArray(int columnIndex) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getArray(columnIndex);
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * Label variant; the delegatee resolves the label on every attempt, because nothing here
     * caches the mapping.
     */
    @Override
    public Array getArray(String columnLabel) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getArray(columnLabel);
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * Only obtaining the stream is retried; reading from the returned InputStream happens after
     * this method has returned, so read failures never reach handleException.
     */
    @Override
    public InputStream getAsciiStream(int columnIndex) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getAsciiStream(columnIndex);
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * Label form of getAsciiStream, with the same scope: the retry covers the column lookup and
     * the stream creation only.
     */
    @Override
    public InputStream getAsciiStream(String columnLabel) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getAsciiStream(columnLabel);
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * Returns the driver's BigDecimal as is, including null for an SQL NULL.
     */
    @Override
    public BigDecimal getBigDecimal(int columnIndex) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getBigDecimal(columnIndex);
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * Required by the ResultSet interface even though deprecated; scale goes to the driver
     * unchanged, so any rounding happens there and not in this proxy.
     */
    @Override
    @Deprecated
    public BigDecimal getBigDecimal(int columnIndex, int scale) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getBigDecimal(columnIndex, scale);
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * Label variant of getBigDecimal; a null result again stands for SQL NULL.
     */
    @Override
    public BigDecimal getBigDecimal(String columnLabel) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getBigDecimal(columnLabel);
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * Deprecated label-and-scale overload, forwarded the same way as the index form above it.
     */
    @Override
    @Deprecated
    public BigDecimal getBigDecimal(String columnLabel, int scale) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getBigDecimal(columnLabel, scale);
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * Same scope as getAsciiStream: the driver creates the stream, and later reads fall outside
     * the retry.
     */
    @Override
    public InputStream getBinaryStream(int columnIndex) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getBinaryStream(columnIndex);
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * Label variant of getBinaryStream; only the call that produces the stream is retried.
     */
    @Override
    public InputStream getBinaryStream(String columnLabel) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getBinaryStream(columnLabel);
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * The Blob comes straight from the driver, so its own methods throw SQLException without
     * passing through any RetryContext.
     */
    @Override
    public Blob getBlob(int columnIndex) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getBlob(columnIndex);
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * Label variant of getBlob, returning the same unwrapped driver object.
     */
    @Override
    public Blob getBlob(String columnLabel) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getBlob(columnLabel);
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * Primitive result: by the JDBC contract an SQL NULL comes back as false, so callers use
     * wasNull to tell NULL from a stored false.
     */
    @Override
    public boolean getBoolean(int columnIndex) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getBoolean(columnIndex);
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * Label variant of getBoolean; the same false-for-NULL rule holds.
     */
    @Override
    public boolean getBoolean(String columnLabel) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getBoolean(columnLabel);
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * A NULL column yields 0; wasNull on this proxy asks the same delegatee, so it reflects this
     * read.
     */
    @Override
    public byte getByte(int columnIndex) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getByte(columnIndex);
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * Label variant of getByte, also returning 0 for NULL.
     */
    @Override
    public byte getByte(String columnLabel) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getByte(columnLabel);
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * The array is returned exactly as the delegatee produced it; no copy is made in this method.
     */
    @Override
    public byte[] getBytes(int columnIndex) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getBytes(columnIndex);
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * Label variant of getBytes; null here means SQL NULL.
     */
    @Override
    public byte[] getBytes(String columnLabel) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getBytes(columnLabel);
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * Returns the driver's Reader; only creating it is retried, not reading from it.
     */
    @Override
    public Reader getCharacterStream(int columnIndex) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getCharacterStream(columnIndex);
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * Label variant of getCharacterStream with the same retry scope.
     */
    @Override
    public Reader getCharacterStream(String columnLabel) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getCharacterStream(columnLabel);
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * The Clob is the driver's object; calls on it are not retried.
     */
    @Override
    public Clob getClob(int columnIndex) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getClob(columnIndex);
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * Label variant of getClob.
     */
    @Override
    public Clob getClob(String columnLabel) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getClob(columnLabel);
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * Reports the delegatee's concurrency mode, which decides whether the update methods further
     * down can succeed at all.
     */
    @Override
    public int getConcurrency() throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getConcurrency();
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * Cursor name comes from the delegatee; nothing in this proxy stores or alters it.
     */
    @Override
    public String getCursorName() throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getCursorName();
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * Without a Calendar, time-zone handling is whatever the driver applies by default.
     */
    @Override
    public Date getDate(int columnIndex) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getDate(columnIndex);
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * The same Calendar instance is passed on every attempt, so a retry sees it in whatever state
     * an earlier attempt left it.
     */
    @Override
    public Date getDate(int columnIndex, Calendar cal) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getDate(columnIndex, cal);
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * Label variant of getDate using the driver's default time-zone handling.
     */
    @Override
    public Date getDate(String columnLabel) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getDate(columnLabel);
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * Label and Calendar variant; the Calendar is forwarded unchanged on each attempt, as in the
     * index form.
     */
    @Override
    public Date getDate(String columnLabel, Calendar cal) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getDate(columnLabel, cal);
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * NULL reads as 0.0 under the JDBC contract, so wasNull is needed to distinguish it from a
     * stored zero.
     */
    @Override
    public double getDouble(int columnIndex) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getDouble(columnIndex);
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * Label variant of getDouble with the same 0.0-for-NULL rule.
     */
    @Override
    public double getDouble(String columnLabel) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getDouble(columnLabel);
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * Reads back the delegatee's value, so it shows what the driver actually holds after any
     * earlier setFetchDirection call through this proxy.
     */
    @Override
    public int getFetchDirection() throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getFetchDirection();
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * Fetch size is read from the delegatee; this class keeps no copy of its own.
     */
    @Override
    public int getFetchSize() throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getFetchSize();
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * NULL reads as 0.0f, the same pattern as getDouble.
     */
    @Override
    public float getFloat(int columnIndex) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getFloat(columnIndex);
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * Label variant of getFloat.
     */
    @Override
    public float getFloat(String columnLabel) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getFloat(columnLabel);
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * Holdability is answered by the delegatee unchanged.
     */
    @Override
    public int getHoldability() throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getHoldability();
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * Example: a column holding 42 returns 42 from the first successful attempt, while a NULL
     * column returns 0 and a following wasNull reports true.
     */
    @Override
    public int getInt(int columnIndex) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getInt(columnIndex);
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * Label variant of getInt with the same 0-for-NULL rule.
     */
    @Override
    public int getInt(String columnLabel) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getInt(columnLabel);
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * Same as getInt for 64-bit values; NULL gives 0L.
     */
    @Override
    public long getLong(int columnIndex) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getLong(columnIndex);
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * Label variant of getLong.
     */
    @Override
    public long getLong(String columnLabel) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getLong(columnLabel);
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * The metadata object is the driver's, not a proxy, so its own methods are not retried.
     */
    @Override
    public ResultSetMetaData getMetaData() throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getMetaData();
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * National-character Reader from the driver; only its creation is retried.
     */
    @Override
    public Reader getNCharacterStream(int columnIndex) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getNCharacterStream(columnIndex);
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * Label variant of getNCharacterStream.
     */
    @Override
    public Reader getNCharacterStream(String columnLabel) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getNCharacterStream(columnLabel);
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * The NClob returned is the driver's own object.
     */
    @Override
    public NClob getNClob(int columnIndex) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getNClob(columnIndex);
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * Label variant of getNClob.
     */
    @Override
    public NClob getNClob(String columnLabel) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getNClob(columnLabel);
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * National-character string read, with null for SQL NULL as in getString.
     */
    @Override
    public String getNString(int columnIndex) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getNString(columnIndex);
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * Label variant of getNString.
     */
    @Override
    public String getNString(String columnLabel) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getNString(columnLabel);
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * The driver chooses the Java type of the result from the column's SQL type; nothing here
     * converts it.
     */
    @Override
    public Object getObject(int columnIndex) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getObject(columnIndex);
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * The caller's type map is handed to the driver unchanged on every attempt.
     */
    @Override
    public Object getObject(int columnIndex, Map<String, Class<?>> map) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getObject(columnIndex, map);
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * Label variant of getObject; the type is again chosen by the driver.
     */
    @Override
    public Object getObject(String columnLabel) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getObject(columnLabel);
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * Label and type-map variant; the map is forwarded untouched on each attempt.
     */
    @Override
    public Object getObject(String columnLabel, Map<String, Class<?>> map) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getObject(columnLabel, map);
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * Ref object straight from the driver.
     */
    @Override
    public Ref getRef(int columnIndex) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getRef(columnIndex);
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * Label variant of getRef.
     */
    @Override
    public Ref getRef(String columnLabel) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getRef(columnLabel);
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * Row number comes from the delegatee; under JDBC a value of 0 means there is no current row.
     */
    @Override
    public int getRow() throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getRow();
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * RowId straight from the driver; the proxy does not interpret it.
     */
    @Override
    public RowId getRowId(int columnIndex) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getRowId(columnIndex);
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * Label variant of getRowId.
     */
    @Override
    public RowId getRowId(String columnLabel) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getRowId(columnLabel);
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * NULL reads as 0, the same as the other integer getters.
     */
    @Override
    public short getShort(int columnIndex) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getShort(columnIndex);
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * Label variant of getShort.
     */
    @Override
    public short getShort(String columnLabel) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getShort(columnLabel);
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * SQLXML object from the driver, not wrapped by this proxy.
     */
    @Override
    public SQLXML getSQLXML(int columnIndex) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getSQLXML(columnIndex);
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * Label variant of getSQLXML.
     */
    @Override
    public SQLXML getSQLXML(String columnLabel) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getSQLXML(columnLabel);
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * Answered from the field with no driver call and no retry; it returns the StatementProxy
     * given to the first constructor, or null after the ConnectionProxy constructor, never the
     * driver's own Statement.
     */
    @Override
    public Statement getStatement() throws SQLException {
	return statementProxy;
    }

    /**
     * A NULL column comes back as a null String, so unlike the primitive getters wasNull is not
     * needed to detect it.
     */
    @Override
    public String getString(int columnIndex) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getString(columnIndex);
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * Label variant of getString.
     */
    @Override
    public String getString(String columnLabel) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getString(columnLabel);
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * Time read with the driver's default time-zone handling.
     */
    @Override
    public Time getTime(int columnIndex) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getTime(columnIndex);
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * The Calendar is forwarded unchanged on each attempt, as in getDate.
     */
    @Override
    public Time getTime(int columnIndex, Calendar cal) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getTime(columnIndex, cal);
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * Label variant of getTime.
     */
    @Override
    public Time getTime(String columnLabel) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getTime(columnLabel);
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * Label and Calendar variant of getTime.
     */
    @Override
    public Time getTime(String columnLabel, Calendar cal) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getTime(columnLabel, cal);
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * Timestamp read with the driver's default time-zone handling.
     */
    @Override
    public Timestamp getTimestamp(int columnIndex) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getTimestamp(columnIndex);
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * Calendar variant; the same instance is reused by every retry of this call.
     */
    @Override
    public Timestamp getTimestamp(int columnIndex, Calendar cal) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getTimestamp(columnIndex, cal);
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * Label variant of getTimestamp.
     */
    @Override
    public Timestamp getTimestamp(String columnLabel) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getTimestamp(columnLabel);
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * Label and Calendar variant of getTimestamp.
     */
    @Override
    public Timestamp getTimestamp(String columnLabel, Calendar cal) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getTimestamp(columnLabel, cal);
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * Result set type, for example forward-only or scrollable, as reported by the delegatee; it
     * decides whether absolute, previous and similar moves are allowed.
     */
    @Override
    public int getType() throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getType();
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * Deprecated in JDBC but required by the interface; only creating the stream is retried.
     */
    @Override
    @Deprecated
    public InputStream getUnicodeStream(int columnIndex) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getUnicodeStream(columnIndex);
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * Label variant of the deprecated getUnicodeStream.
     */
    @Override
    @Deprecated
    public InputStream getUnicodeStream(String columnLabel) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getUnicodeStream(columnLabel);
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * URL built by the driver from the column value; a malformed value surfaces as SQLException
     * and goes to handleException like any other failure.
     */
    @Override
    public URL getURL(int columnIndex) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getURL(columnIndex);
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * Label variant of getURL.
     */
    @Override
    public URL getURL(String columnLabel) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getURL(columnLabel);
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * Returns the delegatee's warning chain itself; this class adds no warnings of its own, even
     * for attempts that failed and were retried.
     */
    @Override
    public SQLWarning getWarnings() throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getWarnings();
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * Relies on moveToInsertRow and the update methods having filled the insert row first; a retry
     * calls insertRow again on the same delegatee.
     */
    @Override
    public void insertRow() throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.insertRow();
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Position check answered by the delegatee, inside the same retry loop as the reads.
     */
    @Override
    public boolean isAfterLast() throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.isAfterLast();
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * True only before the first row of a non-empty result, as the driver reports it.
     */
    @Override
    public boolean isBeforeFirst() throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.isBeforeFirst();
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * The proxy tracks no closed state, so this asks the delegatee; even this check goes through a
     * retry loop.
     */
    @Override
    public boolean isClosed() throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.isClosed();
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * Position check forwarded to the delegatee.
     */
    @Override
    public boolean isFirst() throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.isFirst();
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * Forwarded position check; for some drivers this may need to fetch ahead, which is one more
     * place a retry can happen.
     */
    @Override
    public boolean isLast() throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.isLast();
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * QESResultSet is matched by identity before the driver is asked, so that check alone cannot
     * throw; any other interface, ResultSet included, is answered by the delegatee.
     */
    @Override
    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		  return (iface == QESResultSet.class) || delegatee.isWrapperFor(iface);
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * Moves to the last row; false means the result set is empty.
     */
    @Override
    public boolean last() throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.last();
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * Pairs with moveToInsertRow, returning the delegatee's cursor from the insert row to the row
     * it was on before.
     */
    @Override
    public void moveToCurrentRow() throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.moveToCurrentRow();
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Puts the delegatee on its insert row, where the update methods stage values for insertRow.
     */
    @Override
    public void moveToInsertRow() throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.moveToInsertRow();
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * The usual iteration call; a retry calls next again on the same delegatee, and whatever true
     * or false it finally returns is what the caller's loop sees.
     */
    @Override
    public boolean next() throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.next();
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * Backward move on a scrollable delegatee, with the same retry and return rules as next.
     */
    @Override
    public boolean previous() throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.previous();
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * Reloads the current row in the delegatee; a false from handleException leaves the caller
     * with no exception.
     */
    @Override
    public void refreshRow() throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.refreshRow();
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * rows may be negative, zero or positive and goes to the delegatee unchanged; for example
     * relative(-2) on row 5 asks the driver for row 3.
     */
    @Override
    public boolean relative(int rows) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.relative(rows);
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * Reports whether the driver has detected a delete of the current row.
     */
    @Override
    public boolean rowDeleted() throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.rowDeleted();
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * Reports whether the driver has detected an insert of the current row.
     */
    @Override
    public boolean rowInserted() throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.rowInserted();
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * Reports whether the driver has detected an update of the current row.
     */
    @Override
    public boolean rowUpdated() throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.rowUpdated();
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * A hint passed straight to the driver; with the void loop, the caller sees no exception if
     * handleException returns false.
     */
    @Override
    public void setFetchDirection(int direction) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.setFetchDirection(direction);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Fetch-size hint forwarded unchanged; getFetchSize reads the driver's value back.
     */
    @Override
    public void setFetchSize(int rows) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.setFetchSize(rows);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * QESResultSet unwraps to this proxy through iface.cast; any other interface is handed to the
     * delegatee's unwrap, so the object returned then is the driver's answer rather than this
     * proxy.
     */
    @Override
    public <T> T unwrap(Class<T> iface) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return (iface == QESResultSet.class) ? iface.cast(this) : delegatee.unwrap(iface);
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * Stages a new Array value in the current row or insert row of the delegatee; nothing is
     * written until updateRow or insertRow.
     */
    @Override
    public void updateArray(int columnIndex, Array x) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateArray(columnIndex, x);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Label variant of updateArray.
     */
    @Override
    public void updateArray(String columnLabel, Array x) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateArray(columnLabel, x);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * No-length variant: the driver reads the stream to its end; if a failed attempt already read
     * from it, the retry sees the stream where that read stopped.
     */
    @Override
    public void updateAsciiStream(int columnIndex, InputStream inputStream) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateAsciiStream(columnIndex, inputStream);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * The int length is forwarded as an int, so the driver's matching int overload is the one
     * called.
     */
    @Override
    public void updateAsciiStream(int columnIndex, InputStream inputStream, int length) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateAsciiStream(columnIndex, inputStream, length);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Long-length overload, kept separate from the int one so the driver receives exactly the
     * overload the caller chose.
     */
    @Override
    public void updateAsciiStream(int columnIndex, InputStream inputStream, long length) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateAsciiStream(columnIndex, inputStream, length);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Label variant of updateAsciiStream without a length.
     */
    @Override
    public void updateAsciiStream(String columnLabel, InputStream inputStream) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateAsciiStream(columnLabel, inputStream);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Label variant with an int length.
     */
    @Override
    public void updateAsciiStream(String columnLabel, InputStream inputStream, int length) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateAsciiStream(columnLabel, inputStream, length);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Label variant with a long length.
     */
    @Override
    public void updateAsciiStream(String columnLabel, InputStream inputStream, long length) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateAsciiStream(columnLabel, inputStream, length);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Stages a BigDecimal value; a null value argument is passed on as is, with no null check
     * here.
     */
    @Override
    public void updateBigDecimal(int columnIndex, BigDecimal x) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateBigDecimal(columnIndex, x);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Label variant of updateBigDecimal.
     */
    @Override
    public void updateBigDecimal(String columnLabel, BigDecimal x) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateBigDecimal(columnLabel, x);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Binary stream with no length; the retry rule about partly read streams from
     * updateAsciiStream applies here too.
     */
    @Override
    public void updateBinaryStream(int columnIndex, InputStream inputStream) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateBinaryStream(columnIndex, inputStream);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Int-length binary stream overload, forwarded to the matching driver overload.
     */
    @Override
    public void updateBinaryStream(int columnIndex, InputStream inputStream, int length) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateBinaryStream(columnIndex, inputStream, length);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Long-length binary stream overload.
     */
    @Override
    public void updateBinaryStream(int columnIndex, InputStream inputStream, long length) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateBinaryStream(columnIndex, inputStream, length);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Label variant of updateBinaryStream without a length.
     */
    @Override
    public void updateBinaryStream(String columnLabel, InputStream inputStream) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateBinaryStream(columnLabel, inputStream);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Label variant with an int length.
     */
    @Override
    public void updateBinaryStream(String columnLabel, InputStream inputStream, int length) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateBinaryStream(columnLabel, inputStream, length);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Label variant with a long length.
     */
    @Override
    public void updateBinaryStream(String columnLabel, InputStream inputStream, long length) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateBinaryStream(columnLabel, inputStream, length);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Stages an existing Blob object; the same object is passed on every attempt.
     */
    @Override
    public void updateBlob(int columnIndex, Blob x) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateBlob(columnIndex, x);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Blob content taken from a stream with no length; a retry reuses the same stream object.
     */
    @Override
    public void updateBlob(int columnIndex, InputStream inputStream) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateBlob(columnIndex, inputStream);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Stream-backed Blob with an explicit long length.
     */
    @Override
    public void updateBlob(int columnIndex, InputStream inputStream, long length) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateBlob(columnIndex, inputStream, length);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Label variant taking a Blob object.
     */
    @Override
    public void updateBlob(String columnLabel, Blob x) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateBlob(columnLabel, x);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Label variant reading Blob content from a stream.
     */
    @Override
    public void updateBlob(String columnLabel, InputStream inputStream) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateBlob(columnLabel, inputStream);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Label variant with a stream and long length.
     */
    @Override
    public void updateBlob(String columnLabel, InputStream inputStream, long length) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateBlob(columnLabel, inputStream, length);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Stages a boolean value in the delegatee's current or insert row.
     */
    @Override
    public void updateBoolean(int columnIndex, boolean x) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateBoolean(columnIndex, x);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Label variant of updateBoolean.
     */
    @Override
    public void updateBoolean(String columnLabel, boolean x) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateBoolean(columnLabel, x);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Stages a byte value.
     */
    @Override
    public void updateByte(int columnIndex, byte x) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateByte(columnIndex, x);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Label variant of updateByte.
     */
    @Override
    public void updateByte(String columnLabel, byte x) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateByte(columnLabel, x);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * The byte array is passed by reference; if the caller changes it before the driver has copied
     * it, a retry sends the changed content.
     */
    @Override
    public void updateBytes(int columnIndex, byte[] x) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateBytes(columnIndex, x);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Label variant of updateBytes.
     */
    @Override
    public void updateBytes(String columnLabel, byte[] x) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateBytes(columnLabel, x);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Character stream with no length, read by the driver to its end; a retry reuses the same
     * Reader at whatever position it has reached.
     */
    @Override
    public void updateCharacterStream(int columnIndex, Reader x) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateCharacterStream(columnIndex, x);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Int-length Reader overload.
     */
    @Override
    public void updateCharacterStream(int columnIndex, Reader x, int length) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateCharacterStream(columnIndex, x, length);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Long-length Reader overload.
     */
    @Override
    public void updateCharacterStream(int columnIndex, Reader x, long length) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateCharacterStream(columnIndex, x, length);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Label variant of updateCharacterStream without a length.
     */
    @Override
    public void updateCharacterStream(String columnLabel, Reader x) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateCharacterStream(columnLabel, x);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Label variant with an int length.
     */
    @Override
    public void updateCharacterStream(String columnLabel, Reader x, int length) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateCharacterStream(columnLabel, x, length);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Label variant with a long length.
     */
    @Override
    public void updateCharacterStream(String columnLabel, Reader x, long length) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateCharacterStream(columnLabel, x, length);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Stages an existing Clob object.
     */
    @Override
    public void updateClob(int columnIndex, Clob x) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateClob(columnIndex, x);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Clob content from a Reader with no length.
     */
    @Override
    public void updateClob(int columnIndex, Reader reader) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateClob(columnIndex, reader);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Clob content from a Reader with a long length.
     */
    @Override
    public void updateClob(int columnIndex, Reader reader, long length) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateClob(columnIndex, reader, length);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Label variant taking a Clob object.
     */
    @Override
    public void updateClob(String columnLabel, Clob x) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateClob(columnLabel, x);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Label variant reading Clob content from a Reader.
     */
    @Override
    public void updateClob(String columnLabel, Reader reader) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateClob(columnLabel, reader);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Label variant with a Reader and long length.
     */
    @Override
    public void updateClob(String columnLabel, Reader reader, long length) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateClob(columnLabel, reader, length);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Stages a Date value; time-zone handling is the driver's default.
     */
    @Override
    public void updateDate(int columnIndex, Date x) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateDate(columnIndex, x);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Label variant of updateDate.
     */
    @Override
    public void updateDate(String columnLabel, Date x) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateDate(columnLabel, x);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Stages a double value.
     */
    @Override
    public void updateDouble(int columnIndex, double x) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateDouble(columnIndex, x);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Label variant of updateDouble.
     */
    @Override
    public void updateDouble(String columnLabel, double x) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateDouble(columnLabel, x);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Stages a float value.
     */
    @Override
    public void updateFloat(int columnIndex, float x) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateFloat(columnIndex, x);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Label variant of updateFloat.
     */
    @Override
    public void updateFloat(String columnLabel, float x) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateFloat(columnLabel, x);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Stages an int value; use updateNull rather than a sentinel number to store NULL.
     */
    @Override
    public void updateInt(int columnIndex, int x) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateInt(columnIndex, x);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Label variant of updateInt.
     */
    @Override
    public void updateInt(String columnLabel, int x) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateInt(columnLabel, x);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Stages a long value.
     */
    @Override
    public void updateLong(int columnIndex, long x) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateLong(columnIndex, x);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Label variant of updateLong.
     */
    @Override
    public void updateLong(String columnLabel, long x) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateLong(columnLabel, x);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * National-character stream with no length, read by the driver to its end.
     */
    @Override
    public void updateNCharacterStream(int columnIndex, Reader x) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateNCharacterStream(columnIndex, x);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * National-character stream with a long length.
     */
    @Override
    public void updateNCharacterStream(int columnIndex, Reader x, long length) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateNCharacterStream(columnIndex, x, length);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Label variant of updateNCharacterStream without a length.
     */
    @Override
    public void updateNCharacterStream(String columnLabel, Reader reader) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateNCharacterStream(columnLabel, reader);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Label variant with a long length.
     */
    @Override
    public void updateNCharacterStream(String columnLabel, Reader reader, long length) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateNCharacterStream(columnLabel, reader, length);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Stages an existing NClob object.
     */
    @Override
    public void updateNClob(int columnIndex, NClob nClob) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateNClob(columnIndex, nClob);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * NClob content from a Reader with no length.
     */
    @Override
    public void updateNClob(int columnIndex, Reader reader) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateNClob(columnIndex, reader);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * NClob content from a Reader with a long length.
     */
    @Override
    public void updateNClob(int columnIndex, Reader reader, long length) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateNClob(columnIndex, reader, length);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Label variant taking an NClob object.
     */
    @Override
    public void updateNClob(String columnLabel, NClob nClob) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateNClob(columnLabel, nClob);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Label variant reading NClob content from a Reader.
     */
    @Override
    public void updateNClob(String columnLabel, Reader reader) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateNClob(columnLabel, reader);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Label variant with a Reader and long length.
     */
    @Override
    public void updateNClob(String columnLabel, Reader reader, long length) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateNClob(columnLabel, reader, length);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Stages a national-character string.
     */
    @Override
    public void updateNString(int columnIndex, String nString) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateNString(columnIndex, nString);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Label variant of updateNString.
     */
    @Override
    public void updateNString(String columnLabel, String nString) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateNString(columnLabel, nString);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Stages SQL NULL for the column; this is the way to store NULL into columns read with
     * primitive getters.
     */
    @Override
    public void updateNull(int columnIndex) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateNull(columnIndex);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Label variant of updateNull.
     */
    @Override
    public void updateNull(String columnLabel) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateNull(columnLabel);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * The driver maps the Java object to an SQL type; nothing is converted here.
     */
    @Override
    public void updateObject(int columnIndex, Object x) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateObject(columnIndex, x);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * scaleOrLength goes to the driver unchanged; JDBC reads it as a decimal scale or a stream
     * length depending on the object passed.
     */
    @Override
    public void updateObject(int columnIndex, Object x, int scaleOrLength) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateObject(columnIndex, x, scaleOrLength);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Label variant of updateObject.
     */
    @Override
    public void updateObject(String columnLabel, Object x) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateObject(columnLabel, x);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Label variant with scaleOrLength forwarded unchanged.
     */
    @Override
    public void updateObject(String columnLabel, Object x, int scaleOrLength) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateObject(columnLabel, x, scaleOrLength);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Stages a Ref value.
     */
    @Override
    public void updateRef(int columnIndex, Ref x) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateRef(columnIndex, x);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Label variant of updateRef.
     */
    @Override
    public void updateRef(String columnLabel, Ref x) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateRef(columnLabel, x);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Writes the values staged by the update methods back through the delegatee; a retry calls
     * updateRow again with whatever the delegatee still has staged.
     */
    @Override
    public void updateRow() throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateRow();
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Stages a RowId value.
     */
    @Override
    public void updateRowId(int columnIndex, RowId x) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateRowId(columnIndex, x);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Label variant of updateRowId.
     */
    @Override
    public void updateRowId(String columnLabel, RowId x) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateRowId(columnLabel, x);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Stages a short value.
     */
    @Override
    public void updateShort(int columnIndex, short x) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateShort(columnIndex, x);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Label variant of updateShort.
     */
    @Override
    public void updateShort(String columnLabel, short x) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateShort(columnLabel, x);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Stages an SQLXML value.
     */
    @Override
    public void updateSQLXML(int columnIndex, SQLXML xmlObject) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateSQLXML(columnIndex, xmlObject);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Label variant of updateSQLXML.
     */
    @Override
    public void updateSQLXML(String columnLabel, SQLXML xmlObject) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateSQLXML(columnLabel, xmlObject);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Stages a String value; a null argument is passed through for the driver to handle.
     */
    @Override
    public void updateString(int columnIndex, String x) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateString(columnIndex, x);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Label variant of updateString.
     */
    @Override
    public void updateString(String columnLabel, String x) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateString(columnLabel, x);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Stages a Time value with the driver's default time-zone handling.
     */
    @Override
    public void updateTime(int columnIndex, Time x) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateTime(columnIndex, x);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Label variant of updateTime.
     */
    @Override
    public void updateTime(String columnLabel, Time x) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateTime(columnLabel, x);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Stages a Timestamp value.
     */
    @Override
    public void updateTimestamp(int columnIndex, Timestamp x) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateTimestamp(columnIndex, x);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Label variant of updateTimestamp.
     */
    @Override
    public void updateTimestamp(String columnLabel, Timestamp x) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
        do {
            keepTrying = false;
	try {
	    delegatee.updateTimestamp(columnLabel, x);
	} catch(SQLException se) {
	    keepTrying = rc.handleException(se);
	}
        } while (keepTrying);
    }

    /**
     * Reports on the last column read through the delegatee; every getter here reads through that
     * same object, so the answer matches the last getter called on this proxy.
     */
    @Override
    public boolean wasNull() throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.wasNull();
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * Typed getObject: the Class token goes to the driver, which does the conversion, and a failed
     * conversion arrives as SQLException and is routed to handleException like any other failure.
     */
    @Override
    public <T> T getObject(int columnIndex, Class<T> type) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getObject(columnIndex, type);
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

    /**
     * Label variant of the typed getObject; conversion again happens entirely in the driver.
     */
    @Override
    public <T> T getObject(String columnLabel, Class<T> type) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying = false;
	while (true) {
	    keepTrying = false;
	    try {
		return delegatee.getObject(columnLabel, type);
	    } catch(SQLException se) {
		if (keepTrying = rc.handleException(se)) {
		    // Loop.
		} else {
		    throw new IllegalStateException("Should never get here.");
		}
	    }
	}
    }

}
