/*
 * Stand-in for the UI framework's application type (com.ibm.ui.application), which cannot be had here.
 */
package com.ibm.ui.application;

import com.ibm.aui.UserContext;

import java.util.Hashtable;

public interface ApplicationAdapterPlus {

    void setApplicationParms(Hashtable table);

    Hashtable getApplicationParms();

    void setUserContext(UserContext context);

    UserContext getUserContext();

    void init();

    void destroy();
}
