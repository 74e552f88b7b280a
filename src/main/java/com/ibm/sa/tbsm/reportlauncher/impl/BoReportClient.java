/*
 * Logs in and resolves the opendocument URL when constructed, then lists either all reports or
 * those associated with a named KQI model. Both lists are produced by turning a report map from a
 * session into BoReport objects. Sessions come lazily from the shared ServiceLocator. Both listing
 * methods print any exception and return the list as far as it was built, which is often empty.
 */
package com.ibm.sa.tbsm.reportlauncher.impl;

import com.comnitel.config.ConfigurationException;
import com.comnitel.lang.CTException;
import com.comnitel.om.common.EntityKey;
import com.comnitel.om.common.EntityValue;
import com.comnitel.om.common.EntityValueIterator;
import com.comnitel.om.common.marshal.StringMarshallable;
import com.comnitel.om.exceptions.OMException;
import com.comnitel.sm.kqims.om.kqimodel.sessions.KqiModelMultiManagementSession;
import com.comnitel.sm.kqims.om.kqimodel.sessions.query.KMQueryValue;
import com.comnitel.sm.report.om.ReportKey;
import com.comnitel.sm.report.om.sessions.ReportManagementSession;
import com.comnitel.sm.report.om.sessions.ReportRelationSession;
import com.ibm.sa.tbsm.reportlauncher.common.TNSQMLoginHelper;
import com.ibm.sa.tbsm.reportlauncher.common.URLUtil;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BoReportClient {
    /**
     * Keys read from each extended report info map in toBOReports.
     */
    private static final String DOCUMENT_PATH = "document.path";
    private static final String DOCUMENT_KIND = "document.kind";
    private static final String DOCUMENT_ID =   "document.id";

    /**
     * Object type passed to getAssocReport to ask for reports linked to a KQI model.
     */
    private static final String KQI_OBJECT_TYPE = "KQI";

    private ServiceLocator serviceLocator;

    private final String boOpenDocumentURL;

    private TNSQMLoginHelper loginHelper = new TNSQMLoginHelper();

    /**
     * Login runs first; an exception from either step propagates, so no client is created without
     * a URL.
     */
    public BoReportClient() throws ConfigurationException, CTException {
        loginHelper.doLogin();

        boOpenDocumentURL = URLUtil.getBODocumentURL();
    }

    public List<BoReport> getReports() {
        List<BoReport> boReports = new ArrayList<BoReport>();
        try {
            ReportManagementSession session = getServiceLocator()
                .getReportManagementSession();
            // The result maps report keys to values whose toString is used as the report name in
            // toBOReports.
            Map allReports = session.getAllReports(null);
            boReports.addAll(toBOReports(allReports));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return boReports;
    }

    public List<BoReport> getReportsByKQI(String KQImodelName) {
        List<BoReport> boReports = new ArrayList<BoReport>();
        // A null model name returns an empty list without contacting any session.
        if (KQImodelName == null) {
            return boReports;
        }
        
        EntityValueIterator iter = null;
        try {
            KqiModelMultiManagementSession managementSession =
                getServiceLocator().getKQIModelManagementSession();
            KMQueryValue qry = (KMQueryValue)managementSession.makeQueryValue(KMQueryValue.QUERYTYPE);
            qry.setModelName(KQImodelName);

            iter = managementSession.queryEntityValues(qry, new String[] {});

            // Only the first match is read; with no match the list stays empty, and any matches
            // beyond the first are ignored.
            EntityValue[] models = iter.getNext(1);
            if (models.length == 1) {
                EntityValue modelValue = models[0];
                EntityKey modelKey = modelValue.getEntityKey();
                ReportRelationSession session = getServiceLocator().getReportRelationSession();
                Map allReports = session.getAssocReport(null, KQI_OBJECT_TYPE, modelKey);
                boReports.addAll(toBOReports(allReports));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The iterator is released even after a failure; a release error is printed, not
            // rethrown, so the list is still returned.
            if (iter != null) {
                try {
                    iter.release();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }                
            }
        }        
        
        return(boReports);        
    }
    
    /**
     * Rebuilds each map key as a ReportKey by marshalling and unmarshalling it, fetches all
     * extended infos in one call, and combines each info's id, kind and path with the name from
     * the map.
     */
    private List<BoReport> toBOReports (Map reports) throws OMException {
        List<BoReport> boReports = new ArrayList<BoReport>();
        ReportManagementSession session = getServiceLocator()
            .getReportManagementSession();
        List<ReportKey> allKeys = new ArrayList<ReportKey>();
        Iterator it = reports.keySet().iterator();
        while (it.hasNext()) {
            ReportKey reportKey = null;
            Object k = it.next();
            // Keys that are not StringMarshallable add a null entry to allKeys rather than being
            // skipped.
            if (k instanceof StringMarshallable) {
                StringMarshallable marshaller = (StringMarshallable)k;
                reportKey = new ReportKey();
                reportKey.unmarshal(marshaller.marshal());
            }
            allKeys.add(reportKey);
        }

        // First obtain map of all report infos from report session based on keys
        // for given reports
        Map<ReportKey, Map> reportInfoMap = 
            session.getExtReportInfos(allKeys);
        
        // Retrieve info from returned map 
        for (ReportKey key : reportInfoMap.keySet()) {
            Map reportInfo = reportInfoMap.get(key);            
            
            // Reports with no extended info are left out of the result.
            if(reportInfo == null) {
                continue;
            }
            
            // The name is looked up with the rebuilt key, so ReportKey equality must match the
            // original keys; a missing entry or info field throws NullPointerException, ending the
            // whole conversion, and the caller's list stays empty.
            String reportName = reports.get(key).toString();
            String reportIdStr = reportInfo.get(DOCUMENT_ID).toString();
            // A non-numeric id throws NumberFormatException, likewise ending the whole conversion.
            int reportId = Integer.parseInt(reportIdStr);
            String reportCategory = reportInfo.get(DOCUMENT_KIND).toString();
            String reportPath = reportInfo.get(DOCUMENT_PATH).toString();
                              
            BoReport boReport = new BoReport(reportId, reportName, reportCategory, reportPath);
            boReports.add(boReport); 
        }
        
        return(boReports);
    }

    public String getOpenDocumentURL() {
        return boOpenDocumentURL;
    }

    /**
     * Synchronized lazy fetch of the process-wide ServiceLocator instance.
     */
    private synchronized ServiceLocator getServiceLocator() {
        if (serviceLocator == null)
            serviceLocator = ServiceLocator.getServiceLocator();
        return this.serviceLocator;
    }
}
