/*
 * Sorts a request's browser by its User-Agent header: an agent containing MSIE counts as IE, and
 * anything else, including a missing header, counts as NETSCAPE.
 */
package com.ibm.ldap.utils;

import javax.servlet.http.HttpServletRequest;

public class IDSBrowserFinder {

	public static int NETSCAPE = 1;
	public static int IE	   = 2;


	public static int getUserBrowser(HttpServletRequest request) {

		int userBrowser = NETSCAPE;

		String userBrowserType = request.getHeader("USER-AGENT");
		if (userBrowserType != null){
			if (userBrowserType.indexOf("MSIE") == -1){
				userBrowser = NETSCAPE;
			}
			else {
				userBrowser = IE;
			}
		}
		return userBrowser;
	}
    
}
