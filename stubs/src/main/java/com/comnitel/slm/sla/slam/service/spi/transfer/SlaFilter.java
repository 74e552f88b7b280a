// Stand-in for the service-quality server's SLA filter (stubs/).
package com.comnitel.slm.sla.slam.service.spi.transfer;

import com.comnitel.slm.sla.common.spi.transfer.filter.FilterItem;

import java.util.List;

public class SlaFilter {

    public enum SlaFilterCriteria {
        SLA_NAME
    }

    private final LifecycleScope scope;

    private final List<FilterItem> items;

    public SlaFilter(LifecycleScope scope, List<FilterItem> items) {
        this.scope = scope;
        this.items = items;
    }

    public LifecycleScope getScope() {
        return scope;
    }

    public List<FilterItem> getItems() {
        return items;
    }
}
