// Stand-in for the service-quality server's transfer entity value (stubs/).
package com.comnitel.service.spi.transfer;

public class EntityValue {
}
