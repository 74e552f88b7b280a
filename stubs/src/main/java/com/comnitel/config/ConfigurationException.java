// Stand-in for the service-quality server's configuration exception (stubs/).
package com.comnitel.config;

import com.comnitel.lang.CTException;

public class ConfigurationException extends CTException {

    public ConfigurationException(String message) {
        super(message);
    }
}
