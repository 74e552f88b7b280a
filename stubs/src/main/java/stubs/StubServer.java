// Stand-in for the service-quality server (stubs/): its sessions answer from one properties file, named
// by system property stubs.data and read once, at first use. An entry of a kind is the group of keys
// <kind>.<id>.*, such as report.r1.name and report.r1.document.id.
package stubs;

import com.comnitel.om.exceptions.OMException;
import com.comnitel.slm.sla.slam.service.spi.session.SlaManagementLocal;
import com.comnitel.sm.kqims.om.kqimodel.sessions.KqiModelMultiManagementSession;
import com.comnitel.sm.report.om.sessions.ReportManagementSession;
import com.comnitel.sm.report.om.sessions.ReportRelationSession;
import com.ibm.sa.sqm.slo.service.spi.session.SloSessionManagement;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {

    private static Properties data;

    private StubServer() {
    }

    private static synchronized Properties data() {
        if (data == null) {
            String file = Objects.requireNonNull(System.getProperty("stubs.data"), "system property stubs.data is not set");
            Properties loaded = new Properties();
            try (InputStream in = new FileInputStream(file)) {
                loaded.load(in);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            data = loaded;
        }
        return data;
    }

    /**
     * Returns the session registered under a name such as "Report/Management/DEFAULT".
     */
    public static Object session(String name) throws OMException {
        switch (name) {
            case "Report/Management/DEFAULT": return new ReportManagementSession();
            case "Report/Relation/DEFAULT": return new ReportRelationSession();
            case "KqiModel/Management/DEFAULT": return new KqiModelMultiManagementSession();
            case "sqmslo/LookupSession/DEFAULT": return new SloSessionManagement();
            case "sla.management/DEFAULT": return new SlaManagementLocal();
            default: throw new OMException("No session registered as " + name);
        }
    }

    public static String get(String key) {
        return data().getProperty(key);
    }

    /**
     * A comma-separated value as a list, empty when the key is absent or blank.
     */
    public static String[] list(String key) {
        String value = get(key);
        return value == null || value.trim().isEmpty() ? new String[0] : value.split(",");
    }

    /**
     * The ids, in order, of the entries of a kind that have a name.
     */
    public static Set<String> ids(String kind) {
        Pattern name = Pattern.compile(Pattern.quote(kind) + "\\.([^.]+)\\.name");
        Set<String> ids = new TreeSet<String>();
        for (String key : data().stringPropertyNames()) {
            Matcher m = name.matcher(key);
            if (m.matches()) {
                ids.add(m.group(1));
            }
        }
        return ids;
    }

    /**
     * The ids of the entries of a kind whose name equals the given one.
     */
    public static List<String> idsNamed(String kind, String name) {
        List<String> found = new ArrayList<String>();
        for (String id : ids(kind)) {
            if (get(kind + "." + id + ".name").equals(name)) {
                found.add(id);
            }
        }
        return found;
    }
}
