/*
 * Shared machinery for password handlers that keep users.txt and password.txt as AES/CBC files
 * keyed by an MD5 digest of a passphrase, an optional user name and the host name. accessControl
 * swaps the connection's plain password for whatever a subclass's getStoredPassword returns. The
 * path getters resolve and cache the file locations from system properties, prefer an existing
 * .trm file over the .tal one, and record whether the user overrode the locations. decryptFile
 * tries eight key variants and leaves the static hostname flag on the one that worked, and
 * encryptFile then reuses that flag when writing. All of this state is static, so every handler in
 * the JVM shares it.
 */
package com.pribedex.tal.qes.security;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.security.Key;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class PasswordHandlerBase {

    /**The System property used for specifying that cached password and user
     * file should use a different filepath. The property value is used instead of the tal.dir value*/
    public static final String PROP_KEY_PASSWORD_FILE_PATH = "tal.qes.passwordFile";
    public static final String PROP_KEY_USER_FILE_PATH = "tal.qes.userFile";
    
    /** The System property naming a base folder to use instead of the default user.home*/    
    public static final String USER_SPECIFY_FOLDER_KEY = "tal.dir";

    public static final String TMI_ADMIN = "TMIAdmin";
    
    public static final String PROTECTED = "[Protected]";


    // Statics.
    // file names for loading password and keys
    private static final String FOLDER_NAME_BASE = "";
    private static final String TRM_FOLDER_NAME_BASE = FOLDER_NAME_BASE + File.separator + ".trm";
    private static final String TRM_SECURITY_FOLDER = TRM_FOLDER_NAME_BASE + File.separator + "security" + File.separator;
    private static final String TRM_USER_FILENAME = TRM_SECURITY_FOLDER + "users.txt";
    private static final String TRM_PASSWORD_FILENAME = TRM_SECURITY_FOLDER + "password.txt";
    private static final String TAL_FOLDER_NAME_BASE = FOLDER_NAME_BASE + File.separator + ".tal";
    protected static final String TAL_SECURITY_FOLDER = TAL_FOLDER_NAME_BASE + File.separator + "security" + File.separator;
    private static final String TAL_USER_FILENAME = TAL_SECURITY_FOLDER + "users.txt";
    private static final String TAL_PASSWORD_FILENAME = TAL_SECURITY_FOLDER + "password.txt";

    protected static final String IS_USER_INCLUDED_IN_KEY = "isUserIncludedInKey";
    protected static final String USE_DATABASE = "useDatabase";
    protected static final String WALLET_PASSWORD_KEY = "password";
    protected static final String DEFAULT_BASE_FOLDER_NAME_KEY = "user.home";
    protected static final String WARN_USER_NOT_IN_PM = "Unable to get password from PasswordManager. Proceeding and assuming that the password is unencrypted and does not reside in PM. Original Error: ";   
    
    /**
     * Cached file paths, shared by all handlers.
     */
    private static volatile String userFilePath = null;
    private static volatile String passwordFilePath = null;
    
    /**
     * Set by any path getter, or by getBaseFolderName, that finds a system property override. Only
     * clearPathCache clears it. While it is set, encryptFile leaves the user name out of the key.
     */
    private static boolean userOverrideFileLocations = false;
    
    /**
     * Chooses between the canonical and the plain local hostname in getKeyForFileAccess.
     * decryptFile sets it on every call and leaves it at the value that decrypted, so later
     * encryptFile calls use the same hostname form.
     */
    private static boolean useCanonicalHostname = true;

    /**
     * Reads the connection's password entry as bytes in the platform default charset, or passes
     * null when it is absent. It then replaces that entry with the subclass result, changing the
     * caller's props object in place.
     */
    public synchronized void accessControl(Properties props) {
        byte[] password = null;

        if (props.getProperty(WALLET_PASSWORD_KEY) != null)
            password = props.getProperty(WALLET_PASSWORD_KEY).getBytes();

        // Extract the user and use this to authenticate against the stored password
        String user = props.getProperty("user");
        password = getStoredPassword(user, password);
        props.put(WALLET_PASSWORD_KEY, new String(password));
    }
    
    /**
     * Returns the stored password for the given user.
     */
    public abstract byte[] getStoredPassword(String userName, byte[] password);

    /**
     * Decrypt the users.txt or password.txt file and load the props. Decryption is tried
     * first with the canonical hostname in the key and then with the plain local hostname.
     * 
     * @return Properties - Decrypted properties.
     * @throws Exception - If the file cannot be decrypted.
     */
    protected static synchronized Properties decryptFile(byte[] passphrase, String filename) throws Exception {

        // All four user variants tried in decryptFileWithDifferentOptions are derived from this
        // one value.
        String userName = System.getProperty("user.name");
        Properties props = null;
        // Reset to true on every call, so an earlier fallback to the plain hostname never carries
        // over. Up to eight key variants are tried in all, four per hostname form.
        useCanonicalHostname = true;
        props = decryptFileWithDifferentOptions(filename, passphrase, userName);
        
        // If that fails, try again with just the local hostname
        if (props == null)
        {
            useCanonicalHostname = false;
            props = decryptFileWithDifferentOptions(filename, passphrase, userName);
            if (props == null)
            {
                // No go.  We really can't decrypt this.
                throw new RuntimeException("Decryption of file " + filename + " failed. Ensure that the passphrase is valid.");
            }
        }
        return props;
    }
    
    /**
     * Tries four key variants in a fixed order and returns the first one whose file decrypts to
     * the valid marker, or null if none does. A missing file ends the sequence with
     * FileNotFoundException instead. For user.name Ann the tries are ANN, ann, no user, then Ann;
     * the last try differs from the first two only for mixed-case names.
     */
    protected static synchronized Properties decryptFileWithDifferentOptions(String filename, byte[] passphrase, String userName) throws Exception
    {

           Properties props = null;
            // First try the model where the uppercased user is embedded in the encryption key
            props = decryptFileAndLoadIntoProperties(filename, passphrase, true, userName.toUpperCase());

            // Then the lowercased user name
            if (props == null) props = decryptFileAndLoadIntoProperties(filename, passphrase, true, userName.toLowerCase());

            // Then without the user in the key
            if (props == null) props = decryptFileAndLoadIntoProperties(filename, passphrase, false, "");

            // Finally the user name unchanged
            if (props == null) props = decryptFileAndLoadIntoProperties(filename, passphrase, true, userName);
            return props;

        
      
    }
    
    /**
     * Encrypt the users.txt or password.txt file
     */
    protected synchronized void encryptFile(byte[] passphrase, Properties props, String filename, boolean includeUser) throws Exception {
        FileOutputStream fos = null;
        CipherOutputStream cos = null;
        
        // When the locations come from an override, the user name is always left out of the key.
        // The flag only reflects overrides once a path getter or getBaseFolderName has run.
        if (includeUser && hasUserSpecifyFolder())
            includeUser = false;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            // Generate 16 random bytes to use as my IV and store them at the 
            // front of the outputted Cipher file.
            SecureRandom random = new SecureRandom();
            // A fresh 16-byte IV is made for each write and stored in clear as the file's first
            // bytes. That is where decryptFileAndLoadIntoProperties reads it back before
            // decrypting the rest.
            byte[] iv = new byte[16];
            random.nextBytes(iv);

            File userFile = new File(filename);
            fos = new FileOutputStream(userFile);
            fos.write(iv);
            IvParameterSpec spec = new IvParameterSpec(iv);
            // Upper-cased to match the first variant that decryptFileWithDifferentOptions tries.
            String userName = System.getProperty("user.name").toUpperCase();
            Key secretKey = getKeyForFileAccess(passphrase, includeUser, userName);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, spec);
            cos = new CipherOutputStream(fos, cipher);
            // These two entries are added to the caller's props object itself. Decryption checks
            // the file marker to reject a wrong key, and the flag records which key form was used.
            props.setProperty("file", "valid");
            props.setProperty(IS_USER_INCLUDED_IN_KEY, Boolean.toString(includeUser));
            props.store(cos, null);
        } finally {
            // Closing the cipher stream first writes the final padded block. fos is then closed on
            // its own so it is released even when cos was never created.
            closeOutputStream(cos);
            closeOutputStream(fos);
        }
    }

    /**
     * Create the users.txt and password.txt files if users.txt does not exist yet.
     * @throws Exception
     */
    protected synchronized void createSecurityFilesIfNotExists(byte[] passphrase, boolean includeUser) throws Exception {

        // Both parent folders are created even when the files already exist; mkdirs does not fail
        // for folders that are already there.
        File passwordFile = new File(getPasswordFilename());
        passwordFile.getParentFile().mkdirs();
        File userFile = new File(getUserFilename());
        userFile.getParentFile().mkdirs();

        // Only users.txt is checked. When it exists, password.txt is left as it is, whether
        // present or not.
        if (!userFile.exists()) {
            Properties props = new Properties();
            encryptFile(passphrase, props, getUserFilename(), includeUser);

            // password.txt holds the wallet passphrase, encrypted with an empty passphrase.
            props.setProperty(WALLET_PASSWORD_KEY, new String(passphrase));
            encryptFile("".getBytes(), props, getPasswordFilename(), includeUser);
        }

    }

    /**
     * Decrypt the given file and load it into Properties.
     * @return the properties, or null if decryption fails or the file is not valid.
     * @throws FileNotFoundException if the file does not exist.
     */
    private static synchronized Properties decryptFileAndLoadIntoProperties(String filename, byte[] passphrase, boolean includeUserInKey, String username) throws Exception {

        // Any decryption or parsing failure, such as bad padding from a wrong key or a failed host
        // lookup, lands in the general catch below. It yields null, so the caller moves on to the
        // next key variant.
        Properties properties = null;

        try (FileInputStream is = new FileInputStream(new File(filename))) {
            Key secretKey = getKeyForFileAccess(passphrase, includeUserInKey, username);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The IV is read from the raw stream before the cipher is initialised. The
            // CipherInputStream pulls no bytes until props.load, so the IV bytes never pass
            // through the cipher.
            try (CipherInputStream cis = new CipherInputStream(is, cipher);){
                byte[] iv = new byte[16]; // AES block size
                is.read(iv);
                IvParameterSpec spec = new IvParameterSpec(iv);
                cipher.init(Cipher.DECRYPT_MODE, secretKey, spec);
                Properties props = new Properties();
                props.load(cis);
                // A wrong key can still produce valid padding followed by unreadable text.
                // Requiring file=valid turns that case into null as well.
                if ("valid".equals(props.getProperty("file"))) {
                    // The stored flag is replaced by the key form that actually worked.
                    props.setProperty(IS_USER_INCLUDED_IN_KEY, Boolean.toString(includeUserInKey));
                    properties = props;
                } else {
                    properties = null;
                }
            }
        } catch (FileNotFoundException fe) {
            // Rethrown rather than turned into null, so a missing file aborts all remaining key
            // variants in decryptFile.
            throw new FileNotFoundException(filename + " does not exist.");
        } catch (Exception e) {
            properties = null;
        }
        return properties;
    }
    
    /**
     * Create a Key from the MD5 sum of passphrase+userName+hostname, leaving out the
     * userName if includeUser is false.
     */
    private static Key getKeyForFileAccess(byte[] passphrase, boolean includeUser, String username) throws Exception
    {
        // The 16-byte MD5 digest becomes an AES-128 key. Bytes are taken in the platform default
        // charset: passphrase ab, user BOB and host h1 give the seven bytes of abBOBh1, or abh1
        // without the user. A different hostname, or a different resolution of it, therefore gives
        // a different key.
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        String hostname = null;
        if (useCanonicalHostname)
            hostname = InetAddress.getLocalHost().getCanonicalHostName();
        else
            hostname = InetAddress.getLocalHost().getHostName();

            byte[] machineName = hostname.getBytes();
            byte[] combined = null;
            if (includeUser) {
                byte[] userName = username.getBytes();
                combined = new byte[passphrase.length + userName.length + machineName.length];
                System.arraycopy(passphrase, 0, combined, 0, passphrase.length);
                System.arraycopy(userName, 0, combined, passphrase.length, userName.length);
                System.arraycopy(machineName, 0, combined, passphrase.length + userName.length, machineName.length);
            } else {
                combined = new byte[passphrase.length + machineName.length];
                System.arraycopy(passphrase, 0, combined, 0, passphrase.length);
                System.arraycopy(machineName, 0, combined, passphrase.length, machineName.length);
            }

            md5.update(combined);
            byte[] key = md5.digest();

            Key secretKey = new SecretKeySpec(key, "AES");

            return secretKey;
        
    }

    /**
     * Null-safe close for callers that may never have opened the stream.
     */
    protected static void closeInputStream(InputStream is) throws IOException {
        if (is != null)
            is.close();
    }

    private static void closeOutputStream(OutputStream os) throws IOException {
        if (os != null)
            os.close();
    }

    /**
     * An absent key means false. parseBoolean returns true only for "true" in any letter case and
     * false for anything else.
     */
    protected static boolean useDb(Properties props) {
        if (props.containsKey(USE_DATABASE))
            return Boolean.parseBoolean(props.getProperty(USE_DATABASE));
        else
            return false;
    }

    /**
     * Verify the passphrase with the wallet password
     * @param passphrase
     * @throws Exception
     */
    protected void verifyWalletPassphrase(byte[] passphrase) throws Exception {        
        // decryptFile throws if password.txt is missing or cannot be decrypted. Otherwise the
        // stored entry is read back as default-charset bytes and compared byte by byte. A missing
        // entry leaves null, which never equals a non-null passphrase.
        byte walletPassphrase[] = null;
        
        Properties props = decryptFile("".getBytes(), getPasswordFilename());
        if (props.getProperty(WALLET_PASSWORD_KEY) != null)
            walletPassphrase = props.getProperty(WALLET_PASSWORD_KEY).getBytes();
        if (!Arrays.equals(walletPassphrase, passphrase))
            throw new Exception("The entered passphrase does not match what's stored in the Wallet file (password.txt). Decryption failed.");
    }

    /**
     * Moves an existing .trm folder to the .tal name under the same base folder. Run it before the
     * path getters first cache their values, because they prefer a .trm file while one still
     * exists.
     */
    protected static void renameTrmFolderNameToTal() {
        File f = new File(getBaseFolderName() + TRM_FOLDER_NAME_BASE);
        if (f.exists()) {
            f.renameTo(new File(getBaseFolderName() + TAL_FOLDER_NAME_BASE));
        }
    }


    protected static String getUserFilename() {

        // Resolved once and cached. An explicit system property wins and marks the locations as
        // overridden. Otherwise an existing .trm file is kept, or else the .tal path is used even
        // if it does not exist yet. Later changes to system properties are ignored until
        // clearPathCache is called.
        if (userFilePath == null)
        {
            userFilePath = System.getProperty(PROP_KEY_USER_FILE_PATH);
            if (userFilePath == null)
            {
                File f = new File(getBaseFolderName() + TRM_USER_FILENAME);
                if (f.exists()) {
                    userFilePath = getBaseFolderName() + TRM_USER_FILENAME;
                } else {
                    userFilePath = getBaseFolderName() + TAL_USER_FILENAME;
                }
            } else
                userOverrideFileLocations = true;
        }
        return userFilePath;
    }

    protected static String getPasswordFilename() {
        // Same resolution as getUserFilename but done independently, so the two files can end up
        // in different folders, for example users.txt under .tal and password.txt under .trm.
        if (passwordFilePath == null)
        {
            passwordFilePath = System.getProperty(PROP_KEY_PASSWORD_FILE_PATH);
            if (passwordFilePath == null)
            {
                File f = new File(getBaseFolderName() + TRM_PASSWORD_FILENAME);
                if (f.exists()) {
                    passwordFilePath = getBaseFolderName() + TRM_PASSWORD_FILENAME;
                } else {
                    passwordFilePath = getBaseFolderName() + TAL_PASSWORD_FILENAME;
                }
            }
            else
                userOverrideFileLocations = true;
        }
        return passwordFilePath;
    }
    
    protected static String getBaseFolderName()
    {
        // tal.dir wins over user.home and also sets the override flag as a side effect. Merely
        // resolving a path can therefore switch encryptFile to keys without the user name.
        String baseFolderName = System.getProperty(USER_SPECIFY_FOLDER_KEY);
        if (baseFolderName == null)
            baseFolderName = System.getProperty(DEFAULT_BASE_FOLDER_NAME_KEY);
        else
            userOverrideFileLocations = true;
        return baseFolderName;
    }
    
    private static boolean hasUserSpecifyFolder()
    {
        return userOverrideFileLocations;
    }
    
    protected static void clearPathCache()
    {
        // Also drops the override flag, so the next getter call reads all system properties again
        // from scratch.
        userFilePath = null;
        passwordFilePath = null;
        userOverrideFileLocations = false;
    }
    
    protected void appendKeys(Properties newUsers, StringBuilder sb)
    {
        // Joins the keys with commas and no trailing separator, so keys a and b give a,b. An empty
        // set appends nothing. The order follows the Properties key set, not insertion order.
        Iterator<Object> it = newUsers.keySet().iterator();
        if (it.hasNext())
        {
            sb.append(it.next().toString());
            while (it.hasNext())
            {
                sb.append(',');
                sb.append(it.next().toString());
            }
        }
    }

}
