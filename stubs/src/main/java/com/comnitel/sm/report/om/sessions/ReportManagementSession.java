// Stand-in for the service-quality server's report management session (stubs/): the reports are the
// entries report.<id>.name, .document.id, .document.kind and .document.path of the stand-in's data.
package com.comnitel.sm.report.om.sessions;

import com.comnitel.sm.report.om.ReportKey;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.StubServer;

public class ReportManagementSession {

    private static final String[] INFO = {"document.id", "document.kind", "document.path"};

    public boolean ping() {
        return true;
    }

    /**
     * Every report, key to name.
     */
    public Map getAllReports(Object filter) {
        return names(StubServer.ids("report"));
    }

    /**
     * The report's document id, kind and path; null for an unknown key.
     */
    public Map getExtReportInfo(ReportKey key) {
        if (key == null || StubServer.get("report." + key.marshal() + ".name") == null) {
            return null;
        }
        Map<String, String> info = new HashMap<String, String>();
        for (String field : INFO) {
            info.put(field, StubServer.get("report." + key.marshal() + "." + field));
        }
        return info;
    }

    /**
     * The information of each known key, in the order of the keys.
     */
    public Map<ReportKey, Map> getExtReportInfos(List<ReportKey> keys) {
        Map<ReportKey, Map> infos = new LinkedHashMap<ReportKey, Map>();
        for (ReportKey key : keys) {
            Map info = getExtReportInfo(key);
            if (info != null) {
                infos.put(key, info);
            }
        }
        return infos;
    }

    static Map<ReportKey, String> names(Iterable<String> ids) {
        Map<ReportKey, String> names = new LinkedHashMap<ReportKey, String>();
        for (String id : ids) {
            names.put(new ReportKey(id), StubServer.get("report." + id + ".name"));
        }
        return names;
    }
}
