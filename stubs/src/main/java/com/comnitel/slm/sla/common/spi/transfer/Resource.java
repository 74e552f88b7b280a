// Stand-in for the service-quality server's clause element resource (stubs/).
package com.comnitel.slm.sla.common.spi.transfer;

public class Resource {

    private final String name;

    public Resource(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
