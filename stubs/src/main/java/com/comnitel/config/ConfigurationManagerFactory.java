// Stand-in for the service-quality server's configuration manager factory (stubs/): a configuration
// is the file <type>/<name>.properties under the folder in system property stubs.config.dir.
package com.comnitel.config;

import com.comnitel.config.spi.ConfigurationManager;
import com.comnitel.config.url.URLPropertiesConfiguration;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ConfigurationManagerFactory {

    public static ConfigurationManager getInstance() {
        return (type, name) -> {
            File file = new File(System.getProperty("stubs.config.dir"), type + File.separator + name + ".properties");
            if (!file.isFile()) {
                return null;
            }
            URLPropertiesConfiguration config = new URLPropertiesConfiguration();
            try (InputStream in = new FileInputStream(file)) {
                config.load(in);
            } catch (IOException e) {
                throw new ConfigurationException("Cannot read " + file + ": " + e.getMessage());
            }
            return config;
        };
    }
}
