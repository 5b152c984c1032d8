/*
 * Wraps a JDBC CallableStatement so that each OUT-parameter read, named-parameter write and OUT
 * registration, plus a few statement-level calls, goes to the wrapped statement inside a retry
 * loop. Each method gets a RetryContext from the inherited newRetryContext(), makes the delegate
 * call, and on SQLException passes the exception to handleException, whose boolean answer decides
 * whether the same call is made again. Value-returning methods use an endless for loop that exits
 * only by returning a result or by breaking out to an IllegalStateException. Void methods use a
 * do-while that ends once the call completes or no retry is requested. Interface methods not
 * defined here are inherited from PreparedStatementProxy.
 */
package com.pribedex.tal.qes;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

/**
 * Package-private, so only classes in com.pribedex.tal.qes can name or construct it directly.
 */
class CallableStatementProxy extends PreparedStatementProxy
    implements CallableStatement
{

  /**
   * The wrapped statement, held with its CallableStatement type so OUT-parameter and
   * named-parameter methods can be called on it without a cast. The same object also goes to the
   * superclass constructor. The field is package-visible and not final, so code in this package
   * could reassign it after construction.
   */
  CallableStatement callableStatementDelegatee;
  
  /**
   * Java requires super(...) to run first. After construction the superclass and this field refer
   * to the one delegate, so calls made through either path reach the same underlying statement.
   */
  public CallableStatementProxy(final ConnectionProxy connectionProxy,
      final CallableStatement callableStatementDelegatee)
  {
    super(connectionProxy, callableStatementDelegatee);
    this.callableStatementDelegatee = callableStatementDelegatee;
  }
  
  @Override
  public Array getArray(int parameterIndex) throws SQLException
  {
    boolean retry;
    // Created once, before the loop, so every retry of this call reports to the same context
    // rather than to a separate one.
    RetryContext retryContext = newRetryContext();
    for (;;)
    {
      retry = false;
      try
      {
        // A successful delegate call returns straight out of the loop, so handleException is never
        // consulted on the success path.
        return this.callableStatementDelegatee.getArray(parameterIndex);
      }
      catch (SQLException e)
      {
        // handleException chooses the path: true loops back and repeats getArray with the same
        // index, false breaks out. Example: the first attempt throws, handleException returns
        // true, the second attempt returns an Array, and that Array is returned.
        if (!(retry = retryContext.handleException(e)))
          break;
      }
    }
    // Reached only when handleException returned false without throwing. The caller then gets this
    // unchecked IllegalStateException instead of the SQLException that started the retry path.
    throw new IllegalStateException("Should never get here.");
  }

  /**
   * Named twin of getArray(int): the same loop, but the OUT parameter is found by its name in the
   * procedure rather than by its 1-based position.
   */
  @Override
  public Array getArray(String parameterName) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    for (;;)
    {
      retry = false;
      try
      {
        return this.callableStatementDelegatee.getArray(parameterName);
      }
      catch (SQLException e)
      {
        if (!(retry = retryContext.handleException(e)))
          break;
      }
    }
    throw new IllegalStateException("Should never get here.");
  }

  /**
   * Deprecated in JDBC in favor of getBigDecimal(int). The scale is passed through untouched, so a
   * scale of 2 asks for two digits after the decimal point, as in 12.35.
   */
  @Deprecated
  @Override
  public BigDecimal getBigDecimal(int parameterIndex, int scale) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    for (;;)
    {
      retry = false;
      try
      {
        return this.callableStatementDelegatee.getBigDecimal(parameterIndex, scale);
      }
      catch (SQLException e)
      {
        if (!(retry = retryContext.handleException(e)))
          break;
      }
    }
    throw new IllegalStateException("Should never get here.");
    
  }

  /**
   * A SQL NULL OUT value comes back as null here, so unlike the primitive getters this result
   * needs no wasNull() check to detect it.
   */
  @Override
  public BigDecimal getBigDecimal(int parameterIndex) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    for (;;)
    {
      retry = false;
      try
      {
        return this.callableStatementDelegatee.getBigDecimal(parameterIndex);
      }
      catch (SQLException e)
      {
        if (!(retry = retryContext.handleException(e)))
          break;
      }
    }
    throw new IllegalStateException("Should never get here.");
  }

  /**
   * Each retry passes the same name again, since nothing in the loop changes the arguments between
   * attempts.
   */
  @Override
  public BigDecimal getBigDecimal(String parameterName) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    for (;;)
    {
      retry = false;
      try
      {
        return this.callableStatementDelegatee.getBigDecimal(parameterName);
      }
      catch (SQLException e)
      {
        if (!(retry = retryContext.handleException(e)))
          break;
      }
    }
    throw new IllegalStateException("Should never get here.");
  }

  /**
   * The Blob is the delegate's own object and is not wrapped, so calls the caller later makes on
   * it run outside this retry handling.
   */
  @Override
  public Blob getBlob(int parameterIndex) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    for (;;)
    {
      retry = false;
      try
      {
        return this.callableStatementDelegatee.getBlob(parameterIndex);
      }
      catch (SQLException e)
      {
        if (!(retry = retryContext.handleException(e)))
          break;
      }
    }
    throw new IllegalStateException("Should never get here.");
  }

  /**
   * Same as getBlob(int) but addressed by name; the result is handed back exactly as the delegate
   * produced it.
   */
  @Override
  public Blob getBlob(String parameterName) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    for (;;)
    {
      retry = false;
      try
      {
        return this.callableStatementDelegatee.getBlob(parameterName);
      }
      catch (SQLException e)
      {
        if (!(retry = retryContext.handleException(e)))
          break;
      }
    }
    throw new IllegalStateException("Should never get here.");
  }

  /**
   * A primitive cannot show SQL NULL: JDBC yields false for it, so callers that must tell the two
   * apart should follow with wasNull(), which this class also forwards through a retry loop.
   */
  @Override
  public boolean getBoolean(int parameterIndex) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    for (;;)
    {
      retry = false;
      try
      {
        return this.callableStatementDelegatee.getBoolean(parameterIndex);
      }
      catch (SQLException e)
      {
        if (!(retry = retryContext.handleException(e)))
          break;
      }
    }
    throw new IllegalStateException("Should never get here.");
  }

  /**
   * Named form of getBoolean. A NULL parameter and a stored false both read as false here.
   */
  @Override
  public boolean getBoolean(String parameterName) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    for (;;)
    {
      retry = false;
      try
      {
        return this.callableStatementDelegatee.getBoolean(parameterName);
      }
      catch (SQLException e)
      {
        if (!(retry = retryContext.handleException(e)))
          break;
      }
    }
    throw new IllegalStateException("Should never get here.");
  }

  /**
   * JDBC returns 0 for SQL NULL, so a NULL OUT parameter and a stored 0 both read as 0 until
   * wasNull() is asked.
   */
  @Override
  public byte getByte(int parameterIndex) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    for (;;)
    {
      retry = false;
      try
      {
        return this.callableStatementDelegatee.getByte(parameterIndex);
      }
      catch (SQLException e)
      {
        if (!(retry = retryContext.handleException(e)))
          break;
      }
    }
    throw new IllegalStateException("Should never get here.");
  }

  /**
   * Named form of getByte; only the lookup key differs from the index version above.
   */
  @Override
  public byte getByte(String parameterName) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    for (;;)
    {
      retry = false;
      try
      {
        return this.callableStatementDelegatee.getByte(parameterName);
      }
      catch (SQLException e)
      {
        if (!(retry = retryContext.handleException(e)))
          break;
      }
    }
    throw new IllegalStateException("Should never get here.");
  }

  /**
   * The array comes straight from the delegate. This proxy neither copies it nor checks its
   * length.
   */
  @Override
  public byte[] getBytes(int parameterIndex) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    for (;;)
    {
      retry = false;
      try
      {
        return this.callableStatementDelegatee.getBytes(parameterIndex);
      }
      catch (SQLException e)
      {
        if (!(retry = retryContext.handleException(e)))
          break;
      }
    }
    throw new IllegalStateException("Should never get here.");
  }

  /**
   * Named form of getBytes. As with the index form, a SQL NULL gives a Java null array.
   */
  @Override
  public byte[] getBytes(String parameterName) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    for (;;)
    {
      retry = false;
      try
      {
        return this.callableStatementDelegatee.getBytes(parameterName);
      }
      catch (SQLException e)
      {
        if (!(retry = retryContext.handleException(e)))
          break;
      }
    }
    throw new IllegalStateException("Should never get here.");
  }

  /**
   * The Reader is the delegate's own stream. Only obtaining it is retried, not any later read the
   * caller makes from it.
   */
  @Override
  public Reader getCharacterStream(int parameterIndex) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    for (;;)
    {
      retry = false;
      try
      {
        return this.callableStatementDelegatee.getCharacterStream(parameterIndex);
      }
      catch (SQLException e)
      {
        if (!(retry = retryContext.handleException(e)))
          break;
      }
    }
    throw new IllegalStateException("Should never get here.");
  }

  /**
   * Named form of getCharacterStream. Reads from the returned Reader also happen outside the retry
   * loop.
   */
  @Override
  public Reader getCharacterStream(String parameterName) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    for (;;)
    {
      retry = false;
      try
      {
        return this.callableStatementDelegatee.getCharacterStream(parameterName);
      }
      catch (SQLException e)
      {
        if (!(retry = retryContext.handleException(e)))
          break;
      }
    }
    throw new IllegalStateException("Should never get here.");
  }

  /**
   * Returns the delegate's Clob unwrapped; later Clob calls bypass RetryContext.
   */
  @Override
  public Clob getClob(int parameterIndex) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    for (;;)
    {
      retry = false;
      try
      {
        return this.callableStatementDelegatee.getClob(parameterIndex);
      }
      catch (SQLException e)
      {
        if (!(retry = retryContext.handleException(e)))
          break;
      }
    }
    throw new IllegalStateException("Should never get here.");
  }

  /**
   * Named form of getClob, with the same unwrapped result.
   */
  @Override
  public Clob getClob(String parameterName) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    for (;;)
    {
      retry = false;
      try
      {
        return this.callableStatementDelegatee.getClob(parameterName);
      }
      catch (SQLException e)
      {
        if (!(retry = retryContext.handleException(e)))
          break;
      }
    }
    throw new IllegalStateException("Should never get here.");
  }

  /**
   * The Calendar goes to the delegate unchanged on each attempt, so every retry builds the Date
   * with the same time zone.
   */
  @Override
  public Date getDate(int parameterIndex, Calendar cal) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    for (;;)
    {
      retry = false;
      try
      {
        return this.callableStatementDelegatee.getDate(parameterIndex, cal);
      }
      catch (SQLException e)
      {
        if (!(retry = retryContext.handleException(e)))
          break;
      }
    }
    throw new IllegalStateException("Should never get here.");
  }

  /**
   * Without a Calendar the delegate uses its default time zone to build the Date.
   */
  @Override
  public Date getDate(int parameterIndex) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    for (;;)
    {
      retry = false;
      try
      {
        return this.callableStatementDelegatee.getDate(parameterIndex);
      }
      catch (SQLException e)
      {
        if (!(retry = retryContext.handleException(e)))
          break;
      }
    }
    throw new IllegalStateException("Should never get here.");
  }

  /**
   * Named form of getDate with a Calendar. The same cal instance is reused if a retry happens.
   */
  @Override
  public Date getDate(String parameterName, Calendar cal) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    for (;;)
    {
      retry = false;
      try
      {
        return this.callableStatementDelegatee.getDate(parameterName, cal);
      }
      catch (SQLException e)
      {
        if (!(retry = retryContext.handleException(e)))
          break;
      }
    }
    throw new IllegalStateException("Should never get here.");
  }

  /**
   * Named form of getDate without a Calendar.
   */
  @Override
  public Date getDate(String parameterName) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    for (;;)
    {
      retry = false;
      try
      {
        return this.callableStatementDelegatee.getDate(parameterName);
      }
      catch (SQLException e)
      {
        if (!(retry = retryContext.handleException(e)))
          break;
      }
    }
    throw new IllegalStateException("Should never get here.");
  }

  /**
   * JDBC returns 0.0 for SQL NULL. Trace: attempt one throws, handleException returns true,
   * attempt two returns 3.5, and 3.5 is returned with no further calls to the context.
   */
  @Override
  public double getDouble(int parameterIndex) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    for (;;)
    {
      retry = false;
      try
      {
        return this.callableStatementDelegatee.getDouble(parameterIndex);
      }
      catch (SQLException e)
      {
        if (!(retry = retryContext.handleException(e)))
          break;
      }
    }
    throw new IllegalStateException("Should never get here.");
  }

  /**
   * Named form of getDouble; 0.0 is ambiguous between a stored zero and NULL until wasNull() is
   * checked.
   */
  @Override
  public double getDouble(String parameterName) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    for (;;)
    {
      retry = false;
      try
      {
        return this.callableStatementDelegatee.getDouble(parameterName);
      }
      catch (SQLException e)
      {
        if (!(retry = retryContext.handleException(e)))
          break;
      }
    }
    throw new IllegalStateException("Should never get here.");
  }

  /**
   * Returns 0.0f for SQL NULL; the float is returned as the delegate gave it, with no conversion
   * here.
   */
  @Override
  public float getFloat(int parameterIndex) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    for (;;)
    {
      retry = false;
      try
      {
        return this.callableStatementDelegatee.getFloat(parameterIndex);
      }
      catch (SQLException e)
      {
        if (!(retry = retryContext.handleException(e)))
          break;
      }
    }
    throw new IllegalStateException("Should never get here.");
  }

  /**
   * Named form of getFloat, retried with the same name on each attempt.
   */
  @Override
  public float getFloat(String parameterName) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    for (;;)
    {
      retry = false;
      try
      {
        return this.callableStatementDelegatee.getFloat(parameterName);
      }
      catch (SQLException e)
      {
        if (!(retry = retryContext.handleException(e)))
          break;
      }
    }
    throw new IllegalStateException("Should never get here.");
  }

  /**
   * Returns 0 for SQL NULL. Index 1 is the first parameter marker in the call text.
   */
  @Override
  public int getInt(int parameterIndex) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    for (;;)
    {
      retry = false;
      try
      {
        return this.callableStatementDelegatee.getInt(parameterIndex);
      }
      catch (SQLException e)
      {
        if (!(retry = retryContext.handleException(e)))
          break;
      }
    }
    throw new IllegalStateException("Should never get here.");
  }

  /**
   * Named form of getInt; the result passes through the loop unchanged.
   */
  @Override
  public int getInt(String parameterName) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    for (;;)
    {
      retry = false;
      try
      {
        return this.callableStatementDelegatee.getInt(parameterName);
      }
      catch (SQLException e)
      {
        if (!(retry = retryContext.handleException(e)))
          break;
      }
    }
    throw new IllegalStateException("Should never get here.");
  }

  /**
   * Returns 0L for SQL NULL; pair with wasNull() when a zero result is possible.
   */
  @Override
  public long getLong(int parameterIndex) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    for (;;)
    {
      retry = false;
      try
      {
        return this.callableStatementDelegatee.getLong(parameterIndex);
      }
      catch (SQLException e)
      {
        if (!(retry = retryContext.handleException(e)))
          break;
      }
    }
    throw new IllegalStateException("Should never get here.");
  }

  /**
   * Named form of getLong.
   */
  @Override
  public long getLong(String parameterName) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    for (;;)
    {
      retry = false;
      try
      {
        return this.callableStatementDelegatee.getLong(parameterName);
      }
      catch (SQLException e)
      {
        if (!(retry = retryContext.handleException(e)))
          break;
      }
    }
    throw new IllegalStateException("Should never get here.");
  }

  /**
   * National-character variant of getCharacterStream; the Reader is returned unwrapped.
   */
  @Override
  public Reader getNCharacterStream(int parameterIndex) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    for (;;)
    {
      retry = false;
      try
      {
        return this.callableStatementDelegatee.getNCharacterStream(parameterIndex);
      }
      catch (SQLException e)
      {
        if (!(retry = retryContext.handleException(e)))
          break;
      }
    }
    throw new IllegalStateException("Should never get here.");
  }

  /**
   * Named form of getNCharacterStream.
   */
  @Override
  public Reader getNCharacterStream(String parameterName) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    for (;;)
    {
      retry = false;
      try
      {
        return this.callableStatementDelegatee.getNCharacterStream(parameterName);
      }
      catch (SQLException e)
      {
        if (!(retry = retryContext.handleException(e)))
          break;
      }
    }
    throw new IllegalStateException("Should never get here.");
  }

  /**
   * Returns the delegate's NClob unwrapped, so calls made on it later are not retried.
   */
  @Override
  public NClob getNClob(int parameterIndex) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    for (;;)
    {
      retry = false;
      try
      {
        return this.callableStatementDelegatee.getNClob(parameterIndex);
      }
      catch (SQLException e)
      {
        if (!(retry = retryContext.handleException(e)))
          break;
      }
    }
    throw new IllegalStateException("Should never get here.");
  }

  /**
   * Named form of getNClob.
   */
  @Override
  public NClob getNClob(String parameterName) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    for (;;)
    {
      retry = false;
      try
      {
        return this.callableStatementDelegatee.getNClob(parameterName);
      }
      catch (SQLException e)
      {
        if (!(retry = retryContext.handleException(e)))
          break;
      }
    }
    throw new IllegalStateException("Should never get here.");
  }

  /**
   * National-character string read; a SQL NULL gives a Java null.
   */
  @Override
  public String getNString(int parameterIndex) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    for (;;)
    {
      retry = false;
      try
      {
        return this.callableStatementDelegatee.getNString(parameterIndex);
      }
      catch (SQLException e)
      {
        if (!(retry = retryContext.handleException(e)))
          break;
      }
    }
    throw new IllegalStateException("Should never get here.");
  }

  /**
   * Named form of getNString.
   */
  @Override
  public String getNString(String parameterName) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    for (;;)
    {
      retry = false;
      try
      {
        return this.callableStatementDelegatee.getNString(parameterName);
      }
      catch (SQLException e)
      {
        if (!(retry = retryContext.handleException(e)))
          break;
      }
    }
    throw new IllegalStateException("Should never get here.");
  }

  /**
   * The type map is forwarded on each attempt and tells the delegate which Java class to use for
   * SQL user-defined types in the value.
   */
  @Override
  public Object getObject(int parameterIndex, Map<String, Class<?>> map) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    for (;;)
    {
      retry = false;
      try
      {
        return this.callableStatementDelegatee.getObject(parameterIndex, map);
      }
      catch (SQLException e)
      {
        if (!(retry = retryContext.handleException(e)))
          break;
      }
    }
    throw new IllegalStateException("Should never get here.");
  }

  /**
   * Without a map the delegate chooses the Java type from the parameter's SQL type.
   */
  @Override
  public Object getObject(int parameterIndex) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    for (;;)
    {
      retry = false;
      try
      {
        return this.callableStatementDelegatee.getObject(parameterIndex);
      }
      catch (SQLException e)
      {
        if (!(retry = retryContext.handleException(e)))
          break;
      }
    }
    throw new IllegalStateException("Should never get here.");
  }

  /**
   * Named form of getObject with a type map, reused unchanged across retries.
   */
  @Override
  public Object getObject(String parameterName, Map<String, Class<?>> map) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    for (;;)
    {
      retry = false;
      try
      {
        return this.callableStatementDelegatee.getObject(parameterName, map);
      }
      catch (SQLException e)
      {
        if (!(retry = retryContext.handleException(e)))
          break;
      }
    }
    throw new IllegalStateException("Should never get here.");
  }

  /**
   * Named form of getObject without a map.
   */
  @Override
  public Object getObject(String parameterName) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    for (;;)
    {
      retry = false;
      try
      {
        return this.callableStatementDelegatee.getObject(parameterName);
      }
      catch (SQLException e)
      {
        if (!(retry = retryContext.handleException(e)))
          break;
      }
    }
    throw new IllegalStateException("Should never get here.");
  }

  /**
   * Returns the delegate's Ref for a SQL REF OUT parameter, unwrapped.
   */
  @Override
  public Ref getRef(int parameterIndex) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    for (;;)
    {
      retry = false;
      try
      {
        return this.callableStatementDelegatee.getRef(parameterIndex);
      }
      catch (SQLException e)
      {
        if (!(retry = retryContext.handleException(e)))
          break;
      }
    }
    throw new IllegalStateException("Should never get here.");
  }

  /**
   * Named form of getRef.
   */
  @Override
  public Ref getRef(String parameterName) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    for (;;)
    {
      retry = false;
      try
      {
        return this.callableStatementDelegatee.getRef(parameterName);
      }
      catch (SQLException e)
      {
        if (!(retry = retryContext.handleException(e)))
          break;
      }
    }
    throw new IllegalStateException("Should never get here.");
  }

  /**
   * Returns the RowId exactly as the delegate built it.
   */
  @Override
  public RowId getRowId(int parameterIndex) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    for (;;)
    {
      retry = false;
      try
      {
        return this.callableStatementDelegatee.getRowId(parameterIndex);
      }
      catch (SQLException e)
      {
        if (!(retry = retryContext.handleException(e)))
          break;
      }
    }
    throw new IllegalStateException("Should never get here.");
  }

  /**
   * Named form of getRowId.
   */
  @Override
  public RowId getRowId(String parameterName) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    for (;;)
    {
      retry = false;
      try
      {
        return this.callableStatementDelegatee.getRowId(parameterName);
      }
      catch (SQLException e)
      {
        if (!(retry = retryContext.handleException(e)))
          break;
      }
    }
    throw new IllegalStateException("Should never get here.");
  }

  /**
   * The SQLXML object is the delegate's own; reading its content happens outside this loop.
   */
  @Override
  public SQLXML getSQLXML(int parameterIndex) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    for (;;)
    {
      retry = false;
      try
      {
        return this.callableStatementDelegatee.getSQLXML(parameterIndex);
      }
      catch (SQLException e)
      {
        if (!(retry = retryContext.handleException(e)))
          break;
      }
    }
    throw new IllegalStateException("Should never get here.");
  }

  /**
   * Named form of getSQLXML.
   */
  @Override
  public SQLXML getSQLXML(String parameterName) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    for (;;)
    {
      retry = false;
      try
      {
        return this.callableStatementDelegatee.getSQLXML(parameterName);
      }
      catch (SQLException e)
      {
        if (!(retry = retryContext.handleException(e)))
          break;
      }
    }
    throw new IllegalStateException("Should never get here.");
  }

  /**
   * Returns 0 for SQL NULL, like the other integer getters.
   */
  @Override
  public short getShort(int parameterIndex) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    for (;;)
    {
      retry = false;
      try
      {
        return this.callableStatementDelegatee.getShort(parameterIndex);
      }
      catch (SQLException e)
      {
        if (!(retry = retryContext.handleException(e)))
          break;
      }
    }
    throw new IllegalStateException("Should never get here.");
  }

  /**
   * Named form of getShort.
   */
  @Override
  public short getShort(String parameterName) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    for (;;)
    {
      retry = false;
      try
      {
        return this.callableStatementDelegatee.getShort(parameterName);
      }
      catch (SQLException e)
      {
        if (!(retry = retryContext.handleException(e)))
          break;
      }
    }
    throw new IllegalStateException("Should never get here.");
  }

  /**
   * Unlike the primitive getters, a SQL NULL reads here as a Java null.
   */
  @Override
  public String getString(int parameterIndex) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    for (;;)
    {
      retry = false;
      try
      {
        return this.callableStatementDelegatee.getString(parameterIndex);
      }
      catch (SQLException e)
      {
        if (!(retry = retryContext.handleException(e)))
          break;
      }
    }
    throw new IllegalStateException("Should never get here.");
  }

  /**
   * Named form of getString; each retry repeats the lookup with the same name.
   */
  @Override
  public String getString(String parameterName) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    for (;;)
    {
      retry = false;
      try
      {
        return this.callableStatementDelegatee.getString(parameterName);
      }
      catch (SQLException e)
      {
        if (!(retry = retryContext.handleException(e)))
          break;
      }
    }
    throw new IllegalStateException("Should never get here.");
  }

  /**
   * The Calendar supplies the time zone the delegate uses to build the Time; it is passed
   * unchanged on each attempt.
   */
  @Override
  public Time getTime(int parameterIndex, Calendar cal) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    for (;;)
    {
      retry = false;
      try
      {
        return this.callableStatementDelegatee.getTime(parameterIndex, cal);
      }
      catch (SQLException e)
      {
        if (!(retry = retryContext.handleException(e)))
          break;
      }
    }
    throw new IllegalStateException("Should never get here.");
  }

  /**
   * No Calendar, so the delegate's default time zone applies.
   */
  @Override
  public Time getTime(int parameterIndex) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    for (;;)
    {
      retry = false;
      try
      {
        return this.callableStatementDelegatee.getTime(parameterIndex);
      }
      catch (SQLException e)
      {
        if (!(retry = retryContext.handleException(e)))
          break;
      }
    }
    throw new IllegalStateException("Should never get here.");
  }

  /**
   * Named form of getTime with a Calendar.
   */
  @Override
  public Time getTime(String parameterName, Calendar cal) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    for (;;)
    {
      retry = false;
      try
      {
        return this.callableStatementDelegatee.getTime(parameterName, cal);
      }
      catch (SQLException e)
      {
        if (!(retry = retryContext.handleException(e)))
          break;
      }
    }
    throw new IllegalStateException("Should never get here.");
  }

  /**
   * Named form of getTime without a Calendar.
   */
  @Override
  public Time getTime(String parameterName) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    for (;;)
    {
      retry = false;
      try
      {
        return this.callableStatementDelegatee.getTime(parameterName);
      }
      catch (SQLException e)
      {
        if (!(retry = retryContext.handleException(e)))
          break;
      }
    }
    throw new IllegalStateException("Should never get here.");
  }

  /**
   * Like getDate(int, Calendar), the same cal is reused if handleException requests another
   * attempt.
   */
  @Override
  public Timestamp getTimestamp(int parameterIndex, Calendar cal) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    for (;;)
    {
      retry = false;
      try
      {
        return this.callableStatementDelegatee.getTimestamp(parameterIndex, cal);
      }
      catch (SQLException e)
      {
        if (!(retry = retryContext.handleException(e)))
          break;
      }
    }
    throw new IllegalStateException("Should never get here.");
  }

  /**
   * The Timestamp is returned as the delegate produced it, with no time-zone adjustment here.
   */
  @Override
  public Timestamp getTimestamp(int parameterIndex) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    for (;;)
    {
      retry = false;
      try
      {
        return this.callableStatementDelegatee.getTimestamp(parameterIndex);
      }
      catch (SQLException e)
      {
        if (!(retry = retryContext.handleException(e)))
          break;
      }
    }
    throw new IllegalStateException("Should never get here.");
  }

  /**
   * Named form of getTimestamp with a Calendar.
   */
  @Override
  public Timestamp getTimestamp(String parameterName, Calendar cal) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    for (;;)
    {
      retry = false;
      try
      {
        return this.callableStatementDelegatee.getTimestamp(parameterName, cal);
      }
      catch (SQLException e)
      {
        if (!(retry = retryContext.handleException(e)))
          break;
      }
    }
    throw new IllegalStateException("Should never get here.");
  }

  /**
   * Named form of getTimestamp without a Calendar.
   */
  @Override
  public Timestamp getTimestamp(String parameterName) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    for (;;)
    {
      retry = false;
      try
      {
        return this.callableStatementDelegatee.getTimestamp(parameterName);
      }
      catch (SQLException e)
      {
        if (!(retry = retryContext.handleException(e)))
          break;
      }
    }
    throw new IllegalStateException("Should never get here.");
  }

  /**
   * The delegate builds the java.net.URL. A value that cannot form a URL raises SQLException,
   * which enters the retry path like any other failure.
   */
  @Override
  public URL getURL(int parameterIndex) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    for (;;)
    {
      retry = false;
      try
      {
        return this.callableStatementDelegatee.getURL(parameterIndex);
      }
      catch (SQLException e)
      {
        if (!(retry = retryContext.handleException(e)))
          break;
      }
    }
    throw new IllegalStateException("Should never get here.");
  }

  /**
   * Named form of getURL.
   */
  @Override
  public URL getURL(String parameterName) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    for (;;)
    {
      retry = false;
      try
      {
        return this.callableStatementDelegatee.getURL(parameterName);
      }
      catch (SQLException e)
      {
        if (!(retry = retryContext.handleException(e)))
          break;
      }
    }
    throw new IllegalStateException("Should never get here.");
  }

  /**
   * Void calls use a do-while: the body runs once, and again only while handleException returns
   * true for the latest failure. Per JDBC, OUT parameters must be registered before execution;
   * scale counts digits after the decimal point for DECIMAL and NUMERIC, e.g. 2 for 12.35.
   */
  @Override
  public void registerOutParameter(int parameterIndex, int sqlType, int scale) throws SQLException
  {
    boolean retry;
    // One context for the whole loop, as in the getters.
    RetryContext retryContext = newRetryContext();
    do
    {
      // Cleared before each attempt so that success after a retried failure ends the loop. Without
      // this reset, a true left over from the previous failure would repeat a call that had just
      // succeeded.
      retry = false;
      try
      {
        this.callableStatementDelegatee.registerOutParameter(parameterIndex, sqlType, scale);
      }
      catch (SQLException e)
      {
        // true repeats the registration with identical arguments; false ends the loop and the
        // method returns.
        retry = retryContext.handleException(e);
      }
    }
    while (retry == true);
  }

  /**
   * typeName names the user-defined or REF type of the OUT parameter, which JDBC needs for those
   * sqlType values; it is passed unchanged on every attempt.
   */
  @Override
  public void registerOutParameter(int parameterIndex, int sqlType, String typeName) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    do
    {
      retry = false;
      try
      {
        this.callableStatementDelegatee.registerOutParameter(parameterIndex, sqlType, typeName);
      }
      catch (SQLException e)
      {
        retry = retryContext.handleException(e);
      }
    }
    while (retry == true);
  }

  /**
   * Basic registration by position with only a java.sql.Types code.
   */
  @Override
  public void registerOutParameter(int parameterIndex, int sqlType) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    do
    {
      retry = false;
      try
      {
        this.callableStatementDelegatee.registerOutParameter(parameterIndex, sqlType);
      }
      catch (SQLException e)
      {
        retry = retryContext.handleException(e);
      }
    }
    while (retry == true);
  }

  /**
   * Named form of registerOutParameter with a scale for DECIMAL or NUMERIC results.
   */
  @Override
  public void registerOutParameter(String parameterName, int sqlType, int scale) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    do
    {
      retry = false;
      try
      {
        this.callableStatementDelegatee.registerOutParameter(parameterName, sqlType, scale);
      }
      catch (SQLException e)
      {
        retry = retryContext.handleException(e);
      }
    }
    while (retry == true);
  }

  /**
   * Named form with a type name for user-defined or REF OUT parameters.
   */
  @Override
  public void registerOutParameter(String parameterName, int sqlType, String typeName) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    do
    {
      retry = false;
      try
      {
        this.callableStatementDelegatee.registerOutParameter(parameterName, sqlType, typeName);
      }
      catch (SQLException e)
      {
        retry = retryContext.handleException(e);
      }
    }
    while (retry == true);
  }

  /**
   * Named form of the basic registration.
   */
  @Override
  public void registerOutParameter(String parameterName, int sqlType) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    do
    {
      retry = false;
      try
      {
        this.callableStatementDelegatee.registerOutParameter(parameterName, sqlType);
      }
      catch (SQLException e)
      {
        retry = retryContext.handleException(e);
      }
    }
    while (retry == true);
  }

  /**
   * The same InputStream reference is passed on each attempt; nothing here resets or reopens it.
   * length is a byte count given as an int.
   */
  @Override
  public void setAsciiStream(String parameterName, InputStream x, int length) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    do
    {
      retry = false;
      try
      {
        this.callableStatementDelegatee.setAsciiStream(parameterName, x, length);
      }
      catch (SQLException e)
      {
        retry = retryContext.handleException(e);
      }
    }
    while (retry == true);
  }

  /**
   * Same as the int-length overload but with a long byte count, so lengths above Integer.MAX_VALUE
   * can be expressed.
   */
  @Override
  public void setAsciiStream(String parameterName, InputStream x, long length) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    do
    {
      retry = false;
      try
      {
        this.callableStatementDelegatee.setAsciiStream(parameterName, x, length);
      }
      catch (SQLException e)
      {
        retry = retryContext.handleException(e);
      }
    }
    while (retry == true);
  }

  /**
   * No length, so the delegate reads the stream until its end.
   */
  @Override
  public void setAsciiStream(String parameterName, InputStream x) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    do
    {
      retry = false;
      try
      {
        this.callableStatementDelegatee.setAsciiStream(parameterName, x);
      }
      catch (SQLException e)
      {
        retry = retryContext.handleException(e);
      }
    }
    while (retry == true);
  }

  /**
   * Binds a BigDecimal by name; the value object is reused unchanged on each retry.
   */
  @Override
  public void setBigDecimal(String parameterName, BigDecimal x) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    do
    {
      retry = false;
      try
      {
        this.callableStatementDelegatee.setBigDecimal(parameterName, x);
      }
      catch (SQLException e)
      {
        retry = retryContext.handleException(e);
      }
    }
    while (retry == true);
  }

  /**
   * Binary stream with an int byte length; the stream reference is not replaced between attempts.
   */
  @Override
  public void setBinaryStream(String parameterName, InputStream x, int length) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    do
    {
      retry = false;
      try
      {
        this.callableStatementDelegatee.setBinaryStream(parameterName, x, length);
      }
      catch (SQLException e)
      {
        retry = retryContext.handleException(e);
      }
    }
    while (retry == true);
  }

  /**
   * Long-length variant of setBinaryStream.
   */
  @Override
  public void setBinaryStream(String parameterName, InputStream x, long length) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    do
    {
      retry = false;
      try
      {
        this.callableStatementDelegatee.setBinaryStream(parameterName, x, length);
      }
      catch (SQLException e)
      {
        retry = retryContext.handleException(e);
      }
    }
    while (retry == true);
  }

  /**
   * Length-free setBinaryStream; the delegate decides how far to read.
   */
  @Override
  public void setBinaryStream(String parameterName, InputStream x) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    do
    {
      retry = false;
      try
      {
        this.callableStatementDelegatee.setBinaryStream(parameterName, x);
      }
      catch (SQLException e)
      {
        retry = retryContext.handleException(e);
      }
    }
    while (retry == true);
  }

  /**
   * Binds an existing Blob object by name.
   */
  @Override
  public void setBlob(String parameterName, Blob x) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    do
    {
      retry = false;
      try
      {
        this.callableStatementDelegatee.setBlob(parameterName, x);
      }
      catch (SQLException e)
      {
        retry = retryContext.handleException(e);
      }
    }
    while (retry == true);
  }

  /**
   * Builds the Blob value from a stream of length bytes; the same stream is handed over again on a
   * retry.
   */
  @Override
  public void setBlob(String parameterName, InputStream inputStream, long length) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    do
    {
      retry = false;
      try
      {
        this.callableStatementDelegatee.setBlob(parameterName, inputStream, length);
      }
      catch (SQLException e)
      {
        retry = retryContext.handleException(e);
      }
    }
    while (retry == true);
  }

  /**
   * Stream-based setBlob without a length.
   */
  @Override
  public void setBlob(String parameterName, InputStream inputStream) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    do
    {
      retry = false;
      try
      {
        this.callableStatementDelegatee.setBlob(parameterName, inputStream);
      }
      catch (SQLException e)
      {
        retry = retryContext.handleException(e);
      }
    }
    while (retry == true);
  }

  /**
   * Binds a boolean by name.
   */
  @Override
  public void setBoolean(String parameterName, boolean x) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    do
    {
      retry = false;
      try
      {
        this.callableStatementDelegatee.setBoolean(parameterName, x);
      }
      catch (SQLException e)
      {
        retry = retryContext.handleException(e);
      }
    }
    while (retry == true);
  }

  /**
   * Binds a single byte by name.
   */
  @Override
  public void setByte(String parameterName, byte x) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    do
    {
      retry = false;
      try
      {
        this.callableStatementDelegatee.setByte(parameterName, x);
      }
      catch (SQLException e)
      {
        retry = retryContext.handleException(e);
      }
    }
    while (retry == true);
  }

  /**
   * The array reference is passed as is; this proxy makes no copy before a retry.
   */
  @Override
  public void setBytes(String parameterName, byte[] x) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    do
    {
      retry = false;
      try
      {
        this.callableStatementDelegatee.setBytes(parameterName, x);
      }
      catch (SQLException e)
      {
        retry = retryContext.handleException(e);
      }
    }
    while (retry == true);
  }

  /**
   * For character streams the length counts characters, not bytes.
   */
  @Override
  public void setCharacterStream(String parameterName, Reader reader, int length) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    do
    {
      retry = false;
      try
      {
        this.callableStatementDelegatee.setCharacterStream(parameterName, reader, length);
      }
      catch (SQLException e)
      {
        retry = retryContext.handleException(e);
      }
    }
    while (retry == true);
  }

  /**
   * Long-length variant of setCharacterStream.
   */
  @Override
  public void setCharacterStream(String parameterName, Reader reader, long length) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    do
    {
      retry = false;
      try
      {
        this.callableStatementDelegatee.setCharacterStream(parameterName, reader, length);
      }
      catch (SQLException e)
      {
        retry = retryContext.handleException(e);
      }
    }
    while (retry == true);
  }

  /**
   * Length-free setCharacterStream; the same Reader is reused if a retry follows.
   */
  @Override
  public void setCharacterStream(String parameterName, Reader reader) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    do
    {
      retry = false;
      try
      {
        this.callableStatementDelegatee.setCharacterStream(parameterName, reader);
      }
      catch (SQLException e)
      {
        retry = retryContext.handleException(e);
      }
    }
    while (retry == true);
  }

  /**
   * Binds an existing Clob object by name.
   */
  @Override
  public void setClob(String parameterName, Clob x) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    do
    {
      retry = false;
      try
      {
        this.callableStatementDelegatee.setClob(parameterName, x);
      }
      catch (SQLException e)
      {
        retry = retryContext.handleException(e);
      }
    }
    while (retry == true);
  }

  /**
   * Clob value read from a Reader of length characters.
   */
  @Override
  public void setClob(String parameterName, Reader reader, long length) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    do
    {
      retry = false;
      try
      {
        this.callableStatementDelegatee.setClob(parameterName, reader, length);
      }
      catch (SQLException e)
      {
        retry = retryContext.handleException(e);
      }
    }
    while (retry == true);
  }

  /**
   * Reader-based setClob without a length.
   */
  @Override
  public void setClob(String parameterName, Reader reader) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    do
    {
      retry = false;
      try
      {
        this.callableStatementDelegatee.setClob(parameterName, reader);
      }
      catch (SQLException e)
      {
        retry = retryContext.handleException(e);
      }
    }
    while (retry == true);
  }

  /**
   * The Calendar tells the delegate which time zone to use when converting the Date for the
   * database.
   */
  @Override
  public void setDate(String parameterName, Date x, Calendar cal) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    do
    {
      retry = false;
      try
      {
        this.callableStatementDelegatee.setDate(parameterName, x, cal);
      }
      catch (SQLException e)
      {
        retry = retryContext.handleException(e);
      }
    }
    while (retry == true);
  }

  /**
   * Date bound by name using the delegate's default time zone.
   */
  @Override
  public void setDate(String parameterName, Date x) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    do
    {
      retry = false;
      try
      {
        this.callableStatementDelegatee.setDate(parameterName, x);
      }
      catch (SQLException e)
      {
        retry = retryContext.handleException(e);
      }
    }
    while (retry == true);
  }

  /**
   * One of two index-based setters defined in this class. It overrides the PreparedStatement
   * method and sends the value to callableStatementDelegatee inside the retry loop; index 1 is the
   * first marker.
   */
  @Override
  public void setDouble(int parameterIndex, double x) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    do
    {
      retry = false;
      try
      {
        this.callableStatementDelegatee.setDouble(parameterIndex, x);
      }
      catch (SQLException e)
      {
        retry = retryContext.handleException(e);
      }
    }
    while (retry == true);
  }

  /**
   * Named form of setDouble.
   */
  @Override
  public void setDouble(String parameterName, double x) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    do
    {
      retry = false;
      try
      {
        this.callableStatementDelegatee.setDouble(parameterName, x);
      }
      catch (SQLException e)
      {
        retry = retryContext.handleException(e);
      }
    }
    while (retry == true);
  }

  /**
   * Binds a float by name.
   */
  @Override
  public void setFloat(String parameterName, float x) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    do
    {
      retry = false;
      try
      {
        this.callableStatementDelegatee.setFloat(parameterName, x);
      }
      catch (SQLException e)
      {
        retry = retryContext.handleException(e);
      }
    }
    while (retry == true);
  }

  /**
   * Second index-based setter defined here, also sent to callableStatementDelegatee with retries.
   */
  @Override
  public void setInt(int parameterIndex, int x) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    do
    {
      retry = false;
      try
      {
        this.callableStatementDelegatee.setInt(parameterIndex, x);
      }
      catch (SQLException e)
      {
        retry = retryContext.handleException(e);
      }
    }
    while (retry == true);
  }

  /**
   * Named form of setInt.
   */
  @Override
  public void setInt(String parameterName, int x) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    do
    {
      retry = false;
      try
      {
        this.callableStatementDelegatee.setInt(parameterName, x);
      }
      catch (SQLException e)
      {
        retry = retryContext.handleException(e);
      }
    }
    while (retry == true);
  }

  /**
   * Binds a long by name.
   */
  @Override
  public void setLong(String parameterName, long x) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    do
    {
      retry = false;
      try
      {
        this.callableStatementDelegatee.setLong(parameterName, x);
      }
      catch (SQLException e)
      {
        retry = retryContext.handleException(e);
      }
    }
    while (retry == true);
  }

  /**
   * National-character stream with a length in characters.
   */
  @Override
  public void setNCharacterStream(String parameterName, Reader value, long length) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    do
    {
      retry = false;
      try
      {
        this.callableStatementDelegatee.setNCharacterStream(parameterName, value, length);
      }
      catch (SQLException e)
      {
        retry = retryContext.handleException(e);
      }
    }
    while (retry == true);
  }

  /**
   * Length-free setNCharacterStream.
   */
  @Override
  public void setNCharacterStream(String parameterName, Reader value) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    do
    {
      retry = false;
      try
      {
        this.callableStatementDelegatee.setNCharacterStream(parameterName, value);
      }
      catch (SQLException e)
      {
        retry = retryContext.handleException(e);
      }
    }
    while (retry == true);
  }

  /**
   * Binds an existing NClob object by name.
   */
  @Override
  public void setNClob(String parameterName, NClob value) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    do
    {
      retry = false;
      try
      {
        this.callableStatementDelegatee.setNClob(parameterName, value);
      }
      catch (SQLException e)
      {
        retry = retryContext.handleException(e);
      }
    }
    while (retry == true);
  }

  /**
   * NClob value read from a Reader of length characters.
   */
  @Override
  public void setNClob(String parameterName, Reader reader, long length) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    do
    {
      retry = false;
      try
      {
        this.callableStatementDelegatee.setNClob(parameterName, reader, length);
      }
      catch (SQLException e)
      {
        retry = retryContext.handleException(e);
      }
    }
    while (retry == true);
  }

  /**
   * Reader-based setNClob without a length.
   */
  @Override
  public void setNClob(String parameterName, Reader reader) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    do
    {
      retry = false;
      try
      {
        this.callableStatementDelegatee.setNClob(parameterName, reader);
      }
      catch (SQLException e)
      {
        retry = retryContext.handleException(e);
      }
    }
    while (retry == true);
  }

  /**
   * National-character string bound by name.
   */
  @Override
  public void setNString(String parameterName, String value) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    do
    {
      retry = false;
      try
      {
        this.callableStatementDelegatee.setNString(parameterName, value);
      }
      catch (SQLException e)
      {
        retry = retryContext.handleException(e);
      }
    }
    while (retry == true);
  }

  /**
   * sqlType is a java.sql.Types code, and typeName identifies a user-defined or REF type for the
   * NULL.
   */
  @Override
  public void setNull(String parameterName, int sqlType, String typeName) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    do
    {
      retry = false;
      try
      {
        this.callableStatementDelegatee.setNull(parameterName, sqlType, typeName);
      }
      catch (SQLException e)
      {
        retry = retryContext.handleException(e);
      }
    }
    while (retry == true);
  }

  /**
   * Sets the named parameter to SQL NULL with only a type code.
   */
  @Override
  public void setNull(String parameterName, int sqlType) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    do
    {
      retry = false;
      try
      {
        this.callableStatementDelegatee.setNull(parameterName, sqlType);
      }
      catch (SQLException e)
      {
        retry = retryContext.handleException(e);
      }
    }
    while (retry == true);
  }

  /**
   * scale applies when targetSqlType is DECIMAL or NUMERIC; x, the type code and scale are
   * repeated unchanged on each retry.
   */
  @Override
  public void setObject(String parameterName, Object x, int targetSqlType, int scale) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    do
    {
      retry = false;
      try
      {
        this.callableStatementDelegatee.setObject(parameterName, x, targetSqlType, scale);
      }
      catch (SQLException e)
      {
        retry = retryContext.handleException(e);
      }
    }
    while (retry == true);
  }

  /**
   * setObject with an explicit target SQL type but no scale.
   */
  @Override
  public void setObject(String parameterName, Object x, int targetSqlType) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    do
    {
      retry = false;
      try
      {
        this.callableStatementDelegatee.setObject(parameterName, x, targetSqlType);
      }
      catch (SQLException e)
      {
        retry = retryContext.handleException(e);
      }
    }
    while (retry == true);
  }

  /**
   * The delegate infers the SQL type from the Java class of x.
   */
  @Override
  public void setObject(String parameterName, Object x) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    do
    {
      retry = false;
      try
      {
        this.callableStatementDelegatee.setObject(parameterName, x);
      }
      catch (SQLException e)
      {
        retry = retryContext.handleException(e);
      }
    }
    while (retry == true);
  }

  /**
   * Binds a RowId by name.
   */
  @Override
  public void setRowId(String parameterName, RowId x) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    do
    {
      retry = false;
      try
      {
        this.callableStatementDelegatee.setRowId(parameterName, x);
      }
      catch (SQLException e)
      {
        retry = retryContext.handleException(e);
      }
    }
    while (retry == true);
  }

  /**
   * Binds a SQLXML object by name.
   */
  @Override
  public void setSQLXML(String parameterName, SQLXML xmlObject) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    do
    {
      retry = false;
      try
      {
        this.callableStatementDelegatee.setSQLXML(parameterName, xmlObject);
      }
      catch (SQLException e)
      {
        retry = retryContext.handleException(e);
      }
    }
    while (retry == true);
  }

  /**
   * Binds a short by name.
   */
  @Override
  public void setShort(String parameterName, short x) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    do
    {
      retry = false;
      try
      {
        this.callableStatementDelegatee.setShort(parameterName, x);
      }
      catch (SQLException e)
      {
        retry = retryContext.handleException(e);
      }
    }
    while (retry == true);
  }

  /**
   * Binds a String by name; the same reference is reused on a retry.
   */
  @Override
  public void setString(String parameterName, String x) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    do
    {
      retry = false;
      try
      {
        this.callableStatementDelegatee.setString(parameterName, x);
      }
      catch (SQLException e)
      {
        retry = retryContext.handleException(e);
      }
    }
    while (retry == true);
  }

  /**
   * The Calendar sets the time zone used to convert the Time.
   */
  @Override
  public void setTime(String parameterName, Time x, Calendar cal) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    do
    {
      retry = false;
      try
      {
        this.callableStatementDelegatee.setTime(parameterName, x, cal);
      }
      catch (SQLException e)
      {
        retry = retryContext.handleException(e);
      }
    }
    while (retry == true);
  }

  /**
   * Time bound with the delegate's default time zone.
   */
  @Override
  public void setTime(String parameterName, Time x) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    do
    {
      retry = false;
      try
      {
        this.callableStatementDelegatee.setTime(parameterName, x);
      }
      catch (SQLException e)
      {
        retry = retryContext.handleException(e);
      }
    }
    while (retry == true);
  }

  /**
   * The Calendar sets the time zone used to convert the Timestamp.
   */
  @Override
  public void setTimestamp(String parameterName, Timestamp x, Calendar cal) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    do
    {
      retry = false;
      try
      {
        this.callableStatementDelegatee.setTimestamp(parameterName, x, cal);
      }
      catch (SQLException e)
      {
        retry = retryContext.handleException(e);
      }
    }
    while (retry == true);
  }

  /**
   * Timestamp bound with the delegate's default time zone.
   */
  @Override
  public void setTimestamp(String parameterName, Timestamp x) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    do
    {
      retry = false;
      try
      {
        this.callableStatementDelegatee.setTimestamp(parameterName, x);
      }
      catch (SQLException e)
      {
        retry = retryContext.handleException(e);
      }
    }
    while (retry == true);
  }

  /**
   * Binds a java.net.URL by name.
   */
  @Override
  public void setURL(String parameterName, URL val) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    do
    {
      retry = false;
      try
      {
        this.callableStatementDelegatee.setURL(parameterName, val);
      }
      catch (SQLException e)
      {
        retry = retryContext.handleException(e);
      }
    }
    while (retry == true);
  }

  /**
   * Reports whether the last OUT parameter read through a getter was SQL NULL. A retry asks the
   * delegate again, and the answer still refers to that earlier read.
   */
  @Override
  public boolean wasNull() throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    for (;;)
    {
      retry = false;
      try
      {
        return this.callableStatementDelegatee.wasNull();
      }
      catch (SQLException e)
      {
        if (!(retry = retryContext.handleException(e)))
          break;
      }
    }
    // As in the other getters, reached only after handleException returns false without throwing.
    throw new IllegalStateException("Should never get here.");
  }

  /**
   * Routed to callableStatementDelegatee rather than left to the superclass, with the same retry
   * loop.
   */
  @Override
  public void closeOnCompletion() throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    do
    {
      retry = false;
      try
      {
        this.callableStatementDelegatee.closeOnCompletion();
      }
      catch (SQLException e)
      {
        retry = retryContext.handleException(e);
      }
    }
    while (retry == true);
  }

  /**
   * Reads the close-on-completion flag from the delegate, with retries.
   */
  @Override
  public boolean isCloseOnCompletion() throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    for (;;)
    {
      retry = false;
      try
      {
        return this.callableStatementDelegatee.isCloseOnCompletion();
      }
      catch (SQLException e)
      {
        if (!(retry = retryContext.handleException(e)))
          break;
      }
    }
    throw new IllegalStateException("Should never get here.");
  }

  /**
   * Generic form: the delegate converts the OUT value to type, and the result is returned as T
   * with no cast or check in this proxy.
   */
  @Override
  public <T> T getObject(int parameterIndex, Class<T> type) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    for (;;)
    {
      retry = false;
      try
      {
        return this.callableStatementDelegatee.getObject(parameterIndex, type);
      }
      catch (SQLException e)
      {
        if (!(retry = retryContext.handleException(e)))
          break;
      }
    }
    throw new IllegalStateException("Should never get here.");
  }

  /**
   * Named form of the generic getObject.
   */
  @Override
  public <T> T getObject(String parameterName, Class<T> type) throws SQLException
  {
    boolean retry;
    RetryContext retryContext = newRetryContext();
    for (;;)
    {
      retry = false;
      try
      {
        return this.callableStatementDelegatee.getObject(parameterName, type);
      }
      catch (SQLException e)
      {
        if (!(retry = retryContext.handleException(e)))
          break;
      }
    }
    throw new IllegalStateException("Should never get here.");
  }

}
