// Stand-in for the service-quality server's SLA (stubs/).
package com.comnitel.slm.sla.slam.service.spi.transfer;

import com.comnitel.service.spi.transfer.EntityValue;
import com.comnitel.slm.sla.common.spi.transfer.Clause;

public class Sla extends EntityValue {

    private final String customer;

    private final Clause[] clauses;

    public Sla(String customer, Clause[] clauses) {
        this.customer = customer;
        this.clauses = clauses;
    }

    public String getCustomer() {
        return customer;
    }

    public Clause[] getClauses() {
        return clauses;
    }
}
