package com.ibm.sa.tbsm.reportlauncher.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.comnitel.lang.CTException;
import com.google.gson.JsonParser;

import org.junit.Test;

/**
 * Calls the JSON API as a page would, against the stand-in server's sample data.
 */
public class BoReportJSONTest {

    /**
     * Gson parses both sides, and its parseString is lenient, so the single-quoted expected text
     * parses and the comparison ignores key order and spacing. The result's toString must
     * therefore be JSON.
     */
    private static void assertJson(String expected, Object actual) {
        assertEquals(JsonParser.parseString(expected), JsonParser.parseString(actual.toString()));
    }

    @Test
    public void listsAllReports() throws CTException {
        // Each item carries only id and reportName, and length equals the number of items, here 3.
        assertJson("{'result':{'items':{'list':[{'id':5101,'reportName':'Web Availability Daily'},"
            + "{'id':5102,'reportName':'Web Response Time Weekly'},{'id':5103,'reportName':'Voice Call Quality'}]},"
            + "'length':3}}", new BoReportJSON().getJSONReportsForDatastore());
    }

    @Test
    public void listsTheReportsOfAKqiModel() throws CTException {
        BoReportJSON json = new BoReportJSON();
        assertJson("{'result':{'items':{'list':[{'id':5101,'reportName':'Web Availability Daily'},"
            + "{'id':5102,'reportName':'Web Response Time Weekly'}]},'length':2}}",
            json.getJSONReportsByKQIForDatastore("WebService"));
        // An unknown model name and a null name both give an empty list with length 0, not an
        // exception.
        assertJson("{'result':{'items':{'list':[]},'length':0}}", json.getJSONReportsByKQIForDatastore("Nope"));
        assertJson("{'result':{'items':{'list':[]},'length':0}}", json.getJSONReportsByKQIForDatastore(null));
    }

    @Test
    public void givesTheReportServerLink() throws CTException {
        // The link is the document URL pattern with host and context filled in and {3} left
        // unfilled.
        assertJson("{'link':'http://localhost:8081/BOE/OpenDocument/opendoc/openDocument.jsp?sIDType=InfoObjectID&iDocID={3}'}",
            new BoReportJSON().getJSONReportServerLink());
    }

    @Test
    public void constructionFailsWithoutLoginOrConfiguration() {
        // Clearing the user name property makes construction fail with this message.
        assertConstructionFails("com.comnitel.security.auth.username", null,
            "Required property com.comnitel.security.auth.username not set");
        assertConstructionFails("stubs.config.dir", "target/no-such-config", "Cannot read TNSQM configuration");
    }

    private static void assertConstructionFails(String property, String value, String message) {
        String saved = System.getProperty(property);
        // A null value means the property is cleared rather than set, because System.setProperty
        // refuses a null value.
        if (value == null) {
            System.clearProperty(property);
        } else {
            System.setProperty(property, value);
        }
        try {
            new BoReportJSON();
            fail("constructed without " + property);
        } catch (CTException e) {
            assertEquals(message, e.getMessage());
        } finally {
            System.setProperty(property, saved);
        }
    }
}
