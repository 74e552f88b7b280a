/*
 * Reads a user name, an encoded password and a principal pattern from system properties, decodes
 * the password and builds the principal by putting the user into the pattern. It then publishes
 * both as system properties and asks the login manager for a subject. BoReportClient's constructor
 * calls doLogin before it does anything else. A missing property, an undecodable password or a
 * failed login all surface as a ConfigurationException.
 */
package com.ibm.sa.tbsm.reportlauncher.common;

import com.comnitel.config.ConfigurationException;
import com.comnitel.config.url.DefaultPropertyDecoder;
import com.comnitel.jaas.LoginManagerFactory;
import com.comnitel.jaas.spi.LoginManager;
import com.comnitel.log.manager.LoggingManager;
import com.ibm.sa.tbsm.reportlauncher.impl.BoReportClient;

import java.util.regex.Matcher;

public class TNSQMLoginHelper {

    private static final String LDAP_PATTERN =        "com.comnitel.security.auth.pattern";
    private static final String PASSWORD_PROP =       "com.comnitel.security.auth.password";
    private static final String USERNAME_PROP =       "com.comnitel.security.auth.username";
    
    private static final String PRINCIPAL_PROP =       "com.comnitel.security.principal";
    private static final String CREDENTIALS_PROP =       "com.comnitel.security.credentials";

    public void doLogin() throws ConfigurationException {

        String user = getProperty(USERNAME_PROP);
        String encoded = getProperty(PASSWORD_PROP);
        String authPattern = getProperty(LDAP_PATTERN);

        // A null result counts as a bad encoding and aborts before any system property is changed.
        String password = new DefaultPropertyDecoder().decode("password", encoded);
        if (password == null) {
            throw new ConfigurationException("Invalid encoded password");
        }

        // The first literal "{0}" in the pattern is replaced by the user name, e.g.
        // "uid={0},ou=people" with user "bob" gives "uid=bob,ou=people". The user is inserted
        // literally, "$" and "\" included.
        String principal = authPattern.replaceFirst("[{]0[}]", Matcher.quoteReplacement(user));
        
        // Credentials and principal become JVM-wide system properties before the login manager is
        // fetched in the try block below.
        System.setProperty(CREDENTIALS_PROP, password);
        System.setProperty(PRINCIPAL_PROP, principal);
        
        try {
            LoggingManager.getLogger(BoReportClient.class);
            LoginManager man = LoginManagerFactory.getLoginManager();
            // The returned subject is not kept; only a failure here matters, and it is rewrapped
            // below with just its localized message.
            man.getSubject();
        } catch (Exception e) {
            throw new ConfigurationException("Error logging in: " + e.getLocalizedMessage());
        }
    }

    /**
     * Returns the property value or throws with the property's name; an empty string counts as
     * set.
     */
    private static String getProperty(String propName) throws ConfigurationException {
        String propVal = System.getProperty(propName);
        if (propVal != null) {
            return propVal;
        }
        throw new ConfigurationException("Required property " + propName + " not set");
    }

}
