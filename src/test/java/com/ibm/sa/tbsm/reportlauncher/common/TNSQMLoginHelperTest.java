/*
 * Checks TNSQMLoginHelper.doLogin through JVM-wide system properties. doLogin reads a user name
 * and an encoded password from these properties and publishes a principal property. Each test
 * swaps one property in and puts the saved value back in a finally block, so later tests see the
 * starting configuration.
 */
package com.ibm.sa.tbsm.reportlauncher.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.comnitel.config.ConfigurationException;

import org.junit.Test;

public class TNSQMLoginHelperTest {

    private static final String USERNAME = "com.comnitel.security.auth.username";

    private static final String PASSWORD = "com.comnitel.security.auth.password";

    @Test
    public void userNameIsPutVerbatimIntoThePrincipal() throws ConfigurationException {
        String user = System.getProperty(USERNAME);
        // The dollar sign and backslash check that the name reaches the principal as typed; the
        // expected principal shows them unchanged inside the uid= entry.
        System.setProperty(USERNAME, "ops$1\\x");
        try {
            new TNSQMLoginHelper().doLogin();
            assertEquals("uid=ops$1\\x,ou=people,dc=example,dc=com", System.getProperty("com.comnitel.security.principal"));
        } finally {
            System.setProperty(USERNAME, user);
        }
    }

    @Test
    public void badPasswordsAreRefused() {
        // Text that is not Base64 fails with the decoding message.
        assertLoginFails("not base64!", "Invalid encoded password");
        assertLoginFails("", "Error logging in: No principal or credentials");
    }

    private static void assertLoginFails(String encodedPassword, String message) {
        String password = System.getProperty(PASSWORD);
        System.setProperty(PASSWORD, encodedPassword);
        try {
            new TNSQMLoginHelper().doLogin();
            // fail throws AssertionError, which the ConfigurationException catch does not take, so
            // a successful login fails the test.
            fail("logged in with password " + encodedPassword);
        } catch (ConfigurationException e) {
            assertEquals(message, e.getMessage());
        } finally {
            System.setProperty(PASSWORD, password);
        }
    }
}
