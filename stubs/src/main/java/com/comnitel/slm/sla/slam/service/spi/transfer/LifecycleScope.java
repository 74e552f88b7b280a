// Stand-in for the service-quality server's set of SLA lifecycle states (stubs/).
package com.comnitel.slm.sla.slam.service.spi.transfer;

import java.util.HashSet;

public class LifecycleScope extends HashSet<Lifecycle> {
}
