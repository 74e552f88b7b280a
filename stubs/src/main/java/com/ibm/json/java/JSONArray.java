// Stand-in for the app server's JSON array (stubs/): a list that prints as JSON text.
package com.ibm.json.java;

import com.google.gson.GsonBuilder;

import java.util.ArrayList;

public class JSONArray extends ArrayList {

    public String toString() {
        return new GsonBuilder().disableHtmlEscaping().serializeNulls().create().toJson(this);
    }
}
