// Stand-in for the service-quality server's filter item (stubs/): criterion to value.
package com.comnitel.slm.sla.common.spi.transfer.filter;

import java.util.HashMap;

public class FilterItem extends HashMap<Object, String> {

    public void addFilteringCriteria(Object criterion, String value) {
        put(criterion, value);
    }
}
