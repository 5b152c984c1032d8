/*
 * Registers JDBC driver wrappers that accept URLs starting with "qes:", strip that prefix, and
 * pass the rest to one wrapped vendor driver each. When the class loads, it registers a wrapper
 * for each listed driver class that can be loaded, and it looks for an optional SQL-logging
 * ConnectionSpy. Retry rules are read from a result set by configureRetryRules, grouped by driver
 * class name, and handed to the matching wrapper. connect builds a RetryContext from those rules
 * and repeats the delegate's connect until the context stops. It then wraps the connection in a
 * ConnectionProxy and, if the spy property asks for it, in the spy.
 */
package com.pribedex.tal.qes;

import com.google.common.collect.ImmutableMap;
import com.pribedex.tal.qes.security.PasswordManager;

import java.lang.reflect.Constructor;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class QESDriver implements Driver {

	/**
	 * The value is parsed with Boolean.valueOf, so only "true" (in any letter case) turns spying
	 * on; any other value, or a missing ConnectionSpy class, leaves it off.
	 */
	public static final String PROPERTY_ADD_SPY = "dbcp.logSQL";
	/**
	 * Column labels that configureRetryRules reads from every row of the rules result set.
	 */
	static final String COL_RETRY_ID = "retry_id";
	static final String COL_RETRY_ERROR_NUM = "error_num";
	static final String COL_RETRY_WAIT = "wait_seconds_num";
	static final String COL_RETRY_NUM = "retry_num";
	static final String COL_ERROR_TXT = "error_txt";
	static final String COL_DRIVER_NAME = "driver_name_txt";

	private static Logger logger = Logger.getLogger(QESDriver.class);
	/**
	 * Four characters long: connect, acceptsURL and getPropertyInfo cut this many characters off
	 * the front of the URL.
	 */
	private static final String qesUrl = "qes:";

	/**
	 * Keyed by the delegate's class name and filled only by attemptToRegisterDriver;
	 * configureRetryRules uses it to find which wrapper receives which rules.
	 */
	static Map<String,QESDriver> qesDriverByDelegateName = new HashMap<String,QESDriver>();
	/**
	 * Declared before the static block, so it already exists, empty, when the block runs; wrappers
	 * registered at class load therefore start with null rules.
	 */
	static Map<String, List<SqlRetryRule>> retryRulesByDelegateeName = new HashMap<String, List<SqlRetryRule>>();

	/**
	 * Stays null when ConnectionSpy cannot be loaded, and connect then never wraps connections in
	 * a spy.
	 */
	private static Constructor<?>  spyConnectionConstructor = null;

	static {

		try {

			// The second class name is tried only if the first cannot be registered, so at most
			// one of the two gets wrapped.
			if ( ! attemptToRegisterDriver("com.pribedex.jdbc.TeraDriver") ) {
				attemptToRegisterDriver("com.ncr.teradata.TeraDriver");
			}

			attemptToRegisterDriver("oracle.jdbc.OracleDriver");

			attemptToRegisterDriver("com.microsoft.sqlserver.jdbc.SQLServerDriver");

		} catch ( Exception ex ) {

			logger.error("Failed in QES Bootstrap", ex );
		}

		try {

			Class<?> spyConnectionClass = Class.forName("net.sf.log4jdbc.ConnectionSpy");
			spyConnectionConstructor = spyConnectionClass.getConstructor(Connection.class);
			// LogManager.exists returns null when no "jdbc" logger is configured; in that case one
			// is created and switched off, so the spy stays silent unless logging setup enables
			// it.
			Logger jdbcLogger = org.apache.log4j.LogManager.exists("jdbc");
			
			if ( jdbcLogger == null ) {
				jdbcLogger = org.apache.log4j.LogManager.getLogger("jdbc");
				jdbcLogger.setLevel(Level.OFF);
			}

		} catch (Exception e) {

			if ( logger.isDebugEnabled() ) {
				
				logger.info("Unable to load ConnectionSpy", e);
			
			} else {
				
				logger.info("Could enable SQL tracing");
				
			}
		}
 	}

	@SuppressWarnings("unchecked")
	private static boolean attemptToRegisterDriver(String driverName) {

		try {

			Class<? extends Driver> delegateClass = 
				(Class<? extends Driver>) Class.forName(driverName);
			// Needs an accessible no-argument constructor on the driver class.
			Driver delegate = delegateClass.newInstance();
			QESDriver qes = new QESDriver(delegate);
			// DriverManager receives the wrapper, not the delegate itself.
			DriverManager.registerDriver(qes);
			qesDriverByDelegateName.put(driverName, qes);
			// Picks up any rules loaded earlier; during class loading this is null.
			qes.setRetryRules(retryRulesByDelegateeName.get(driverName));
			return true;

		} catch (ClassNotFoundException | InstantiationException | IllegalAccessException | SQLException e) {

			logger.warn("Unable to create proxy for "+driverName+": "+e.getMessage());
			logger.debug(e);

			// Returning false lets the caller fall back to the alternate class name.
			return false;

		}
	}

	/**
	 * Builds a complete new map before replacing the static field, so readers see either the old
	 * map or the full new one. Rows are grouped by driver_name_txt in result-set order: two rows
	 * naming a.Driver give a.Driver a list of two rules. The result set is read to its end and is
	 * not closed here.
	 */
	public static void configureRetryRules(ResultSet rs) throws SQLException {

		Map<String, List<SqlRetryRule>> newRetryRulesByDelegateeName = 
			new HashMap<String, List<SqlRetryRule>>();
		while ( rs.next() ) {

			SqlRetryRule rule = new SqlRetryRule(
					rs.getInt(COL_RETRY_ID),
					rs.getInt(COL_RETRY_WAIT),
					rs.getInt(COL_RETRY_ERROR_NUM),
					rs.getInt(COL_RETRY_NUM),
					rs.getString(COL_ERROR_TXT));

			String driverName = rs.getString(COL_DRIVER_NAME);
			List<SqlRetryRule>  list = newRetryRulesByDelegateeName.get(driverName);
			if ( list == null ) {

				list = new LinkedList<SqlRetryRule>();
				newRetryRulesByDelegateeName.put(driverName, list);
			}

			list.add(rule);
		}

		// A wrapper whose name has no rows in the new result keeps the list it already had.
		retryRulesByDelegateeName = newRetryRulesByDelegateeName;

		//update the drivers
		for (Map.Entry<String, List<SqlRetryRule>> entry : newRetryRulesByDelegateeName.entrySet()) {

			QESDriver driver = qesDriverByDelegateName.get(entry.getKey());
			if ( driver != null ) {
				driver.setRetryRules(entry.getValue());
			} else {
				// Rules for a driver that was never registered stay in the map but no wrapper uses
				// them.
				logger.warn("Please check if you have installed driver for "+entry.getKey());
			}
		}

	}

	public static Map<String, List<SqlRetryRule>> getAllSqlRetryRules() {
		// The copy is shallow, so the lists inside it are the same objects the drivers hold.
		// ImmutableMap.copyOf throws NullPointerException if a row had a null driver name.
		return ImmutableMap.copyOf(retryRulesByDelegateeName);
	}

	private Driver proxiedDriver;

	/**
	 * Null means a connection attempt is never retried.
	 */
	List<SqlRetryRule>  retryRules;

	public QESDriver(Driver d) {
		proxiedDriver = d;
	}

	void setRetryRules(List<SqlRetryRule> newRules) {
		retryRules = newRules;
	}

	@Override
	public Connection connect(String url, Properties connectionProperties)
		throws SQLException {

		if ( acceptsURL(url) ) {

			// Runs for every accepted URL, before the prefix is cut off and before the delegate is
			// called.
			PasswordManager.getInstance().accessControl(connectionProperties);

			url = url.substring(qesUrl.length());

			boolean spy = false;

			// if we could load the spy and we are configured to spy on this connection
			if ( spyConnectionConstructor != null && 
					connectionProperties.containsKey(PROPERTY_ADD_SPY) ) {

				spy = Boolean.valueOf(
						connectionProperties.getProperty(PROPERTY_ADD_SPY).toString());
			}

			// Each connect call gets its own context, so counting during retries is not shared
			// between calls.
			RetryContext rc = newRetryContext();
			Connection delegateConnection = null;

			boolean keepTrying;
			// The loop repeats only while the context returns true. The context ends it by
			// throwing, or by returning false, which hands the driver's error to the caller.
			do {
				// Reset on each pass, so a successful connect ends the loop.
				keepTrying = false;
				try {

					delegateConnection = proxiedDriver.connect(url, connectionProperties);

				} catch ( SQLException se )  {

					keepTrying = rc.handleException(se);
					if ( !keepTrying ) {
						// The delegate's own exception is rethrown, not a wrapped one.
						throw se;
					}
				}
			} while ( keepTrying );

			Connection connectionProxy = new ConnectionProxy(this,delegateConnection);

			if ( spy ) {
				try {

					// The spy wraps the proxy, not the raw delegate connection; if building it
					// fails, the plain proxy is returned.
					connectionProxy = (Connection) spyConnectionConstructor.newInstance(connectionProxy);

				} catch (Exception e) {

					logger.warn("Could not create connection spy for SQL logging", e);
				}
			}

			return connectionProxy;
		}

		// Returning null for a URL this driver does not handle lets DriverManager try other
		// registered drivers.
		return null;
	}

	@Override
	public boolean acceptsURL(String url) throws SQLException {
		// A URL without the prefix is rejected without asking the delegate; "qes:jdbc:x" asks the
		// delegate about "jdbc:x".
		if ( url.startsWith(qesUrl) ) {

			String nativeUrl = url.substring(qesUrl.length());

			return proxiedDriver.acceptsURL(nativeUrl);
		}

		return false;
	}

	@Override
	public int getMajorVersion() {
		return proxiedDriver.getMajorVersion();
	}

	@Override
	public int getMinorVersion() {
		return proxiedDriver.getMinorVersion();
	}

	@Override
	public DriverPropertyInfo[] getPropertyInfo(String url,
			Properties properties) throws SQLException {
		return proxiedDriver.getPropertyInfo(url.substring(qesUrl.length()), properties);
	}

	@Override
	public boolean jdbcCompliant() {
		return proxiedDriver.jdbcCompliant();
	}

	public RetryContext newRetryContext() {

		// With no rules, a shared give-up context is used; otherwise a new context is built from
		// the list held at this moment. configureRetryRules creates new lists rather than changing
		// old ones, so a running context keeps its rules.
		if ( retryRules == null ) {

			return AlwaysGiveUpRetryContext.instance();
		}

		return new ApplyRulesRetryContext(retryRules);
	}

	@Override
	public java.util.logging.Logger getParentLogger()
				throws SQLFeatureNotSupportedException {

		return this.proxiedDriver.getParentLogger();
	}
}
