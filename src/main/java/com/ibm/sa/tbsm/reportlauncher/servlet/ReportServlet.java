/*
 * Turns request parameters into a report document ID and redirects the client to a document URL
 * that carries that ID. init logs in once and reads the base URL pattern; every GET or POST then
 * goes through processRequest, which logs in again and picks an SLO, SLA or KQI-model lookup. All
 * three lookups end in getDefaultReportId, which maps a KQI model to the document ID of its
 * default report. processRequest then formats the redirect URL and appends the request's other
 * parameters. The login helper, the URL pattern set in init and the lazily created service locator
 * are shared by all requests.
 */
package com.ibm.sa.tbsm.reportlauncher.servlet;

import com.comnitel.config.ConfigurationException;
import com.comnitel.lang.CTException;
import com.comnitel.om.common.EntityKey;
import com.comnitel.om.common.EntityValue;
import com.comnitel.om.common.EntityValueIterator;
import com.comnitel.om.discovery.SessionLocator;
import com.comnitel.om.support.discovery.SessionLocatorImpl;
import com.comnitel.service.registrar.SessionRegistrar;
import com.comnitel.slm.sla.common.spi.transfer.Clause;
import com.comnitel.slm.sla.common.spi.transfer.ClauseElement;
import com.comnitel.slm.sla.common.spi.transfer.SlaView;
import com.comnitel.slm.sla.common.spi.transfer.filter.FilterItem;
import com.comnitel.slm.sla.slam.service.spi.session.SlaManagementLocal;
import com.comnitel.slm.sla.slam.service.spi.transfer.Lifecycle;
import com.comnitel.slm.sla.slam.service.spi.transfer.LifecycleScope;
import com.comnitel.slm.sla.slam.service.spi.transfer.Sla;
import com.comnitel.slm.sla.slam.service.spi.transfer.SlaFilter;
import com.comnitel.sm.kqims.om.kqimodel.sessions.KqiModelMultiManagementSession;
import com.comnitel.sm.kqims.om.kqimodel.sessions.query.KMQueryValue;
import com.comnitel.sm.report.om.ReportKey;
import com.comnitel.sm.report.om.ReportValue;
import com.comnitel.sm.report.om.sessions.ReportManagementSession;
import com.comnitel.sm.report.om.sessions.ReportRelationSession;
import com.ibm.sa.sqm.slo.service.Slo;
import com.ibm.sa.sqm.slo.service.spi.session.SloSessionManagement;
import com.ibm.sa.tbsm.reportlauncher.common.TNSQMLoginHelper;
import com.ibm.sa.tbsm.reportlauncher.common.URLUtil;
import com.ibm.sa.tbsm.reportlauncher.impl.ServiceLocator;

import java.io.IOException;
import java.net.URLEncoder;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ReportServlet extends HttpServlet {

	/**
	 * Holds the SLA, clause and element that getSLA found; getSLAReportID reads only the clause.
	 */
	private static class SLAMatch {
		public Sla sla;
		public Clause clause;
		public ClauseElement element;

		public SLAMatch(Sla sla, Clause clause, ClauseElement element) {
			this.sla = sla;
			this.clause = clause;
			this.element = element;
		}

	}

	private static final String ENCODING_UTF8 = "UTF-8";

	private static final long serialVersionUID = 1L;

	private static final String DOCUMENT_ID = "document.id";

	private static final String KQI_OBJECT_TYPE = "KQI";

	private static final String PARAM_KQIMODEL = "model_name";

	private static final String PARAM_SLO = "slo_name";

	private static final String PARAM_SLANAME = "sla_name";

	private static final String PARAM_SLACLAUSE = "sla_clause_name";

	private static final String PARAM_RESOURCES = "resource_names";

	private static final String PARAM_RESOURCE = "resource_name";

	private static final String PARAM_CUSTOMER = "customer_name";

	/**
	 * A parameter whose first value equals this is treated as absent by getParameterValue, but
	 * processRequest still forwards it in the redirect.
	 */
	private static final String DUMMY_PARAM_VAL = "DUMMY_PARAM";

	/**
	 * Set once in init and used as the MessageFormat pattern for every redirect.
	 */
	private String boOpenDocumentURL;

	private ServiceLocator serviceLocator;

	private TNSQMLoginHelper loginHelper = new TNSQMLoginHelper();

	/**
	 * A login or URL-configuration failure becomes a ServletException, so the servlet fails to
	 * initialise instead of serving requests without a base URL.
	 */
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
		try {
			loginHelper.doLogin();
			boOpenDocumentURL = URLUtil.getBODocumentURL();
		} catch (ConfigurationException e) {
			throw new ServletException(e);
		} catch (CTException ctEx) {
			throw new ServletException(ctEx);
		}
	}

	@SuppressWarnings("rawtypes")
	public void doPost(HttpServletRequest request, HttpServletResponse response)
			throws IOException
	{
		processRequest(request, response);
	}

	@SuppressWarnings("rawtypes")
	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws IOException
	{
		processRequest(request, response);
	}

	@SuppressWarnings("unchecked")
	private void processRequest(
			HttpServletRequest request,
			HttpServletResponse response)
			throws IOException
	{
		try {
			// Login runs on every request too; a ConfigurationException here ends the request with
			// status 500.
			loginHelper.doLogin();
		} catch (ConfigurationException e) {
			response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			return;
		}

		String docId = null;
		Map paramMap = new HashMap(request.getParameterMap());
		String kqiModelName = getParameterValue(PARAM_KQIMODEL, paramMap);
		String sloName = getParameterValue(PARAM_SLO, paramMap);
		String slaName = getParameterValue(PARAM_SLANAME, paramMap);
		String clauseName = getParameterValue(PARAM_SLACLAUSE, paramMap);
		String customerName = getParameterValue(PARAM_CUSTOMER, paramMap);
		String resources = getParameterValue(PARAM_RESOURCES, paramMap);
		// resource_names takes precedence; resource_name is used only when resource_names is
		// missing, dummy, empty or whitespace.
		if (isNullOrEmpty(resources)) {
			resources = getParameterValue(PARAM_RESOURCE, paramMap);
		}

		// slo_name outranks sla_name, which outranks model_name; for example, a request with both
		// slo_name and model_name does the SLO lookup. With none of them, docId stays null and the
		// client gets 500.
		if (sloName != null) {
			docId = getSLOReportId(sloName);
		} else if (slaName != null) {
			docId = getSLAReportID(slaName, clauseName, customerName, resources);
		} else if (kqiModelName != null) {
			docId = getDefaultReportId(kqiModelName);
		}

		// If we couldn't find a report send error
		if (docId == null) {
			response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			return;
		}

		// The document ID is substituted at placeholder {3} of the redirect URL
		Object[] substitutions = new Object[4];
		substitutions[3] = docId;
		// Only index 3 is filled, so any {0} to {2} in the pattern is formatted as the text null.
		StringBuffer buff = new StringBuffer(MessageFormat.format(getRedirectURL(), substitutions));
		// Every remaining parameter is forwarded with only its first value, including the lookup
		// parameters themselves. Resource parameters are skipped because they are re-added below
		// under different names.
		Iterator it = paramMap.keySet().iterator();
		while (it.hasNext())
		{
			String key = (String) it.next();
			if (key == null || key.equals(PARAM_RESOURCE) || key.equals(PARAM_RESOURCES)) {
				continue;
			}
			String value = ((String[]) paramMap.get(key))[0];

			buff.append("&").append(URLEncoder.encode(key,ENCODING_UTF8));
			buff.append("=").append(URLEncoder.encode(value, ENCODING_UTF8));
		}

		// The same value goes out under two names; for example, resources "r1;r2" becomes
		// lsSResourceName=r1%3Br2&lsMResourceName=r1%3Br2.
		if (!isNullOrEmpty(resources)) {
			buff.append("&").append("lsSResourceName");
			buff.append("=").append(URLEncoder.encode(resources, ENCODING_UTF8));
			buff.append("&").append("lsMResourceName");
			buff.append("=").append(URLEncoder.encode(resources, ENCODING_UTF8));
		}

		response.sendRedirect(buff.toString());
	}

	/**
	 * Returns the first value, or null when the parameter is missing, has no values, or holds the
	 * dummy marker. An empty string comes back as is, so callers that test for null treat it as
	 * present.
	 */
	private static String getParameterValue(String paramName, Map paramMap)
	{
		String paramValue = null;
		// we check if a parameter with the specified name exists
		if (paramMap.containsKey(paramName))
		{
			// if so we get the returned list of values
			String[] valueArray = (String[]) paramMap.get(paramName);
			// we check if the list contains at least a value
			if (valueArray.length > 0)
			{
				// if so, we return the first value of the list
				String value = valueArray[0];
				if (!value.equals(DUMMY_PARAM_VAL))
				{
					paramValue = value;
				}
			}
		}

		return paramValue;
	}

	private String getSLAReportID(String slaName, String slaClauseName, String customerName, String resources) {
		// Splits on semicolons, so "r1;r2" gives two names. A null value gives no names, which
		// lets the first element of the clause match; an empty string gives one empty name.
		String[] resourceNames = (resources == null) ? new String[0] : resources.split(";");

		SLAMatch match = getSLA(slaName, slaClauseName, customerName, resourceNames);
		if (match == null) {
			return null;
		}

		// The SLA path reuses the model lookup through the KQI model named by the matched clause.
		String modelName = match.clause.getKqiModelName();
		return getDefaultReportId(modelName);

	}

	private String getSLOReportId(String sloName) {
		Slo slo = getSLO(sloName);
		if (slo == null) {
			return null;
		}

		return getDefaultReportId(slo.getModelname());
	}

	/**
	 * Retrieves the default report ID for the given KQI model name
	 * 
	 * @param KQImodelName the name of the KQI model
	 * @return a String denoting the default report ID or null
	 */
	public String getDefaultReportId(String KQImodelName)
	{
		if (KQImodelName == null) {
			return null;
		}
		EntityValueIterator iter = null;
		try
		{
			// Queries models by name, takes the model's key, asks for the default report of object
			// type KQI, and then reads document.id from that report's extended info. Any exception
			// is logged and the method returns null.
			KqiModelMultiManagementSession managementSession = getServiceLocator().getKQIModelManagementSession();
			// we create a query (KMQUeryValue is just a wrapper)
			KMQueryValue qry = (KMQueryValue) managementSession.makeQueryValue(KMQueryValue.QUERYTYPE);
			qry.setModelName(KQImodelName);
			iter = managementSession.queryEntityValues(qry, new String[0]);
			// we suppose there is just one element in the iterator
			EntityValue[] models = iter.getNext(1);
			// getNext(1) returns at most one model, so a length other than one means no model has
			// this name.
			if (models.length != 1) {
				return null;
			}
			EntityValue modelValue = models[0];
			EntityKey modelKey = modelValue.getEntityKey();
			ReportRelationSession session = getServiceLocator().getReportRelationSession();
			ReportValue report = session.getDefaultReport(KQI_OBJECT_TYPE, modelKey);
			if (report == null)
			{
				return null;
			}
			ReportManagementSession mgmtSession = getServiceLocator().getReportManagementSession();
			Map reportInfo = mgmtSession.getExtReportInfo((ReportKey) report.getEntityKey());
			// If document.id is missing, control falls through to the final null return.
			Object reportId = reportInfo.get(DOCUMENT_ID);
			if (reportId != null)
			{
				return reportId.toString();
			}

		} catch (Exception e)
		{
			getServletContext().log("Failed to retrieve default report ID", e);
		} finally
		{
			try
			{
				// Runs on every exit, including the early returns; iter is still null if the query
				// failed before it was assigned.
				if (iter != null) {
					iter.release();
				}
			} catch (RemoteException e)
			{
				getServletContext().log("Failed to release report iterator", e);
			}
		}
		return null;
	}

	/**
	 * Any failure, including a failed session lookup, is logged and returns null, which
	 * processRequest turns into status 500.
	 */
	private Slo getSLO(String sloName) {
		try {
			SessionLocator locator = SessionLocatorImpl.getSessionLocator();
			SloSessionManagement sloSession = (SloSessionManagement) locator.lookupSession(
					"sqmslo", "LookupSession", "DEFAULT");
			return sloSession.getSloByName(sloName);
		} catch (Exception e) {
			getServletContext().log("Failed to retrieve SLO ", e);
			return null;
		}
	}

	/**
	 * Needs both a clause name and a customer name. It filters SLAs by name across five lifecycle
	 * states. The first SLA whose customer equals customerName decides the result; later SLAs are
	 * not examined.
	 */
	private SLAMatch getSLA(String slaName, String slaClauseName, String customerName, String[] resourceNames) {
		if (slaClauseName == null) {
			getServletContext().log("SLA lookup failed, slaClauseName is null");
			return null;
		}
		if (customerName == null) {
			getServletContext().log("SLA lookup failed, customerName is null");
			return null;
		}
		Clause targetClause = null;
		List slas = null;
		try {

			SessionRegistrar registrar = SessionRegistrar.getSessionRegistrar();
			SlaManagementLocal slaSession = (SlaManagementLocal) registrar.lookupSession(
					"sla.management", "DEFAULT");

			LifecycleScope scope = new LifecycleScope();
			scope.add(Lifecycle.UNDER_DEFINITION);
			scope.add(Lifecycle.MONITORED);
			scope.add(Lifecycle.PENDING);
			scope.add(Lifecycle.TERMINATING);
			scope.add(Lifecycle.TERMINATED);

			// Limit the search results to SLAs whose names match the criteria supplied
			List<FilterItem> items = new ArrayList<FilterItem>(1);
			FilterItem item = new FilterItem();
			item.addFilteringCriteria(SlaFilter.SlaFilterCriteria.SLA_NAME, slaName);
			items.add(item);
			SlaFilter filter = new SlaFilter(scope, items);

			// toList drains the whole iterator, so slas holds every SLA that matches the name.
			slas = toList(slaSession.getSlas(filter, SlaView.VIEW_MAXIMUM));

		} catch (Exception e) {
			getServletContext().log("SLA lookup failed", e);
		}

		// If the lookup threw, slas is still null and takes the same path as an empty result.
		if (slas == null || slas.size() == 0) {
			getServletContext().log("SLA lookup returned 0 SLOs");
			return null;
		}

		ClauseElement targetElement = null;
		for (Object obj : slas) {
			Sla sla = (Sla) obj;

			// Was the match on customer?
			if (customerName.equals(sla.getCustomer())) {
				// Iterate through the clauses
				for (Clause clause : sla.getClauses()) {
					// Clause names are compared exactly, and the clause loop keeps running after a
					// match.
					if (clause.getName().equals(slaClauseName)) {
						targetClause = clause;
						for (ClauseElement element : clause.getElements()) {
							// Resources beyond the supplied names are ignored. For example, names
							// r1,r2 match an element with resources r1,r2,r3 but not one with
							// r2,r1.
							boolean matchingElement = true;
							// Resources are matched by position: name i must equal the element's
							// i-th resource. An element with fewer resources than names does not match.
							for (int i = 0; i < resourceNames.length; i++) {
								// If no match on resource, exit loop
								if (i >= element.getResources().length
										|| !resourceNames[i].equals(element.getResources()[i].getName())) {
									matchingElement = false;
									break;
								}
							}
							if (matchingElement) {
								targetElement = element;
								break;
							}
						}
					}
				}
				// Once the customer matches, a missing clause or element returns null without
				// trying the remaining SLAs.
				if (targetClause == null) {
					getServletContext().log("SLA lookup failed, cannot match clause");
					return null;
				}
				if (targetElement == null) {
					getServletContext().log("SLA lookup failed, cannot match targetElement");
					return null;
				}

				return new SLAMatch(sla, targetClause, targetElement);
			}
		}

		// Reached only when no SLA's customer equals customerName.
		getServletContext().log("No SLAs match lookup criteria");
		return null;

	}

	private String getRedirectURL() {
		return new String(boOpenDocumentURL);
	}

	private boolean isNullOrEmpty(String str) {
		// A whitespace-only string counts as empty, the same as null.
		return str == null || str.trim().length() == 0;
	}

	@SuppressWarnings("unchecked")
	private List<com.comnitel.service.spi.transfer.EntityValue> toList(
			com.comnitel.service.spi.transfer.EntityValueIterator it)
			throws Exception {
		List<com.comnitel.service.spi.transfer.EntityValue> list =
				new ArrayList<com.comnitel.service.spi.transfer.EntityValue>();
		try {
			// Reads pages of 100 until an empty page arrives; for example, 250 SLAs come back as
			// 100, 100 and 50, then an empty page ends the loop. The iterator is released even if
			// getNext throws, and a release failure is only logged.
			for (com.comnitel.service.spi.transfer.EntityValue[] values =
					it.getNext(100); values.length > 0; values = it
					.getNext(100)) {
				list.addAll(Arrays.asList(values));
			}
		} finally {
			try {
				it.release();
			} catch (RemoteException e) {
				getServletContext().log("Failed to release iterator", e);
			}
		}
		return list;
	}

	/**
	 * Synchronized so that concurrent requests create the shared locator only once and then reuse
	 * it.
	 */
	private synchronized ServiceLocator getServiceLocator()
	{
		if (this.serviceLocator == null)
		{
			this.serviceLocator = ServiceLocator.getServiceLocator();
		}
		return this.serviceLocator;
	}
}
