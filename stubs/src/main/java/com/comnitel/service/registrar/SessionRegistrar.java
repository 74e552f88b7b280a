// Stand-in for the service-quality server's session registrar (stubs/): hands out the stand-in sessions.
package com.comnitel.service.registrar;

import com.comnitel.om.exceptions.OMException;

import stubs.StubServer;

public class SessionRegistrar {

    public static SessionRegistrar getSessionRegistrar() {
        return new SessionRegistrar();
    }

    public Object lookupSession(String service, String instance) throws OMException {
        return StubServer.session(service + "/" + instance);
    }
}
