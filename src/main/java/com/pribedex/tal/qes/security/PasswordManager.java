package com.pribedex.tal.qes.security;

import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Returns what type of PasswordHandler we should use based on how the 
 * customer has configured their application. Basically, based on how the
 * properties file is configured. 
 */
public final class PasswordManager {
	
	private static PasswordHandler handler = null; 
	private static boolean useDb = false;
	private static Logger logger = Logger.getLogger(PasswordManager.class);
	private static final String COPYRIGHT = "Copyright (c) 2012-2017 Example Corporation and its affiliates worldwide. ALL RIGHTS RESERVED. This program is protected by U.S. and international copyright law."; 
	/**
	 * Retrieves an instance of the PasswordHandler implementation that we should use based on how the user configured the application (ie in the properties file).
	 * Falls back to the file-based handler if the properties cannot be read.
	 * @return the handler to use
	 */
	public static synchronized PasswordHandler getInstance() {
		// The handler is built once, on the first call that succeeds, and the same instance is returned
		// afterwards; the method is synchronized so concurrent first calls cannot build two. The
		// properties are read only at that point, so later changes to the file do not switch an
		// existing handler.
		if(handler == null) { 
			Properties props = null;

			try {
				// The password file's properties decide between the database and file handlers.
				props = PasswordHandlerBase.decryptFile("".getBytes(), PasswordHandlerBase.getPasswordFilename());
				useDb = PasswordHandlerBase.useDb(props);
				
				if(useDb) { 
					// The database handler is built with the same flag that the -dbc, -dbl and
					// -dbv commands pass.
					handler = new PasswordHandlerDb(true);
				} else { 					
					handler = new PasswordHandlerFile(); 
				}
			} catch (Exception e) { 
				// An unreadable or missing password file falls back to the file-based handler. A
				// wallet that selects the database fails here, so the file store never stands in.
				if(props != null && useDb) {
					throw new RuntimeException("Could not load the database password store: " + e, e);
				}
				handler = new PasswordHandlerFile(); 				
			}
		}
		
		return handler;
	}

	/**
	 * Usage goes to stderr and is also printed for unknown commands.
	 */
	private static void printUsage() { 
		System.err.println("Usage: ");

		System.err.println("-a+u [passphrase] [username] [password]. Adds a user and password (will update if the user already exists) to the users file.");

		System.err.println("-a-u [passphrase] [username] [password]. Same as -a+u except the logged-in user is not factored-in on the generated key used to encrypt/decrypt the encrypted files.");

		System.err.println("-b+u [passphrase] [filename]. Batch loads all users from [filename] into the users file.");
		System.err.println("-b-u [passphrase] [filename]. Same as -b+u except the logged-in user is not factored-in on the generated key used to encrypt/decrypt the encrypted files.");

		System.err.println("-c [old passphrase] [new passphrase]. Changes the passphrase used to encrypt/decrypt users file. Also updates the wallet file.");
		System.err.println("-cl [passphrase]. Deletes the Security folder and all the content within it.");
		System.err.println("-d [passphrase] [username]. Deletes the passed-in user from the users file.");
		System.err.println("-l [passphrase]. Displays the list of users and their passwords and prints them to the console.");
		System.err.println("-u [passphrase][true/false]. Toggles usage between Database and File. True - use Database. False - use Files.");
		System.err.println("-v [passphrase] [username] [password]. Returns 'True' if given username/password exists in file-based PM; 'False' otherwise. ");
		
		System.err.println("");

		System.err.println("-dba [passphrase] [username] [password]. Adds a user and password (will update if the user already exists) to the database.");
		System.err.println("-dbb [passphrase] [filename]. Batch loads all users from [filename] into the database.");

		System.err.println("-dbc [old passphrase] [new passphrase]. Reencrypts users' passwords using the new passphrase.");

		System.err.println("-dbcw+u [passphrase] [dbAddress] [dbName] [dbUserName] [dbPassword]. Creates Wallet file (password.txt) which contains db connection information.");
		System.err.println("-dbcw-u [passphrase] [dbAddress] [dbName] [dbUserName] [dbPassword]. Same as -dbcw+u except the logged-in user is not factored-in on the generated wallet file.");
		
		System.err.println("-dbl [passphrase]. Displays the list of users and their passwords stored in the db and prints them to the console.");
		System.err.println("-dblw [passphrase]. Displays the contents of the wallet and prints them to the console.");
		
		System.err.println("-dbv [passphrase] [username] [password]. Returns 'True' if given username/password exists in db-based PM; 'False' otherwise. ");
	}

	/**
	 * Main entry-point to the application. Dispatches the given command to
	 * either the file-based or the database-based password handler.
	 * @param args
	 */
	public static void main(String[] args) throws Exception {
		logger.info(COPYRIGHT);
		// The folder rename runs before every command, including the usage screen.
		PasswordHandlerBase.renameTrmFolderNameToTal(); 
		
		// Two to six arguments: args[0] is the command and args[1] the passphrase. Six covers the
		// longest commands (-dbcw+u/-dbcw-u); shorter commands ignore the extra arguments.
		if(args.length >= 2 && args.length <= 6) { 
			// String.getBytes() uses the platform default charset, so a non-ASCII passphrase can
			// yield different bytes on different platforms.
			byte[] passphrase = args[1].getBytes(); 
			
			try {
				if ("-a+u".equals(args[0])) {
					// The trailing true/false selects whether the logged-in user is factored into
					// the key, matching the +u/-u forms in the usage text.
					new PasswordHandlerFile().addUserAndPassword(passphrase, args[2], args[3], true);
				} else if ("-a-u".equals(args[0])) {
					new PasswordHandlerFile().addUserAndPassword(passphrase, args[2], args[3], false);
				} else if ("-b+u".equals(args[0])) {
					new PasswordHandlerFile().batchLoadUsersAndPasswords(passphrase, args[2], true);
				} else if ("-b-u".equals(args[0])) {
					new PasswordHandlerFile().batchLoadUsersAndPasswords(passphrase, args[2], false);
				} else if ("-c".equals(args[0])) { 
					new PasswordHandlerFile().changePassphrase(passphrase, args[2].getBytes());
				} else if ("-cl".equals(args[0])) { 
					new PasswordHandlerFile().deleteSecurityFolder(passphrase);
				} else if ("-d".equals(args[0])) { 
					new PasswordHandlerFile().deleteUserAndPassword(passphrase, args[2]);
				} else if ("-l".equals(args[0])) { 
					new PasswordHandlerFile().listUsersAndPasswords(passphrase); 
				} else if ("-u".equals(args[0])) { 
					new PasswordHandlerFile().useDatabase(passphrase, args[2]);
				} else if ("-v".equals(args[0])) { 
					new PasswordHandlerFile().verify(passphrase, args[2], args[3]);
				} else if ("-dba".equals(args[0])) { 
					new PasswordHandlerDb(false).addUser(passphrase, args[2], args[3].getBytes());
				} else if ("-dbb".equals(args[0])) { 
					new PasswordHandlerDb(false).batchLoadUsersAndPasswords(passphrase, args[2]);
				} else if ("-dbc".equals(args[0])) {
					new PasswordHandlerDb(true).changePassphrase(passphrase, args[2].getBytes());
				} else if ("-dbcw+u".equals(args[0])) { 
					new PasswordHandlerDb(false).createWallet(passphrase, args[2], args[3], args[4], args[5].getBytes(), true);					
				} else if ("-dbcw-u".equals(args[0])) { 
					new PasswordHandlerDb(false).createWallet(passphrase, args[2], args[3], args[4], args[5].getBytes(), false);					
				} else if ("-dbl".equals(args[0])) { 
					new PasswordHandlerDb(true).listUsersAndPasswords(passphrase); 
				} else if ("-dblw".equals(args[0])) { 
					new PasswordHandlerDb(false).listWallet(passphrase);					
				} else if ("-dbv".equals(args[0])) { 
					new PasswordHandlerDb(true).verify(passphrase, args[2], args[3]); 
				} else {
					printUsage(); 
				}
			}
			catch (ArrayIndexOutOfBoundsException e) {
				// Commands that read args[2] to args[5] throw this when too few arguments are
				// given; it is rethrown with a hint pointing at the usage screen.
				throw new Exception("Please ensure you have entered the correct number of parameters for this command. " +
						"To see the Usage screen, call Password Manager without passing in any parameters. " + e);
			}
		} else { 
			printUsage(); 
		}
	}
}
