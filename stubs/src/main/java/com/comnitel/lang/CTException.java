// Stand-in for the service-quality server's base exception (stubs/).
package com.comnitel.lang;

public class CTException extends Exception {

    public CTException(String message) {
        super(message);
    }
}
