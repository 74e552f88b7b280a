// Stand-in for the service-quality server's SLO (stubs/).
package com.ibm.sa.sqm.slo.service;

public class Slo {

    private final String modelname;

    public Slo(String modelname) {
        this.modelname = modelname;
    }

    public String getModelname() {
        return modelname;
    }
}
