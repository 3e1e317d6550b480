/*
 * Builds redirect targets for the web console and sends the browser there. Each send method passes
 * a fixed path, an empty path or a caller-given page through encodeURL, then calls sendRedirect
 * with the result.
 */
package com.ibm.ldap.utils;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class IDSHttpServletRedirect {

    /**
     * The check on "http" also matches "https", so absolute URLs pass unchanged;
     * "/IDSjsp/LoginError.jsp" becomes "/IDSWebApp/IDSjsp/LoginError.jsp" and "" becomes
     * "/IDSWebApp".
     */
    public static String encodeURL(HttpServletResponse response, String url) {
        String encodedUrl = response.encodeRedirectURL(url);
        // relative targets are prefixed with the web application context
        if (!encodedUrl.startsWith("http"))
            encodedUrl = "/IDSWebApp" + encodedUrl;
        return encodedUrl;
    }

    public static void sendToConsoleHome(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        response.sendRedirect(encodeURL(response, ""));
    }

    public static void sendToUnauthorizedAccess(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        response.sendRedirect(encodeURL(response, "/IDSjsp/UnauthorizedAccess.jsp"));
    }

    public static void sendToGeneralException(HttpServletRequest request, HttpServletResponse response, Exception exception) throws ServletException, IOException {
        request.getSession(false);
        // getSession() with no argument creates a session when none exists, so the exception is
        // stored for the error page before the redirect.
        request.getSession().setAttribute("User-Exception", exception);
        response.sendRedirect(encodeURL(response, "/IDSjsp/IDSServletGeneralException.jsp"));
    }

    public static void sendToLoginError(HttpServletRequest request, HttpServletResponse response, int loginError) throws ServletException, IOException {
        // For loginError 3 the target is "/IDSWebApp/IDSjsp/LoginError.jsp?loginerror=3".
        response.sendRedirect(encodeURL(response, "/IDSjsp/LoginError.jsp" + "?loginerror" + "=" + loginError));
    }

    public static void sendToConsoleLogout(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        response.sendRedirect(encodeURL(response, ""));
    }

    public static void sendToConsoleWelcome(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        response.sendRedirect(encodeURL(response, ""));
    }

    public static void sendToAdminGuide(HttpServletRequest request, HttpServletResponse response, String page) throws ServletException, IOException {
        // The page is appended unescaped: "guide.htm" gives "/IDSWebApp/html/guide.htm".
        response.sendRedirect(encodeURL(response, "/html/" + page + ""));
    }

   
}
