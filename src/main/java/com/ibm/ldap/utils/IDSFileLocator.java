/*
 * Builds absolute directory paths for the console's configuration folders under the web
 * application's real root. The constructor resolves that root once from the ServletContext and
 * makes sure it ends with the platform file separator. Each getter then appends a fixed relative
 * location that also ends in a separator, so callers only need to add a file name.
 */
package com.ibm.ldap.utils;

import javax.servlet.ServletContext;

public class IDSFileLocator {
	/**
	 * The platform separator is read once and used in every location below, so the paths match the
	 * host system.
	 */
	private static final String fileSep = System.getProperty("file.separator");
	private String applicationBase;
	
	private static final String mgmtComponentsLoc = 
		"WEB-INF"+fileSep+"classes"+fileSep+"IDSConfig"+fileSep+"IDSMgmtComponents"+fileSep;
	
	private static final String appRegLoc = 
		"WEB-INF"+fileSep+"classes"+fileSep+"IDSConfig"+fileSep+"IDSAppReg"+fileSep;
	
	private static final String mgmtComponentNavsLoc = 
		"WEB-INF"+fileSep+"classes"+fileSep+"IDSConfig"+fileSep+"IDSMgmtComponentNavs"+fileSep;
	
	private static final String sessionMgmtLoc = 
		"WEB-INF"+fileSep+"classes"+fileSep+"IDSConfig"+fileSep+"IDSSessionConfig"+fileSep;
	
	private static final String serversInfoLoc = 
		"WEB-INF"+fileSep+"classes"+fileSep+"IDSConfig"+fileSep+"IDSServersConfig"+fileSep;
	
	private static final String idsWebAppInfoLoc = 
		"WEB-INF"+fileSep+"classes"+fileSep+"IDSConfig"+fileSep+"IDSWebAppInfo"+fileSep;
	
	private static final String consolePasswdLoc = 
		"WEB-INF"+fileSep+"classes"+fileSep+"security"+fileSep;
	
	public IDSFileLocator(ServletContext ctx){
		applicationBase = ctx.getRealPath("/");
		// For example, a root of /opt/app becomes /opt/app/, so getAppRegFilePath gives
		// /opt/app/WEB-INF/classes/IDSConfig/IDSAppReg/ on a Unix-style system.
		if (!(applicationBase.endsWith(fileSep)))
			applicationBase = applicationBase+fileSep;
	}
	
	public String getAppRegFilePath(){
		return applicationBase+appRegLoc;
	}
	
	public String getMgmtComponentFilePath(){
		return applicationBase+mgmtComponentsLoc;
	}
	
	public String getMgmtComponentNavFilePath(){
		return applicationBase+mgmtComponentNavsLoc;
	}
	
	public String getServersInfoFilePath(){
		return applicationBase+serversInfoLoc;
	}
	
	public String getSessionMgmtFilePath(){
		return applicationBase+sessionMgmtLoc;
	}
	
	/**
	 * Unlike the other getters, this one points to the security folder rather than to a folder
	 * under IDSConfig.
	 */
	public String getconsolePasswordFilePath(){
		return applicationBase+consolePasswdLoc;
	}
	
	public String getIDSWebAppInfoFilePath(){
		return applicationBase+idsWebAppInfoLoc;
	}
}
