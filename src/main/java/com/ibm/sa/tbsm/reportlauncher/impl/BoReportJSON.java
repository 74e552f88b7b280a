/*
 * Wraps BoReportClient for a JSON consumer: the constructor creates the client, which logs in, and
 * each public method turns reports or the opendocument URL into a JSONObject. Report lists are
 * nested as {"result":{"items":{"list":[{"id":..,"reportName":..}]},"length":n}}.
 */
package com.ibm.sa.tbsm.reportlauncher.impl;

import com.comnitel.lang.CTException;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;

import java.util.List;

public class BoReportJSON {

    private static final String LINK =          "link";
    private static final String ID =            "id";
    private static final String REPORT_NAME =   "reportName";
    private static final String JSON_LIST =     "list";
    private static final String JSON_ITEMS =    "items";
    private static final String JSON_LENGTH =   "length";
    private static final String JSON_RESULT =   "result";    

    private BoReportClient reportClient;

    public BoReportJSON() throws CTException {
        reportClient = new BoReportClient();
    }
    
    public JSONObject getJSONReportsByKQIForDatastore(String KQImodel) {
        List<BoReport> results = reportClient.getReportsByKQI(KQImodel);
        return listToJSONForDatastore(results);
    }

    public JSONObject getJSONReportsForDatastore() {
        List<BoReport> results = reportClient.getReports();
        return listToJSONForDatastore(results);
    }
    
    public JSONObject getJSONReportServerLink() {
        JSONObject link = new JSONObject();
        link.put(LINK, reportClient.getOpenDocumentURL());
        return link;
    }
    
    /**
     * Each report contributes only its id and name; kind and path are dropped. An empty list gives
     * an empty array with length 0.
     */
    private JSONObject listToJSONForDatastore(List<BoReport> reports) {
        JSONArray array = new JSONArray();
        for (int i = 0; i < reports.size(); i++) {
            BoReport report = reports.get(i);
            JSONObject jsonReport = new JSONObject();
            jsonReport.put(ID, report.getId());
            jsonReport.put(REPORT_NAME, report.getReportName());
            // Index i matches the report's position, so the array order follows the client's list.
            array.add(i, jsonReport);
        }
        
        JSONObject list = new JSONObject();
        list.put(JSON_LIST, array);                

        JSONObject items = new JSONObject();
        items.put(JSON_ITEMS, list);
        items.put(JSON_LENGTH, reports.size());

        JSONObject result = new JSONObject();
        result.put(JSON_RESULT , items);
        
        return(result);
    }

}
