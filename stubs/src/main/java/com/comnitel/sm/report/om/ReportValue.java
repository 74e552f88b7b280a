// Stand-in for the service-quality server's report value (stubs/).
package com.comnitel.sm.report.om;

import com.comnitel.om.common.EntityValue;

public class ReportValue extends EntityValue {

    public ReportValue(ReportKey key) {
        super(key);
    }
}
