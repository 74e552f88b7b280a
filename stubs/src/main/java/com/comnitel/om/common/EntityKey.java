// Stand-in for the service-quality server's entity key (stubs/): keys of one class are equal by id.
package com.comnitel.om.common;

import java.util.Objects;

public class EntityKey {

    protected String id;

    public EntityKey(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public boolean equals(Object other) {
        return other != null && other.getClass() == getClass() && Objects.equals(id, ((EntityKey) other).id);
    }

    public int hashCode() {
        return Objects.hashCode(id);
    }
}
