// Stand-in for the service-quality server's entity value (stubs/).
package com.comnitel.om.common;

public class EntityValue {

    private final EntityKey key;

    public EntityValue(EntityKey key) {
        this.key = key;
    }

    public EntityKey getEntityKey() {
        return key;
    }
}
