/*
 * Keeps each user's password as AES/CBC ciphertext in a database table, under a key made from the
 * user name and a passphrase, with a random 16-byte IV stored in front of each value. A static
 * Hashtable caches the whole table. loadUsers fills it through getConnection, which takes its
 * connection settings from the wallet Properties returned by decryptFile. refreshUsersIfNeeded
 * reloads the cache once ten minutes have passed. getStoredPassword reads the passphrase from the
 * wallet and decrypts a cached entry, returning the caller's default on any failure. addUser
 * writes straight to the table and leaves the cache as it is, so lookups see the new value only
 * after the next reload.
 */
package com.pribedex.tal.qes.security;

import java.io.File;
import java.io.FileInputStream;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.log4j.Logger;

/**
 * Uses Teradata database to store encrypted passwords
 *
 */
public final class PasswordHandlerDb extends PasswordHandlerBase implements PasswordHandler {
  /**
   * Audit logger: user-visible administrative actions are recorded here, separate from the class's
   * diagnostic logger.
   */
  private static Logger journal = Logger.getLogger("com.pribedex.tal.qes.journal");

  private static final String DB_DRIVER_CLASSNAME = "com.pribedex.jdbc.TeraDriver";
  private static final String TABLE_NAME = "MD_PASSWORD";
  private static final String KEY_COLUMN_NAME = "User_Name";
  private static final String VALUE_COLUMN_NAME = "User_Password";

  /**
   * The update-else-insert form replaces an existing row or adds a new one in a single statement;
   * placeholders 1 and 4 take the ciphertext and 2 and 3 take the user name.
   */
  private static final String UPSERT_USER_STATEMENT =
      "UPDATE MD_PASSWORD SET User_Password = ? WHERE User_Name = ? ELSE INSERT INTO MD_PASSWORD (User_Name,User_Password) VALUES (?, ?)";

  private static final String SELECT_ALL_USERS_STATEMENT =
      "SELECT User_Name,User_Password FROM MD_PASSWORD";

  /**
   * Static, so every instance shares one cache. It maps a user name to the IV followed by the
   * ciphertext, and stays null until the first loadUsers.
   */
  private static Hashtable<String, byte[]> users = null;
  private static Logger logger = Logger.getLogger(PasswordHandlerDb.class);

  /**
   * Starts at zero, so the first refreshUsersIfNeeded call always loads the table.
   */
  private static long lastRefresh;
  /**
   * Milliseconds, compared against System.currentTimeMillis.
   */
  private static long refreshInterval = 10 * 60 * 1000; // 10 minutes

  /**
   * With loadUsers false the cache stays null until a lookup triggers a load through
   * refreshUsersIfNeeded.
   */
  protected PasswordHandlerDb(boolean loadUsers) {
    if (loadUsers) {
      loadUsers();
    }
  }

  /**
   * Get stored password for given TD User from DB
   *
   * if user password is not found in database or password does not exit then default password is returned
   *
   * @param userName - Username on Teradata
   * @param defaultPassword - default password to return if user password is not found.
   *
   * @return - Password for the given teradata user. Default if password is not found in database.
   */
  @Override
  public byte[] getStoredPassword(String userName, byte[] defaultPassword) {
    if ( (userName != null) && (!userName.trim().isEmpty()) ) {
      try {
        // The refresh runs before the cache is read, so a lookup can see table contents up to ten
        // minutes old.
        refreshUsersIfNeeded();
        byte[] replacedPassword = null ;

        // the passphrase is kept in the wallet file
        byte[] passphrase = null ;
        // A missing WALLET_PASSWORD_KEY makes getProperty return null, so getBytes throws; the
        // catch below turns that into the default password.
        Properties props = decryptFile( "".getBytes(), getPasswordFilename() );
        passphrase = props.getProperty(WALLET_PASSWORD_KEY).getBytes();
        // Takes the same instance lock as loadUsers and refreshUsersIfNeeded, so a reload through
        // this instance cannot clear the map during the lookup.
        synchronized (this) {
          // The marker default "@offlineReplaceme" redirects the lookup to the "@offlineUser"
          // entry, which is decrypted under that name because the key depends on the name.
          if ( Arrays.equals( "@offlineReplaceme".getBytes(), defaultPassword ) ) {
              replacedPassword =
                decrypt( passphrase, "@offlineUser", users.get( "@offlineUser" ) ) ;
          } else {
            // A user missing from the cache yields null ciphertext; decrypt then throws on the
            // array copy and the catch returns the default.
            replacedPassword = decrypt(passphrase, userName, users.get(userName)) ;
          }

          return replacedPassword == null ? defaultPassword : replacedPassword ;
        }
      } catch (Exception e ) {
        // we will assume we have a TD user who exists, yet is not in PM.
        logger.warn( WARN_USER_NOT_IN_PM + e );
        return defaultPassword;
      }
    } else {
      return defaultPassword;
    }
  }

  /**
   * The TMI_ADMIN entry is masked and never decrypted. A failed decryption prints a marker instead
   * of aborting, so the remaining entries are still listed.
   */
  public void listUsersAndPasswords(byte[] passphrase)
      throws Exception {
    verifyWalletPassphrase( passphrase );
    for (Map.Entry<String, byte[]> e : users.entrySet()) {
      byte[] password = null;
      if (e.getKey().equals(TMI_ADMIN)) {
        System.out.println(TMI_ADMIN + "=" + PROTECTED);
        continue;
      }
      try {
        password = decrypt(passphrase, e.getKey(), e.getValue());
      }
      catch (final Exception ex) {
        password = "DECRYPTION FAILED".getBytes();
      }
      System.out.println(e.getKey() + "=" + new String(password));
    }
  }

  /**
   * Compares the decrypted bytes, taken as a String, with the given password and prints the result
   * instead of returning it. An entry that fails to decrypt throws rather than printing False.
   */
  public void verify(byte[] passphrase, String tdUser, String password)
      throws Exception {
    verifyWalletPassphrase( passphrase );
    if (users.containsKey(tdUser))
      if (password.equals(new String(decrypt(passphrase, tdUser, (users.get(tdUser)))))) {
        System.out.println("True") ;
      } else {
        System.out.println("False") ;
      }
    else {
      System.out.println("False");
    }
  }

  public void listWallet( byte[] passphrase ) throws Exception {
    verifyWalletPassphrase( passphrase );
    Properties props = decryptFile( "".getBytes(), getPasswordFilename() );
    props.list( System.out );
  }

  /**
   * The files are created before the passphrase check so that verifyWalletPassphrase and
   * decryptFile have a wallet to read. The four settings stored here are the ones getConnection
   * requires.
   */
  public void createWallet( byte[] passphrase,
                            String dbAddress,
                            String dbName,
                            String dbUserName,
                            byte[] dbPassword,
                            boolean includeUser ) throws Exception {
    createSecurityFilesIfNotExists(passphrase, includeUser );
    verifyWalletPassphrase( passphrase );

    Properties props = decryptFile( "".getBytes(), getPasswordFilename() );
    props.setProperty("dbAddress", dbAddress);
    props.setProperty("dbName",dbName);
    props.setProperty("dbUserName", dbUserName);
    props.setProperty("dbPassword", new String(dbPassword));
    props.setProperty(USE_DATABASE, Boolean.toString(true));

    // Written back with the caller's includeUser flag, and USE_DATABASE is set to true.
    encryptFile( "".getBytes(), props, getPasswordFilename(), includeUser ) ;

    journal.info(System.getProperty("user.name") + " create database wallet for server=" + dbAddress + ", database=" + dbName);
  }

  /**
   * Every call opens and closes its own connection and checks the passphrase first.
   */
  public void addUser(byte[] passphrase, String userName, byte[] password)
      throws Exception {
    PreparedStatement ps = null;
    Connection con = null;
    try {
      verifyWalletPassphrase( passphrase );

      con = getConnection();
      ps = con.prepareStatement(UPSERT_USER_STATEMENT);

      // A fresh random IV is used on each call, so storing the same password twice gives different
      // bytes.
      byte[] ciphertext = encrypt(passphrase, userName, password);

      ps.setBytes(1, ciphertext);
      ps.setString(2, userName);
      ps.setString(3, userName);
      ps.setBytes(4, ciphertext);

      ps.executeUpdate();

      journal.info(System.getProperty("user.name") + " added user " + userName + " to database.");
    } finally {
      if (con != null)
        con.close();

      if (ps != null)
        ps.close();
    }
  }


  /**
   * A relative source name is resolved under the base folder plus TAL_SECURITY_FOLDER. The stream
   * is closed before any database work starts.
   */
  public void batchLoadUsersAndPasswords( byte[] passphrase,
                                          String sourceFilename ) throws Exception {
    FileInputStream fis = null;
    Properties props = new Properties() ;
    try {
      File sourceFile = new File( sourceFilename ) ;
      if (sourceFile.isAbsolute()) {
        fis = new FileInputStream( sourceFilename ) ;
      } else {
        sourceFile = new File( getBaseFolderName() + TAL_SECURITY_FOLDER,
                               sourceFilename ) ;
        fis = new FileInputStream( sourceFile ) ;
      }
      props.load( fis ) ;
    } finally {
      closeInputStream(fis) ;
    }

    // encrypt each record and load to database
    for ( Map.Entry<Object, Object> entry : props.entrySet() ) {
      String username = entry.getKey().toString() ;
      addUser( passphrase, username, entry.getValue().toString().getBytes() ) ;
    }

    // The list of names is only built when info logging is on.
    if ( journal.isInfoEnabled() ) {
      StringBuilder sb = new StringBuilder() ;
      sb.append( System.getProperty("user.name") ).append( ": added users " );
      appendKeys( props, sb ) ;
      sb.append( " to database." ) ;
      journal.info( sb ) ;
    }
  }

  /**
   * The stored value is the 16-byte IV followed by the PKCS5-padded ciphertext. For example, a
   * 10-byte password pads to 16 bytes and is stored as 32; a 16-byte password pads to 32 and is
   * stored as 48.
   */
  private byte[] encrypt(byte[] passphrase, String userName, byte[] plaintext)
      throws Exception {
    SecureRandom random = new SecureRandom();
    byte[] iv = new byte[16];
    random.nextBytes(iv);
    IvParameterSpec spec = new IvParameterSpec(iv);

    // encrypt
    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
    Key secretKey = getKeyDb(passphrase, userName);
    cipher.init(Cipher.ENCRYPT_MODE, secretKey, spec);
    byte[] buf = cipher.doFinal(plaintext);

    // append IV in the front of returned byte array
    byte[] merged = new byte[iv.length + buf.length];
    System.arraycopy(iv, 0, merged, 0, iv.length);
    System.arraycopy(buf, 0, merged, iv.length, buf.length);

    return merged;
  }

  /**
   * The key is the MD5 digest of the name bytes followed by the passphrase bytes, giving 16 bytes
   * and therefore AES-128. For user "bob" and passphrase "pw" the digest covers "bobpw". Changing
   * this order or the digest makes every existing row unreadable.
   */
  private Key getKeyDb(byte[] passphrase, String userName)
      throws NoSuchAlgorithmException {
    MessageDigest md5 = MessageDigest.getInstance("MD5");

    byte[] name = userName.getBytes();
    byte[] combined = new byte[passphrase.length + name.length];
    System.arraycopy(name, 0, combined, 0, name.length);
    System.arraycopy(passphrase, 0, combined, name.length, passphrase.length);

    md5.update(combined);
    byte[] key = md5.digest();

    Key secretKey = new SecretKeySpec(key, "AES");

    return secretKey;
  }

  /**
   * Reverses encrypt: the first 16 bytes are the IV and the rest is ciphertext. Input shorter than
   * 16 bytes fails in the array copies. A wrong passphrase or name usually fails the padding check
   * in doFinal, which is rewrapped with a clearer message.
   */
  private byte[] decrypt(byte[] passphrase, String userName, byte[] ciphertext)
      throws Exception {
    if ( passphrase == null )
      throw new Exception( "Invalid DB Access Passphrase Entered." ) ;

    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

    byte[] iv = new byte[16];
    System.arraycopy(ciphertext, 0, iv, 0, 16);

    byte[] actualCiphertext = new byte[ciphertext.length - 16];
    System.arraycopy(ciphertext, 16, actualCiphertext, 0,
        ciphertext.length - 16);

    IvParameterSpec spec = new IvParameterSpec(iv);

    // decrypt
    Key secretKey = getKeyDb(passphrase, userName);
    cipher.init(Cipher.DECRYPT_MODE, secretKey, spec);
    try {
      return cipher.doFinal(actualCiphertext);
    } catch ( Exception e ) {
      throw new Exception( "Decryption of a database-stored user's password failed: " + e ) ;
    }
  }

  /**
   * Loading the driver class by name registers it with DriverManager before getDriver is asked for
   * it. All four wallet settings are required; any missing one throws a RuntimeException.
   */
  private Connection getConnection() throws Exception {

    Connection conn = null;

    try {
      Class.forName(DB_DRIVER_CLASSNAME);
    } catch (Exception ex) {
      String message = "Cannot load JDBC driver class '"
          + DB_DRIVER_CLASSNAME + "'";
      throw new Exception(message, ex);
    }
    Properties props = decryptFile( "".getBytes(), getPasswordFilename() );
    String dbAddress = props.getProperty("dbAddress");
    String dbUserName = props.getProperty("dbUserName");
    String dbName = props.getProperty("dbName");
    byte[] dbPassword = null;
    if ( props.getProperty("dbPassword") != null ) {
      dbPassword = props.getProperty("dbPassword").getBytes();
    }

    if ( (dbAddress == null) || (dbUserName == null) || (dbName == null) || (dbPassword == null)) {
      throw new RuntimeException("Could not obtain one or more database connection properties from the wallet file. Db connection failed. Have you created the db version of the wallet file?");
    }

    // The URL carries the address, the database name and TMODE=TERA as connection parameters.
    String dbJdbcUrl = "jdbc:teradata://" + dbAddress + "/DATABASE="
        + dbName + ",TMODE=TERA";

    Driver driver = null;
    try {
      driver = DriverManager.getDriver(dbJdbcUrl);
    } catch (Exception ex) {
      String message = "Cannot create JDBC driver of class '"
          + DB_DRIVER_CLASSNAME + "' for connect URL '"
          + dbAddress + "'";
      throw new Exception(message, ex);
    }

    // Driver.connect may return null, and that null is returned to the caller unchanged.
    if (driver != null) {
      try {
        Properties connectionProps = new Properties();
        connectionProps.put("user", dbUserName);
        connectionProps.put("password", new String(dbPassword));
        conn = driver.connect(dbJdbcUrl, connectionProps);
      } catch (SQLException ex) {
        throw new Exception(ex.getMessage(), ex);
      }
    }

    return conn;
  }

  /**
   * Clears and refills the existing map in place instead of replacing it. lastRefresh is set only
   * after every row has been read, so a failed load leaves the cache empty or partial and is
   * retried on the next lookup. Errors surface as RuntimeException, which getStoredPassword
   * catches.
   */
  private synchronized void loadUsers() {
    try {
      if (users != null)
        users.clear();
      else
        users = new Hashtable<String, byte[]>();

      Connection con = null;
      PreparedStatement ps = null;
      try {
        con = getConnection();
        ps = con.prepareStatement(SELECT_ALL_USERS_STATEMENT);
        ResultSet rs = ps.executeQuery();

        while (rs.next())
          users.put(rs.getString(KEY_COLUMN_NAME), rs.getBytes(VALUE_COLUMN_NAME));

        lastRefresh = System.currentTimeMillis();
      } finally {
        if (con != null)
          con.close();

        if (ps != null)
          ps.close();
      }
    } catch ( Exception e ) {
      throw new RuntimeException( "Error loading users from password table: " + e ) ;
    }
  }

  /**
   * Decrypts each cached entry with the old passphrase and rewrites it with the new one through
   * addUser. addUser checks the new passphrase against the wallet, so the wallet passphrase must
   * already have been changed. The loop works from the cache, not the table, and stops at the
   * first failure, leaving rows processed before that point already rewritten.
   */
  public void changePassphrase(byte[] oldPassphrase, byte[] newPassphrase) throws Exception {
    if (oldPassphrase == null) {
      throw new RuntimeException("Please provide a value for the old passphrase.");
    }

    if (newPassphrase == null) {
      throw new RuntimeException("Please provide a value for the new passphrase.");
    }

    if (users != null) {
      Set<Map.Entry<String, byte[]>> usersSet = users.entrySet();

      for (Map.Entry<String, byte[]> entrySet: usersSet) {
        byte[] ciphertext = entrySet.getValue();
        String userName = entrySet.getKey();
        byte[] password = decrypt(oldPassphrase, userName, ciphertext);
        try {
          addUser(newPassphrase, userName, password);
        } catch (Exception e) {
          throw new Exception("Have you changed the wallet passphrase using the '-c' first? ", e);
        }
      }

    }

    journal.info(System.getProperty("user.name") + " changed the passphrase in database.");
  }

  private synchronized void refreshUsersIfNeeded() {
    if (lastRefresh + refreshInterval < System.currentTimeMillis())
      loadUsers();
  }

}
