/*
 * Stand-in for the console web framework's user manager plug-in type (com.ibm.webnav.servlet),
 * which cannot be had here.
 */
package com.ibm.webnav.servlet;

import com.ibm.webnav.ui.WnUser;

import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface WnUserManagerPlus {

    boolean verifyUser(WnUser user, String type, HttpServletRequest request, HttpServletResponse response);

    boolean verifyUser(WnUser user, String type);

    WnUser createUser(Hashtable hashProperties);

    void destroyUser(WnUser user);

    void init();

    void destroy();
}
