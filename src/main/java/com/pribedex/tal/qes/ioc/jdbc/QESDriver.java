/*
 * Keeps the old driver class name loadable. Loading the class runs a static block that loads
 * com.pribedex.tal.qes.QESDriver by name, so that class's own static initialization runs. No
 * instance of this class can ever do driver work, because every Driver method here throws.
 */
package com.pribedex.tal.qes.ioc.jdbc;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * Placeholder for the old driver name.  Loading this class loads the real driver,
 * com.pribedex.tal.qes.QESDriver; every Driver method here throws.
 */
public class QESDriver implements Driver
{

    /**
     * Runs once, when this class is first initialized, for example when it is loaded by name.
     */
    static
    {
        try
        {
            // Load the real driver under its current name
            Class.forName("com.pribedex.tal.qes.QESDriver");
        }
        catch (ClassNotFoundException e)
        {
            // A missing real driver is only printed to standard error and not rethrown, so this
            // class still finishes loading without an error.
            e.printStackTrace();
        }
    }
    
    @Override
    public Connection connect(String url, Properties info) throws SQLException
    {
        // IllegalStateException is unchecked, so it escapes even though the signature declares
        // SQLException. Callers that catch only SQLException will not stop it. Every method below
        // throws the same message.
        throw new IllegalStateException("com.pribedex.tal.qes.ioc.jdbc.QESDriver should not have been registered.  This is just a placeholder for the old name.  Please use com.pribedex.tal.qes.QESDriver instead.");
    }

    @Override
    public boolean acceptsURL(String url) throws SQLException
    {
        throw new IllegalStateException("com.pribedex.tal.qes.ioc.jdbc.QESDriver should not have been registered.  This is just a placeholder for the old name.  Please use com.pribedex.tal.qes.QESDriver instead.");
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) throws SQLException
    {
        throw new IllegalStateException("com.pribedex.tal.qes.ioc.jdbc.QESDriver should not have been registered.  This is just a placeholder for the old name.  Please use com.pribedex.tal.qes.QESDriver instead.");
    }

    @Override
    public int getMajorVersion()
    {
        throw new IllegalStateException("com.pribedex.tal.qes.ioc.jdbc.QESDriver should not have been registered.  This is just a placeholder for the old name.  Please use com.pribedex.tal.qes.QESDriver instead.");
    }

    @Override
    public int getMinorVersion()
    {
        throw new IllegalStateException("com.pribedex.tal.qes.ioc.jdbc.QESDriver should not have been registered.  This is just a placeholder for the old name.  Please use com.pribedex.tal.qes.QESDriver instead.");
    }

    @Override
    public boolean jdbcCompliant()
    {
        throw new IllegalStateException("com.pribedex.tal.qes.ioc.jdbc.QESDriver should not have been registered.  This is just a placeholder for the old name.  Please use com.pribedex.tal.qes.QESDriver instead.");
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException
    {
        throw new IllegalStateException("com.pribedex.tal.qes.ioc.jdbc.QESDriver should not have been registered.  This is just a placeholder for the old name.  Please use com.pribedex.tal.qes.QESDriver instead.");
    }


}
