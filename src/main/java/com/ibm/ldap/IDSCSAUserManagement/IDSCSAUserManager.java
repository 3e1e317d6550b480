package com.ibm.ldap.IDSCSAUserManagement;

import com.ibm.aui.UserContext;
import com.ibm.ldap.IDSSecurity.IDSUserSecurity;
import com.ibm.ldap.utils.IDSHttpServletRedirect;
import com.ibm.webnav.servlet.WnUserManagerPlus;
import com.ibm.webnav.ui.WnUser;

import java.util.Hashtable;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * IDSCSAUserManager.java - user manager for the console users.
 */
public class IDSCSAUserManager implements WnUserManagerPlus {

	/**
	 * Keyed by the time-stamped user ID built in createUser; it stays null until init runs, so
	 * createUser and destroyUser need init first.
	 */
	Hashtable hashUsers = null;
	
    /**
     * Checks whether the user of the HTTP request is logged in; if not, the request is
     * redirected to the unauthorized access page.
     */
    public boolean verifyUser(WnUser user, String type, HttpServletRequest request, HttpServletResponse response)
    {
        // The user is taken as verified unless the check fails or throws.
        boolean isLoggedIn = true;
		try {
			if(!(IDSUserSecurity.isUserLoggedIn(request)))
			{
				// The redirect is sent before false is returned, so the caller must not write its
				// own response after a false result.
				IDSHttpServletRedirect.sendToUnauthorizedAccess(request,response);
				isLoggedIn = false;
			}
		} catch (Exception e) {
			// errors while checking are treated as a failed verification
			isLoggedIn = false;
		}
        
        
        return isLoggedIn;
    }

    /**
     * Always accepts the user.
     */
    public boolean verifyUser(WnUser user, String type)
    {
         return true;
    }
        
    /**
     * Create a WnUser object.
     * @param hashProperties property names and values.
     */
    public WnUser createUser(Hashtable hashProperties)
    {
        Locale locale = null;
        // A property table without "WnUserID" gives no user, and nothing is added to the table.
        String userid = (String)hashProperties.get("WnUserID");
        if (userid == null) return null;
        
        // The default locale when "WnLocale" is absent.
        locale = new Locale("en","US");

        // get the locale information
        String strLocale = (String)hashProperties.get("WnLocale");

        if (strLocale != null)
        {
            StringTokenizer st = new StringTokenizer(strLocale,"_");
            String strCountry;
            // The locale string splits on "_", so "fr_ca" gives language "fr" and country "CA". A
            // value with no token at all, such as "" or "_", throws NoSuchElementException here,
            // because this call has no catch around it.
            String strLang = st.nextToken().toLowerCase(Locale.ENGLISH);
            
            strCountry = null;
            try{
            	// A second token is optional; "de" alone gives Locale("de", "").
            	strCountry = st.nextToken().toUpperCase(Locale.ENGLISH);
            }catch(NoSuchElementException nsee){
            	strCountry = null;
            }

            if (strCountry != null)
            {
                locale = new Locale(strLang,strCountry);
            }
            else
            {
                locale = new Locale(strLang,"");
            }
        }

        // the current time is appended to the user ID to make it unique.
        WnUser userNew = null;
        // userNew is always null here, so this block always runs.
        if( userNew == null){
        	
        	// For example "admin" becomes "admin[1700000000000]", so the same login can be held
        	// twice. Two calls in the same millisecond give the same key, and the later user
        	// replaces the earlier one.
        	userid = userid + "[" + System.currentTimeMillis() + "]";
        	userNew = new IDSCSAUser(locale, userid);
            hashUsers.put(userid, userNew);
        }
        

        return userNew;
    }

    /**
     * Remove a WnUser object. 
     */
    public void destroyUser(WnUser user)
    {
    	
     	// The user must be a UserContext whose name is the time-stamped key from createUser, or
     	// the lookup misses.
     	String userId = ((UserContext) user).getName();
    	IDSCSAUser consoleUser = (IDSCSAUser)hashUsers.get(userId);
		if( consoleUser == null)
			System.err.println("\n===IDSCSAUserManager.destroyUser: Tried to destory an invalid userid:"+userId);
		else
			hashUsers.remove(userId);
    }

    /**
     * Creates the table of users.
     */
    public void init()
    {
    	hashUsers = new Hashtable(20);
    }

    /**
     * Clears the table of users.
     */
    public void destroy()
    {
    	// The table stays usable after clear, so createUser works again without another init.
    	hashUsers.clear();
    }
    
}
