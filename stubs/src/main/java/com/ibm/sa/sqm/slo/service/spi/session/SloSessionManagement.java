// Stand-in for the service-quality server's SLO session (stubs/): the SLOs are the entries
// slo.<id>.name with their KQI model's name in slo.<id>.modelname.
package com.ibm.sa.sqm.slo.service.spi.session;

import com.ibm.sa.sqm.slo.service.Slo;

import java.util.List;

import stubs.StubServer;

public class SloSessionManagement {

    /**
     * The SLO of that name, or null when there is none.
     */
    public Slo getSloByName(String name) {
        List<String> ids = StubServer.idsNamed("slo", name);
        return ids.isEmpty() ? null : new Slo(StubServer.get("slo." + ids.get(0) + ".modelname"));
    }
}
