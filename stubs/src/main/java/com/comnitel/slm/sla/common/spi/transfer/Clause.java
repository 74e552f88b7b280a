// Stand-in for the service-quality server's SLA clause (stubs/).
package com.comnitel.slm.sla.common.spi.transfer;

public class Clause {

    private final String name;

    private final String kqiModelName;

    private final ClauseElement[] elements;

    public Clause(String name, String kqiModelName, ClauseElement[] elements) {
        this.name = name;
        this.kqiModelName = kqiModelName;
        this.elements = elements;
    }

    public String getName() {
        return name;
    }

    public String getKqiModelName() {
        return kqiModelName;
    }

    public ClauseElement[] getElements() {
        return elements;
    }
}
