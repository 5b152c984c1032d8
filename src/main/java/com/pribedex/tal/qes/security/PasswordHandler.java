/*
 * Contract for handlers that resolve a user's stored password into connection properties.
 */
package com.pribedex.tal.qes.security;

import java.util.Properties;

public interface PasswordHandler {
    public void accessControl(Properties props);
    public byte[] getStoredPassword(String userName, byte[] password);
}
