// Stand-in for the service-quality server's report key (stubs/): it marshals to the report's id.
package com.comnitel.sm.report.om;

import com.comnitel.om.common.EntityKey;
import com.comnitel.om.common.marshal.StringMarshallable;

public class ReportKey extends EntityKey implements StringMarshallable {

    public ReportKey() {
        super(null);
    }

    public ReportKey(String id) {
        super(id);
    }

    public String marshal() {
        return id;
    }

    public void unmarshal(String text) {
        id = text;
    }
}
