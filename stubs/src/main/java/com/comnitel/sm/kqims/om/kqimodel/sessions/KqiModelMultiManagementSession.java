// Stand-in for the service-quality server's KQI model session (stubs/): the models are the entries
// kqi.<id>.name of the stand-in's data.
package com.comnitel.sm.kqims.om.kqimodel.sessions;

import com.comnitel.om.common.EntityKey;
import com.comnitel.om.common.EntityValue;
import com.comnitel.om.common.EntityValueIterator;
import com.comnitel.sm.kqims.om.kqimodel.sessions.query.KMQueryValue;

import java.util.ArrayList;
import java.util.List;

import stubs.StubServer;

public class KqiModelMultiManagementSession {

    public boolean ping() {
        return true;
    }

    public Object makeQueryValue(String queryType) {
        return new KMQueryValue();
    }

    /**
     * The models whose name equals the query's.
     */
    public EntityValueIterator queryEntityValues(KMQueryValue query, String[] attributes) {
        List<EntityValue> models = new ArrayList<EntityValue>();
        for (String id : StubServer.idsNamed("kqi", query.getModelName())) {
            models.add(new EntityValue(new EntityKey(id)));
        }
        return new EntityValueIterator(models);
    }
}
