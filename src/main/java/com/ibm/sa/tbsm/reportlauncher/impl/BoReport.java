package com.ibm.sa.tbsm.reportlauncher.impl;

/**
 * A report on the report server: its document id, name, category (document kind) and path.
 */
public class BoReport {

    private final int id;

    private final String reportName;

    private final String category;

    private final String path;

    /**
     * All four fields are set once here. Only id and reportName have getters; category and path
     * have none.
     */
    public BoReport(int id, String reportName, String category, String path) {
        this.id = id;
        this.reportName = reportName;
        this.category = category;
        this.path = path;
    }

    public int getId() {
        return id;
    }

    public String getReportName() {
        return reportName;
    }
}
