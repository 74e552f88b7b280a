// Stand-in for the service-quality server's SLA clause element (stubs/).
package com.comnitel.slm.sla.common.spi.transfer;

public class ClauseElement {

    private final Resource[] resources;

    public ClauseElement(Resource[] resources) {
        this.resources = resources;
    }

    public Resource[] getResources() {
        return resources;
    }
}
