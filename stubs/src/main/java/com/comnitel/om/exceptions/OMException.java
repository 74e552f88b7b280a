// Stand-in for the service-quality server's object model exception (stubs/).
package com.comnitel.om.exceptions;

import com.comnitel.lang.CTException;

public class OMException extends CTException {

    public OMException(String message) {
        super(message);
    }
}
