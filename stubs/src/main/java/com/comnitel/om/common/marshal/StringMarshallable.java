// Stand-in for the service-quality server's marshalling interface (stubs/).
package com.comnitel.om.common.marshal;

public interface StringMarshallable {

    String marshal();
}
