// Stand-in for the app server's JSON object (stubs/): a map that prints as JSON text.
package com.ibm.json.java;

import com.google.gson.GsonBuilder;

import java.util.HashMap;

public class JSONObject extends HashMap {

    public String toString() {
        return new GsonBuilder().disableHtmlEscaping().serializeNulls().create().toJson(this);
    }
}
