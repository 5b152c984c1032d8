/*
 * Wraps a JDBC Connection and forwards Connection calls to it, most of them inside a loop that
 * repeats the call while a RetryContext, made fresh for each call by the inherited
 * newRetryContext, says a caught SQLException deserves another try. Plain statements, prepared
 * statements, callable statements and database metadata come back wrapped in their own proxy types
 * built with this connection. Blobs, arrays, savepoints, maps and other values come back as the
 * wrapped driver returns them. The QESDriver passed in goes to the Proxy superclass. Only
 * SQLException is caught, so any other exception reaches the caller on its first throw.
 */
package com.pribedex.tal.qes;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

import org.apache.log4j.LogMF;
import org.apache.log4j.Logger;

/**
 * Two loop shapes recur. Void methods loop while keepTrying holds and return normally once
 * handleException answers false. Value-returning methods loop on a constant true and leave only by
 * returning a result or by throwing.
 */
class ConnectionProxy extends Proxy implements Connection {
    
    /**
     * The wrapped connection that every call goes to. A retry calls this same object again,
     * because only the constructor assigns it and nothing here replaces it.
     */
    private Connection delegatee;
    
    /**
     * Used only by setAutoCommit for its debug line.
     */
    private static final Logger logger = Logger.getLogger(ConnectionProxy.class);
    
    /**
     * d is not checked for null. A null would surface as a NullPointerException on the first
     * forwarded call, and no retry loop catches that, since they catch only SQLException.
     */
    public ConnectionProxy(QESDriver qes,Connection d) {
        super(qes); 
        delegatee = d;
    }
    
    @Override
    public void clearWarnings() throws SQLException {
        // A new context per call, so whatever state it keeps is shared by all attempts within this
        // call and does not carry over to the next call on this connection.
        RetryContext rc = newRetryContext();
        boolean keepTrying;
        do {
            // Reset on each pass, so that a success after a retry leaves keepTrying false and ends
            // the loop. Trace: attempt one throws, handleException returns true, attempt two
            // succeeds with keepTrying still false, and the loop stops after two driver calls.
            keepTrying = false;
            try {
                delegatee.clearWarnings();
            } catch(SQLException se) {
                // A false answer ends the loop and the method returns normally, because the
                // SQLException is not rethrown here. The caller sees a failure only if
                // handleException itself throws one.
                keepTrying = rc.handleException(se);
            }
        } while(keepTrying);
    }
    
    @Override
    public void close() throws SQLException  {
        RetryContext rc = newRetryContext();
        boolean keepTrying;
        do {
            keepTrying = false;
            try {
                // Retried like the other void calls. If handleException gives up without throwing,
                // close returns without an exception even though the driver's close did not
                // complete.
                delegatee.close();
            } catch(SQLException se) {
                keepTrying = rc.handleException(se);
            }
        } while(keepTrying);
    }
    
    @Override
    public void commit() throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying;
        do {
            keepTrying = false;
            try {
                // A retry repeats commit on the same wrapped connection. No reconnect and no
                // replay of earlier statements happens in this method.
                delegatee.commit();
            } catch(SQLException se) {
                keepTrying = rc.handleException(se);
            }
        } while(keepTrying);
    }
    
    
    public Array createArrayOf(String typeName, Object[] elements) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying;
        do {
            keepTrying = false;
            try {
                // The Array comes straight from the wrapped driver, not through a proxy.
                return delegatee.createArrayOf(typeName, elements);
            } catch(SQLException se) {
                keepTrying = rc.handleException(se);
                // A value-returning method cannot leave the loop with nothing to return. A false
                // from handleException is therefore turned into an IllegalStateException rather
                // than ending the loop.
                if( !keepTrying ){
                    throw new IllegalStateException("Should never get here.");
                }
            }
        } while(true);
    }
    
    /**
     * Same shape as createArrayOf. The driver's Blob is returned without a wrapper.
     */
    public Blob createBlob() throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying;
        do {
            keepTrying = false;
            try {
                return delegatee.createBlob();
            } catch(SQLException se) {
                keepTrying = rc.handleException(se);
                if( !keepTrying ){
                    throw new IllegalStateException("Should never get here.");
                }
            }
        } while(true);
    }
    
    public Clob createClob() throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying;
        do {
            keepTrying = false;
            try {
                return delegatee.createClob();
            } catch(SQLException se) {
                keepTrying = rc.handleException(se);
                if( !keepTrying ){
                    throw new IllegalStateException("Should never get here.");
                }
            }
        } while(true);
    }
    
    /**
     * Same shape as createClob. The NClob is returned as the driver gives it.
     */
    public NClob createNClob() throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying;
        do {
            keepTrying = false;
            try {
                return delegatee.createNClob();
            } catch(SQLException se) {
                keepTrying = rc.handleException(se);
                if( !keepTrying ){
                    throw new IllegalStateException("Should never get here.");
                }
            }
        } while(true);
    }
    
    
    public SQLXML createSQLXML() throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying;
        do {
            keepTrying = false;
            try {
                return delegatee.createSQLXML();
            } catch(SQLException se) {
                keepTrying = rc.handleException(se);
                if( !keepTrying ){
                    throw new IllegalStateException("Should never get here.");
                }
            }
        } while(true);
    }
    
    public Statement createStatement() throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying;
        do {
            keepTrying = false;
            try {
                // The driver's statement is wrapped in a StatementProxy that receives this proxy,
                // not the raw connection. The wrapper is built only after the driver call
                // succeeds, so a failed attempt leaves no wrapper behind before the retry.
                return new StatementProxy(this,delegatee.createStatement());
            } catch(SQLException se) {
                keepTrying = rc.handleException(se);
                if( !keepTrying ){
                    throw new IllegalStateException("Should never get here.");
                }
            }
        } while(true);
    }
    
    public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying;
        do {
            keepTrying = false;
            try {
                // The three int arguments pass through unchanged. For example,
                // ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY and
                // ResultSet.HOLD_CURSORS_OVER_COMMIT reach the driver as given, and any rejection
                // by the driver enters the retry loop.
                Statement unproxiedStatement = delegatee.createStatement( resultSetType,  resultSetConcurrency, resultSetHoldability);
                return new StatementProxy(this,unproxiedStatement);
            } catch(SQLException se) {
                keepTrying = rc.handleException(se);
                if( !keepTrying ){
                    throw new IllegalStateException("Should never get here.");
                }
            }
        } while(true);
    }
    
    public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying;
        do {
            keepTrying = false;
            try {
                // Two-argument form. Holdability is left to the driver's default before the result
                // is wrapped in a StatementProxy.
                Statement unproxiedStatement = delegatee.createStatement( resultSetType,  resultSetConcurrency);
                return new StatementProxy(this,unproxiedStatement);
            } catch(SQLException se) {
                keepTrying = rc.handleException(se);
                if( !keepTrying ){
                    throw new IllegalStateException("Should never get here.");
                }
            }
        } while(true);
    }
    
    public Struct createStruct(String typeName, Object[] attributes) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying;
        do {
            keepTrying = false;
            try {
                // The Struct is returned unwrapped, like the other created data objects.
                return delegatee.createStruct( typeName, attributes );
            } catch(SQLException se) {
                keepTrying = rc.handleException(se);
                if( !keepTrying ){
                    throw new IllegalStateException("Should never get here.");
                }
            }
        } while(true);
    }
    
    public boolean getAutoCommit() throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying;
        do {
            keepTrying = false;
            try {
                // Reads go through the same retry loop as writes, so even a status query can call
                // the driver more than once.
                return delegatee.getAutoCommit();
            } catch(SQLException se) {
                keepTrying = rc.handleException(se);
                if( !keepTrying ){
                    throw new IllegalStateException("Should never get here.");
                }
            }
        } while(true);
    }
    
    public String getCatalog() throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying;
        do {
            keepTrying = false;
            try {
                return delegatee.getCatalog();
            } catch(SQLException se) {
                keepTrying = rc.handleException(se);
                if( !keepTrying ){
                    throw new IllegalStateException("Should never get here.");
                }
            }
        } while(true);
    }
    
    public Properties getClientInfo() throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying;
        do {
            keepTrying = false;
            try {
                // The Properties object is whatever the driver returns. This method neither wraps
                // it nor builds a new one.
                return delegatee.getClientInfo();
            } catch(SQLException se) {
                keepTrying = rc.handleException(se);
                if( !keepTrying ){
                    throw new IllegalStateException("Should never get here.");
                }
            }
        } while(true);
    }
    
    public String getClientInfo(String name) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying;
        do {
            keepTrying = false;
            try {
                return delegatee.getClientInfo(name);
            } catch(SQLException se) {
                keepTrying = rc.handleException(se);
                if( !keepTrying ){
                    throw new IllegalStateException("Should never get here.");
                }
            }
        } while(true);
    }
    
    public int getHoldability() throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying;
        do {
            keepTrying = false;
            try {
                return delegatee.getHoldability();
            } catch(SQLException se) {
                keepTrying = rc.handleException(se);
                if( !keepTrying ){
                    throw new IllegalStateException("Should never get here.");
                }
            }
        } while(true);
    }
    
    public DatabaseMetaData getMetaData() throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying;
        do {
            keepTrying = false;
            try {
                // The metadata is wrapped in a DatabaseMetadataProxy built with this proxy. It is
                // the only getter in this class whose result is wrapped.
                DatabaseMetaData unproxiedMetaData = delegatee.getMetaData();
                return new DatabaseMetadataProxy(this,unproxiedMetaData);
            } catch(SQLException se) {
                keepTrying = rc.handleException(se);
                if( !keepTrying ){
                    throw new IllegalStateException("Should never get here.");
                }
            }
        } while(true);
    }
    
    public int getTransactionIsolation() throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying;
        do {
            keepTrying = false;
            try {
                return delegatee.getTransactionIsolation();
            } catch(SQLException se) {
                keepTrying = rc.handleException(se);
                if( !keepTrying ){
                    throw new IllegalStateException("Should never get here.");
                }
            }
        } while(true);
    }
    
    public Map<String, Class<?>> getTypeMap() throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying;
        do {
            keepTrying = false;
            try {
                return delegatee.getTypeMap();
            } catch(SQLException se) {
                keepTrying = rc.handleException(se);
                if( !keepTrying ){
                    throw new IllegalStateException("Should never get here.");
                }
            }
        } while(true);
    }
    
    public SQLWarning getWarnings() throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying;
        do {
            keepTrying = false;
            try {
                // The warnings come from the wrapped connection, which is the same chain that
                // clearWarnings above clears.
                return delegatee.getWarnings();
            } catch(SQLException se) {
                keepTrying = rc.handleException(se);
                if( !keepTrying ){
                    throw new IllegalStateException("Should never get here.");
                }
            }
        } while(true);
    }
    
    public boolean isClosed() throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying;
        do {
            keepTrying = false;
            try {
                // Reports the wrapped connection's state. This proxy keeps no closed flag of its
                // own, so after close it answers whatever the driver answers.
                return delegatee.isClosed();
            } catch(SQLException se) {
                keepTrying = rc.handleException(se);
                if( !keepTrying ){
                    throw new IllegalStateException("Should never get here.");
                }
            }
        } while(true);
    }
    
    public boolean isReadOnly() throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying;
        do {
            keepTrying = false;
            try {
                return delegatee.isReadOnly();
            } catch(SQLException se) {
                keepTrying = rc.handleException(se);
                if( !keepTrying ){
                    throw new IllegalStateException("Should never get here.");
                }
            }
        } while(true);
    }
    
    public boolean isValid(int timeout) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying;
        do {
            keepTrying = false;
            try {
                // The timeout passes through unchanged. Under the JDBC contract a negative timeout
                // makes the driver throw SQLException, and that exception goes to handleException
                // like any other.
                return delegatee.isValid( timeout);
            } catch(SQLException se) {
                keepTrying = rc.handleException(se);
                if( !keepTrying ){
                    throw new IllegalStateException("Should never get here.");
                }
            }
        } while(true);
    }
    
    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying;
        do {
            keepTrying = false;
            try {
                // Asked of the wrapped connection only, so the answer reflects the driver's
                // classes. This proxy does not test its own type first.
                return delegatee.isWrapperFor( iface );
            } catch(SQLException se) {
                keepTrying = rc.handleException(se);
                if( !keepTrying ){
                    throw new IllegalStateException("Should never get here.");
                }
            }
        } while(true);
    }
    
    public String nativeSQL(String sql) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying;
        do {
            keepTrying = false;
            try {
                return delegatee.nativeSQL( sql );
            } catch(SQLException se) {
                keepTrying = rc.handleException(se);
                if( !keepTrying ){
                    throw new IllegalStateException("Should never get here.");
                }
            }
        } while(true);
    }
    
    public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying;
        do {
            keepTrying = false;
            try {
                // Callable statements get a CallableStatementProxy, parallel to the StatementProxy
                // from createStatement. All three prepareCall overloads wrap their result the same
                // way.
                return new CallableStatementProxy(this,delegatee.prepareCall( sql, resultSetType, resultSetConcurrency, resultSetHoldability ));
            } catch(SQLException se) {
                keepTrying = rc.handleException(se);
                if( !keepTrying ){
                    throw new IllegalStateException("Should never get here.");
                }
            }
        } while(true);
    }
    
    public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying;
        do {
            keepTrying = false;
            try {
                return new CallableStatementProxy(this,delegatee.prepareCall( sql, resultSetType, resultSetConcurrency ));
            } catch(SQLException se) {
                keepTrying = rc.handleException(se);
                if( !keepTrying ){
                    throw new IllegalStateException("Should never get here.");
                }
            }
        } while(true);
    }
    
    public CallableStatement prepareCall(String sql) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying;
        do {
            keepTrying = false;
            try {
                return new CallableStatementProxy(this,delegatee.prepareCall( sql ));
            } catch(SQLException se) {
                keepTrying = rc.handleException(se);
                if( !keepTrying ){
                    throw new IllegalStateException("Should never get here.");
                }
            }
        } while(true);        
    }
    
    public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying;
        do {
            keepTrying = false;
            try {
                // Every prepareStatement overload wraps its result in a PreparedStatementProxy,
                // with this connection as the one it is built with.
                return new PreparedStatementProxy(this,delegatee.prepareStatement( sql, resultSetType, resultSetConcurrency, resultSetHoldability ));
            } catch(SQLException se) {
                keepTrying = rc.handleException(se);
                if( !keepTrying ){
                    throw new IllegalStateException("Should never get here.");
                }
            }
        } while(true);
    }
    
    
    public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying;
        do {
            keepTrying = false;
            try {
                return new PreparedStatementProxy(this,delegatee.prepareStatement( sql, resultSetType, resultSetConcurrency ));
            } catch(SQLException se) {
                keepTrying = rc.handleException(se);
                if( !keepTrying ){
                    throw new IllegalStateException("Should never get here.");
                }
            }
        } while(true);
    }
    
    public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying;
        do {
            keepTrying = false;
            try {
                return new PreparedStatementProxy(this,delegatee.prepareStatement( sql, autoGeneratedKeys ));
            } catch(SQLException se) {
                keepTrying = rc.handleException(se);
                if( !keepTrying ){
                    throw new IllegalStateException("Should never get here.");
                }
            }
        } while(true);
    }
    
    public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying;
        do {
            keepTrying = false;
            try {
                return new PreparedStatementProxy(this,delegatee.prepareStatement( sql, columnIndexes ));
            } catch(SQLException se) {
                keepTrying = rc.handleException(se);
                if( !keepTrying ){
                    throw new IllegalStateException("Should never get here.");
                }
            }
        } while(true);
    }
    
    public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying;
        do {
            keepTrying = false;
            try {
                return new PreparedStatementProxy(this,delegatee.prepareStatement( sql, columnNames ));
            } catch(SQLException se) {
                keepTrying = rc.handleException(se);
                if( !keepTrying ){
                    throw new IllegalStateException("Should never get here.");
                }
            }
        } while(true);
    }
    
    public PreparedStatement prepareStatement(String sql) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying;
        do {
            keepTrying = false;
            try {
                return new PreparedStatementProxy(this,delegatee.prepareStatement( sql ));
            } catch(SQLException se) {
                keepTrying = rc.handleException(se);
                if( !keepTrying ){
                    throw new IllegalStateException("Should never get here.");
                }
            }
        } while(true);
    }
    
    @Override
    public void releaseSavepoint(Savepoint savepoint) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying;
        do {
            keepTrying = false;
            try {
                // The savepoint is passed to the driver as given. Savepoints from setSavepoint
                // here are unwrapped driver objects, so they match what the wrapped connection
                // expects.
                delegatee.releaseSavepoint( savepoint );
            } catch(SQLException se) {
                keepTrying = rc.handleException(se);
            }
        } while(keepTrying);
    }
    
    @Override
    public void rollback() throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying;
        do {
            keepTrying = false;
            try {
                // Retries rollback on the same wrapped connection. If handleException gives up
                // without throwing, this method returns with no exception.
                delegatee.rollback();
            } catch(SQLException se) {
                keepTrying = rc.handleException(se);
            }
        } while(keepTrying);
    }
    
    @Override
    public void rollback(Savepoint savepoint) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying;
        do {
            keepTrying = false;
            try {
                delegatee.rollback( savepoint );
            } catch(SQLException se) {
                keepTrying = rc.handleException(se);
            }
        } while(keepTrying);
    }
    
    @Override
    public void setAutoCommit(boolean autoCommit) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying;
        do {
            keepTrying = false;
            try {
                // The debug line sits inside the try, so it is written once per attempt. Two
                // attempts log the same autoCommit value twice.
                LogMF.debug(logger, "setAutoCommit {0}", autoCommit);
                delegatee.setAutoCommit( autoCommit );
            } catch(SQLException se) {
                keepTrying = rc.handleException(se);
            }
        } while(keepTrying);
    }
    
    @Override
    public void setCatalog(String catalog) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying;
        do {
            keepTrying = false;
            try {
                delegatee.setCatalog( catalog );
            } catch(SQLException se) {
                keepTrying = rc.handleException(se);
            }
        } while(keepTrying);
    }
    
    @Override
    public void setClientInfo(Properties properties) throws SQLClientInfoException {
        // Unlike most methods here, this has no retry loop. The driver call runs once, and a
        // SQLClientInfoException from it goes straight to the caller.
        delegatee.setClientInfo( properties );
    }
    
    @Override
    public void setClientInfo(String name, String value) throws SQLClientInfoException {
        // Single forwarded call with no RetryContext, matching the Properties overload above.
        delegatee.setClientInfo( name, value );
    }
    
    @Override
    public void setHoldability(int holdability) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying;
        do {
            keepTrying = false;
            try {
                delegatee.setHoldability( holdability );
            } catch(SQLException se) {
                keepTrying = rc.handleException(se);
            }
        } while(keepTrying);
    }
    
    @Override
    public void setReadOnly(boolean readOnly) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying;
        do {
            keepTrying = false;
            try {
                delegatee.setReadOnly( readOnly );
            } catch(SQLException se) {
                keepTrying = rc.handleException(se);
            }
        } while(keepTrying);
    }
    
    @Override
    public Savepoint setSavepoint() throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying;
        do {
            keepTrying = false;
            try {
                // The Savepoint comes back unwrapped, so it can be handed straight to
                // rollback(Savepoint) or releaseSavepoint, which pass it to the same wrapped
                // connection.
                return delegatee.setSavepoint();
            } catch(SQLException se) {
                keepTrying = rc.handleException(se);
                if( !keepTrying ){
                    throw new IllegalStateException("Should never get here.");
                }
            }
        } while(true);
    }
    
    @Override    
    public Savepoint setSavepoint(String name) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying;
        do {
            keepTrying = false;
            try {
                return delegatee.setSavepoint(name);
            } catch(SQLException se) {
                keepTrying = rc.handleException(se);
                if( !keepTrying ){
                    throw new IllegalStateException("Should never get here.");
                }
            }
        } while(true);
    }
    
    @Override
    public void setTransactionIsolation(int level) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying;
        do {
            keepTrying = false;
            try {
                // The level passes unchanged. For example, Connection.TRANSACTION_READ_COMMITTED
                // (2) reaches the driver as 2, and a level the driver does not support raises a
                // SQLException that enters the retry loop.
                delegatee.setTransactionIsolation( level );
            } catch(SQLException se) {
                keepTrying = rc.handleException(se);
            }
        } while(keepTrying);
    }
    
    @Override
    public void setTypeMap(Map<String, Class<?>> map) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying;
        do {
            keepTrying = false;
            try {
                delegatee.setTypeMap( map );
            } catch(SQLException se) {
                keepTrying = rc.handleException(se);
            }
        } while(keepTrying);
    }
    
    @Override
    public <T> T unwrap(Class<T> iface) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying;
        do {
            keepTrying = false;
            try {
                // Returns whatever the wrapped connection unwraps to. If the driver cannot supply
                // the interface, its SQLException goes to handleException like any other.
                return delegatee.unwrap( iface );
            } catch(SQLException se) {
                keepTrying = rc.handleException(se);
                if( !keepTrying ){
                    throw new IllegalStateException("Should never get here.");
                }
            }
        } while(true);
    }
    
    @Override
    public void setSchema(String schema) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying;
        do {
            keepTrying = false;
            try {
                // The schema name goes to the driver unchanged. Because the loop is the void
                // shape, a failure that handleException declines to retry ends without an
                // exception.
                delegatee.setSchema(schema);
            } catch(SQLException se) {
                keepTrying = rc.handleException(se);
            }
        } while(keepTrying);
    }
    
    @Override
    public String getSchema() throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying;
        do {
            keepTrying = false;
            try {
                // Reads the schema from the wrapped connection, which reflects any earlier
                // setSchema made through this proxy.
                return delegatee.getSchema();
            } catch(SQLException se) {
                keepTrying = rc.handleException(se);
                if( !keepTrying ){
                    throw new IllegalStateException("Should never get here.");
                }
            }
        } while( true );
    }
    
    @Override
    public void abort(Executor executor) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying;
        do {
            keepTrying = false;
            try {
                // abort is retried like any void call. The executor is handed to the driver
                // unchanged.
                delegatee.abort(executor);
            } catch(SQLException se) {
                keepTrying = rc.handleException(se);
            }
        } while(keepTrying);
    }
    
    @Override
    public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying;
        do {
            keepTrying = false;
            try {
                // milliseconds passes unchanged. Under JDBC, 0 means no limit and a negative value
                // makes the driver throw SQLException, which then enters the retry loop.
                delegatee.setNetworkTimeout(executor, milliseconds);
            } catch(SQLException se) {
                keepTrying = rc.handleException(se);
            }
        } while(keepTrying);
    }
    
    @Override
    public int getNetworkTimeout() throws SQLException {
        RetryContext rc = newRetryContext();
        boolean keepTrying;
        do {
            keepTrying = false;
            try {
                // Returns the driver's current value in milliseconds. Under the JDBC contract, 0
                // means no limit.
                return delegatee.getNetworkTimeout();
            } catch(SQLException se) {
                keepTrying = rc.handleException(se);
                if( !keepTrying ){
                    throw new IllegalStateException("Should never get here.");
                }
            }
        } while(true);
    }
    
}
