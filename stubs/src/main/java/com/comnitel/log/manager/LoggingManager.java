// Stand-in for the service-quality server's logging manager (stubs/).
package com.comnitel.log.manager;

import java.util.logging.Logger;

public class LoggingManager {

    public static Logger getLogger(Class<?> owner) {
        return Logger.getLogger(owner.getName());
    }
}
