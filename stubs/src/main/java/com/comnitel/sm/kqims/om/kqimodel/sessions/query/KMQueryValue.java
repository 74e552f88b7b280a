// Stand-in for the service-quality server's KQI model query (stubs/).
package com.comnitel.sm.kqims.om.kqimodel.sessions.query;

public class KMQueryValue {

    public static final String QUERYTYPE = "KMQueryValue";

    private String modelName;

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }
}
