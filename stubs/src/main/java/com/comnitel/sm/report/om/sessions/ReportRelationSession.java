// Stand-in for the service-quality server's report relation session (stubs/): an object of type T with
// key id has the reports listed in <t>.<id>.reports and the default report <t>.<id>.defaultreport.
package com.comnitel.sm.report.om.sessions;

import com.comnitel.om.common.EntityKey;
import com.comnitel.sm.report.om.ReportKey;
import com.comnitel.sm.report.om.ReportValue;

import java.util.Arrays;
import java.util.Map;

import stubs.StubServer;

public class ReportRelationSession {

    public boolean ping() {
        return true;
    }

    /**
     * The reports associated with the object, key to name.
     */
    public Map getAssocReport(Object filter, String objectType, EntityKey key) {
        return ReportManagementSession.names(Arrays.asList(StubServer.list(prefix(objectType, key) + "reports")));
    }

    /**
     * The object's default report, or null when it has none.
     */
    public ReportValue getDefaultReport(String objectType, EntityKey key) {
        String id = StubServer.get(prefix(objectType, key) + "defaultreport");
        return id == null ? null : new ReportValue(new ReportKey(id));
    }

    private static String prefix(String objectType, EntityKey key) {
        return objectType.toLowerCase() + "." + key.getId() + ".";
    }
}
