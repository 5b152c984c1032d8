/*
 * Wraps a JDBC PreparedStatement and forwards every PreparedStatement call to the wrapped
 * statement inside a retry loop, where a RetryContext decides after each SQLException whether the
 * call is attempted again. The constructor gives the connection proxy and the statement to
 * StatementProxy and keeps its own PreparedStatement-typed reference for the calls declared only
 * on PreparedStatement. Each call asks newRetryContext() for a context at its start and uses that
 * one context for all of its attempts. The three execute methods also report each attempt to
 * QESStatistics, and executeQuery hands its rows back inside a ResultSetProxy tied to this
 * statement.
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
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;

/**
 * Package-private, so only code in this package can create these proxies; the class is not
 * abstract, so the Statement methods not declared here must come from StatementProxy or its
 * supertypes.
 */
class PreparedStatementProxy extends StatementProxy implements PreparedStatement {

    /**
     * Same object that was passed to the superclass constructor, held with its PreparedStatement
     * type so that addBatch(), the parameter setters and the no-argument execute methods can be
     * called on it without a cast.
     */
    PreparedStatement preparedStatementDelegatee;

    public PreparedStatementProxy(ConnectionProxy connection, PreparedStatement statement) {
        // StatementProxy receives the same statement, so calls it handles and calls made here act
        // on one underlying driver object.
        super(connection, statement);
        this.preparedStatementDelegatee = statement;
    }

    /**
     * Adds the current parameter set to the wrapped statement's batch; on a SQLException, a true
     * answer from handleException repeats the call, and a false answer makes the method return, as
     * addBatch has no result to hand back.
     */
    public void addBatch() throws SQLException {
        // Obtained once per call, before the first attempt, so every retry of this call consults
        // the same context.
        RetryContext retryContext = newRetryContext();
        do {
            try {
                preparedStatementDelegatee.addBatch();
                // Returning from inside the try is the only way the do-while(true) ends on
                // success; the other exits are the false answer below or an exception escaping
                // handleException.
                return;
            } catch (SQLException se) {
                if (!retryContext.handleException(se))
                    return;
            }
        } while (true);
    }

    /**
     * Clears the wrapped statement's parameters with the same loop as addBatch: repeat while
     * handleException answers true, return when it answers false.
     */
    public void clearParameters() throws SQLException {
        RetryContext retryContext = newRetryContext();
        do {
            try {
                preparedStatementDelegatee.clearParameters();
                return;
            } catch (SQLException se) {
                if (!retryContext.handleException(se))
                    return;
            }
        } while (true);
    }

    /**
     * Runs the statement and returns the driver's boolean, which JDBC defines as true when the
     * first result is a ResultSet. Every attempt is bracketed by QESStatistics: if three attempts
     * fail and the fourth succeeds, queryStart and queryDone each run four times and
     * incrementQueryCounts runs once.
     */
    public boolean execute() throws SQLException {
        RetryContext retryContext = newRetryContext();
        do {
            try {
                // Called at the start of every attempt, so a retried query is started again in the
                // statistics.
                QESStatistics.queryStart();
                boolean result = preparedStatementDelegatee.execute();
                // Reached only when the wrapped execute returned without throwing, so failed
                // attempts are never counted here.
                QESStatistics.incrementQueryCounts();
                return result;
            } catch (SQLException se) {
                // Unlike addBatch and the setters, a false answer does not return, since execute
                // must produce a value; the method throws IllegalStateException instead, an
                // unchecked exception rather than a SQLException.
                if (!retryContext.handleException(se))
                    throw new IllegalStateException("Should never get here.");
            }
            finally {
                // On a failed attempt this runs after the catch block, so handleException is
                // consulted before queryDone; it also runs when the IllegalStateException is
                // thrown, keeping queryStart and queryDone paired one to one.
                QESStatistics.queryDone();
            }
        } while (true);
    }

    /**
     * Same loop and per-attempt statistics as execute, but the driver's ResultSet is never
     * returned directly.
     */
    public ResultSet executeQuery() throws SQLException {
        RetryContext retryContext = newRetryContext();
        do {
            try {
                QESStatistics.queryStart();
                ResultSet unproxiedResultSet = preparedStatementDelegatee.executeQuery();
                QESStatistics.incrementQueryCounts();
                // The raw result set is wrapped in a ResultSetProxy that is given this proxy, not
                // the wrapped driver statement, as its statement.
                return new ResultSetProxy(this, unproxiedResultSet);
            } catch (SQLException se) {
                if (!retryContext.handleException(se))
                    throw new IllegalStateException("Should never get here.");
            }
            finally {
                QESStatistics.queryDone();
            }
        } while (true);
    }

    /**
     * Returns the driver's update count with the same per-attempt QESStatistics bracketing as
     * execute, and the same IllegalStateException when handleException answers false.
     */
    public int executeUpdate() throws SQLException {
        RetryContext retryContext = newRetryContext();
        do {
            try {
                QESStatistics.queryStart();
                int result = preparedStatementDelegatee.executeUpdate();
                QESStatistics.incrementQueryCounts();
                return result;
           } catch (SQLException se) {
                if (!retryContext.handleException(se))
                    throw new IllegalStateException("Should never get here.");
            }
            finally {
                QESStatistics.queryDone();
            }
        } while (true);
    }

    /**
     * Returns the wrapped statement's ResultSetMetaData unwrapped and makes no statistics calls;
     * the while(true) loop exits only by returning or by throwing.
     */
    public ResultSetMetaData getMetaData() throws SQLException {
        RetryContext retryContext = newRetryContext();
        // Holds handleException's latest answer; it is tested right after being set, so its
        // initial false is never read.
        boolean keepTrying = false;
        while (true) {
            try {
                return preparedStatementDelegatee.getMetaData();
            } catch (SQLException se) {
                keepTrying = retryContext.handleException(se);
                if (!keepTrying)
                    throw new IllegalStateException("Should never get here.");
            }
        }
    }

    /**
     * Moves the wrapped statement to its next result and returns the driver's boolean; no
     * QESStatistics call brackets it, so it is not counted as a query.
     */
    public boolean getMoreResults() throws SQLException {
        RetryContext retryContext = newRetryContext();
        boolean keepTrying = false;
        while (true) {
            try {
                return preparedStatementDelegatee.getMoreResults();
            } catch (SQLException se) {
                keepTrying = retryContext.handleException(se);
                if (!keepTrying)
                    throw new IllegalStateException("Should never get here.");
            }
        }
    }

    /**
     * Same pattern as getMetaData: the driver's ParameterMetaData is returned as is, and a false
     * answer from handleException becomes an IllegalStateException.
     */
    public ParameterMetaData getParameterMetaData() throws SQLException {
        RetryContext retryContext = newRetryContext();
        boolean keepTrying = false;
        while (true) {
            try {
                return preparedStatementDelegatee.getParameterMetaData();
            } catch (SQLException se) {
                keepTrying = retryContext.handleException(se);
                if (!keepTrying)
                    throw new IllegalStateException("Should never get here.");
            }
        }
    }

    /**
     * Every parameter setter from here on has this shape: the do-while runs the call at least once
     * and repeats only while handleException answered true for the latest SQLException; a false
     * answer ends the loop and the method returns normally. parameterIndex is passed through
     * unchecked, so JDBC's 1-based numbering is left to the wrapped statement.
     */
    public void setArray(int parameterIndex, Array array) throws SQLException {
        RetryContext retryContext = newRetryContext();
        // Must start false: the do-while tests it only after an attempt, and a successful attempt
        // leaves through return without touching it.
        boolean keepTrying = false;
        do {
            try {
                preparedStatementDelegatee.setArray(parameterIndex, array);
                return;
            } catch (SQLException se) {
                // A true answer repeats this one setter call with the same arguments; the proxy
                // keeps no record of earlier parameter values, so nothing else is replayed.
                keepTrying = retryContext.handleException(se);
            }
        } while (keepTrying);
    }

    /**
     * The InputStream reference is handed over as is; a retry passes the same stream object again,
     * and the loop neither resets nor reopens it.
     */
    public void setAsciiStream(int parameterIndex, InputStream inputStream) throws SQLException {
        RetryContext retryContext = newRetryContext();
        boolean keepTrying = false;
        do {
            try {
                preparedStatementDelegatee.setAsciiStream(parameterIndex, inputStream);
                return;
            } catch (SQLException se) {
                keepTrying = retryContext.handleException(se);
            }
        } while (keepTrying);
    }

    /**
     * The int-length overload is forwarded to the driver's int overload rather than widened to the
     * long one, keeping the driver's handling of each form.
     */
    public void setAsciiStream(int parameterIndex, InputStream inputStream, int length) throws SQLException {
        RetryContext retryContext = newRetryContext();
        boolean keepTrying = false;
        do {
            try {
                preparedStatementDelegatee.setAsciiStream(parameterIndex, inputStream, length);
                return;
            } catch (SQLException se) {
                keepTrying = retryContext.handleException(se);
            }
        } while (keepTrying);
    }

    /**
     * Java picks this long-length overload at compile time from the caller's argument type, and
     * the length is forwarded unchanged.
     */
    public void setAsciiStream(int parameterIndex, InputStream inputStream, long length) throws SQLException {
        RetryContext retryContext = newRetryContext();
        boolean keepTrying = false;
        do {
            try {
                preparedStatementDelegatee.setAsciiStream(parameterIndex, inputStream, length);
                return;
            } catch (SQLException se) {
                keepTrying = retryContext.handleException(se);
            }
        } while (keepTrying);
    }

    /**
     * The BigDecimal goes to the driver as given; the proxy applies no rounding or scale change.
     */
    public void setBigDecimal(int parameterIndex, BigDecimal value) throws SQLException {
        RetryContext retryContext = newRetryContext();
        boolean keepTrying = false;
        do {
            try {
                preparedStatementDelegatee.setBigDecimal(parameterIndex, value);
                return;
            } catch (SQLException se) {
                keepTrying = retryContext.handleException(se);
            }
        } while (keepTrying);
    }

    /**
     * As with setAsciiStream, every attempt receives the same InputStream object.
     */
    public void setBinaryStream(int parameterIndex, InputStream inputStream) throws SQLException {
        RetryContext retryContext = newRetryContext();
        boolean keepTrying = false;
        do {
            try {
                preparedStatementDelegatee.setBinaryStream(parameterIndex, inputStream);
                return;
            } catch (SQLException se) {
                keepTrying = retryContext.handleException(se);
            }
        } while (keepTrying);
    }

    /**
     * int-length form, forwarded as int.
     */
    public void setBinaryStream(int parameterIndex, InputStream inputStream, int length) throws SQLException {
        RetryContext retryContext = newRetryContext();
        boolean keepTrying = false;
        do {
            try {
                preparedStatementDelegatee.setBinaryStream(parameterIndex, inputStream, length);
                return;
            } catch (SQLException se) {
                keepTrying = retryContext.handleException(se);
            }
        } while (keepTrying);
    }

    /**
     * long-length form, forwarded as long.
     */
    public void setBinaryStream(int parameterIndex, InputStream inputStream, long length) throws SQLException {
        RetryContext retryContext = newRetryContext();
        boolean keepTrying = false;
        do {
            try {
                preparedStatementDelegatee.setBinaryStream(parameterIndex, inputStream, length);
                return;
            } catch (SQLException se) {
                keepTrying = retryContext.handleException(se);
            }
        } while (keepTrying);
    }

    /**
     * Blob object form: the caller's Blob is passed to the driver without any proxy wrapping.
     */
    public void setBlob(int parameterIndex, Blob blob) throws SQLException {
        RetryContext retryContext = newRetryContext();
        boolean keepTrying = false;
        do {
            try {
                preparedStatementDelegatee.setBlob(parameterIndex, blob);
                return;
            } catch (SQLException se) {
                keepTrying = retryContext.handleException(se);
            }
        } while (keepTrying);
    }

    /**
     * Stream form of setBlob with no length; the same stream object is passed on every attempt.
     */
    public void setBlob(int parameterIndex, InputStream inputStream) throws SQLException {
        RetryContext retryContext = newRetryContext();
        boolean keepTrying = false;
        do {
            try {
                preparedStatementDelegatee.setBlob(parameterIndex, inputStream);
                return;
            } catch (SQLException se) {
                keepTrying = retryContext.handleException(se);
            }
        } while (keepTrying);
    }

    /**
     * Stream form of setBlob with a long length, forwarded unchanged with the stream.
     */
    public void setBlob(int parameterIndex, InputStream inputStream, long length) throws SQLException {
        RetryContext retryContext = newRetryContext();
        boolean keepTrying = false;
        do {
            try {
                preparedStatementDelegatee.setBlob(parameterIndex, inputStream, length);
                return;
            } catch (SQLException se) {
                keepTrying = retryContext.handleException(se);
            }
        } while (keepTrying);
    }

    /**
     * Primitive arguments are held in the method's own parameter, so a retry sends exactly the
     * value of the first attempt.
     */
    public void setBoolean(int parameterIndex, boolean value) throws SQLException {
        RetryContext retryContext = newRetryContext();
        boolean keepTrying = false;
        do {
            try {
                preparedStatementDelegatee.setBoolean(parameterIndex, value);
                return;
            } catch (SQLException se) {
                keepTrying = retryContext.handleException(se);
            }
        } while (keepTrying);
    }

    /**
     * Forwards the byte with the shared retry loop; negative values pass through as given.
     */
    public void setByte(int parameterIndex, byte value) throws SQLException {
        RetryContext retryContext = newRetryContext();
        boolean keepTrying = false;
        do {
            try {
                preparedStatementDelegatee.setByte(parameterIndex, value);
                return;
            } catch (SQLException se) {
                keepTrying = retryContext.handleException(se);
            }
        } while (keepTrying);
    }

    /**
     * The same array reference is passed on each attempt; the proxy makes no copy of the bytes.
     */
    public void setBytes(int parameterIndex, byte[] bytes) throws SQLException {
        RetryContext retryContext = newRetryContext();
        boolean keepTrying = false;
        do {
            try {
                preparedStatementDelegatee.setBytes(parameterIndex, bytes);
                return;
            } catch (SQLException se) {
                keepTrying = retryContext.handleException(se);
            }
        } while (keepTrying);
    }

    /**
     * Reader counterpart of the stream setters; a retry reuses the same Reader object without
     * resetting it.
     */
    public void setCharacterStream(int parameterIndex, Reader reader) throws SQLException {
        RetryContext retryContext = newRetryContext();
        boolean keepTrying = false;
        do {
            try {
                preparedStatementDelegatee.setCharacterStream(parameterIndex, reader);
                return;
            } catch (SQLException se) {
                keepTrying = retryContext.handleException(se);
            }
        } while (keepTrying);
    }

    /**
     * int-length Reader form, forwarded as int.
     */
    public void setCharacterStream(int parameterIndex, Reader reader, int length) throws SQLException {
        RetryContext retryContext = newRetryContext();
        boolean keepTrying = false;
        do {
            try {
                preparedStatementDelegatee.setCharacterStream(parameterIndex, reader, length);
                return;
            } catch (SQLException se) {
                keepTrying = retryContext.handleException(se);
            }
        } while (keepTrying);
    }

    /**
     * long-length Reader form, forwarded as long.
     */
    public void setCharacterStream(int parameterIndex, Reader reader, long length) throws SQLException {
        RetryContext retryContext = newRetryContext();
        boolean keepTrying = false;
        do {
            try {
                preparedStatementDelegatee.setCharacterStream(parameterIndex, reader, length);
                return;
            } catch (SQLException se) {
                keepTrying = retryContext.handleException(se);
            }
        } while (keepTrying);
    }

    /**
     * Clob object form, passed through without wrapping.
     */
    public void setClob(int parameterIndex, Clob clob) throws SQLException {
        RetryContext retryContext = newRetryContext();
        boolean keepTrying = false;
        do {
            try {
                preparedStatementDelegatee.setClob(parameterIndex, clob);
                return;
            } catch (SQLException se) {
                keepTrying = retryContext.handleException(se);
            }
        } while (keepTrying);
    }

    /**
     * Reader form of setClob without a length.
     */
    public void setClob(int parameterIndex, Reader reader) throws SQLException {
        RetryContext retryContext = newRetryContext();
        boolean keepTrying = false;
        do {
            try {
                preparedStatementDelegatee.setClob(parameterIndex, reader);
                return;
            } catch (SQLException se) {
                keepTrying = retryContext.handleException(se);
            }
        } while (keepTrying);
    }

    /**
     * Reader form of setClob with a long length.
     */
    public void setClob(int parameterIndex, Reader reader, long length) throws SQLException {
        RetryContext retryContext = newRetryContext();
        boolean keepTrying = false;
        do {
            try {
                preparedStatementDelegatee.setClob(parameterIndex, reader, length);
                return;
            } catch (SQLException se) {
                keepTrying = retryContext.handleException(se);
            }
        } while (keepTrying);
    }

    /**
     * Without a Calendar the driver's default date handling applies; the proxy adds no zone
     * conversion.
     */
    public void setDate(int parameterIndex, Date date) throws SQLException {
        RetryContext retryContext = newRetryContext();
        boolean keepTrying = false;
        do {
            try {
                preparedStatementDelegatee.setDate(parameterIndex, date);
                return;
            } catch (SQLException se) {
                keepTrying = retryContext.handleException(se);
            }
        } while (keepTrying);
    }

    /**
     * The Calendar reference is passed on every attempt, so each retry uses whatever zone settings
     * it holds at that moment.
     */
    public void setDate(int parameterIndex, Date date, Calendar calendar) throws SQLException {
        RetryContext retryContext = newRetryContext();
        boolean keepTrying = false;
        do {
            try {
                preparedStatementDelegatee.setDate(parameterIndex, date, calendar);
                return;
            } catch (SQLException se) {
                keepTrying = retryContext.handleException(se);
            }
        } while (keepTrying);
    }

    /**
     * Forwards the double with the shared retry loop; NaN and infinities reach the driver
     * unchanged.
     */
    public void setDouble(int parameterIndex, double value) throws SQLException {
        RetryContext retryContext = newRetryContext();
        boolean keepTrying = false;
        do {
            try {
                preparedStatementDelegatee.setDouble(parameterIndex, value);
                return;
            } catch (SQLException se) {
                keepTrying = retryContext.handleException(se);
            }
        } while (keepTrying);
    }

    /**
     * Forwards the float unchanged; there is no widening to double.
     */
    public void setFloat(int parameterIndex, float value) throws SQLException {
        RetryContext retryContext = newRetryContext();
        boolean keepTrying = false;
        do {
            try {
                preparedStatementDelegatee.setFloat(parameterIndex, value);
                return;
            } catch (SQLException se) {
                keepTrying = retryContext.handleException(se);
            }
        } while (keepTrying);
    }

    /**
     * Forwards the int with the shared retry loop; zero and negative values get no special case.
     */
    public void setInt(int parameterIndex, int value) throws SQLException {
        RetryContext retryContext = newRetryContext();
        boolean keepTrying = false;
        do {
            try {
                preparedStatementDelegatee.setInt(parameterIndex, value);
                return;
            } catch (SQLException se) {
                keepTrying = retryContext.handleException(se);
            }
        } while (keepTrying);
    }

    /**
     * Forwards the long unchanged with the shared retry loop.
     */
    public void setLong(int parameterIndex, long value) throws SQLException {
        RetryContext retryContext = newRetryContext();
        boolean keepTrying = false;
        do {
            try {
                preparedStatementDelegatee.setLong(parameterIndex, value);
                return;
            } catch (SQLException se) {
                keepTrying = retryContext.handleException(se);
            }
        } while (keepTrying);
    }

    /**
     * National-character Reader form with no length; retries reuse the same Reader.
     */
    public void setNCharacterStream(int parameterIndex, Reader reader) throws SQLException {
        RetryContext retryContext = newRetryContext();
        boolean keepTrying = false;
        do {
            try {
                preparedStatementDelegatee.setNCharacterStream(parameterIndex, reader);
                return;
            } catch (SQLException se) {
                keepTrying = retryContext.handleException(se);
            }
        } while (keepTrying);
    }

    /**
     * National-character Reader form with a long length.
     */
    public void setNCharacterStream(int parameterIndex, Reader reader, long length) throws SQLException {
        RetryContext retryContext = newRetryContext();
        boolean keepTrying = false;
        do {
            try {
                preparedStatementDelegatee.setNCharacterStream(parameterIndex, reader, length);
                return;
            } catch (SQLException se) {
                keepTrying = retryContext.handleException(se);
            }
        } while (keepTrying);
    }

    /**
     * NClob object form, passed through without wrapping.
     */
    public void setNClob(int parameterIndex, NClob value) throws SQLException {
        RetryContext retryContext = newRetryContext();
        boolean keepTrying = false;
        do {
            try {
                preparedStatementDelegatee.setNClob(parameterIndex, value);
                return;
            } catch (SQLException se) {
                keepTrying = retryContext.handleException(se);
            }
        } while (keepTrying);
    }

    /**
     * Reader form of setNClob without a length.
     */
    public void setNClob(int parameterIndex, Reader reader) throws SQLException {
        RetryContext retryContext = newRetryContext();
        boolean keepTrying = false;
        do {
            try {
                preparedStatementDelegatee.setNClob(parameterIndex, reader);
                return;
            } catch (SQLException se) {
                keepTrying = retryContext.handleException(se);
            }
        } while (keepTrying);
    }

    /**
     * Reader form of setNClob with a long length.
     */
    public void setNClob(int parameterIndex, Reader reader, long length) throws SQLException {
        RetryContext retryContext = newRetryContext();
        boolean keepTrying = false;
        do {
            try {
                preparedStatementDelegatee.setNClob(parameterIndex, reader, length);
                return;
            } catch (SQLException se) {
                keepTrying = retryContext.handleException(se);
            }
        } while (keepTrying);
    }

    /**
     * National-character string; the proxy does not check the value for null or length.
     */
    public void setNString(int parameterIndex, String value) throws SQLException {
        RetryContext retryContext = newRetryContext();
        boolean keepTrying = false;
        do {
            try {
                preparedStatementDelegatee.setNString(parameterIndex, value);
                return;
            } catch (SQLException se) {
                keepTrying = retryContext.handleException(se);
            }
        } while (keepTrying);
    }

    /**
     * sqlType is a java.sql.Types code and is forwarded without validation.
     */
    public void setNull(int parameterIndex, int sqlType) throws SQLException {
        RetryContext retryContext = newRetryContext();
        boolean keepTrying = false;
        do {
            try {
                preparedStatementDelegatee.setNull(parameterIndex, sqlType);
                return;
            } catch (SQLException se) {
                keepTrying = retryContext.handleException(se);
            }
        } while (keepTrying);
    }

    /**
     * Form taking a type name, which JDBC uses for user-defined and REF types; sqlType and
     * typeName are forwarded together as given.
     */
    public void setNull(int parameterIndex, int sqlType, String typeName) throws SQLException {
        RetryContext retryContext = newRetryContext();
        boolean keepTrying = false;
        do {
            try {
                preparedStatementDelegatee.setNull(parameterIndex, sqlType, typeName);
                return;
            } catch (SQLException se) {
                keepTrying = retryContext.handleException(se);
            }
        } while (keepTrying);
    }

    /**
     * The driver chooses the SQL type from the object's runtime class; the proxy performs no
     * conversion.
     */
    public void setObject(int parameterIndex, Object value) throws SQLException {
        RetryContext retryContext = newRetryContext();
        boolean keepTrying = false;
        do {
            try {
                preparedStatementDelegatee.setObject(parameterIndex, value);
                return;
            } catch (SQLException se) {
                keepTrying = retryContext.handleException(se);
            }
        } while (keepTrying);
    }

    /**
     * Overload with an explicit java.sql.Types target, forwarded unchanged.
     */
    public void setObject(int parameterIndex, Object value, int targetSqlType) throws SQLException {
        RetryContext retryContext = newRetryContext();
        boolean keepTrying = false;
        do {
            try {
                preparedStatementDelegatee.setObject(parameterIndex, value, targetSqlType);
                return;
            } catch (SQLException se) {
                keepTrying = retryContext.handleException(se);
            }
        } while (keepTrying);
    }

    /**
     * scaleOrLength is forwarded as given; JDBC reads it as the decimal scale for numeric targets
     * and as the length for stream or reader values.
     */
    public void setObject(int parameterIndex, Object value, int targetSqlType, int scaleOrLength) throws SQLException {
        RetryContext retryContext = newRetryContext();
        boolean keepTrying = false;
        do {
            try {
                preparedStatementDelegatee.setObject(parameterIndex, value, targetSqlType, scaleOrLength);
                return;
            } catch (SQLException se) {
                keepTrying = retryContext.handleException(se);
            }
        } while (keepTrying);
    }

    /**
     * Ref object, passed through without wrapping.
     */
    public void setRef(int parameterIndex, Ref ref) throws SQLException {
        RetryContext retryContext = newRetryContext();
        boolean keepTrying = false;
        do {
            try {
                preparedStatementDelegatee.setRef(parameterIndex, ref);
                return;
            } catch (SQLException se) {
                keepTrying = retryContext.handleException(se);
            }
        } while (keepTrying);
    }

    /**
     * RowId object, passed through without wrapping.
     */
    public void setRowId(int parameterIndex, RowId rowId) throws SQLException {
        RetryContext retryContext = newRetryContext();
        boolean keepTrying = false;
        do {
            try {
                preparedStatementDelegatee.setRowId(parameterIndex, rowId);
                return;
            } catch (SQLException se) {
                keepTrying = retryContext.handleException(se);
            }
        } while (keepTrying);
    }

    /**
     * Forwards the short unchanged with the shared retry loop.
     */
    public void setShort(int parameterIndex, short value) throws SQLException {
        RetryContext retryContext = newRetryContext();
        boolean keepTrying = false;
        do {
            try {
                preparedStatementDelegatee.setShort(parameterIndex, value);
                return;
            } catch (SQLException se) {
                keepTrying = retryContext.handleException(se);
            }
        } while (keepTrying);
    }

    /**
     * SQLXML object, passed through; the proxy does not read or copy its content.
     */
    public void setSQLXML(int parameterIndex, SQLXML xmlObject) throws SQLException {
        RetryContext retryContext = newRetryContext();
        boolean keepTrying = false;
        do {
            try {
                preparedStatementDelegatee.setSQLXML(parameterIndex, xmlObject);
                return;
            } catch (SQLException se) {
                keepTrying = retryContext.handleException(se);
            }
        } while (keepTrying);
    }

    /**
     * The String is forwarded as given, with no null check or trimming by the proxy.
     */
    public void setString(int parameterIndex, String value) throws SQLException {
        RetryContext retryContext = newRetryContext();
        boolean keepTrying = false;
        do {
            try {
                preparedStatementDelegatee.setString(parameterIndex, value);
                return;
            } catch (SQLException se) {
                keepTrying = retryContext.handleException(se);
            }
        } while (keepTrying);
    }

    /**
     * Time without a Calendar; the driver's default handling applies.
     */
    public void setTime(int parameterIndex, Time time) throws SQLException {
        RetryContext retryContext = newRetryContext();
        boolean keepTrying = false;
        do {
            try {
                preparedStatementDelegatee.setTime(parameterIndex, time);
                return;
            } catch (SQLException se) {
                keepTrying = retryContext.handleException(se);
            }
        } while (keepTrying);
    }

    /**
     * Time with a Calendar, the same Calendar reference being passed on every attempt.
     */
    public void setTime(int parameterIndex, Time time, Calendar calendar) throws SQLException {
        RetryContext retryContext = newRetryContext();
        boolean keepTrying = false;
        do {
            try {
                preparedStatementDelegatee.setTime(parameterIndex, time, calendar);
                return;
            } catch (SQLException se) {
                keepTrying = retryContext.handleException(se);
            }
        } while (keepTrying);
    }

    /**
     * Timestamp without a Calendar, forwarded unchanged including its nanoseconds field.
     */
    public void setTimestamp(int parameterIndex, Timestamp timestamp) throws SQLException {
        RetryContext retryContext = newRetryContext();
        boolean keepTrying = false;
        do {
            try {
                preparedStatementDelegatee.setTimestamp(parameterIndex, timestamp);
                return;
            } catch (SQLException se) {
                keepTrying = retryContext.handleException(se);
            }
        } while (keepTrying);
    }

    /**
     * Timestamp with a Calendar, forwarded with the same retry loop as the other setters.
     */
    public void setTimestamp(int parameterIndex, Timestamp timestamp, Calendar calendar) throws SQLException {
        RetryContext retryContext = newRetryContext();
        boolean keepTrying = false;
        do {
            try {
                preparedStatementDelegatee.setTimestamp(parameterIndex, timestamp, calendar);
                return;
            } catch (SQLException se) {
                keepTrying = retryContext.handleException(se);
            }
        } while (keepTrying);
    }

    @Deprecated
    public void setUnicodeStream(int parameterIndex, InputStream inputStream, int length) throws SQLException {
        RetryContext retryContext = newRetryContext();
        boolean keepTrying = false;
        do {
            try {
                preparedStatementDelegatee.setUnicodeStream(parameterIndex, inputStream, length);
                return;
            } catch (SQLException se) {
                keepTrying = retryContext.handleException(se);
            }
        } while (keepTrying);
    }

    /**
     * The URL object is passed to the driver as given.
     */
    public void setURL(int parameterIndex, URL url) throws SQLException {
        RetryContext retryContext = newRetryContext();
        boolean keepTrying = false;
        do {
            try {
                preparedStatementDelegatee.setURL(parameterIndex, url);
                return;
            } catch (SQLException se) {
                keepTrying = retryContext.handleException(se);
            }
        } while (keepTrying);
    }
}
