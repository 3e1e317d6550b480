/*
 * Loads the console configuration into servlet context attributes once at start-up. Each POST is
 * then handled as a first login or as a reauthentication of the user already in the session. The
 * user is redirected to the console home on LOGIN_SUCCESS, or to the login error page with the
 * status code otherwise.
 */
package com.ibm.ldap.IDSSecurity;

import com.ibm.ldap.IDSConfiguration.IDSServersInfo;
import com.ibm.ldap.IDSConfiguration.IDSSessionMgmt;
import com.ibm.ldap.IDSConfiguration.IDSWebAppInfo;
import com.ibm.ldap.IDSMgmtComponent.IDSMgmtComponents;
import com.ibm.ldap.IDSUserManagement.IDSUser;
import com.ibm.ldap.IDSUserManagement.IDSUserManagement;
import com.ibm.ldap.utils.IDSConsoleConstants;
import com.ibm.ldap.utils.IDSFileLocator;
import com.ibm.ldap.utils.IDSHttpServletRedirect;

import java.io.IOException;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.xml.sax.SAXException;

/*
 * The console's login servlet: it loads the console configuration at start-up, logs users in and
 * answers the security challenge of a logged-in user.
 */
public class IDSLoginServlet extends HttpServlet {

	public void init() throws ServletException {
		ServletContext webApp = getServletContext();
		IDSFileLocator fl = new IDSFileLocator(webApp);
		// Any missing or malformed configuration file surfaces as SAXException, which is rethrown
		// as ServletException so that the servlet does not start.
		try {
			webApp.setAttribute("IDSFileLocator", fl);
			webApp.setAttribute("IDSServersInfo",
					new IDSServersInfo(fl.getServersInfoFilePath() + IDSConsoleConstants.SERVERS_INFO_FILE));
			webApp.setAttribute("IDSWebAppInfo",
					new IDSWebAppInfo(fl.getIDSWebAppInfoFilePath() + IDSConsoleConstants.IDSWEBAPP_INFO_FILE));
			webApp.setAttribute("IDSSessionMgmt",
					new IDSSessionMgmt(fl.getSessionMgmtFilePath() + IDSConsoleConstants.SESSION_MGMT_FILE));
			webApp.setAttribute("IDSMgmtComponents", new IDSMgmtComponents(fl.getMgmtComponentFilePath()));
		}
		catch (SAXException e) {
			throw new ServletException("Failed to read the console configuration.", e);
		}
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		try {
			int status;
			// A logged-in user's stored IDSUser is checked again against the posted credentials;
			// no new IDSUser is made in this branch.
			if (IDSUserSecurity.isUserLoggedIn(request)) {
				IDSUserManagement myUserObject = (IDSUserManagement) request.getSession()
						.getAttribute(IDSConsoleConstants.WNUSEROBJECT);
				status = IDSUserSecurity.reathUser(request, (IDSUser) myUserObject.getObject("IDSUser"));
			}
			else {
				IDSUser user = new IDSUser();
				user.setUserName(request.getParameter(IDSConsoleConstants.USER_LOGIN));
				user.setUserPasswd(request.getParameter(IDSConsoleConstants.USER_PASSWORD));
				user.setLDAPHostName(request.getParameter(IDSConsoleConstants.USER_SERVER));
				user.setUserLocale(request.getParameter(IDSConsoleConstants.USER_LOCALE));
				status = IDSUserSecurity.validateUser(request, getServletContext(), user);
				// The session is set up only after validation succeeds, and initializeUserSession
				// returns its own status, so a failure there also ends on the login error page.
				if (status == IDSUserSecurity.LOGIN_SUCCESS)
					status = IDSUserSecurity.initializeUserSession(getServletContext(), request.getSession(),
							user, new IDSUserManagement());
			}
			if (status == IDSUserSecurity.LOGIN_SUCCESS)
				IDSHttpServletRedirect.sendToConsoleHome(request, response);
			else
				IDSHttpServletRedirect.sendToLoginError(request, response, status);
		}
		catch (Exception e) {
			// Any other exception from validation or session setup goes to the general exception
			// page instead of reaching the servlet container.
			IDSHttpServletRedirect.sendToGeneralException(request, response, e);
		}
	}
}
