/*
 * Starts the web application once per class in an embedded Jetty server and sends it HTTP
 * requests. A model, SLO or SLA clause name should get a 302 redirect to the report server's
 * document URL, carrying the chosen report id and the request's parameters. An unresolvable name
 * or a failed login should get 500. Server and test share one JVM, so system properties the test
 * changes reach the servlet.
 */
package com.ibm.sa.tbsm.reportlauncher.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs the web app as web.xml maps it, on a loopback port, against the stand-in server's sample data.
 */
public class ReportServletTest {

    /**
     * The report id follows this prefix, then '&' and the request parameters that are passed on.
     */
    private static final String DOCUMENT_URL =
        "http://localhost:8081/BOE/OpenDocument/opendoc/openDocument.jsp?sIDType=InfoObjectID&iDocID=";

    /**
     * Names one SLA clause of the sample data; tests add resource parameters to it.
     */
    private static final String SLA = "sla_name=GoldSLA&sla_clause_name=WebUptime&customer_name=Acme";

    private static Server server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 on the loopback address lets the system choose a free port, which request reads
        // back from the connector after start.
        server = new Server(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        WebAppContext app = new WebAppContext("src/main/webapp", "/");
        app.setParentLoaderPriority(true);
        server.setHandler(app);
        server.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    private static HttpURLConnection request(String query, boolean post) throws IOException {
        int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
        // A GET carries the query in the URL; a POST sends it as the body, which HttpURLConnection
        // marks as form-encoded by default.
        String url = "http://127.0.0.1:" + port + "/ReportServlet" + (post ? "" : "?" + query);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Redirects are not followed, so the test sees the 302 and its Location instead of a
        // request to the report server.
        connection.setInstanceFollowRedirects(false);
        if (post) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(query.getBytes(StandardCharsets.UTF_8));
            }
        }
        return connection;
    }

    private static String redirect(String query) throws IOException {
        HttpURLConnection connection = request(query, false);
        assertEquals(302, connection.getResponseCode());
        return connection.getHeaderField("Location");
    }

    private static int status(String query) throws IOException {
        return request(query, false).getResponseCode();
    }

    @Test
    public void modelNameRedirectsToTheModelsDefaultReport() throws IOException {
        // The JSON test shows WebService owns reports 5101 and 5102; the redirect picks 5102, and
        // the request's parameters follow the id.
        String location = redirect("model_name=WebService&lang=en");
        assertTrue(location, location.startsWith(DOCUMENT_URL + "5102&"));
        assertTrue(location, location.contains("&model_name=WebService"));
        assertTrue(location, location.contains("&lang=en"));
    }

    @Test
    public void sloNameRedirectsToTheDefaultReportOfItsModel() throws IOException {
        // Form parameters in a POST body work like query parameters. VoiceGold leads to report
        // 5103, and the Location holds only the one passed parameter after the id.
        HttpURLConnection connection = request("slo_name=VoiceGold", true);
        assertEquals(302, connection.getResponseCode());
        assertEquals(DOCUMENT_URL + "5103&slo_name=VoiceGold", connection.getHeaderField("Location"));
    }

    @Test
    public void slaClauseRedirectsToItsModelsReportWithTheResources() throws IOException {
        // resource_names is not passed on as is. Its value, with ';' encoded as %3B, goes into
        // both lsSResourceName and lsMResourceName at the end.
        String location = redirect(SLA + "&resource_names=host2;web2");
        assertTrue(location, location.startsWith(DOCUMENT_URL + "5102&"));
        assertTrue(location, location.contains("&sla_name=GoldSLA"));
        assertTrue(location, location.endsWith("&lsSResourceName=host2%3Bweb2&lsMResourceName=host2%3Bweb2"));
        assertFalse(location, location.contains("resource_names"));

        // A three-resource list is also accepted for the same clause.
        location = redirect(SLA + "&resource_names=host1;web1;db1");
        assertTrue(location, location.endsWith("&lsSResourceName=host1%3Bweb1%3Bdb1&lsMResourceName=host1%3Bweb1%3Bdb1"));
    }

    @Test
    public void unknownNamesGive500() throws IOException {
        assertEquals(500, status("model_name=Nope"));
        assertEquals(500, status("slo_name=Nope"));
        assertEquals(500, status("sla_name=Nope&sla_clause_name=WebUptime&customer_name=Acme"));
        assertEquals(500, status("sla_name=GoldSLA&sla_clause_name=WebUptime&customer_name=Other"));
        assertEquals(500, status("sla_name=GoldSLA&sla_clause_name=Nope&customer_name=Acme"));
        // A list that mixes resources of the two accepted lists is refused with 500.
        assertEquals(500, status(SLA + "&resource_names=host1;web2"));
        // A request naming no model, SLO or SLA also gives 500.
        assertEquals(500, status("lang=en"));
    }

    @Test
    public void dummyParamCountsAsAbsent() throws IOException {
        // DUMMY_PARAM counts as no value when choosing the report, so model_name decides; slo_name
        // is still passed on unchanged.
        String location = redirect("slo_name=DUMMY_PARAM&model_name=WebService");
        assertTrue(location, location.startsWith(DOCUMENT_URL + "5102&"));
        assertTrue(location, location.contains("&slo_name=DUMMY_PARAM"));

        // With resource_names absent in this sense, resource_name=host1 supplies the resources.
        location = redirect(SLA + "&resource_names=DUMMY_PARAM&resource_name=host1");
        assertTrue(location, location.endsWith("&lsSResourceName=host1&lsMResourceName=host1"));
        // With the only name set to DUMMY_PARAM, nothing names a report, so the answer is 500.
        assertEquals(500, status("model_name=DUMMY_PARAM"));
    }

    @Test
    public void missingLoginPropertyGives500() throws IOException {
        // clearProperty returns the old value, which the finally block puts back; the servlet
        // reads the same JVM-wide property during the request.
        String password = System.clearProperty("com.comnitel.security.auth.password");
        try {
            assertEquals(500, status("model_name=WebService"));
        } finally {
            System.setProperty("com.comnitel.security.auth.password", password);
        }
        // The 302 after restoring shows that a failed login is not kept between requests.
        assertEquals(302, status("model_name=WebService"));
    }
}
