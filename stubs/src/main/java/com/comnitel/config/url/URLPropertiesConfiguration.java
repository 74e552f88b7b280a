// Stand-in for the service-quality server's properties configuration (stubs/).
package com.comnitel.config.url;

import java.util.Properties;

public class URLPropertiesConfiguration extends Properties {
}
