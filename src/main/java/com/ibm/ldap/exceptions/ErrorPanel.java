/*
 * Shows an error panel to a console user. A static callErrorPanel builds a new instance, with or
 * without a message, attaches the caller's UserContext and then runs init. init starts a
 * UserTaskManager for the errorPanel task and passes the message in as its "label" value. The
 * application parameter table is only stored and handed back, and destroy does nothing.
 */
package com.ibm.ldap.exceptions;

import com.ibm.aui.UserContext;
import com.ibm.ui.application.ApplicationAdapterPlus;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Hashtable;

/**
* ErrorPanel.java - invoke the error frame by calling the callErrorPanel method.  
*/


public class ErrorPanel implements ApplicationAdapterPlus { 

    Hashtable               myHashtable;
    UserTaskManager         splash_utm;
    /**
     * Each ErrorPanel keeps its own context, so concurrent users do not share one.
     */
    UserContext             splash_uc;
    String 		    message;


    public void setApplicationParms ( Hashtable table )
    {
        myHashtable = table;
    }

    public ErrorPanel(){
		// With no message the label is an empty string rather than null.
		this.message = new String();
    }

    public ErrorPanel(String errorMessage){
		this.message = errorMessage;
    }


    public void init()
    {
	try {
            // Uses the panel's context, which the callErrorPanel methods set before calling init.
            splash_utm = new UserTaskManager ( "com.ibm.ldap.exceptions.errorPanel", "main", null,
                                                null, splash_uc );
	    // The label is set before invoke, so the task starts with the message already in place.
	    splash_utm.setValue("label",message);
            splash_utm.invoke();
        } 
	catch(TaskManagerException e) {
            // A failure to start the task is only printed, and callers get no sign that the panel
            // was not shown.
            e.printStackTrace();
        }

    }
 

    public static void callErrorPanel(UserContext uc)
    { 	
		ErrorPanel ep = new ErrorPanel();
		ep.setUserContext(uc);
		ep.init();
    }

    public static void callErrorPanel(UserContext uc, String message)
    { 	
		ErrorPanel ep = new ErrorPanel(message);
		ep.setUserContext(uc);
		ep.init();
    }


    public void destroy()
    {
    }

    public UserContext getUserContext()
    {
        return(splash_uc);
    }

    public Hashtable getApplicationParms()
    {
        return(myHashtable);
    }

    public void setUserContext( UserContext con )
    {
        splash_uc = con;
    }

}
