// Stand-in for the service-quality server's configuration manager (stubs/).
package com.comnitel.config.spi;

import com.comnitel.config.ConfigurationException;

public interface ConfigurationManager {

    /**
     * Returns the configuration of the given type and name, or null when there is none.
     */
    Object lookup(String type, String name) throws ConfigurationException;
}
