// Stand-in for the service-quality server's SLA views (stubs/).
package com.comnitel.slm.sla.common.spi.transfer;

public enum SlaView {
    VIEW_MAXIMUM
}
