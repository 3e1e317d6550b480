/*
 * Drives IDSLoginServlet through mock servlet objects against a DirectoryServerStandIn on ports
 * 1389 and 1390. It checks where each POST is redirected and what the login leaves in the session:
 * the user's type and roles, the navigation folders and the timeout. Each test builds a fresh
 * servlet over src/main/webapp. The server is shared by the whole class, and one test restarts it.
 * The last test also sends requests through WnServlet to check that the console home needs a
 * login.
 */
package com.ibm.ldap.IDSSecurity;

import static org.junit.Assert.*;

import com.ibm.ldap.IDSContainer.IDSFolderContainer;
import com.ibm.ldap.IDSUserManagement.IDSUser;
import com.ibm.ldap.IDSUserManagement.IDSUserManagement;
import com.ibm.ldap.utils.IDSPwdPolicyResponseControl;
import com.ibm.webnav.servlet.WnServlet;

import dirserver.DirectoryServerStandIn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;

public class IDSLoginServletTest {

    private static final String HOME = "/IDSWebApp";
    /**
     * A failed login redirects here with the numeric status appended, such as loginerror=1 for a
     * wrong password.
     */
    private static final String LOGIN_ERROR = "/IDSWebApp/IDSjsp/LoginError.jsp?loginerror=";
    private static DirectoryServerStandIn server;
    private MockServletContext webApp;
    private IDSLoginServlet servlet;
    private MockHttpServletRequest request;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new DirectoryServerStandIn(1389, 1390);
        server.start(true);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void initServlet() throws Exception {
        // Rooted at src/main/webapp so that init reads the real configuration files through
        // IDSFileLocator.
        webApp = new MockServletContext("src/main/webapp", new FileSystemResourceLoader());
        servlet = new IDSLoginServlet();
        servlet.init(new MockServletConfig(webApp, "IDSHome"));
    }

    /**
     * Fields are name and value pairs, and an odd count throws ArrayIndexOutOfBoundsException. The
     * request is kept in a field so a test can read the attributes the servlet set on it. Returns
     * null when the servlet did not redirect.
     */
    private String post(MockHttpSession session, String... fields) throws Exception {
        request = new MockHttpServletRequest(webApp, "POST", "/IDSWebApp/IDSHome");
        request.setSession(session);
        for (int i = 0; i < fields.length; i += 2)
            request.addParameter(fields[i], fields[i + 1]);
        MockHttpServletResponse response = new MockHttpServletResponse();
        servlet.doPost(request, response);
        return response.getRedirectedUrl();
    }

    private String login(MockHttpSession session, String userId, String password, String serverName) throws Exception {
        return post(session, "idsuserid", userId, "idspasswd", password, "idsserver", serverName, "idslocale", "en_US");
    }

    /**
     * Reads the IDSUser that a successful login stored in the session's WnUserObject, and fails
     * with NullPointerException before any login.
     */
    private static IDSUser user(MockHttpSession session) {
        return (IDSUser) ((IDSUserManagement) session.getAttribute("WnUserObject")).getObject("IDSUser");
    }

    /**
     * Returns the labels of the folders under the first entry of IDSNavArea. Every item there is
     * cast to a folder, so a task at that level would throw ClassCastException.
     */
    private static List<String> folders(MockHttpSession session) {
        Vector navArea = (Vector) ((IDSUserManagement) session.getAttribute("WnUserObject")).getObject("IDSNavArea");
        List<String> labels = new ArrayList<>();
        for (Object folder : ((IDSFolderContainer) navArea.get(0)).getItems())
            labels.add(((IDSFolderContainer) folder).getLabel());
        return labels;
    }

    @Test
    public void administratorLogsIn() throws Exception {
        MockHttpSession session = new MockHttpSession();
        assertEquals(HOME, login(session, "cn=root", "secret", "localhost:1389"));
        assertEquals(IDSUser.IDS_ADMIN, user(session).getUserType());
        // containsAll lets the administrator hold more than these eleven roles.
        assertTrue(user(session).getRoles().getRolesList().containsAll(Arrays.asList("ldap admin", "config admin",
                "admin daemon user", "ids ldap user", "tid admin", "repl admin", "ldap log admin", "admin audit admin",
                "admin group admin", "unique attrs admin", "dos admin")));
        assertEquals(Arrays.asList("Directory management", "Server administration", "Replication management",
                "Realms and templates", "Schema management"), folders(session));
        // Expects 1800 seconds, that is 30 minutes, as the session's inactivity limit.
        assertEquals(30 * 60, session.getMaxInactiveInterval());

        // A fresh session is used so that the failed attempt counts as a first login, not as a
        // reauthentication of the root user above.
        assertEquals(LOGIN_ERROR + 1, login(new MockHttpSession(), "cn=root", "wrong", "localhost:1389"));
    }

    @Test
    public void plainUserAndGroupMemberLogIn() throws Exception {
        MockHttpSession plain = new MockHttpSession();
        assertEquals(HOME, login(plain, "uid=user1,ou=people,o=sample", "user1pw", "localhost:1389"));
        assertEquals(IDSUser.IDS_USER, user(plain).getUserType());
        assertTrue(user(plain).doesRoleExist("ldap user") && user(plain).doesRoleExist("tid user"));
        assertFalse(user(plain).doesRoleExist("ldap admin") || user(plain).doesRoleExist("config user"));
        // Unlike the administrator, the plain user gets no Server administration folder, while the
        // group member below, with config user but not config admin, still gets it.
        assertEquals(Arrays.asList("Directory management", "Replication management", "Realms and templates",
                "Schema management"), folders(plain));

        MockHttpSession member = new MockHttpSession();
        assertEquals(HOME, login(member, "uid=groupadmin,ou=people,o=sample", "groupadminpw", "localhost:1389"));
        assertEquals(IDSUser.IDS_ADMIN_GRP_MEMBER, user(member).getUserType());
        assertTrue(user(member).doesRoleExist("config user") && user(member).doesRoleExist("admin daemon user"));
        assertFalse(user(member).doesRoleExist("config admin"));
        assertTrue(folders(member).contains("Server administration"));
    }

    @Test
    public void consoleAdministratorLogsIn() throws Exception {
        MockHttpSession session = new MockHttpSession();
        // The server name consoleadmin takes the place of a host:port, and the login yields
        // exactly one role and one folder.
        assertEquals(HOME, login(session, "admin", "admin", "consoleadmin"));
        assertEquals(IDSUser.CONSOLE_ADMIN, user(session).getUserType());
        assertEquals(Arrays.asList("console admin"), user(session).getRoles().getRolesList());
        assertEquals(Arrays.asList("Console administration"), folders(session));

        assertEquals(LOGIN_ERROR + 1, login(new MockHttpSession(), "admin", "wrong", "consoleadmin"));
    }

    @Test
    public void passwordPolicyReportsResetAndLocksOut() throws Exception {
        // A reset password still logs in, and the servlet leaves the password policy response
        // control on the request; a locked-out account instead fails with status 6.
        assertEquals(HOME, login(new MockHttpSession(), "uid=resetuser,ou=people,o=sample", "resetpw", "localhost:1389"));
        IDSPwdPolicyResponseControl control = (IDSPwdPolicyResponseControl) request.getAttribute("IDSPwdPolicyResponseControl");
        assertTrue(control.isError());
        assertEquals(IDSPwdPolicyResponseControl.CHANGE_AFTER_RESET, control.getErrorValue());

        assertEquals(LOGIN_ERROR + 6, login(new MockHttpSession(), "uid=lockeduser,ou=people,o=sample", "lockedpw", "localhost:1389"));
    }

    @Test
    public void localAuthenticationWhenTheServerIsDown() throws Exception {
        // Restarts the server with start(false). The same root login is still expected to succeed
        // with admin daemon access, and to fail with status 2 once the server is stopped.
        server.stop();
        server = new DirectoryServerStandIn(1389, 1390);
        server.start(false);
        try {
            MockHttpSession session = new MockHttpSession();
            assertEquals(HOME, login(session, "cn=root", "secret", "localhost:1389"));
            assertEquals(IDSUser.IDS_ADMIN, user(session).getUserType());
            assertTrue(user(session).accessAdminDaemon() && user(session).doesRoleExist("config admin"));

            server.stop();
            assertEquals(LOGIN_ERROR + 2, login(new MockHttpSession(), "cn=root", "secret", "localhost:1389"));
        } finally {
            server.stop();
            server = new DirectoryServerStandIn(1389, 1390);
            server.start(true);
        }
        // A missing idsserver parameter and an unknown server name both give status 5.
        assertEquals(LOGIN_ERROR + 5, post(new MockHttpSession(), "idsuserid", "cn=root", "idspasswd", "secret"));
        assertEquals(LOGIN_ERROR + 5, login(new MockHttpSession(), "cn=root", "secret", "unknown:389"));
    }

    @Test
    public void loggedInUserReauthenticates() throws Exception {
        MockHttpSession session = new MockHttpSession();
        // The result of this first login is not checked. The posts below reuse its session, so the
        // servlet takes the reauthentication branch.
        login(session, "uid=groupadmin,ou=people,o=sample", "groupadminpw", "localhost:1389");
        assertEquals(LOGIN_ERROR + 1, post(session, "idsuserid", "uid=groupadmin,ou=people,o=sample", "idspasswd", "bad"));
        // A missing password gives status 4, and neither failure changes the stored user type,
        // which a successful reauthentication then turns into IDS_ADMIN.
        assertEquals(LOGIN_ERROR + 4, post(session, "idsuserid", "uid=groupadmin,ou=people,o=sample"));
        assertEquals(IDSUser.IDS_ADMIN_GRP_MEMBER, user(session).getUserType());
        assertEquals(HOME, post(session, "idsuserid", "uid=groupadmin,ou=people,o=sample", "idspasswd", "groupadminpw"));
        assertEquals(IDSUser.IDS_ADMIN, user(session).getUserType());
    }

    @Test
    public void consoleHomeNeedsLogin() throws Exception {
        MockServletConfig config = new MockServletConfig(webApp, "WnServlet");
        // Tells WnServlet to build its users with IDSCSAUserManager, whose stamped IDs show on the
        // page as cn=root[.
        config.addInitParameter("userManager", "com.ibm.ldap.IDSCSAUserManagement.IDSCSAUserManager");
        WnServlet framework = new WnServlet();
        framework.init(config);
        MockHttpSession session = new MockHttpSession();

        MockHttpServletRequest home = new MockHttpServletRequest(webApp, "GET", "/IDSWebApp/");
        home.setSession(session);
        MockHttpServletResponse response = new MockHttpServletResponse();
        framework.service(home, response);
        // Without a login in the session, the console home redirects to the unauthorized access
        // page.
        assertEquals("/IDSWebApp/IDSjsp/UnauthorizedAccess.jsp", response.getRedirectedUrl());

        // The same request is sent again after the login has put the user objects into its
        // session.
        login(session, "cn=root", "secret", "localhost:1389");
        response = new MockHttpServletResponse();
        framework.service(home, response);
        assertTrue(response.getContentAsString().contains("User: cn=root["));
        assertTrue(response.getContentAsString().contains("<li>Manage topology</li>"));
        framework.destroy();
    }
}
