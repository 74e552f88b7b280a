/*
 * Holds one instance, created eagerly, that caches three remote sessions: report management,
 * report relation and KQI model management. Each getter is synchronized. It reuses its cached
 * session while ping succeeds and otherwise looks up a fresh one by name through the session
 * locator, replacing the cache. Lookup failures are printed and rethrown to the caller.
 */
package com.ibm.sa.tbsm.reportlauncher.impl;

import com.comnitel.om.discovery.SessionLocator;
import com.comnitel.om.exceptions.OMException;
import com.comnitel.om.support.discovery.SessionLocatorImpl;
import com.comnitel.service.registrar.SessionRegistrar;
import com.comnitel.sm.kqims.om.kqimodel.sessions.KqiModelMultiManagementSession;
import com.comnitel.sm.report.om.sessions.ReportManagementSession;
import com.comnitel.sm.report.om.sessions.ReportRelationSession;

public class ServiceLocator {

    /**
     * Created during class initialization, so the registrar is fetched when the class is first
     * used.
     */
    private static ServiceLocator serviceLocator = new ServiceLocator();
    
    protected SessionRegistrar registrar = null;
    private ReportManagementSession reportMgmtSession;
    private ReportRelationSession reportRlnSession;
    private KqiModelMultiManagementSession kqiSession;

    /**
     * Protected, so subclasses can create instances; getServiceLocator still returns only the
     * static one.
     */
    protected ServiceLocator() {
        registrar = SessionRegistrar.getSessionRegistrar();
    }

    public static ServiceLocator getServiceLocator() {
        return serviceLocator;
    }

    public synchronized ReportManagementSession getReportManagementSession() throws OMException {

        // A cached session is returned only if ping reports it alive; otherwise a fresh lookup
        // overwrites it.
        if (reportMgmtSession != null) {
            if (reportMgmtSession.ping())
                return (reportMgmtSession);
        }

        // try to get one
        try {
            SessionLocator locator = SessionLocatorImpl.getSessionLocator();
            // These three strings pick the report management session; the other getters differ
            // only in the names they pass.
            reportMgmtSession = (ReportManagementSession)locator
                .lookupSession("Report", "Management", "DEFAULT");
            return (reportMgmtSession);

        } catch (OMException e) {
            e.printStackTrace();
            // The exception is printed here and still rethrown, so callers such as BoReportClient
            // also see it.
            throw e;
        }
    }
    
    public synchronized ReportRelationSession getReportRelationSession() throws OMException {

        if (reportRlnSession != null) {
            if (reportRlnSession.ping())
                return (reportRlnSession);
        }

        // try to get one
        try {
            SessionLocator locator = SessionLocatorImpl.getSessionLocator();
            reportRlnSession = (ReportRelationSession)locator
                .lookupSession("Report", "Relation", "DEFAULT");
            return (reportRlnSession);
            
        } catch (OMException e) {
            e.printStackTrace();
            throw e;
        }
    }    

    public synchronized KqiModelMultiManagementSession getKQIModelManagementSession() throws OMException {

        if (kqiSession != null) {
            // Same reuse-while-alive rule as the report sessions above.
            if (kqiSession.ping())
                return (kqiSession);
        }

        // try to get one
        try {
            SessionLocator locator = SessionLocatorImpl.getSessionLocator();
            kqiSession = (KqiModelMultiManagementSession)locator
                    .lookupSession("KqiModel", "Management", "DEFAULT");
            return (kqiSession);
            
        } catch (OMException e) {
            e.printStackTrace();
            throw e;
        }
    }

}
