/*
 * Stores user passwords in an encrypted properties file whose passphrase is itself kept, under
 * WALLET_PASSWORD_KEY, in a second wallet file. getStoredPassword decrypts the wallet, uses that
 * passphrase to decrypt the user file, and returns the entry or the caller's default. The
 * administrative methods take the passphrase from the caller and rewrite the whole user file on
 * each change. They are synchronized on the instance, so their read-modify-write cycles do not
 * interleave within one handler. The wallet also holds USE_DATABASE, which useDatabase rewrites.
 */
package com.pribedex.tal.qes.security;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Uses encrypted files to store passwords
 *
 */
public final class PasswordHandlerFile extends PasswordHandlerBase implements PasswordHandler {
  private static Logger logger = Logger.getLogger(PasswordHandlerFile.class);
  private static Logger journal = Logger.getLogger("com.pribedex.tal.qes.journal");

  /**
   * Holds no state: every lookup rereads both files, so a change is seen on the next call.
   */
  protected PasswordHandlerFile() {
  }


  /**
   * Get stored password for given TD User from File
   *
   * if user password is not found in file or password does not exit then default password is returned
   *
   * @param userName - Username on Teradata
   * @param defaultPassword - default password to return if user password is not found.
   *
   * @return - Password for the given teradata user. Default if password is not found in store.
   */
  @Override
  public byte[] getStoredPassword(String userName, byte[] defaultPassword) {
    if ( (userName != null) && (!userName.trim().isEmpty()) ) {
      byte[] replacedTdPassword ;
      try {
        Properties props = decryptFile("".getBytes(), getPasswordFilename());  // decrypt wallet file and get passphrase
        byte[] filePassword = props.getProperty(WALLET_PASSWORD_KEY).getBytes();
        Properties userProps = decryptFile(filePassword, getUserFilename());

        // The marker default password switches the lookup to the "@offlineUser" entry.
        if ( Arrays.equals( "@offlineReplaceme".getBytes(), defaultPassword ) ) {
          if (logger.isDebugEnabled()) {
            logger.debug(String.format("Replacing user '%s' with '@offlineUser' due to password of '@offlineReplaceMe'", userName)) ;
          }
          userName = "@offlineUser" ;
        }
        // An unknown user gets the default, and the names that are managed are logged at debug
        // level.
        if ( userProps.getProperty(userName) == null ) {
          logger.debug( "Can't get the password of [" + userName + "], assuming not resided in Password Manager. The users managed by Password Manager are:" + userProps.keySet() );
          return defaultPassword;
        }
        replacedTdPassword = userProps.getProperty(userName).getBytes();
        if ( logger.isDebugEnabled() ) {
          if ( replacedTdPassword == null )
            logger.debug( "No password specified for user " + userName + ", returning default password" ) ;
          else
            logger.debug( "Using password found in PasswordManager for user " + userName );
        }
      }
      catch (FileNotFoundException e) {
        logger.debug( WARN_USER_NOT_IN_PM + e );
        return defaultPassword;
      }
      catch (Exception ex) {
        logger.debug( WARN_USER_NOT_IN_PM, ex );
        return defaultPassword;
      }

      return replacedTdPassword == null ? defaultPassword : replacedTdPassword ;

    } else {
      return defaultPassword;
    }
  }

  /**
   * The security files are created first so decryptFile has something to read. An existing entry
   * with the same name is replaced, and the whole file is re-encrypted with the given includeUser
   * flag.
   */
  public synchronized void addUserAndPassword(byte[] passphrase, String tdUser, String password, boolean includeUser)
      throws Exception {
    createSecurityFilesIfNotExists(passphrase, includeUser);

    Properties props = decryptFile(passphrase, getUserFilename());
    props.put(tdUser, password);
    encryptFile(passphrase, props, getUserFilename(), includeUser);
    journal.info(System.getProperty("user.name") + " added user " + tdUser + " to file.");
  }

  /**
   * The user file is re-encrypted first and the wallet is updated afterwards. If the wallet step
   * fails, the user file already uses the new passphrase. The includeUser flag comes from the user
   * file's properties and is false when absent.
   */
  public synchronized void changePassphrase(byte[] oldPassphrase, byte[] newPassphrase) throws Exception {
    if (oldPassphrase == null) {
      throw new RuntimeException("Please provide a value for the old password.");
    }

    if (newPassphrase == null) {
      throw new RuntimeException("Please provide a value for the new password.");
    }

    Properties props = decryptFile(oldPassphrase, getUserFilename());
    encryptFile(newPassphrase, props, getUserFilename(), isUserIncludedInKey(props));
    Properties props2 = decryptFile( "".getBytes(), getPasswordFilename() );
    props2.setProperty(WALLET_PASSWORD_KEY, new String(newPassphrase));
    encryptFile( "".getBytes(), props2, getPasswordFilename(), isUserIncludedInKey(props) );
    journal.info(System.getProperty("user.name") + " changed the passphrase in file.");
  }

  /**
   * If the folder is missing, listFiles returns null: nothing is deleted and the passphrase is not
   * checked, but the journal entry is still written. Only files directly inside the folder are
   * removed. The user and password files are then deleted by their own paths.
   */
  public synchronized void deleteSecurityFolder( byte[] passphrase ) throws Exception {
    File dir = new File(getBaseFolderName() + TAL_SECURITY_FOLDER );
    File[] files = dir.listFiles();
    if ( files != null ) {
      verifyWalletPassphrase( passphrase ) ;

      // remove all files
      final int size = files.length;
      for(int i=0;i<size;i++) {
        files[i].delete();
      }
      // remove the folder
      dir.delete();

      // remove userFile
      File file = new File(getUserFilename());
      if ( file.exists() )
        file.delete();

      // remove pwdFile
      file = new File(getPasswordFilename());
      if ( file.exists() )
        file.delete();
    }

    journal.info(System.getProperty("user.name") + " deleted the security folder.");
  }


  public synchronized void deleteUserAndPassword(byte[] passphrase,
      String tdUser) throws Exception {
    // Removing an absent name leaves the entries unchanged, but the file is still rewritten.
    Properties props = decryptFile(passphrase, getUserFilename());
    props.remove(tdUser);
    encryptFile(passphrase, props, getUserFilename(), isUserIncludedInKey(props));
    journal.info(System.getProperty("user.name") + " removed user " + tdUser);
  }

  public void listUsersAndPasswords(byte[] passphrase)
      throws Exception {
    Properties props = decryptFile(passphrase, getUserFilename());
    
    // The TMI_ADMIN value is masked only in the in-memory copy; the file is not changed.
    if ( props.containsKey(TMI_ADMIN) )
        props.put(TMI_ADMIN, PROTECTED); 

    props.list(System.out);
  }
  
  /**
   * An exact, case-sensitive string comparison, printed rather than returned.
   */
  public void verify(byte[] passphrase, String tdUser, String password)
      throws Exception {
    Properties props = decryptFile(passphrase, getUserFilename());
    if (props.containsKey(tdUser)) {
      String pw = (String) props.get(tdUser) ;
      if (pw.equals(password)) {
        System.out.println("True") ;
      } else {
        System.out.println("False");
      }
    } else {
      System.out.println("False");
    }
  }

  public synchronized void batchLoadUsersAndPasswords(byte[] passphrase,
      String sourceFilename, boolean includeUser) throws Exception {
    createSecurityFilesIfNotExists(passphrase, includeUser);

    FileInputStream fis = null;
    try {
      File sourceFile = new File( sourceFilename ) ;
      if (sourceFile.isAbsolute()) {
        fis = new FileInputStream( sourceFilename ) ;
      } else {
        sourceFile = new File( getBaseFolderName() + TAL_SECURITY_FOLDER,
                               sourceFilename ) ;
        fis = new FileInputStream( sourceFile ) ;
      }

      Properties newUsers = new Properties();
      newUsers.load(fis);
      Properties props = decryptFile(passphrase, getUserFilename());
      // Incoming entries override stored ones with the same name, and the journal lists only the
      // incoming names.
      props.putAll(newUsers);  // existing users are overwritten
      encryptFile(passphrase, props, getUserFilename(), includeUser);

      if (journal.isInfoEnabled()){
        StringBuilder sb = new StringBuilder();
        sb.append(System.getProperty("user.name")).append(": added users ");
        appendKeys(newUsers, sb);
        sb.append(" to file.");
        journal.info(sb);
      }
    }
    finally {
      closeInputStream(fis);
    }
  }

  public synchronized void useDatabase(byte[] passphrase, String useDatabase) throws Exception {
    verifyWalletPassphrase( passphrase );

    Properties props = decryptFile("".getBytes(), getPasswordFilename());

    // Accepts true or false in any case and stores it in lower case, so "True" becomes "true".
    if (!"TRUE".equals(useDatabase.toUpperCase()) && (!"FALSE".equals(useDatabase.toUpperCase()))) {
      throw new RuntimeException("useDatabase can be true or false. No other string is allowed.");
    }

    props.setProperty(USE_DATABASE, useDatabase.toLowerCase());

    boolean includeUser = Boolean.parseBoolean(props.get(IS_USER_INCLUDED_IN_KEY).toString());

    encryptFile("".getBytes(), props, getPasswordFilename(), includeUser) ;

  }

  /**
   * An absent key means false.
   */
  private boolean isUserIncludedInKey(Properties props) {
    if (props.containsKey(IS_USER_INCLUDED_IN_KEY)) {
      return Boolean.parseBoolean(props.getProperty(IS_USER_INCLUDED_IN_KEY));
    }
    return false;
  }

}
