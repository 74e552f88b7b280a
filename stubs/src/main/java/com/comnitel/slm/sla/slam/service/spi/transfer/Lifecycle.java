// Stand-in for the service-quality server's SLA lifecycle states (stubs/).
package com.comnitel.slm.sla.slam.service.spi.transfer;

public enum Lifecycle {
    UNDER_DEFINITION, MONITORED, PENDING, TERMINATING, TERMINATED
}
