// Stand-in for the service-quality server's property decoder (stubs/): values are Base64 of UTF-8.
package com.comnitel.config.url;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class DefaultPropertyDecoder {

    /**
     * Returns the decoded value, or null when the encoded text is not Base64.
     */
    public String decode(String name, String encoded) {
        try {
            return new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
