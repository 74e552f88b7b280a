/*
 * Builds the opendocument URL from the "connector"/"businessobjects" configuration by filling its
 * URL template with host, optional port and context path through MessageFormat. Host, context path
 * and template are required, while port may be absent.
 */
package com.ibm.sa.tbsm.reportlauncher.common;

import com.comnitel.config.ConfigurationException;
import com.comnitel.config.ConfigurationManagerFactory;
import com.comnitel.config.spi.ConfigurationManager;
import com.comnitel.config.url.URLPropertiesConfiguration;
import com.comnitel.lang.CTException;

import java.text.MessageFormat;

public class URLUtil {

    public static String getBODocumentURL() throws ConfigurationException, CTException {

        ConfigurationManager cfgmgr = ConfigurationManagerFactory.getInstance();
        URLPropertiesConfiguration config = (URLPropertiesConfiguration)cfgmgr.lookup("connector", "businessobjects");
        if (config == null) {
            throw new ConfigurationException("Cannot read TNSQM configuration");
        }

        String boHost = config.getProperty("com.comnitel.reporttool.bo.webihost", "");
        if (isNullOrEmpty(boHost)) {
            throw new ConfigurationException("Property com.comnitel.reporttool.bo.webihost is not defined");
        }

        // An empty port stays empty, so argument 1 of the template expands to nothing; otherwise
        // it gains a colon, e.g. 8080 becomes ":8080".
        String boPort = config.getProperty("com.comnitel.reporttool.bo.webiport", "").trim();
        if (boPort.length() > 0) {
            boPort = ":" + boPort;
        }

        String contextpath = config.getProperty("com.comnitel.reporttool.bo.webi.opendocument.contextpath", "");
        if (isNullOrEmpty(contextpath)) {
            throw new ConfigurationException("Property com.comnitel.reporttool.bo.webi.opendocument.contextpath is not defined");
        }

        String url = config.getProperty("com.comnitel.reporttool.bo.webi.opendocument.url", "");

        if (isNullOrEmpty(url)) {
            throw new ConfigurationException("Property com.comnitel.reporttool.bo.webi.opendocument.url is not defined");
        }
        return MessageFormat.format(url, boHost, boPort, contextpath);
    }

    /**
     * Whitespace-only strings count as empty.
     */
    private static boolean isNullOrEmpty(String str) {
        return (str == null || str.trim().length() == 0);
    }
}
