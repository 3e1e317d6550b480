/*
 * Collects the console's web paths as constants on a class that cannot be instantiated: status and
 * banner images, frame and servlet paths, and the online help URL.
 */
package com.ibm.ldap.utils;

public class IDSConsoleURLConstants {
    
    // Status images
    public static final String STATUS_SUCCESS_IMAGE = "/IDSWebApp/IDSgui/IDSsuccess.gif";
	public static final String STATUS_WARNING_IMAGE = "/IDSWebApp/IDSgui/IDSwarning.gif";  
	public static final String STATUS_ERROR_IMAGE   = "/IDSWebApp/IDSgui/IDSerror.gif";
	public static final String STATUS_PROGRESS_IMAGE   = "/IDSWebApp/IDSgui/IDSready_info.gif";
	/**
	 * The progress and ready states share the same image file.
	 */
	public static final String STATUS_READY_IMAGE   = "/IDSWebApp/IDSgui/IDSready_info.gif";
	
	/**
	 * Unlike its neighbours, TASKSTATUS_JSP is not final, so it can be reassigned at run time.
	 */
	public static String TASKSTATUS_JSP		   = "/IDSTaskStatusFrame";
	
    public static final String SERVERSTATUS_GO_INDICATOR   = "/IDSWebApp/IDSgui/ServerGo.gif";
	public static final String SERVERSTATUS_STOP_INDICATOR   = "/IDSWebApp/IDSgui/ServerStop.gif";
	public static final String SERVERSTATUS_SAFEMODE_INDICATOR   = "/IDSWebApp/IDSgui/ServerSafeMode.gif";
	public static final String SERVERSTATUS_UNKNOWN_INDICATOR   = "/IDSWebApp/IDSgui/ServerUnknownMode.gif";
	/**
	 * The frame paths have no /IDSWebApp prefix, while the image, servlet and help paths include
	 * it.
	 */
	public static final String SERVERSTATUS_JSP		   = "/IDSServerStatusFrame";
	
	public static final String CONSOLEADMINSTATUS_JSP = "/ConsoleAdmin";
	
	// Authentication Servlet
	public static final String AUTH_SERVLET        = "/IDSWebApp/IDSHome";
	
	// Banner Images
	public static final String BLANK_GIF = "/IDSWebApp/IDSgui/Blank.gif";
	public static final String IBM_LOGO_GIF = "/IDSWebApp/guicomponents/newgrad3.gif";
	
	// Online Help
	public static final String TOC_HELP_URL = "/IDSWebApp/WnHelpServlet/WnType=RAW_DATA/WnFile=none/com/idstoc.html/";
	
	// Ensure class cannot
    // be contructed.
    private IDSConsoleURLConstants(){
        ;
    }
}
