package com.ibm.ldap.utils;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class IDSHttpServletRedirect {

    public static String encodeURL(HttpServletResponse response, String s) {
        String s1 = response.encodeRedirectURL(s);
        // relative targets are prefixed with the web application context
        if (!s1.startsWith("http"))
            s1 = "/IDSWebApp" + s1;
        return s1;
    }

    public static void sendToConsoleHome(HttpServletRequest httpservletrequest, HttpServletResponse httpservletresponse) throws ServletException, IOException {
        httpservletresponse.sendRedirect(encodeURL(httpservletresponse, ""));
    }

    public static void sendToUnauthorizedAccess(HttpServletRequest httpservletrequest, HttpServletResponse httpservletresponse) throws ServletException, IOException {
        httpservletresponse.sendRedirect(encodeURL(httpservletresponse, "/IDSjsp/UnauthorizedAccess.jsp"));
    }

    public static void sendToGeneralException(HttpServletRequest httpservletrequest, HttpServletResponse httpservletresponse, Exception exception) throws ServletException, IOException {
        httpservletrequest.getSession(false);
        httpservletrequest.getSession().setAttribute("User-Exception", exception);
        httpservletresponse.sendRedirect(encodeURL(httpservletresponse, "/IDSjsp/IDSServletGeneralException.jsp"));
    }

    public static void sendToLoginError(HttpServletRequest httpservletrequest, HttpServletResponse httpservletresponse, int i) throws ServletException, IOException {
        httpservletresponse.sendRedirect(encodeURL(httpservletresponse, "/IDSjsp/LoginError.jsp" + "?loginerror" + "=" + i));
    }

    public static void sendToConsoleLogout(HttpServletRequest httpservletrequest, HttpServletResponse httpservletresponse) throws ServletException, IOException {
        httpservletresponse.sendRedirect(encodeURL(httpservletresponse, ""));
    }

    public static void sendToConsoleWelcome(HttpServletRequest httpservletrequest, HttpServletResponse httpservletresponse) throws ServletException, IOException {
        httpservletresponse.sendRedirect(encodeURL(httpservletresponse, ""));
    }

    public static void sendToAdminGuide(HttpServletRequest httpservletrequest, HttpServletResponse httpservletresponse, String s) throws ServletException, IOException {
        httpservletresponse.sendRedirect(encodeURL(httpservletresponse, "/html/" + s + ""));
    }

   
}
