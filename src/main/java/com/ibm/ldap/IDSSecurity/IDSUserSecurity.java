package com.ibm.ldap.IDSSecurity;

import com.ibm.ldap.IDSConfiguration.IDSServerInfo;
import com.ibm.ldap.IDSConfiguration.IDSServersInfo;
import com.ibm.ldap.IDSConfiguration.IDSSessionMgmt;
import com.ibm.ldap.IDSConfiguration.IDSWebAppInfo;
import com.ibm.ldap.IDSContainer.IDSFolderContainer;
import com.ibm.ldap.IDSLDAPConnect.IDSLDAPConnect;
import com.ibm.ldap.IDSMgmtComponent.IDSMgmtComponent;
import com.ibm.ldap.IDSMgmtComponent.IDSMgmtComponents;
import com.ibm.ldap.IDSMgmtComponent.IDSSecurityRoles;
import com.ibm.ldap.IDSTaskStatus.IDSStatusManager;
import com.ibm.ldap.IDSUserManagement.IDSUser;
import com.ibm.ldap.IDSUserManagement.IDSUserManagement;
import com.ibm.ldap.XMLParser.IDSMgmtComponentNavParser;
import com.ibm.ldap.utils.IDSFileLocator;
import com.ibm.ldap.utils.IDSLocaleFinder;
import com.ibm.ldap.utils.IDSPwdPolicyRequestControl;
import com.ibm.ldap.utils.IDSPwdPolicyResponseControl;
import com.ibm.ldap.utils.IDSSecurityHelper;
import com.ibm.ldap.utils.IDSTrace;
import com.ibm.ldap.utils.UserTypeRequest;
import com.ibm.ldap.utils.UserTypeResponse;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.Vector;

import javax.naming.AuthenticationException;
import javax.naming.CommunicationException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.Control;
import javax.naming.ldap.LdapContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.xml.sax.SAXException;

/*
 * Class to handle the user security of the remote console.
 * All communication to remote ldap server is done thru this object.
 */
public class IDSUserSecurity {
	
  /**
   * These are the status codes returned by the login methods, and validateUser may return any of
   * them.
   */
  public final static int LOGIN_SUCCESS = 0;	
  public final static int LOGIN_AUTH_FAIL = 1;
  public final static int LOGIN_COMM_FAIL = 2;
  public final static int LOGIN_JNDI_FAIL = 3;
  public final static int LOGIN_PARAM_FAIL = 4;
  public final static int LOGIN_INTERNAL_FAIL = 5;
  public final static int LOGIN_ACCOUNT_LOCKOUT_FAIL = 6;

/** 
 * This method checks if the user is logged on.
 * 
 * @param request The request used to have the user login.
 */
	public static boolean isUserLoggedIn(HttpServletRequest request) {

		// getSession() creates a session when none exists. Only the presence of WnUserObject
		// counts as logged in.
		HttpSession session = request.getSession();
		IDSUserManagement myUserObject = (IDSUserManagement) session
				.getAttribute("WnUserObject");

		if (myUserObject == null)
			return false;
		else
			return true;

	}

/**
 * This method re-authenticates the current user br reviewing the User and Password
 * entered after post of Security Challenge.
 * 
 * @param request The request used to have the user login.
 * @param user	The user attempting to log in
 */
        
	public static int reathUser(HttpServletRequest request, IDSUser user) {
		
	  String userId = request.getParameter("idsuserid");
	  String passwd = request.getParameter("idspasswd");
	  
      // Missing parameters are reported before the user object is checked.
      if ( (userId == null) || (passwd == null) )
	    return LOGIN_PARAM_FAIL;

      if (user == null) {
    	IDSTrace.logError("Failed Login because IDSUser object is null.");
        return LOGIN_INTERNAL_FAIL;
      }
      // On a match only the type changes; the roles assigned at login are not recomputed.
      if (user.getUserName().equals(userId)
    	  && (user.getUserPasswd().equals(passwd))) {
    	// reset the user type to root administrator
    	user.setUserType(IDSUser.IDS_ADMIN); 
    	  
        return LOGIN_SUCCESS;
      }
      else {
        return LOGIN_AUTH_FAIL;
      }
	}

/**
 * This method Validates a user given on the LDAP server name, and user name and password
 * given.
 * 
 * @param request The request used to have the user login.
 * @param user	The user attempting to log in
 */
	public static int validateUser(HttpServletRequest request,
								   ServletContext webApp,
			                       IDSUser user)
	{	
    	
	  int authStatus;
	  
	  String hostName = user.getLDAPHostName();
	  if (hostName == null) {
		IDSTrace.logError("Failed Login because hostname is null.");	  
	    return LOGIN_INTERNAL_FAIL;
	  }
	  
	  // The reserved host name "consoleadmin" selects the file-based console administrator check,
	  // and no LDAP server is contacted.
	  if (hostName.equals("consoleadmin")) {
        return authConsoleAdmin(webApp, user);
	  }
      
	  // If not a local login get context's and authenticate user.
      IDSWebAppInfo appInfo = (IDSWebAppInfo)webApp.getAttribute("IDSWebAppInfo");
      if (appInfo == null) {
	    IDSTrace.logError("Failed Login because IDSWebAppInfo object is null.");	  
        return LOGIN_INTERNAL_FAIL;
      }
      
      IDSServersInfo serversInfo = (IDSServersInfo)webApp.getAttribute("IDSServersInfo");
      if (serversInfo == null) {
	    IDSTrace.logError("Failed Login because IDSServersInfo object is null.");	  
        return LOGIN_INTERNAL_FAIL;
      }
      
      IDSServerInfo serverInfo = serversInfo.getServer(hostName);
      if (serverInfo == null) {
	    IDSTrace.logError("Failed Login because IDSServerInfo object is null.");	  
        return LOGIN_INTERNAL_FAIL;
      }

      boolean isLocalAuth = false;

      if (user == null) {
		IDSTrace.logError("Failed Login because IDSUser object is null.");	  
        return LOGIN_INTERNAL_FAIL;
      }

      authStatus = authLDAPUser(user, serverInfo, isLocalAuth, request, appInfo, true);
	  // Success returns at once. An authentication failure is retried without the password policy
	  // control, but only against servers reporting major version 4 or lower. Any other failure
	  // (communication, JNDI, lockout) falls through to a local authentication attempt.
	  if (authStatus == LOGIN_SUCCESS)
		return authStatus;
	  else if (authStatus == LOGIN_AUTH_FAIL) {
	    // retry without the password policy control on servers of version 4 or older
	    String tempPasswd = "";
	    // An empty name and password give an anonymous bind, used only to read the root DSE for
	    // the server version.
	    String tempUserName = "";
	    LdapContext ctx = null;
	    String URL = "ldap://" + serverInfo.getHostName();
	    IDSLDAPConnect bind = new IDSLDAPConnect(tempUserName, tempPasswd, URL);
        try {
		  ctx = bind.getDirCtx();
	    }
	    catch (NamingException e) {
		  IDSTrace.logError("Failed to get directory context.");
	    }		
	    // If the anonymous bind failed, ctx is null, getRootDSE returns null and the version stays
	    // null, so no retry is made.
	    Attributes rootDSEAttrs = getRootDSE(ctx);
	    bind.close();
	    Integer serverVersion = null;
	    if (rootDSEAttrs != null) {
          String theServer = getIBMServer(rootDSEAttrs);
          // Only the first character of ibmdirectoryversion is read, so "6.1" gives 6 and "4.1"
          // gives 4. When the attribute is absent, getIBMServer returns "0.0", which gives 0 and
          // still leads to the retry.
          String serVer = theServer.substring(0, 1);
          serverVersion = new Integer(serVer);  		
	    }
	
        if (serverVersion != null && serverVersion.intValue() <= 4) {
      	  authStatus = authLDAPUser(user, serverInfo, false, request, appInfo, false);
    	  if (authStatus == LOGIN_SUCCESS)
	        return authStatus;
    	  else
	        return LOGIN_AUTH_FAIL;
    	}
    	
        return LOGIN_AUTH_FAIL;
	  }
	  else {
        isLocalAuth = true;	  
        // If the local attempt also fails, the status of the first remote attempt is returned, not
        // the local one.
        int localAuthStatus = authLDAPUser(user, serverInfo, isLocalAuth, request, appInfo, false);
	    if (localAuthStatus == LOGIN_SUCCESS)
	      return localAuthStatus;
	    else
	      return authStatus;
	  }
	}
     
/**
 * This method authenticates a user againsts a given ldap server.
 * 
 * @param request The request used to have the user login.
 * @param user	The user attempting to log in
 * @param serverInfo	The server to use
 * @param isLocalAuth	Is this a Local Authentication
 * @return the status of the authentication
 */
	private static int authLDAPUser(IDSUser user,
									IDSServerInfo serverInfo,
									boolean isLocalAuth,
									HttpServletRequest request,
									IDSWebAppInfo appInfo,
									boolean checkPwdPolicy) {
			
	  LdapContext ctx = null;
	  Control[] ctrls = null;
	  IDSPwdPolicyResponseControl pwdCtls;

	  IDSLDAPConnect bind;			
	  // The password policy request control is attached only to a remote bind with checkPwdPolicy
	  // set; local binds never carry it.
	  if (isLocalAuth)
	   bind = new IDSLDAPConnect(user, serverInfo, isLocalAuth);
	  else
      {
        if (!checkPwdPolicy)        	
		{
		  bind = new IDSLDAPConnect(user, serverInfo, false);
		}
	    else			  
		{
	      IDSPwdPolicyRequestControl pwdCtl = new IDSPwdPolicyRequestControl();
		  Control[] myCtls = new Control[1];
		  myCtls[0] = pwdCtl;
	      bind = new IDSLDAPConnect(user, serverInfo, isLocalAuth, myCtls);
		}
	  }
	  // check if can authenticate with serverInfo
	  Attributes rootDSEAttrs;
	  
	  try {
	    ctx = bind.getDirCtx();
      } catch ( AuthenticationException e ) {
      	if (IDSTrace.isDiagnosticTraceEnabled())
      	  IDSTrace.logDiagnostic("Failed to connect to LDAP Server due to Authorization problem.", e);		
        return LOGIN_AUTH_FAIL;
      } catch ( CommunicationException ce ) {	
      	if (IDSTrace.isDiagnosticTraceEnabled())
      	  IDSTrace.logDiagnostic("Failed to connect to LDAP Server due to Communication problem.", ce);		
        return LOGIN_COMM_FAIL;
      } catch ( OperationNotSupportedException one ) {
      	if (IDSTrace.isDiagnosticTraceEnabled())
      	  IDSTrace.logDiagnostic("Failed to connect to LDAP Server because of OperationNotSupportedException.", one);		
        return LOGIN_ACCOUNT_LOCKOUT_FAIL;
      } catch ( Exception e ) {
      	IDSTrace.logWarning("Failed to connect to LDAP Server due to JNDI problem.", e);		
        return LOGIN_JNDI_FAIL;
      } 
    
      try {
		// Only the first response control is read, and it is taken to be the password policy
		// response; it is stored on the request for later use. A failure here is only logged, and
		// the login still succeeds.
		ctrls = ctx.getResponseControls();
		if (ctrls != null) {
		  pwdCtls = new IDSPwdPolicyResponseControl(ctrls[0]);
		  request.setAttribute("IDSPwdPolicyResponseControl", pwdCtls);
		}
      }
      catch (Exception e) {
      	IDSTrace.logWarning("Failed while getting response controls.", e);
      }
	  rootDSEAttrs = getRootDSE(ctx);
	  // setUserType must run before setSecurityRoles, because the role logic reads the user type
	  // and the extended-operation flag that setUserType sets. Both calls still use ctx, so the
	  // bind is closed only after them.
	  setUserType(ctx, rootDSEAttrs, user, isLocalAuth);
	  setSecurityRoles(ctx, rootDSEAttrs, user, isLocalAuth, appInfo);

	  bind.close();
	  return LOGIN_SUCCESS;
	}
 	
/** 
 * This method obtains the the root DSE attributes
 * 
 * @param ctx	The ldap context to use 
 */
	private static Attributes getRootDSE(LdapContext ctx) {
		
	  Attributes attrs = null;
	  // "*" returns only user attributes, so the operational root DSE attributes read by the later
	  // checks must be named explicitly. The empty name below addresses the root DSE.
	  String[] reqAtrs = new String[10];	
	  reqAtrs[0] = "*";
	  reqAtrs[1] = "supportedextension";
	  reqAtrs[2] = "supportedcontrol";
	  reqAtrs[3] = "supportedldapversion";
	  reqAtrs[4] = "ibmdirectoryversion";
	  reqAtrs[5] = "vendorname";
	  reqAtrs[6] = "vendorversion";
	  reqAtrs[7] = "ibm-supportedcapabilities";
	  reqAtrs[8] = "ibm-enabledcapabilities";
	  reqAtrs[9] = "ibm-supportedACIMechanism";
			
	  if (ctx == null)
	    return null;
            
	  try {
		attrs = ctx.getAttributes("", reqAtrs);
	  }
   	  catch (OperationNotSupportedException one) {
		// A server that rejects the root DSE read is not logged; callers treat null as a server
		// with no reported capabilities.
		attrs = null;
	  }
	  catch (Exception e) {
		IDSTrace.logError("Error while performing a root DSE search.", e);
	    attrs = null;
	  }
		
	  return attrs;
	}

	private static void setUserType(LdapContext ctx,
									Attributes rootDSE,
									IDSUser user, 
									boolean isLocalAuth) 		
	{
	  if (isUserTypeSupported(rootDSE)) {	
	    user.setUserTypeExOpExists(true);
	    // The flag is set before the try, so it stays true even when the extended operation fails
	    // and the user falls back to IDS_USER. In that case setSecurityRoles relies only on
	    // whatever server role names were added.
	    try {
		  UserTypeResponse userTypeResp;
		  UserTypeRequest  userTypeReq;
		  String[]         userRoles;
		  String           loginUserType;
		  	
		  userTypeReq = new UserTypeRequest();
		  userTypeResp = (UserTypeResponse) ctx.extendedOperation(userTypeReq);
		  userRoles = userTypeResp.getUserRoles();

		  // Server roles are added here so that setSecurityRoles can test them by name with
		  // doesRoleExist.
		  for (int i=0; i < userRoles.length; i++) {
		    user.addSecurityRole(userRoles[i]);
		  }
			
          loginUserType = userTypeResp.getUserType();

          if (loginUserType.equals("root_administrator")) {
     	    user.setUserType(IDSUser.IDS_ADMIN);
          } 
          else if (loginUserType.equals("admin_group_member")) {
   		    user.setUserType(IDSUser.IDS_ADMIN_GRP_MEMBER);
          }
          else if (loginUserType.equals("local_os_user")) {
  		    user.setUserType(IDSUser.LOCAL_OS_USER);
          }
          else if (loginUserType.equals("ldap_user_type")) {
      	    user.setUserType(IDSUser.IDS_USER);
          }
          else {
            IDSTrace.logWarning(
              "Unknown User Type '" + loginUserType + "' returned." + 
              "User Type set to '" + IDSUser.IDS_USER + "'.");	            	
            user.setUserType(IDSUser.IDS_USER);
  		  }
	    }
	    catch (Exception e) {
	      IDSTrace.logError("Exception parsing User Type Extended Operation." + 
			                "User Type set to '1'.", e);
          user.setUserType(IDSUser.IDS_USER);
	    }
	  }
      else { 
        // Without the extended operation, a remote user is an administrator when cn=configuration
        // can be read and carries ibm-slapdadmindn. A local login with no root DSE is also an
        // administrator, and everyone else is IDS_USER.
        if ((!isLocalAuth) && (isLDAPAdmin(ctx) == true))
	    {
          user.setUserType(IDSUser.IDS_ADMIN);
          user.setUserTypeExOpExists(false);
        } 
        else if ((rootDSE == null) && (isLocalAuth == true))
        {
          user.setUserType(IDSUser.IDS_ADMIN);
          user.setUserTypeExOpExists(false);
        }  
        else 
      	{
 		  user.setUserType(IDSUser.IDS_USER);
 		  user.setUserTypeExOpExists(false);
        } 
      }

	  if (IDSTrace.isDiagnosticTraceEnabled())
		{
	    IDSTrace.logDiagnostic("setUserType - Console User Type = " + user.getUserType());	
		}
	  return;
	}	  
	
	private static void setSecurityRoles(LdapContext ctx,
										 Attributes rootDSE,
									     IDSUser user,
									     boolean isLocalAuth,
									     IDSWebAppInfo appInfo) 
	{
      // The type is read once, and every role decision below uses this value.
      int userType = user.getUserType();
      // Console administrators get only this role and return before ctx, rootDSE or appInfo is
      // used, since all three may be null on this path.
      if (userType == IDSUser.CONSOLE_ADMIN) {
        user.addSecurityRole("console admin");
        return;
      }
      // determine if user can access Server Config content and functionality
      boolean serverConfigAccess = isServerConfigEnabled(ctx, rootDSE, isLocalAuth, appInfo);

      user.setServerConfigAccess(serverConfigAccess);
      
      // determine if the server is an IBM directory server
      boolean isIBMServer = isIBMServer(rootDSE, isLocalAuth);
      user.setIBMDirServer(isIBMServer);
      if (user.isIBMDirServer()) {
        String ibmServer = getIBMServer(rootDSE);
        user.setIBMDirVersion(ibmServer);
      }

      // This name is used only to keep blank user names out of the "ids ldap user" role.
      String tmpUserName = user.getUserName();
      // this is a blank password and username is probably anonymous.
      if (tmpUserName.trim().equals(""))
        tmpUserName = "anonymous";
      
      // Local logins are never OS/400 or z/OS. z/OS is probed only when the server is not OS/400,
      // so at most one of the two flags is true.
      if (isLocalAuth) {
        user.setOS400Server(false);
        user.setZ390Server(false);
      }
      else if (isOS400Server(ctx)) {
        user.setOS400Server(true);
      }
      else {
        user.setOS400Server(false);
        if (isZ390Server(ctx)) {
          user.setZ390Server(true);
        }
        else {
          user.setZ390Server(false);
        }
      }

      // Admin daemon access needs an administrator type and either a local login or a readable
      // cn=Admin, cn=Configuration entry.
      if (((userType == IDSUser.IDS_ADMIN) || 
           (userType == IDSUser.IDS_ADMIN_GRP_MEMBER)) &&
           ((isLocalAuth == true) || (isAdminDaemonEnabled(ctx)))) {
        user.setAdminDaemonAccess(true);
        user.addSecurityRole("admin daemon user");
      }
      else {
        user.setAdminDaemonAccess(false);
      }

	  // With the extended operation, "ldap user" comes only from the server role ldap_user_role.
	  // Without it, any type other than the three administrative ones qualifies.
	  if (!isLocalAuth)
      {
	    if (user.doesUserTypeExOpExists()) {  
   	      if (user.doesRoleExist("ldap_user_role"))
   	        user.addSecurityRole("ldap user");
	    }
	    else if ((userType != IDSUser.IDS_ADMIN) &&
	    	     (userType != IDSUser.IDS_ADMIN_GRP_MEMBER) &&
	    	     (userType != IDSUser.LOCAL_OS_USER)) {
		  user.addSecurityRole("ldap user");  		   	
	    }	 
      }

      if (user.doesUserTypeExOpExists()) {
	    if (user.doesRoleExist("directory_administrator")) {
	      user.addSecurityRole("ldap admin");
	    }
      }
      else {
        if ((userType == IDSUser.IDS_ADMIN) ||
      	    (userType == IDSUser.IDS_ADMIN_GRP_MEMBER) ||  
      	    (userType == IDSUser.LOCAL_OS_USER)) {
		    user.addSecurityRole("ldap admin");  		
	    }
	  }			

      // "config user" can be granted only through server roles; without the extended operation
      // only "config admin" is possible.
      if (user.accessServerConfig()) { 
        if ((user.doesUserTypeExOpExists() == false) && 
      	    ((userType == IDSUser.IDS_ADMIN) ||
      	     (userType == IDSUser.IDS_ADMIN_GRP_MEMBER) ||  
      	     (userType == IDSUser.LOCAL_OS_USER))) {
		  user.addSecurityRole("config admin");  		
    	}
	    else if (user.doesUserTypeExOpExists() == true) {
		  if (user.doesRoleExist("server_config_administrator")) {
		    user.addSecurityRole("config admin");
	      }
		  else if (user.doesRoleExist("server_config_group_member") ||
	               user.doesRoleExist("server_config_read_only")) {
	        user.addSecurityRole("config user");
	      }
	    }
      }

      // add the IBM Dir role, except for IDS versions 4.1 and 3.2.2,
      // anonymous users, local OS users and z/OS servers
      if ((user.isIBMDirServer()) &&
          (!user.getIBMDirVersion().equals("4.1")) && 
      	  (!user.getIBMDirVersion().equals("3.2.2")) &&
      	  (!tmpUserName.equals("anonymous")) &&
      	  (userType != IDSUser.LOCAL_OS_USER) &&
      	  (!user.isZ390Server())){
        user.addSecurityRole("ids ldap user");
      }
      
      // add the TID and replication roles for ldap users and admins
      if (user.doesRoleExist("ldap user") ||
          user.doesRoleExist("ldap admin")) {
   	    // The blocks below depend on the "ldap user" and "ldap admin" roles added above, so their
   	    // order must be kept. Local logins get a TID role without the schema probe.
   	    if ((isLocalAuth) ||
   	    	(isTIDEnabled(ctx))) {
   	      if (user.doesRoleExist("ldap admin")) {
   	        user.addSecurityRole("tid admin");
   	      }
   	      else {
   	        user.addSecurityRole("tid user");
   	      }
   	    }

   	    // With a null root DSE, only a local login counts as replication-enabled.
   	    if (isReplicationEnabled(rootDSE, isLocalAuth)) {
      	  if (user.doesRoleExist("ldap admin")) {
   	        user.addSecurityRole("repl admin");
   	      }
   	      else {
   	        user.addSecurityRole("repl user");
   	      }
   	    }
      } 
      
      if (user.doesRoleExist("config user") ||
          user.doesRoleExist("config admin")) {
   	    // OS/400 servers skip the log and audit roles, but are still checked for the admin group,
   	    // unique attribute and DOS capabilities.
   	    if (!user.isOS400Server()) {
          user.addSecurityRole("ldap log admin");
      	  if (doesSupportAdminDaemonAudit(rootDSE) == true)
      	  {
            user.addSecurityRole("admin audit admin");
      	  }
   	    }

        if (isAdminGroupEnabled(rootDSE)) {
           user.addSecurityRole("admin group admin");
        }	
        if (isUniqueAttributesEnabled(rootDSE)) {		 
           user.addSecurityRole("unique attrs admin");
        }
        if (isDOSEnabled(rootDSE)) {
           user.addSecurityRole("dos admin");
        }					
	  }

	  // trace the assigned roles
	  if (IDSTrace.isDiagnosticTraceEnabled()) {
	    Vector rolesList = user.getRoles().getRolesList();
	    for (int i = 0; i < rolesList.size(); i++) {
	      Object mySecurityRole = rolesList.elementAt(i);
	      IDSTrace.logDiagnostic("setSecurityRoles - User Role assigned: " + mySecurityRole);
	    }
	    return;
	  }
	  else {
	    return;
	  }
    }
    
/** 
 * This method checks if the IDS server supports 
 * Unique attribute Checking (attr capability value 
 * is the OID "1.3.18.0.2.32.16").
 * 
 * @param rootDSE	The root DSE search attributes
 */
        
    private static boolean isUniqueAttributesEnabled(Attributes rootDSE) {

      if (rootDSE == null)
         return false;

      Attribute supportedCapabilities = 
        rootDSE.get("ibm-supportedcapabilities");	

      if (supportedCapabilities == null)
         return false;

      if (!supportedCapabilities.contains("1.3.18.0.2.32.16"))
         return false;

      return true;
   }   
    
/** 
 * This method checks if the IDS server supports 
 * User Types (ext op value is the OID "1.3.18.0.2.12.37").
 * 
 * @param rootDSE	The root DSE search attributes  
 */
    private static boolean isUserTypeSupported(Attributes rootDSE) {

      if (rootDSE == null)
        return false;
			
      Attribute supportedExts;

      supportedExts = rootDSE.get("supportedextension");   

      if (supportedExts == null)
        return false;

	  if (supportedExts.contains("1.3.18.0.2.12.37") == false)
	    return false;
				
	  return true;
    }
    
/** 
 * This method checks if the remote IDS server supports Transparent Identity Delegation.
 * Searches the cn=schema entry for an "objectclasses" value whose
 * objectclass definition names ibm-realm. If one is found, a TID
 * configured directory is found.
 * 
 * @param ctx	The ldap context to use  
 */
    private static boolean isTIDEnabled(LdapContext ctx) {

      if (ctx == null)
        return false;		
			
      String          searchAt = "(objectClass=*)";	
      String          getAtts[] = new String[1];
      getAtts[0] = "objectclasses";
      SearchControls  srchCtrls = new SearchControls();
      // This is a base-scope search of the cn=schema entry alone; any error, including a missing
      // entry, gives false.
      srchCtrls.setSearchScope(SearchControls.OBJECT_SCOPE);
      srchCtrls.setReturningAttributes(getAtts);
      Attributes      schemaAttrs = null;
      SearchResult    sr = null;
      NamingEnumeration       ne = null;
					  
      try {	
         ne = ctx.search("cn=schema", searchAt, srchCtrls);
         if (ne != null) {
           while (ne.hasMore ()) {
        	 sr = (SearchResult)ne.next();
        	 schemaAttrs = sr.getAttributes();
        	 NamingEnumeration attrsList = schemaAttrs.getAll();
        	 while (attrsList.hasMore()) {
               Attribute schemaAttr =  (Attribute)attrsList.next();
               if (doesIBMRealmExist(schemaAttr)) {
            	return true;
               }
        	 }
           }
           return false;	                	
         }
         else {
           return false;
         }
      }
      catch (Exception e) {
        return false;
      }
    }  

/** 
 * This method checks if the remote IDS server supports Replication.
 * Supported capability value is the OID "1.3.18.0.2.32.1".
 * 
 * @param rootDSE	The root DSE search attributes  
 * @param isLocalAuth	Is this a Local Authentication  
 */
    private static boolean isReplicationEnabled(Attributes rootDSE, 
												boolean isLocalAuth) {

      if (rootDSE == null)
        if (isLocalAuth)
           return true;
        else 
           return false;
			
      Attribute supportedCapabilities = 
        rootDSE.get("ibm-supportedcapabilities");	

      if (supportedCapabilities == null)
        return false;

      if (!supportedCapabilities.contains("1.3.18.0.2.32.1"))
         return false;

	  return true;
    }

/** 
 * This method checks if the remote IDS server can support server
 * configuration.
 * 
 * @param ctx	The ldap context to use  
 * @param rootDSE	The root DSE search attributes  
 * @param isLocalAuth	Is this a Local Authentication  
 * @param appInfo	the Web Application Data 
 */
    private static boolean isServerConfigEnabled(LdapContext ctx, 
												 Attributes rootDSE,
												 boolean isLocalAuth, 
												 IDSWebAppInfo appInfo) {
			
      if (ctx == null)
         return false;
			
      double adminVerValue = 0.0;
      Attribute adminAtt = null;

      // A local login reads the required version from the root DSE and, with no root DSE, is
      // granted config access outright. A remote login reads the version from cn=configuration.
      if (isLocalAuth)
      {
        if (rootDSE == null)
          return true;
        else
          adminAtt = rootDSE.get("admindaemon-supportedwebadmversion");
      }
      else {
        try {
          Attributes rootAtts = ctx.getAttributes("cn=configuration");
          if (rootAtts != null) {
	        adminAtt = rootAtts.get("ibm-slapdsupportedwebadmversion");
	      }
	      else {
	        return false;
	      }
        }
        catch (Exception enfe) {
           return false;
        }	
      }
      
      if (adminAtt == null)
      {
    	return false;
      }

      try {
    	NamingEnumeration adminAttrs = adminAtt.getAll();
		// Only the first value is parsed; a missing or non-numeric value gives false.
		adminVerValue = new Double((String) adminAttrs.next());
      }
      catch (Exception ve) {
    	// failed to find attribute or get it
    	return false;
	  }

	  // Access is granted when the console version is at least the server's required version. For
	  // example, console 6.1 against server 6.0 gives true, and against 7.0 gives false.
	  if (appInfo.getAppVersion() >= adminVerValue) {
		return true;
	  }
	  else {
	    return false;
	  }
    }
    
/** 
 * This method checks if the remote IDS server is an IBM server.
 * Supported capability value is the "ibmdirectoryversion".
 * 
 * @param rootDSE	The root DSE search attributes  
 * @param isLocalAuth	Is this a Local Authentication  
 */
    private static boolean isIBMServer(Attributes rootDSE, 
			                           boolean isLocalAuth) {

      // A local login always counts as an IBM server, even with no root DSE, in which case the
      // stored version is "0.0".
      if(isLocalAuth) {
        return true;
      }

      if (rootDSE == null)
        return false;
			
      Attribute supportedCapabilities = 
        rootDSE.get("ibmdirectoryversion");	

      if (supportedCapabilities == null)
        return false;

	  return true;
    }
    
/** 
 * This method returns the IBM version of the remote IDS server.
 * Supported capability value is the "ibmdirectoryversion".
 * 
 * @param rootDSE	The root DSE search attributes  
 */
    private static String getIBMServer(Attributes rootDSE) {

      // "0.0" is returned whenever the version cannot be read, and validateUser reads its first
      // character as major version 0.
      String ibmVersion = "0.0";
      
      if (rootDSE == null)
        return ibmVersion;
			
      Attribute supportedCapabilities = 
        rootDSE.get("ibmdirectoryversion");	

      if (supportedCapabilities == null)
        return ibmVersion;

      try {
	    ibmVersion = (String) supportedCapabilities.get();
      }
      catch (Exception e) {
        return ibmVersion;
      }
        
	  return ibmVersion;
    }
    
/** 
 * This method checks if the remote IDS server supports Administration
 * Daemon functionality.
 * 
 * @param ctx The ldap context to use  
 */
    private static boolean isAdminDaemonEnabled(LdapContext ctx) {
			
      if (ctx == null)
        return false;
     
      try {  
        // Any error while reading the entry gives false.
        Attributes adminEntryAtts = ctx.getAttributes("cn=Admin, cn=Configuration");
        if (adminEntryAtts == null)
          return false;
        else
          return true;
      }
	  catch (Exception e) {
		  return false;
      }	    		
    }
    
/** 
 * This method checks if the remote IDS server is an OS 400 server.
 * 
 * @param ctx	The ldap context to use  
 */
    private static boolean isOS400Server(LdapContext ctx) {
			
      if (ctx == null)
        return false;
			
      try { 
        Attributes versAtts = ctx.getAttributes("cn=monitor");  			
        if (versAtts == null)
          return false;

        Attribute versionAtt = versAtts.get("version");
        if (versionAtt == null)
          return false;
        else {
          NamingEnumeration versions = versionAtt.getAll();
	      // Only the first version value is tested, by substring match, and any failure gives
	      // false.
	      String version = (String) versions.next();
	      if (version.indexOf("OS/400") != -1) {
	    	return true;
	      }  
	      else
	    	return false;
        }
      }
      catch (Exception e) {
        return false;
      }	
    }
    
/** 
 * This method checks if the remote IDS server is an z390 server.
 * 
 * @param ctx	The ldap context to use  
 */
    private static boolean isZ390Server(LdapContext ctx) {
			
	  if (ctx == null)
	    return false;

	  try { 
	    Attributes versAtts = ctx.getAttributes("cn=monitor");  			
	    if (versAtts == null)
	      return false;

	    Attribute versionAtt = versAtts.get("version");
	    if (versionAtt == null)
	      return false;
	    else {
	      NamingEnumeration versions = versionAtt.getAll();
	      String version = (String) versions.next();
	      if (version.indexOf("z/OS") != -1) {
	        return true;
	      }
	      else
	        return false;
	    }
	  }
	  catch (Exception e) {
	    return false;
      }	
    }  
    
/** 
 * This method checks if the remote IDS server is LDAP admin.
 * 
 * @param ctx	The ldap context to use  
 */
    private static boolean isLDAPAdmin(LdapContext ctx) {
			
      if (ctx == null)
        return false;
      try {  
        Attributes admAtts = ctx.getAttributes("cn=configuration");
        if (admAtts == null)
          return false;
        // The result is true whenever the bound identity can read cn=configuration and the entry
        // carries ibm-slapdadmindn; the value itself is not inspected.
        Attribute admAtt = admAtts.get("ibm-slapdadmindn");
        if (admAtt == null)
          return false;  
        else
          return true;
      }
      catch (Exception e) {
    	return false;
      }	
    }
    
/** 
 * This method checks if the remote IDS server supports 
 * LDAP Admin Group (attr capability value is the OID 
 * "1.3.18.0.2.32.8").
 * 
 * @param rootDSE	The root DSE search attributes  
 */
    private static boolean isAdminGroupEnabled(Attributes rootDSE) {
			
      if (rootDSE == null)
         return false;
			
      Attribute supportedCapabilities = 
          rootDSE.get("ibm-supportedcapabilities");	

      if (supportedCapabilities == null)
         return false;

      if (!supportedCapabilities.contains("1.3.18.0.2.32.8"))
         return false;

	 return true;
    }
    
/** 
 * This method checks if the remote IDS server supports 
 * DOS capabilities (attr capability value is the OID 
 * "1.3.18.0.2.32.9").
 * 
 * @param rootDSE	The root DSE search attributes   
 */
    private static boolean isDOSEnabled(Attributes rootDSE) {
			
      if (rootDSE == null)
        return false;
			
      Attribute supportedCapabilities = 
          rootDSE.get("ibm-supportedcapabilities");	

      if (supportedCapabilities == null)
       return false;

      if (!supportedCapabilities.contains("1.3.18.0.2.32.9"))
         return false;

	 return true;
    }
    
/** 
 * This method checks if the remote IDS server supports 
 * characteristics for Admin Daemon Auditing.
 * Supported capability value is the OID "1.3.18.0.2.32.11".
 * 
 * @param rootDSE	The root DSE search attributes  
 */
     private static boolean doesSupportAdminDaemonAudit(Attributes rootDSE) {
    	
       if (rootDSE == null)
          return false;
			
       Attribute supportedCapabilities = 
           rootDSE.get("ibm-supportedcapabilities");	

       if (supportedCapabilities == null)
          return false;

       if (!supportedCapabilities.contains("1.3.18.0.2.32.11"))
          return false;

	   return true;
    }


/**
 * This method loads in the super user name and password which is stored in a
 * password file without a suffix.  Then validate the user has correctly logged in
 * to the console.
 * 
 * @param webApp The web application server context.
 * @param user	The user attempting to log in
 */
	private static int authConsoleAdmin(ServletContext webApp,  
			                            IDSUser user)
	{
      String userName = user.getUserName();	  
      String userPasswd = user.getUserPasswd();
      String consoleUser;
      String consolePasswd;
      
      IDSFileLocator fl =
        (IDSFileLocator)webApp.getAttribute("IDSFileLocator");		
	  String fileName = fl.getconsolePasswordFilePath() + "console_passwd";
	  
	  try {
        FileInputStream myFile;
        InputStreamReader myFileReader;
        BufferedReader buf;
        File theFile;
        theFile = new File(fileName);
        if (theFile.exists()) {
          myFile = new FileInputStream(theFile);
          myFileReader = new InputStreamReader(myFile, "8859_1");
          buf = new BufferedReader(myFileReader);
          // The file is read as ISO-8859-1. The first line is the encoded console user name and
          // the second its encoded password; any further lines are ignored.
          String superId = buf.readLine();
          String superPass = buf.readLine();
          buf.close();
          byte[] binSuperId = IDSSecurityHelper.convertToBinary(superId);
          byte[] binSuperPass = IDSSecurityHelper.convertToBinary(superPass);
		  consoleUser = IDSSecurityHelper.decode(binSuperId);
		  consolePasswd = IDSSecurityHelper.decode(binSuperPass);

		  if (IDSTrace.isDiagnosticTraceEnabled()) {
            IDSTrace.logDiagnostic("IDSUserSecurity consoleUser = " + consoleUser);
		  }
        }
        else {
          // A missing file goes through the same catch, so it is reported as LOGIN_INTERNAL_FAIL
          // and not as an authentication failure.
          throw(new Exception());
        }		
      }
      catch (Exception e) {
    	IDSTrace.logError("Failed Login of error while trying to read the Console Admin Password file.", e);
        return LOGIN_INTERNAL_FAIL;
      }

      // consoleUser and consolePasswd are definitely assigned here, because every failure inside
      // the try leaves through the catch block's return.
      if (consoleUser.equals(userName) && 
          consolePasswd.equals(userPasswd)) {
    	user.setUserType(IDSUser.CONSOLE_ADMIN);
    	// The null context, root DSE and application info are never touched, because
    	// setSecurityRoles returns right after adding "console admin" for the CONSOLE_ADMIN type
    	// set on the line above.
    	setSecurityRoles(null, null, user, false, null);
        return LOGIN_SUCCESS;
      }
      else {
        return LOGIN_AUTH_FAIL;
      }
    }	
    
   private static boolean doesIBMRealmExist(Attribute schemaAttr) {

      String tempStr;
      try {
    	NamingEnumeration schemaList = schemaAttr.getAll();     
        while (schemaList.hasMore()) {
          tempStr = (String)schemaList.next(); 
          // Only the first quoted token is compared; in a definition such as "( x NAME 'ibm-realm'
          // ... )" that token is the name. A value with fewer than two quotes throws, which ends
          // the scan of this attribute with false.
          int startPos = tempStr.indexOf("'");
          String tempName = tempStr.substring(startPos+1, tempStr.indexOf("'", startPos+1)); 
          if (tempName.equals("ibm-realm")) {
        	return true;
          }
        }
      }
      catch (Exception e) {
        return false;
     	}
		return false;
   }

	
/**
 * This method used to initialize the user's session
 * 
 * @param webApp The web application server context.
 * @param session  the users session
 * @param user	The user attempting to log in
 * @param myUserObject the users Management Object
 */
   	public static int initializeUserSession(ServletContext webApp,
   			                                HttpSession session,
							                IDSUser user,
							                IDSUserManagement myUserObject)
	{
      // Get the users locale
      String theLocale = user.getUserLocale();
      	
	  // Get the users name and add it to the session.
	  String tmpUserName = user.getUserName();
      // this is a blank password and username is probably anonymous.
      if (tmpUserName.trim().equals(""))
        tmpUserName = "anonymous";

	  myUserObject.addObject("IDSUser", user);

	  IDSSecurityRoles roleList =	user.getRoles();	
   
      // initialize the navigation to Vector() any way for errors 
	  Vector navArea = new Vector();

      // initialize Management Components Navigation
	  IDSMgmtComponents compList =
	    (IDSMgmtComponents)(webApp.getAttribute("IDSMgmtComponents"));
	  Vector mgmtList = compList.getComponentList();
			
      // initialize Server Data
      Object serversInfo = webApp.getAttribute("IDSServersInfo");
      myUserObject.addObject("IDSServersInfo", serversInfo);

      Object webAppInfo = webApp.getAttribute("IDSWebAppInfo");
      myUserObject.addObject("IDSWebAppInfo", webAppInfo);

      IDSFileLocator fl =
        (IDSFileLocator)webApp.getAttribute("IDSFileLocator");		
	  String navRootPath = fl.getMgmtComponentNavFilePath();

	  IDSFolderContainer navigation;
	  Locale locale = new IDSLocaleFinder().createLocale(theLocale);	

	  // Only enabled components contribute navigation. Each parse receives the user's roles, and a
	  // null result is skipped.
	  for (int i=0; i < mgmtList.size(); i++) {
	    IDSMgmtComponent mgmtComp = (IDSMgmtComponent)mgmtList.elementAt(i);
        if (mgmtComp.isEnabled()) {
          String navFileName = mgmtComp.getNavigationFile();
          try {
	          IDSMgmtComponentNavParser parser = new IDSMgmtComponentNavParser();
	          navigation = parser.parseIDSMgmtComponentNav(navRootPath + navFileName, 
	          		                                       mgmtComp,
	          		                                       locale,
	                                                       roleList); 
          }
          catch (SAXException saxe) {
          	// A malformed navigation file aborts session setup before WnUserObject is stored, so
          	// the user is not seen as logged in.
          	IDSTrace.logError("Failed while loading in the Navigation XML.", saxe);
            return LOGIN_INTERNAL_FAIL;
          }
     
	      if (navigation != null)
	        navArea.addElement(navigation);
	    }
	  }
	 
	  // set session timeout.
      IDSSessionMgmt idsSessionMgmt = (IDSSessionMgmt)webApp.getAttribute("IDSSessionMgmt");
      // The configured timeout is in minutes, while the servlet API takes seconds, so 30 gives
      // 1800.
      session.setMaxInactiveInterval(idsSessionMgmt.getSessionTimeout()*60);

      // add manager objects for the console admin
      if (user.getUserType() == IDSUser.CONSOLE_ADMIN) {
        myUserObject.addObject("IDSFileLocator", fl);
        myUserObject.addObject("IDSMgmtComponents", compList);
        myUserObject.addObject("IDSSessionMgmt", idsSessionMgmt);
      }

	  // add the vector tree to the user's session
	  myUserObject.addObject("IDSNavArea", navArea);
		
      // add status manager to the user object
	  myUserObject.addObject("IDSStatusManager", new IDSStatusManager(theLocale));

      // mark the session as logged in
	  session.setAttribute("WnUserObject", myUserObject);

      session.setAttribute("WnUserID", tmpUserName); 
      String factoryCreator = "com.ibm.mdr.DrHtml40DskFactoryCreator";
      session.setAttribute("WnFactoryCreator", factoryCreator);
		
      return LOGIN_SUCCESS;
   	}

   
}
