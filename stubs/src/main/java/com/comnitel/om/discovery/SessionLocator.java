// Stand-in for the service-quality server's session locator (stubs/).
package com.comnitel.om.discovery;

import com.comnitel.om.exceptions.OMException;

public interface SessionLocator {

    Object lookupSession(String service, String kind, String instance) throws OMException;
}
