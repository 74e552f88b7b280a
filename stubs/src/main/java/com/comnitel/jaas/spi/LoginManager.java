// Stand-in for the service-quality server's login manager (stubs/).
package com.comnitel.jaas.spi;

import javax.security.auth.Subject;
import javax.security.auth.login.LoginException;

public interface LoginManager {

    Subject getSubject() throws LoginException;
}
