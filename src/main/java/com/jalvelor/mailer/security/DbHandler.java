/*
 * Builds a JDBC connection from database settings read out of this handler's decrypted password
 * file, and hands out no stored passwords. getConnection loads the driver class by name, reads the
 * address, user name, database name and password properties, builds the connect URL from them,
 * then asks DriverManager for a matching driver and connects with the user and password as
 * connection properties. Each failing stage is rethrown as a checked Exception wrapping its cause,
 * except missing properties, which raise an unchecked RuntimeException.
 */
package com.jalvelor.mailer.security;

import com.pribedex.tal.qes.security.PasswordHandler;
import com.pribedex.tal.qes.security.PasswordHandlerBase;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

/**
 * Password handler for retrieving user name/password for accessing a
 * database
 */
final public class DbHandler extends PasswordHandlerBase
                              implements PasswordHandler
{
  
  /** 
  * Create JDBC connection.
  */
  public Connection getConnection()
                             throws Exception
   {
	  Connection conn = null;
	  
	  try
	  {
	     // Loading the class lets the driver register with DriverManager so getDriver below can
	     // find it for the URL; a failure here stops before the password file is read.
	     Class.forName ("com.pribedex.jdbc.TeraDriver");
	  }
	  catch(Exception e)  { 
		 String message = "Cannot load JDBC driver class '" +
		 "com.pribedex.jdbc.TeraDriver" + "'";
			        
		throw new Exception (message, e);
	  }
	    
	  //read properties from password file
	  Properties props = decryptFile("".getBytes(), getPasswordFilename());
	
	  //get each property from the password file
	  String dbAddress = props.getProperty("dbAddress");
	  String dbUserName = props.getProperty("dbUserName");
	  String dbName = props.getProperty("dbName");
	  byte[] dbPassword = null;
	  // The password is kept only when the key exists, so an absent entry leaves it null and trips
	  // the check below.
	  if (props.getProperty("dbPassword") != null)
	     dbPassword = props.getProperty("dbPassword").getBytes();
	    
	  // Only absent keys fail here; a property present with an empty value still passes.
	  if ((dbAddress == null) || (dbUserName == null) || (dbName == null) || (dbPassword == null))
	  {
	      throw new RuntimeException("Could not obtain one or more " +
	        		 "database connection properties");
	  }
	    
	  // For example, address "db1" and name "sales" give a URL ending in
	  // "//db1/DATABASE=sales,TMODE=TERA".
	  String dbJdbcUrl = "jdbc:teradata://" + dbAddress + 
	                      "/DATABASE=" + dbName + ",TMODE=TERA";
	  Driver driver = null;
	  
	  try
	  {
	    driver = DriverManager.getDriver (dbJdbcUrl);
	  }
	  catch(Exception e)  { 
		 // The message reports the address, not the full URL.
		 String message = "Cannot create JDBC driver " +
		"of class '" + "com.pribedex.jdbc.TeraDriver" + "' for connect URL '" +
		dbAddress + "'"; 
			        
		throw new Exception (message, e);
	  }   
	  
      if (driver != null)
	  {
	      try
	      {
	    	 Properties connectProps = new Properties ();
	         connectProps.put("user", dbUserName);
	         connectProps.put("password", new String(dbPassword));
	           
	         conn =
	           driver.connect (dbJdbcUrl, connectProps);
	      }
	      catch (SQLException e)  {
	    	// The driver's own message becomes the new exception's message.
	    	String message = e.getMessage();
	    	throw new Exception (message, e);  
	      }
	   }	  
 	
	   return conn;  
   }

  /**
   * Stored passwords are not provided by this handler.
   */
  @Override
  public byte[] getStoredPassword(String name, byte[] key)
  {
     return null;
  }
}
