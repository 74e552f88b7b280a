// Stand-in for the service-quality server's remote entity iterator (stubs/), over a list in memory.
package com.comnitel.om.common;

import java.rmi.RemoteException;
import java.util.List;

public class EntityValueIterator {

    private final List<EntityValue> values;

    private int next;

    public EntityValueIterator(List<EntityValue> values) {
        this.values = values;
    }

    /**
     * Returns at most count values, and an empty array once all are read.
     */
    public EntityValue[] getNext(int count) {
        int end = Math.min(values.size(), next + count);
        EntityValue[] batch = values.subList(next, end).toArray(new EntityValue[0]);
        next = end;
        return batch;
    }

    public void release() throws RemoteException {
    }
}
