// Stand-in for the app server's JSON object (stubs/): a map that prints as JSON text.
package com.ibm.json.java;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;

public class JSONObject extends HashMap {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    public String toString() {
        return GSON.toJson(this);
    }
}
