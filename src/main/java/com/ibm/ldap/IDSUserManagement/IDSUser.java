package com.ibm.ldap.IDSUserManagement;

import com.ibm.ldap.IDSMgmtComponent.IDSSecurityRoles;

/**
 * Represents a console user.
 */
public class IDSUser {

    /**
     * userName may be the distinguished name of the user, depending on
     * the configuration of IDS.
     */
    private String userName;

    /**
     * Holds the password in plain form for the life of this object.
     */
    private String userPasswd;

    private String LDAPHostName;

    private String userLocale;

    /**
     * One of the type constants below; the field defaults to 0, which is IDS_ADMIN, until
     * setUserType is called.
     */
    private int userType;
    
    /**
     * This has package access, so other classes in the package can replace the collection
     * directly.
     */
    IDSSecurityRoles userRoles;

    //Set to true if the user access the administration daemon for administrative tasks.
    private boolean accessAdminDaemon = false;

    //Set to true if the user access server configuration
    private boolean accessServerConfig = false;
    
    // Set to true if it's IBM Directory Server
    private boolean IBMDirServer = false;	 

    // Set to the running IBM directory server version number, it's only meaningful when IBMDirServer is set
    private String IBMDirVersion = "0.0";	 

    // Set to true if it's OS/400 Server
    private boolean OS400Server = false;

    // Set to true if it's Z390 Server
    private boolean Z390Server = false;

    // Set to true if the server supports the TypeExOperation extended operation
    private boolean userTypeExOpExists = false;
    
    //User types
    public static final int IDS_ADMIN  = 0;
    /**
     * These values are the ones expected by setUserType and getUserType; they are plain ints, so
     * nothing checks a value passed in.
     */
    public static final int IDS_USER   = 1;
	public static final int CONSOLE_ADMIN = 2;
	public static final int IDS_ADMIN_GRP_MEMBER = 3;
	public static final int LOCAL_OS_USER = 4;

    public IDSUser() {
        super();
        // The roles object is created here, so getRoles never returns null unless a class in this
        // package sets the field.
        userRoles = new IDSSecurityRoles();
    }
    
    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }
    
    public void setUserPasswd(String userPasswd) {
        this.userPasswd = userPasswd;
    }

    public String getUserPasswd() {
        return userPasswd;
    }
    
    public void setLDAPHostName(String LDAPHostName) {
        this.LDAPHostName = LDAPHostName;
    }

    public String getLDAPHostName() {
        return LDAPHostName;
    }
    
    public void setUserLocale(String userLocale) {
        this.userLocale = userLocale;
    }

    public String getUserLocale() {
        return userLocale;
    }
    
    public void setUserType(int userType){
        this.userType = userType;
    }
    
    public int getUserType(){
        return userType;
    }
    
    public void setAdminDaemonAccess(boolean accessAdminDaemon){
        this.accessAdminDaemon = accessAdminDaemon;
    }
    
    public boolean accessAdminDaemon(){
        return accessAdminDaemon;
    }

    public boolean accessServerConfig(){
        return accessServerConfig;
    }
    
    public void setServerConfigAccess(boolean accessServerConfig){
        this.accessServerConfig = accessServerConfig;
    }	
    
    public boolean isIBMDirServer(){
    	return this.IBMDirServer;
    }
    
    public void setOS400Server(boolean value){
    	this.OS400Server = value;
    }
    
    public boolean isOS400Server(){
    	return this.OS400Server;
    }
    
    public void setZ390Server(boolean value){
    	this.Z390Server = value;
    }
    
    public boolean isZ390Server(){
    	return this.Z390Server;
    }
    
    public void setUserTypeExOpExists(boolean value){
	   	this.userTypeExOpExists = value;
    }
    
    public boolean doesUserTypeExOpExists(){
    	return this.userTypeExOpExists;
    }
    
    public void setIBMDirServer(boolean value){
    	this.IBMDirServer = value;
    }
    
    public String getIBMDirVersion(){
    	return this.IBMDirVersion;
    }
    
    public void setIBMDirVersion(String value){
    	this.IBMDirVersion = value;
    }
    
    /** 
     * Add a security role to the user's security roles collection.
     * 
     * @param role 
     */
    public void addSecurityRole(String role){
        // The role is added to the shared roles collection, and duplicates are not filtered out.
        this.userRoles.addSecurityRole(role);
    }

    /** 
     * Return a list of this users security roles.
     * @return userRoles assigned to this user.
     */
    public IDSSecurityRoles getRoles(){
        // This returns the live collection, not a copy.
        return this.userRoles;
    }
    
    /** 
     * Check to see if role exists for this user
     * @return Boolean
     */
    public boolean doesRoleExist(String role) {
        return this.userRoles.doesRoleExist(role);
    }
}
