// Plain stand-in for the service-quality server's sign-in (stubs/): no directory is asked. The subject
// holds the principal of system property com.comnitel.security.principal, and the login is refused
// when that or com.comnitel.security.credentials is unset or empty.
package com.comnitel.jaas;

import com.comnitel.jaas.spi.LoginManager;

import java.security.Principal;
import java.util.Collections;

import javax.security.auth.Subject;
import javax.security.auth.login.LoginException;

public class LoginManagerFactory {

    public static LoginManager getLoginManager() {
        return () -> {
            String name = System.getProperty("com.comnitel.security.principal");
            String credentials = System.getProperty("com.comnitel.security.credentials");
            if (name == null || name.isEmpty() || credentials == null || credentials.isEmpty()) {
                throw new LoginException("No principal or credentials");
            }
            Principal principal = () -> name;
            return new Subject(true, Collections.singleton(principal), Collections.emptySet(),
                Collections.singleton(credentials));
        };
    }
}
