/*
 * Stand-in for the database's own JDBC driver, which can't be had here. It accepts
 * jdbc:teradata://HOST[:PORT]/DATABASE=NAME,... URLs and hands them on to database NAME on the H2
 * TCP server at HOST[:PORT]. Of that database's dialect it rewrites only what the project's SQL
 * uses: the SEL abbreviation of SELECT, and the UPDATE ... ELSE INSERT ... upsert.
 */
package com.pribedex.jdbc;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TeraDriver implements Driver {

	private static final Pattern URL = Pattern.compile("jdbc:teradata://([^/]+)/DATABASE=([^,]+).*", Pattern.CASE_INSENSITIVE);
	private static final Pattern UPSERT = Pattern.compile("(UPDATE\\s.+?)\\s+ELSE\\s+(INSERT\\s.+)", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

	private final Driver h2 = new org.h2.Driver();

	static {
		try {
			DriverManager.registerDriver(new TeraDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	@Override
	public Connection connect(String url, Properties info) throws SQLException {
		if ( !acceptsURL(url) ) {
			return null;
		}
		Connection connection = h2.connect(h2Url(url), info);
		return (Connection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Connection.class}, (proxy, method, args) -> {
			if ( method.getName().equals("prepareStatement") ) {
				String sql = ((String) args[0]).replaceAll("\\bSEL\\b", "SELECT");
				Matcher upsert = UPSERT.matcher(sql);
				if ( upsert.matches() ) {
					return upsert(connection, upsert.group(1), upsert.group(2));
				}
				args[0] = sql;
			}
			return call(connection, method, args);
		});
	}

	/** The update takes the first parameters; the insert, with the rest, runs when no row was updated. */
	private static PreparedStatement upsert(Connection connection, String update, String insert) throws SQLException {
		// Runs the update and the insert as two separate statements, whereas the real driver sends
		// UPDATE ... ELSE INSERT to the server as one atomic statement.
		PreparedStatement first = connection.prepareStatement(update);
		PreparedStatement second = connection.prepareStatement(insert);
		int split = update.length() - update.replace("?", "").length();
		return (PreparedStatement) Proxy.newProxyInstance(TeraDriver.class.getClassLoader(), new Class<?>[] {PreparedStatement.class}, (proxy, method, args) -> {
			if ( method.getName().startsWith("set") && args != null && args.length > 1 && args[0] instanceof Integer ) {
				int index = (Integer) args[0];
				if ( index > split ) {
					args[0] = index - split;
					return call(second, method, args);
				}
			} else if ( method.getName().equals("executeUpdate") ) {
				int count = first.executeUpdate();
				return count > 0 ? count : second.executeUpdate();
			} else if ( method.getName().equals("close") ) {
				first.close();
				second.close();
				return null;
			}
			return call(first, method, args);
		});
	}

	private static Object call(Object target, Method method, Object[] args) throws Throwable {
		try {
			return method.invoke(target, args);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}

	private static String h2Url(String url) throws SQLException {
		Matcher matcher = URL.matcher(url);
		if ( !matcher.matches() ) {
			throw new SQLException("Expected jdbc:teradata://HOST[:PORT]/DATABASE=NAME but got " + url);
		}
		return "jdbc:h2:tcp://" + matcher.group(1) + "/" + matcher.group(2);
	}

	@Override
	public boolean acceptsURL(String url) throws SQLException {
		return url != null && url.startsWith("jdbc:teradata:");
	}

	@Override
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) throws SQLException {
		return h2.getPropertyInfo(h2Url(url), info);
	}

	@Override
	public int getMajorVersion() {
		// Reports H2's version numbers, not those of the real driver.
		return h2.getMajorVersion();
	}

	@Override
	public int getMinorVersion() {
		return h2.getMinorVersion();
	}

	@Override
	public boolean jdbcCompliant() {
		return h2.jdbcCompliant();
	}

	@Override
	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		return h2.getParentLogger();
	}
}
