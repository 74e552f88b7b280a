package com.ibm.sa.tbsm.reportlauncher.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.comnitel.lang.CTException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class URLUtilTest {

    private static final String CONFIG_DIR = "stubs.config.dir";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String configDir;

    @Before
    public void useTemporaryConfiguration() {
        configDir = System.getProperty(CONFIG_DIR);
        System.setProperty(CONFIG_DIR, folder.getRoot().getPath());
    }

    @After
    public void restoreConfiguration() {
        System.setProperty(CONFIG_DIR, configDir);
    }

    private void configure(String properties) throws IOException {
        File file = new File(folder.newFolder("connector"), "businessobjects.properties");
        Files.write(file.toPath(), properties.getBytes(StandardCharsets.ISO_8859_1));
    }

    @Test
    public void blankPortIsLeftOut() throws Exception {
        configure("com.comnitel.reporttool.bo.webihost=bo\ncom.comnitel.reporttool.bo.webiport= \n"
            + "com.comnitel.reporttool.bo.webi.opendocument.contextpath=ctx\n"
            + "com.comnitel.reporttool.bo.webi.opendocument.url=http://{0}{1}/{2}?iDocID={3}\n");
        assertEquals("http://bo/ctx?iDocID={3}", URLUtil.getBODocumentURL());
    }

    @Test
    public void blankUrlPatternIsRefused() throws Exception {
        // A pattern of only a space counts as not defined, and the call throws CTException instead
        // of building a URL.
        configure("com.comnitel.reporttool.bo.webihost=bo\n"
            + "com.comnitel.reporttool.bo.webi.opendocument.contextpath=ctx\n"
            + "com.comnitel.reporttool.bo.webi.opendocument.url= \n");
        try {
            URLUtil.getBODocumentURL();
            fail("URL built without a pattern");
        } catch (CTException e) {
            assertEquals("Property com.comnitel.reporttool.bo.webi.opendocument.url is not defined", e.getMessage());
        }
    }
}
