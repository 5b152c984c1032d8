/*
 * Wraps a driver's DatabaseMetaData so that almost every metadata query runs inside a retry loop
 * and hands back results tied to the owning ConnectionProxy. Each looping method takes a fresh
 * RetryContext from newRetryContext and calls the same-named method on delegatee with unchanged
 * arguments. On SQLException it asks that context's handleException whether to reissue the call.
 * Most methods that return a ResultSet wrap it in a ResultSetProxy built with connectionProxy, and
 * getConnection returns that proxy rather than asking the driver. The two driver-version getters
 * are forwarded without a loop, and both fields are assigned in the constructor and never
 * reassigned by any method here.
 */
package com.pribedex.tal.qes;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.RowIdLifetime;
import java.sql.SQLException;

/**
 * Package-private wrapper. It is created from an existing ConnectionProxy and the driver's
 * metadata object, and it extends Proxy, which is where the unqualified newRetryContext calls
 * below resolve.
 */
class DatabaseMetadataProxy extends Proxy implements DatabaseMetaData
{

	/**
	 * Driver metadata object that every forwarded call runs against. It is not null-checked, so a
	 * null here shows up as a NullPointerException on the first forwarded call. That exception is
	 * not an SQLException, so no retry loop catches it.
	 */
	DatabaseMetaData delegatee;
	/**
	 * Owning connection wrapper. It is passed to every ResultSetProxy created here and returned
	 * from getConnection, so code that navigates back from this metadata reaches the proxy, not
	 * the raw connection.
	 */
	ConnectionProxy connectionProxy;

	/**
	 * cp must be non-null because its qes field is read before anything else. dbmd is stored as
	 * given.
	 */
	public DatabaseMetadataProxy(ConnectionProxy cp, DatabaseMetaData dbmd)
	{
		// super must be the first statement, so the Proxy base is initialised from cp's qes field
		// before either field below is assigned.
		super(cp.qes);
		this.delegatee = dbmd;
		this.connectionProxy = cp;
	}

	/**
	 * Template that all the other looping methods repeat. Trace: the first delegate call throws
	 * SQLException, handleException returns true, and the loop runs again. The second call returns
	 * true, and that value goes straight back to the caller.
	 */
	public boolean allProceduresAreCallable() throws SQLException
	{
		// A new context is made for each invocation rather than kept in a field, so no context
		// object is shared between two metadata calls.
		RetryContext rc = newRetryContext();
		// Loops until the delegate returns. The only other ways out are an exception leaving the
		// catch block or the break below.
		while (true)
		{
			// Reset on every pass; its value only matters after handleException assigns it in the
			// catch block.
			boolean keepTrying = false;
			try
			{
				// A successful return leaves the method at once, so nothing after the loop runs on
				// success.
				return delegatee.allProceduresAreCallable();
			} catch (SQLException se)
			{
				// Only SQLException is caught here, so runtime exceptions from the driver reach
				// the caller without any retry. A true result sends control back to the top of the
				// loop to repeat the identical delegate call.
				keepTrying = rc.handleException(se);
				// A false result leaves the loop and reaches the IllegalStateException below.
				if (!keepTrying)
					break; // Should not happen
			}
		}
		// Reached only after handleException returns false. The exception is unchecked, so it
		// needs no throws entry, and the caller receives it in place of an SQLException.
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Same loop as above. The answer is not cached, so each call reaches the driver again and may
	 * go through its own round of retries.
	 */
	public boolean allTablesAreSelectable() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.allTablesAreSelectable();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Forwarded unchanged. When the driver throws, whether to try again rests entirely with the
	 * context created for this call.
	 */
	public boolean autoCommitFailureClosesAllResultSets() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.autoCommitFailureClosesAllResultSets();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * A retry only repeats the question to the driver; nothing in this class changes between
	 * attempts, so repeating the call needs no cleanup.
	 */
	public boolean dataDefinitionCausesTransactionCommit() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.dataDefinitionCausesTransactionCommit();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * The boolean comes straight from the driver with no translation by the proxy.
	 */
	public boolean dataDefinitionIgnoredInTransactions() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.dataDefinitionIgnoredInTransactions();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * type goes to the driver unchanged on every attempt, so a retry asks exactly the same
	 * question. It is expected to be one of the ResultSet TYPE_ constants.
	 */
	public boolean deletesAreDetected(int type) throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.deletesAreDetected(type);
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Same looping pass-through. Two failures followed by a success mean three delegate calls,
	 * with only the third result returned.
	 */
	public boolean doesMaxRowSizeIncludeBlobs() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.doesMaxRowSizeIncludeBlobs();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * The driver's result set is wrapped only after the call succeeds, so a failed attempt creates
	 * no ResultSetProxy. Pattern arguments, including null ones, reach the driver untouched.
	 */
	public ResultSet getAttributes(String catalog, String schemaPattern, String typeNamePattern, String attributeNamePattern) throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				// Held in a local before wrapping. The effect matches the inline form the other
				// result-set methods use.
				ResultSet unProxiedRS = delegatee.getAttributes(catalog,
						schemaPattern, typeNamePattern, attributeNamePattern);
				// Built with connectionProxy rather than the driver's connection, so the wrapper
				// is tied to the same proxy that getConnection returns.
				return new ResultSetProxy(connectionProxy, unProxiedRS);
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * scope and nullable are forwarded as given. The wrapper is created inside the try block, so
	 * the catch covers both the driver call and the wrapping.
	 */
	public ResultSet getBestRowIdentifier(String catalog, String schema, String table, int scope, boolean nullable) throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return new ResultSetProxy(connectionProxy, delegatee.getBestRowIdentifier(catalog,
						schema, table, scope, nullable));
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * No arguments. A retry simply reruns the catalog query and wraps the new result set; a failed
	 * attempt produces no wrapper.
	 */
	public ResultSet getCatalogs() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return new ResultSetProxy(connectionProxy, delegatee.getCatalogs());
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * The separator string is returned exactly as the driver gives it, and a null from the driver
	 * passes through unchanged.
	 */
	public String getCatalogSeparator() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.getCatalogSeparator();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Same forwarding as the separator. The proxy adds no default if the driver returns null.
	 */
	public String getCatalogTerm() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.getCatalogTerm();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * The client-info rows come back inside a ResultSetProxy tied to connectionProxy, like the
	 * other wrapped metadata queries.
	 */
	public ResultSet getClientInfoProperties() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return new ResultSetProxy(connectionProxy, delegatee.getClientInfoProperties());
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * All four arguments are resent on each attempt; the column pattern is not escaped or altered
	 * by the proxy.
	 */
	public ResultSet getColumnPrivileges(String catalog, String schema, String table, String columnNamePattern) throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return new ResultSetProxy(connectionProxy, delegatee.getColumnPrivileges(catalog,
						schema, table, columnNamePattern));
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Example: getColumns(null, "app", "%", "%") forwards those four values as-is on every attempt
	 * and wraps the rows from the first attempt that succeeds.
	 */
	public ResultSet getColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return new ResultSetProxy(connectionProxy, delegatee.getColumns(catalog, schemaPattern,
						tableNamePattern, columnNamePattern));
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Returns the owning proxy without calling delegatee, so this method involves no driver call
	 * and no retry, and the driver's own connection is not reached through it.
	 */
	public Connection getConnection() throws SQLException
	{
		return connectionProxy;
	}

	/**
	 * All six parent and foreign arguments are forwarded in the order given. Swapping the parent
	 * and foreign triples would ask the driver about the reverse relationship.
	 */
	public ResultSet getCrossReference(String parentCatalog, String parentSchema, String parentTable, String foreignCatalog, String foreignSchema, String foreignTable) throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return new ResultSetProxy(connectionProxy, delegatee.getCrossReference(parentCatalog,
						parentSchema, parentTable, foreignCatalog, foreignSchema, foreignTable));
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * The integer goes back unchanged. If the driver throws, each retry reissues the same call
	 * instead of falling back to a default number.
	 */
	public int getDatabaseMajorVersion() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.getDatabaseMajorVersion();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Looping forward like the major version; both values come from separate driver calls, each
	 * with its own retry context.
	 */
	public int getDatabaseMinorVersion() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.getDatabaseMinorVersion();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * The product name string is passed through; the proxy neither caches nor trims it.
	 */
	public String getDatabaseProductName() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.getDatabaseProductName();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * The version string is returned as the driver reports it, with no parsing into numbers here.
	 */
	public String getDatabaseProductVersion() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.getDatabaseProductVersion();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * The int is expected to be one of the Connection TRANSACTION_ constants and is not checked or
	 * mapped by the proxy.
	 */
	public int getDefaultTransactionIsolation() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.getDefaultTransactionIsolation();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * The interface declares no SQLException for this getter, so there is nothing for a retry loop
	 * to catch and the value is forwarded directly.
	 */
	public int getDriverMajorVersion()
	{
		return delegatee.getDriverMajorVersion();
	}

	/**
	 * A direct call like the major version; any runtime exception from the driver goes straight to
	 * the caller.
	 */
	public int getDriverMinorVersion()
	{
		return delegatee.getDriverMinorVersion();
	}

	/**
	 * Unlike the two driver version numbers, this getter declares SQLException and so goes through
	 * the loop.
	 */
	public String getDriverName() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.getDriverName();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Looping forward of the driver's version string, returned unchanged.
	 */
	public String getDriverVersion() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.getDriverVersion();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * catalog, schema and table are exact names here rather than patterns, and they are forwarded
	 * without change before the rows are wrapped.
	 */
	public ResultSet getExportedKeys(String catalog, String schema, String table) throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return new ResultSetProxy(connectionProxy, delegatee.getExportedKeys(catalog, schema, table));
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Returns the driver's string of extra identifier characters as is. An empty string from the
	 * driver is passed on, not replaced.
	 */
	public String getExtraNameCharacters() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.getExtraNameCharacters();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Four pattern arguments are forwarded unchanged, and the resulting rows are wrapped with
	 * connectionProxy.
	 */
	public ResultSet getFunctionColumns(String catalog, String schemaPattern, String functionNamePattern, String columnNamePattern) throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return new ResultSetProxy(connectionProxy, delegatee.getFunctionColumns(catalog,
						schemaPattern, functionNamePattern, columnNamePattern));
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Same wrapping as the function-column query, with three arguments and one new context per
	 * call.
	 */
	public ResultSet getFunctions(String catalog, String schemaPattern, String functionNamePattern) throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return new ResultSetProxy(connectionProxy, delegatee.getFunctions(catalog, schemaPattern,
						functionNamePattern));
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * The quote string comes back unaltered. The proxy does not substitute a quote of its own when
	 * the driver returns something unexpected.
	 */
	public String getIdentifierQuoteString() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.getIdentifierQuoteString();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Imported-key rows for the named table are wrapped. A retry reruns the whole query rather
	 * than resuming a partial one.
	 */
	public ResultSet getImportedKeys(String catalog, String schema, String table) throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return new ResultSetProxy(connectionProxy, delegatee.getImportedKeys(catalog, schema, table));
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * unique and approximate are forwarded exactly as given. Every retry issues the full index
	 * query again.
	 */
	public ResultSet getIndexInfo(String catalog, String schema, String table, boolean unique, boolean approximate) throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return new ResultSetProxy(connectionProxy, delegatee.getIndexInfo(catalog, schema,
						table, unique, approximate));
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * The JDBC major version reported by the driver passes through this loop unchanged.
	 */
	public int getJDBCMajorVersion() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.getJDBCMajorVersion();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * The minor counterpart of the JDBC version; it is forwarded in its own loop with a separate
	 * context.
	 */
	public int getJDBCMinorVersion() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.getJDBCMinorVersion();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Integer limits from the driver are returned as reported. A 0, which JDBC uses for no limit
	 * or unknown, is returned as 0, not changed.
	 */
	public int getMaxBinaryLiteralLength() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.getMaxBinaryLiteralLength();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Passes the driver's catalog-name length limit through the same retry loop.
	 */
	public int getMaxCatalogNameLength() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.getMaxCatalogNameLength();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Character literal length limit is forwarded unchanged; no unit conversion happens here.
	 */
	public int getMaxCharLiteralLength() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.getMaxCharLiteralLength();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Column name length limit from the driver. Each call reaches the driver afresh, since nothing
	 * is stored between calls.
	 */
	public int getMaxColumnNameLength() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.getMaxColumnNameLength();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * GROUP BY column limit, forwarded in the standard loop.
	 */
	public int getMaxColumnsInGroupBy() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.getMaxColumnsInGroupBy();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Index column limit, forwarded unchanged.
	 */
	public int getMaxColumnsInIndex() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.getMaxColumnsInIndex();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * ORDER BY column limit. A driver value of 16 comes back as 16, with no clamping by the proxy.
	 */
	public int getMaxColumnsInOrderBy() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.getMaxColumnsInOrderBy();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * SELECT list column limit, retried on SQLException like the rest.
	 */
	public int getMaxColumnsInSelect() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.getMaxColumnsInSelect();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Per-table column limit from the driver, returned as is.
	 */
	public int getMaxColumnsInTable() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.getMaxColumnsInTable();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * The connection limit is passed through. Example: a driver answer of 0 reaches the caller as
	 * 0 after however many failed attempts came before it.
	 */
	public int getMaxConnections() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.getMaxConnections();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Cursor name length limit, forwarded in the loop.
	 */
	public int getMaxCursorNameLength() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.getMaxCursorNameLength();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Index length limit in bytes as the driver reports it, unchanged.
	 */
	public int getMaxIndexLength() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.getMaxIndexLength();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Procedure name length limit, forwarded with the usual retry handling.
	 */
	public int getMaxProcedureNameLength() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.getMaxProcedureNameLength();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Row size limit from the driver. Whether blobs count is a separate query,
	 * doesMaxRowSizeIncludeBlobs.
	 */
	public int getMaxRowSize() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.getMaxRowSize();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Schema name length limit, returned exactly as the driver gives it.
	 */
	public int getMaxSchemaNameLength() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.getMaxSchemaNameLength();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Statement length limit. The proxy does not enforce it against any SQL text.
	 */
	public int getMaxStatementLength() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.getMaxStatementLength();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Open statement limit reported by the driver, forwarded unchanged.
	 */
	public int getMaxStatements() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.getMaxStatements();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Table name length limit, retried on SQLException.
	 */
	public int getMaxTableNameLength() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.getMaxTableNameLength();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Limit on tables in one SELECT, forwarded as is.
	 */
	public int getMaxTablesInSelect() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.getMaxTablesInSelect();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * User name length limit, the last of the max-value getters. It follows the same loop.
	 */
	public int getMaxUserNameLength() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.getMaxUserNameLength();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Comma-separated function list string from the driver, passed through without splitting.
	 */
	public String getNumericFunctions() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.getNumericFunctions();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Primary key rows for the named table are wrapped in a ResultSetProxy once the driver call
	 * succeeds.
	 */
	public ResultSet getPrimaryKeys(String catalog, String schema, String table) throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return new ResultSetProxy(connectionProxy, delegatee.getPrimaryKeys(catalog, schema, table));
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Forwards the four pattern arguments and wraps the procedure column rows.
	 */
	public ResultSet getProcedureColumns(String catalog, String schemaPattern, String procedureNamePattern, String columnNamePattern) throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return new ResultSetProxy(connectionProxy, delegatee.getProcedureColumns(catalog,
						schemaPattern, procedureNamePattern, columnNamePattern));
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Procedure rows are wrapped just like the function listing. A failed attempt leaves no
	 * partial result behind.
	 */
	public ResultSet getProcedures(String catalog, String schemaPattern, String procedureNamePattern) throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return new ResultSetProxy(connectionProxy, delegatee.getProcedures(catalog, schemaPattern,
						procedureNamePattern));
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * The driver's term for a procedure is returned as is.
	 */
	public String getProcedureTerm() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.getProcedureTerm();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * The int is expected to be a ResultSet holdability constant and is forwarded without
	 * checking.
	 */
	public int getResultSetHoldability() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.getResultSetHoldability();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Returns the driver's RowIdLifetime enum value directly. There is no result set here, so
	 * nothing is wrapped.
	 */
	public RowIdLifetime getRowIdLifetime() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.getRowIdLifetime();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * The driver's result set is returned as it comes, with no ResultSetProxy around it.
	 */
	public ResultSet getSchemas() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.getSchemas();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * As with the no-argument form, the result set goes back as the driver built it; catalog and
	 * schemaPattern are forwarded unchanged.
	 */
	public ResultSet getSchemas(String catalog, String schemaPattern) throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.getSchemas(catalog, schemaPattern);
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * The driver's term for a schema is returned as is.
	 */
	public String getSchemaTerm() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.getSchemaTerm();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Escape string for metadata patterns, forwarded unchanged. Callers use it to escape literal _
	 * or % in arguments such as the getColumns patterns.
	 */
	public String getSearchStringEscape() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.getSearchStringEscape();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Comma-separated keyword list, passed through without parsing.
	 */
	public String getSQLKeywords() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.getSQLKeywords();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * The SQLSTATE convention code is returned as the driver reports it.
	 */
	public int getSQLStateType() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.getSQLStateType();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * String function list from the driver, unchanged.
	 */
	public String getStringFunctions() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.getStringFunctions();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Super-table rows are wrapped with connectionProxy; the three arguments go through as given.
	 */
	public ResultSet getSuperTables(String catalog, String schemaPattern, String tableNamePattern) throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return new ResultSetProxy(connectionProxy, delegatee.getSuperTables(catalog, schemaPattern,
						tableNamePattern));
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Same wrapping as the super-table query, but for user-defined type hierarchies.
	 */
	public ResultSet getSuperTypes(String catalog, String schemaPattern, String typeNamePattern) throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return new ResultSetProxy(connectionProxy, delegatee.getSuperTypes(catalog, schemaPattern,
						typeNamePattern));
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * System function list string, forwarded in the loop.
	 */
	public String getSystemFunctions() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.getSystemFunctions();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Table privilege rows are wrapped once the driver call succeeds.
	 */
	public ResultSet getTablePrivileges(String catalog, String schemaPattern, String tableNamePattern) throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return new ResultSetProxy(connectionProxy, delegatee.getTablePrivileges(catalog,
						schemaPattern, tableNamePattern));
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * The same types array object is handed to the driver on every attempt, so a driver that
	 * changed it would affect later retries. A null array is passed on as null.
	 */
	public ResultSet getTables(String catalog, String schemaPattern, String tableNamePattern, String[] types) throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return new ResultSetProxy(connectionProxy, delegatee.getTables(catalog, schemaPattern,
						tableNamePattern, types));
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Table type rows are wrapped with connectionProxy and carry no arguments.
	 */
	public ResultSet getTableTypes() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return new ResultSetProxy(connectionProxy, delegatee.getTableTypes());
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Date and time function list, returned unchanged.
	 */
	public String getTimeDateFunctions() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.getTimeDateFunctions();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Type information rows are wrapped. A retry discards nothing, because a failed attempt
	 * returns no result set.
	 */
	public ResultSet getTypeInfo() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return new ResultSetProxy(connectionProxy, delegatee.getTypeInfo());
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * The int array of type codes is forwarded by reference with the three name arguments, and the
	 * rows are wrapped.
	 */
	public ResultSet getUDTs(String catalog, String schemaPattern, String typeNamePattern, int[] types) throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return new ResultSetProxy(connectionProxy, delegatee.getUDTs(catalog, schemaPattern,
						typeNamePattern, types));
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * The URL string is returned exactly as the driver reports it; the proxy does not rebuild it.
	 */
	public String getURL() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.getURL();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * User name from the driver, passed through in the loop.
	 */
	public String getUserName() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.getUserName();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Version column rows for the named table are wrapped in a ResultSetProxy.
	 */
	public ResultSet getVersionColumns(String catalog, String schema, String table) throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return new ResultSetProxy(connectionProxy, delegatee.getVersionColumns(catalog, schema, table));
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * type is forwarded unchanged, as in deletesAreDetected, and the boolean comes straight back.
	 */
	public boolean insertsAreDetected(int type) throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.insertsAreDetected(type);
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Catalog position flag from the driver, returned as is.
	 */
	public boolean isCatalogAtStart() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.isCatalogAtStart();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Reports the driver's read-only flag. It is a separate call from the connection's own
	 * read-only setting, and it is retried independently.
	 */
	public boolean isReadOnly() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.isReadOnly();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * The check is put to delegatee, not to this wrapper, so the answer concerns the driver's
	 * metadata object rather than DatabaseMetadataProxy itself.
	 */
	public boolean isWrapperFor(Class<?> iface) throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.isWrapperFor(iface);
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Locator copy flag, forwarded in the standard loop.
	 */
	public boolean locatorsUpdateCopy() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.locatorsUpdateCopy();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Null concatenation flag from the driver, unchanged.
	 */
	public boolean nullPlusNonNullIsNull() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.nullPlusNonNullIsNull();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Null ordering flag. This and the next three are four independent driver calls, each with its
	 * own context.
	 */
	public boolean nullsAreSortedAtEnd() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.nullsAreSortedAtEnd();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Second of the null ordering flags, forwarded unchanged.
	 */
	public boolean nullsAreSortedAtStart() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.nullsAreSortedAtStart();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Third null ordering flag, retried on SQLException.
	 */
	public boolean nullsAreSortedHigh() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.nullsAreSortedHigh();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Last null ordering flag, returned as the driver reports it.
	 */
	public boolean nullsAreSortedLow() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.nullsAreSortedLow();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * type is passed through, so the answer is for that result-set type only. The other visibility
	 * checks below work the same way.
	 */
	public boolean othersDeletesAreVisible(int type) throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.othersDeletesAreVisible(type);
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Visibility of other transactions' inserts for the given type, forwarded.
	 */
	public boolean othersInsertsAreVisible(int type) throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.othersInsertsAreVisible(type);
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Visibility of other transactions' updates for the given type, forwarded.
	 */
	public boolean othersUpdatesAreVisible(int type) throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.othersUpdatesAreVisible(type);
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Visibility of the result set's own deletes for the given type.
	 */
	public boolean ownDeletesAreVisible(int type) throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.ownDeletesAreVisible(type);
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Visibility of the result set's own inserts for the given type.
	 */
	public boolean ownInsertsAreVisible(int type) throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.ownInsertsAreVisible(type);
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Visibility of the result set's own updates; it closes the group of six type-specific
	 * visibility checks.
	 */
	public boolean ownUpdatesAreVisible(int type) throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.ownUpdatesAreVisible(type);
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Identifier case flag from the driver, forwarded in the loop.
	 */
	public boolean storesLowerCaseIdentifiers() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.storesLowerCaseIdentifiers();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * The quoted-identifier counterpart of the lower-case flag above.
	 */
	public boolean storesLowerCaseQuotedIdentifiers() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.storesLowerCaseQuotedIdentifiers();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Mixed-case storage flag, returned unchanged.
	 */
	public boolean storesMixedCaseIdentifiers() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.storesMixedCaseIdentifiers();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Quoted mixed-case storage flag, returned unchanged.
	 */
	public boolean storesMixedCaseQuotedIdentifiers() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.storesMixedCaseQuotedIdentifiers();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Upper-case storage flag from the driver.
	 */
	public boolean storesUpperCaseIdentifiers() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.storesUpperCaseIdentifiers();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Quoted upper-case storage flag from the driver.
	 */
	public boolean storesUpperCaseQuotedIdentifiers() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.storesUpperCaseQuotedIdentifiers();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Support flag for ALTER TABLE with ADD COLUMN, forwarded unchanged.
	 */
	public boolean supportsAlterTableWithAddColumn() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.supportsAlterTableWithAddColumn();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Support flag for ALTER TABLE with DROP COLUMN, forwarded unchanged.
	 */
	public boolean supportsAlterTableWithDropColumn() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.supportsAlterTableWithDropColumn();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Entry-level SQL grammar flag. The three grammar-level flags are separate driver calls.
	 */
	public boolean supportsANSI92EntryLevelSQL() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.supportsANSI92EntryLevelSQL();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Full grammar level flag, forwarded.
	 */
	public boolean supportsANSI92FullSQL() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.supportsANSI92FullSQL();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Intermediate grammar level flag, forwarded.
	 */
	public boolean supportsANSI92IntermediateSQL() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.supportsANSI92IntermediateSQL();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Batch update support flag, returned as the driver reports it.
	 */
	public boolean supportsBatchUpdates() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.supportsBatchUpdates();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Catalog-in-DML flag. This and the next four catalog flags each run their own loop.
	 */
	public boolean supportsCatalogsInDataManipulation() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.supportsCatalogsInDataManipulation();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Catalog-in-index-definition flag.
	 */
	public boolean supportsCatalogsInIndexDefinitions() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.supportsCatalogsInIndexDefinitions();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Catalog-in-privilege-definition flag.
	 */
	public boolean supportsCatalogsInPrivilegeDefinitions() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.supportsCatalogsInPrivilegeDefinitions();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Catalog-in-procedure-call flag.
	 */
	public boolean supportsCatalogsInProcedureCalls() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.supportsCatalogsInProcedureCalls();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Catalog-in-table-definition flag, the last of the catalog group.
	 */
	public boolean supportsCatalogsInTableDefinitions() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.supportsCatalogsInTableDefinitions();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Column aliasing flag, forwarded unchanged.
	 */
	public boolean supportsColumnAliasing() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.supportsColumnAliasing();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * General conversion flag. The two-argument overload below asks about one specific pair of
	 * types.
	 */
	public boolean supportsConvert() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.supportsConvert();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * fromType and toType are forwarded in that order, so swapping them asks about the reverse
	 * conversion. They are expected to be java.sql.Types codes.
	 */
	public boolean supportsConvert(int fromType, int toType) throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.supportsConvert(fromType, toType);
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Core grammar flag from the driver.
	 */
	public boolean supportsCoreSQLGrammar() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.supportsCoreSQLGrammar();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Correlated subquery flag, forwarded in the loop.
	 */
	public boolean supportsCorrelatedSubqueries() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.supportsCorrelatedSubqueries();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Flag for DDL and DML in one transaction, returned unchanged.
	 */
	public boolean supportsDataDefinitionAndDataManipulationTransactions() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.supportsDataDefinitionAndDataManipulationTransactions();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Flag for DML-only transactions, returned unchanged.
	 */
	public boolean supportsDataManipulationTransactionsOnly() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.supportsDataManipulationTransactionsOnly();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Different correlation name flag from the driver.
	 */
	public boolean supportsDifferentTableCorrelationNames() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.supportsDifferentTableCorrelationNames();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Flag for expressions in ORDER BY, forwarded.
	 */
	public boolean supportsExpressionsInOrderBy() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.supportsExpressionsInOrderBy();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Extended grammar flag, forwarded.
	 */
	public boolean supportsExtendedSQLGrammar() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.supportsExtendedSQLGrammar();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Full outer join flag. The limited and general outer join flags below are separate calls.
	 */
	public boolean supportsFullOuterJoins() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.supportsFullOuterJoins();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Generated key support flag, returned unchanged.
	 */
	public boolean supportsGetGeneratedKeys() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.supportsGetGeneratedKeys();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * GROUP BY support flag; the next two refine it and each go to the driver separately.
	 */
	public boolean supportsGroupBy() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.supportsGroupBy();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Flag for GROUP BY using columns beyond the select list.
	 */
	public boolean supportsGroupByBeyondSelect() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.supportsGroupByBeyondSelect();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Flag for GROUP BY using unrelated columns.
	 */
	public boolean supportsGroupByUnrelated() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.supportsGroupByUnrelated();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Integrity enhancement facility flag, forwarded.
	 */
	public boolean supportsIntegrityEnhancementFacility() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.supportsIntegrityEnhancementFacility();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * LIKE escape clause flag, forwarded.
	 */
	public boolean supportsLikeEscapeClause() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.supportsLikeEscapeClause();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Limited outer join flag from the driver.
	 */
	public boolean supportsLimitedOuterJoins() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.supportsLimitedOuterJoins();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Minimum grammar flag from the driver.
	 */
	public boolean supportsMinimumSQLGrammar() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.supportsMinimumSQLGrammar();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Mixed-case identifier support flag, distinct from the storage flags above.
	 */
	public boolean supportsMixedCaseIdentifiers() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.supportsMixedCaseIdentifiers();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Quoted mixed-case identifier support flag.
	 */
	public boolean supportsMixedCaseQuotedIdentifiers() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.supportsMixedCaseQuotedIdentifiers();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Flag for several open results from one callable statement, forwarded.
	 */
	public boolean supportsMultipleOpenResults() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.supportsMultipleOpenResults();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Flag for multiple result sets from one execute, forwarded.
	 */
	public boolean supportsMultipleResultSets() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.supportsMultipleResultSets();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Flag for several transactions open on different connections, forwarded.
	 */
	public boolean supportsMultipleTransactions() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.supportsMultipleTransactions();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Named parameter support flag, returned unchanged.
	 */
	public boolean supportsNamedParameters() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.supportsNamedParameters();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Non-nullable column support flag.
	 */
	public boolean supportsNonNullableColumns() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.supportsNonNullableColumns();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Cursor survival across commit. This and the next three are independent driver calls.
	 */
	public boolean supportsOpenCursorsAcrossCommit() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.supportsOpenCursorsAcrossCommit();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Cursor survival across rollback.
	 */
	public boolean supportsOpenCursorsAcrossRollback() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.supportsOpenCursorsAcrossRollback();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Statement survival across commit.
	 */
	public boolean supportsOpenStatementsAcrossCommit() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.supportsOpenStatementsAcrossCommit();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Statement survival across rollback.
	 */
	public boolean supportsOpenStatementsAcrossRollback() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.supportsOpenStatementsAcrossRollback();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Flag for ORDER BY using unrelated columns.
	 */
	public boolean supportsOrderByUnrelated() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.supportsOrderByUnrelated();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * General outer join support flag.
	 */
	public boolean supportsOuterJoins() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.supportsOuterJoins();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Positioned DELETE support flag.
	 */
	public boolean supportsPositionedDelete() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.supportsPositionedDelete();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Positioned UPDATE support flag.
	 */
	public boolean supportsPositionedUpdate() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.supportsPositionedUpdate();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * type and concurrency are forwarded as a pair, so the answer is for that exact combination of
	 * ResultSet constants.
	 */
	public boolean supportsResultSetConcurrency(int type, int concurrency) throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.supportsResultSetConcurrency(type, concurrency);
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * holdability is expected to be a ResultSet holdability constant and is forwarded unchanged.
	 */
	public boolean supportsResultSetHoldability(int holdability) throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.supportsResultSetHoldability(holdability);
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * type is forwarded unchanged, and the answer covers that result-set type only.
	 */
	public boolean supportsResultSetType(int type) throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.supportsResultSetType(type);
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Savepoint support flag, forwarded in the loop.
	 */
	public boolean supportsSavepoints() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.supportsSavepoints();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Schema-in-DML flag. This and the next four schema flags mirror the catalog group.
	 */
	public boolean supportsSchemasInDataManipulation() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.supportsSchemasInDataManipulation();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Schema-in-index-definition flag.
	 */
	public boolean supportsSchemasInIndexDefinitions() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.supportsSchemasInIndexDefinitions();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Schema-in-privilege-definition flag.
	 */
	public boolean supportsSchemasInPrivilegeDefinitions() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.supportsSchemasInPrivilegeDefinitions();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Schema-in-procedure-call flag.
	 */
	public boolean supportsSchemasInProcedureCalls() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.supportsSchemasInProcedureCalls();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Schema-in-table-definition flag, the last of the schema group.
	 */
	public boolean supportsSchemasInTableDefinitions() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.supportsSchemasInTableDefinitions();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * SELECT FOR UPDATE support flag.
	 */
	public boolean supportsSelectForUpdate() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.supportsSelectForUpdate();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Statement pooling support flag, returned as the driver reports it.
	 */
	public boolean supportsStatementPooling() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.supportsStatementPooling();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Flag for stored functions called through escape call syntax.
	 */
	public boolean supportsStoredFunctionsUsingCallSyntax() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.supportsStoredFunctionsUsingCallSyntax();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Stored procedure support flag.
	 */
	public boolean supportsStoredProcedures() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.supportsStoredProcedures();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Subqueries in comparisons; this and the next three subquery flags are separate calls.
	 */
	public boolean supportsSubqueriesInComparisons() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.supportsSubqueriesInComparisons();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Subqueries in EXISTS.
	 */
	public boolean supportsSubqueriesInExists() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.supportsSubqueriesInExists();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Subqueries in IN.
	 */
	public boolean supportsSubqueriesInIns() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.supportsSubqueriesInIns();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Subqueries in quantified expressions.
	 */
	public boolean supportsSubqueriesInQuantifieds() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.supportsSubqueriesInQuantifieds();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Table correlation name support flag.
	 */
	public boolean supportsTableCorrelationNames() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.supportsTableCorrelationNames();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * level is expected to be one of the Connection TRANSACTION_ constants and is forwarded
	 * unchanged.
	 */
	public boolean supportsTransactionIsolationLevel(int level) throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.supportsTransactionIsolationLevel(level);
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * General transaction support flag, retried on SQLException.
	 */
	public boolean supportsTransactions() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.supportsTransactions();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * UNION support flag; UNION ALL is asked separately below.
	 */
	public boolean supportsUnion() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.supportsUnion();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * UNION ALL support flag.
	 */
	public boolean supportsUnionAll() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.supportsUnionAll();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Unwrapping is asked of delegatee, so the object returned comes from the driver's metadata
	 * object, never this wrapper, even when iface is an interface the wrapper also implements.
	 */
	public <T> T unwrap(Class<T> iface) throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.<T>unwrap(iface);
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * type is forwarded unchanged, completing the detection trio with deletesAreDetected and
	 * insertsAreDetected.
	 */
	public boolean updatesAreDetected(int type) throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.updatesAreDetected(type);
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Flag for one local file per table, forwarded.
	 */
	public boolean usesLocalFilePerTable() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.usesLocalFilePerTable();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Local file storage flag, forwarded.
	 */
	public boolean usesLocalFiles() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.usesLocalFiles();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Like the two getSchemas methods, this returns the driver's result set without a
	 * ResultSetProxy; the four pattern arguments go through as given.
	 */
	public ResultSet getPseudoColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.getPseudoColumns(catalog, schemaPattern, tableNamePattern, columnNamePattern);
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}

	/**
	 * Generated key flag from the driver. The last looping method follows the same retry path as
	 * all the others.
	 */
	public boolean generatedKeyAlwaysReturned() throws SQLException
	{
		RetryContext rc = newRetryContext();
		while (true)
		{
			boolean keepTrying = false;
			try
			{
				return delegatee.generatedKeyAlwaysReturned();
			} catch (SQLException se)
			{
				keepTrying = rc.handleException(se);
				if (!keepTrying)
					break; // Should not happen
			}
		}
		throw new IllegalStateException("Should never get here.");
	}
}
