// Stand-in for the service-quality server's SLA session (stubs/): an SLA is the entry sla.<id>.name with
// .customer and .lifecycle; each clause sla.<id>.clause.<c>.name has .kqimodelname and .elements, the
// elements separated by "," and each element's resources by ";".
package com.comnitel.slm.sla.slam.service.spi.session;

import com.comnitel.service.spi.transfer.EntityValue;
import com.comnitel.service.spi.transfer.EntityValueIterator;
import com.comnitel.slm.sla.common.spi.transfer.Clause;
import com.comnitel.slm.sla.common.spi.transfer.ClauseElement;
import com.comnitel.slm.sla.common.spi.transfer.Resource;
import com.comnitel.slm.sla.common.spi.transfer.SlaView;
import com.comnitel.slm.sla.common.spi.transfer.filter.FilterItem;
import com.comnitel.slm.sla.slam.service.spi.transfer.Lifecycle;
import com.comnitel.slm.sla.slam.service.spi.transfer.Sla;
import com.comnitel.slm.sla.slam.service.spi.transfer.SlaFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.StubServer;

public class SlaManagementLocal {

    /**
     * The SLAs whose lifecycle is in the filter's scope and whose name equals each SLA_NAME criterion.
     */
    public EntityValueIterator getSlas(SlaFilter filter, SlaView view) {
        List<EntityValue> slas = new ArrayList<EntityValue>();
        for (String id : StubServer.ids("sla")) {
            String sla = "sla." + id + ".";
            boolean kept = filter.getScope().contains(Lifecycle.valueOf(StubServer.get(sla + "lifecycle")));
            for (FilterItem item : filter.getItems()) {
                String name = item.get(SlaFilter.SlaFilterCriteria.SLA_NAME);
                kept &= name == null || name.equals(StubServer.get(sla + "name"));
            }
            if (kept) {
                slas.add(new Sla(StubServer.get(sla + "customer"), clauses(sla)));
            }
        }
        return new EntityValueIterator(slas);
    }

    private static Clause[] clauses(String sla) {
        List<Clause> clauses = new ArrayList<Clause>();
        for (String id : StubServer.ids(sla + "clause")) {
            String clause = sla + "clause." + id + ".";
            List<ClauseElement> elements = new ArrayList<ClauseElement>();
            for (String element : StubServer.list(clause + "elements")) {
                elements.add(new ClauseElement(Arrays.stream(element.split(";")).map(Resource::new).toArray(Resource[]::new)));
            }
            clauses.add(new Clause(StubServer.get(clause + "name"), StubServer.get(clause + "kqimodelname"),
                elements.toArray(new ClauseElement[0])));
        }
        return clauses.toArray(new Clause[0]);
    }
}
