// Stand-in for the service-quality server's session locator (stubs/): hands out the stand-in sessions.
package com.comnitel.om.support.discovery;

import com.comnitel.om.discovery.SessionLocator;
import com.comnitel.om.exceptions.OMException;

import stubs.StubServer;

public class SessionLocatorImpl implements SessionLocator {

    public static SessionLocator getSessionLocator() {
        return new SessionLocatorImpl();
    }

    public Object lookupSession(String service, String kind, String instance) throws OMException {
        return StubServer.session(service + "/" + kind + "/" + instance);
    }
}
