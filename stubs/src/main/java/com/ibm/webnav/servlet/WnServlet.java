/*
 * Plain stand-in for the console's web framework servlet (com.ibm.webnav), which cannot be had
 * here: it loads the user manager plug-in named in web.xml, keeps a framework user in each
 * session, and shows a verified user the navigation the console set up in the session.
 */
package com.ibm.webnav.servlet;

import com.ibm.aui.UserContext;
import com.ibm.ldap.IDSContainer.IDSFolderContainer;
import com.ibm.ldap.IDSUserManagement.IDSUserManagement;
import com.ibm.webnav.ui.WnUser;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

public class WnServlet extends HttpServlet {

    private WnUserManagerPlus userManager;

    public void init() throws ServletException {
        try {
            userManager = (WnUserManagerPlus) Class.forName(getInitParameter("userManager"))
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new ServletException("Cannot load the user manager", e);
        }
        userManager.init();
    }

    public void destroy() {
        userManager.destroy();
    }

    /**
     * Holds the session's user, and destroys it when the session ends.
     */
    private class SessionUser implements HttpSessionBindingListener {
        final WnUser user;

        SessionUser(WnUser user) {
            this.user = user;
        }

        public void valueBound(HttpSessionBindingEvent event) {
        }

        public void valueUnbound(HttpSessionBindingEvent event) {
            userManager.destroyUser(user);
        }
    }

    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        HttpSession session = request.getSession();
        SessionUser held = (SessionUser) session.getAttribute("WnUser");
        WnUser user = held == null ? null : held.user;
        if (user == null) {
            Hashtable<String, Object> properties = new Hashtable<>();
            Object userId = session.getAttribute("WnUserID");
            if (userId != null)
                properties.put("WnUserID", userId);
            properties.put("WnLocale", request.getLocale().toString());
            user = userManager.createUser(properties);
            if (user != null)
                session.setAttribute("WnUser", new SessionUser(user));
        }
        if (!userManager.verifyUser(user, request.getParameter("WnType"), request, response))
            return;

        response.setContentType("text/html; charset=UTF-8");
        PrintWriter out = response.getWriter();
        out.println("<html><body><p>User: " + escape(((UserContext) user).getName()) + "</p>");
        IDSUserManagement userObject = (IDSUserManagement) session.getAttribute("WnUserObject");
        printItems(out, (Vector) userObject.getObject("IDSNavArea"));
        out.println("</body></html>");
    }

    private static void printItems(PrintWriter out, Vector items) {
        out.println("<ul>");
        for (Object item : items) {
            if (item instanceof IDSFolderContainer) {
                IDSFolderContainer folder = (IDSFolderContainer) item;
                out.println("<li>" + escape(folder.getLabel()));
                printItems(out, folder.getItems());
                out.println("</li>");
            } else {
                out.println("<li>" + escape(String.valueOf(item)) + "</li>");
            }
        }
        out.println("</ul>");
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;");
    }
}
