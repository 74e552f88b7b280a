// Stand-in for the app server's JSON array (stubs/): a list that prints as JSON text.
package com.ibm.json.java;

import java.util.ArrayList;

public class JSONArray extends ArrayList {

    public String toString() {
        return JSONObject.GSON.toJson(this);
    }
}
