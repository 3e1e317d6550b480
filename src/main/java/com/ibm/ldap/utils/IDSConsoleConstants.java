/*
 * Holds shared string constants for the console: keys for launching tasks, login field names, base
 * names of resource bundles for localized text, keys for user objects and the names of
 * configuration files. The private constructor keeps the class from being instantiated.
 */
package com.ibm.ldap.utils;

public class IDSConsoleConstants {
    
    // Launching Task Specific Constants
    public static final String TASK_NAME            = "task-name";
    public static final String TASK_COMPONENT       = "task-component";
    
    // Login specific constants
    public static final String USER_LOGIN           = "idsuserid";
    /**
     * Each value is the key that is actually read, so changing one changes the name the console
     * expects, not just the constant.
     */
    public static final String USER_PASSWORD        = "idspasswd";
    public static final String USER_SERVER          = "idsserver";
    public static final String USER_LOCALE          = "idslocale";
    public static final String CONSOLE_ADMIN        = "consoleadmin";
    
    // The specific property filenames for the console
    public static final String LOGIN_PROPERTIES			= "com.ibm.ldap.console_nls.IDSLoginProp";
    /**
     * Each *_PROPERTIES value is a dotted resource bundle base name in the console_nls package,
     * not a file path.
     */
    public static final String LOGIN_ERROR_PROPERTIES   = "com.ibm.ldap.console_nls.IDSLoginErrorProp";
    public static final String IDSEXCEPTION_PROPERTIES  = "com.ibm.ldap.console_nls.IDSGeneralExceptionProp";
    public static final String IDSNAV_PROPERTIES        = "com.ibm.ldap.console_nls.IDSConsoleNavProp";
    public static final String IDSBANNERFRAME_PROPERTIES  = "com.ibm.ldap.console_nls.IDSBannerFrameProp";
    public static final String UNAUTHACCESS_PROPERTIES  = "com.ibm.ldap.console_nls.IDSUnAuthAccessProp";
    public static final String SERVERSTATUS_PROPERTIES  = "com.ibm.ldap.console_nls.IDSServerStatusProp";
    public static final String TASKSTATUS_PROPERTIES    = "com.ibm.ldap.console_nls.IDSTaskStatusProp";
    public static final String LOGOUT_PROPERTIES    	= "com.ibm.ldap.console_nls.IDSLogoutProp";
    public static final String CONSOLE_PROPERTIES		= "com.ibm.ldap.console_nls.IDSConsoleProp";
    public static final String LOGFILE_PROPERTIES		= "com.ibm.ldap.console_nls.IDSLogFilesProp";
    
    public static final String JSP_RIGHT_TO_LEFT	 	= "@JSP_RIGHT_TO_LEFT";
    public static final String CONST_STR_TRUE           = "true";
    /**
     * WNUSERID is the same "WnUserID" key that IDSCSAUserManager.createUser reads from its
     * property table; without it, createUser returns null.
     */
    public static final String WNUSEROBJECT 		    = "WnUserObject";
    public static final String WNUSERID 		    	= "WnUserID";
    
	// The various configuration files used by the console.
	public static final String APP_REG_FILE 			= "IDSAppReg.xml";
	/**
	 * These are bare file names; IDSFileLocator supplies the directory each one lives in, and its
	 * paths already end with a separator.
	 */
	public static final String SESSION_MGMT_FILE 		= "IDSSessionMgmt.xml";
	public static final String SERVERS_INFO_FILE 		= "IDSServersInfo.xml";
	public static final String IDSWEBAPP_INFO_FILE 		= "IDSWebAppInfo.xml";
	/**
	 * This file goes in the security folder returned by getconsolePasswordFilePath, not under
	 * IDSConfig.
	 */
	public static final String CONSOLE_PASSWD_FILE 		= "console_passwd";
	
	// Ensure class cannot
    // be contructed.
    private IDSConsoleConstants(){
        ;
    }
}
