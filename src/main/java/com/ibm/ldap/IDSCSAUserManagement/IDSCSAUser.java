package com.ibm.ldap.IDSCSAUserManagement;

import com.ibm.aui.UserContext;
import com.ibm.webnav.ui.WnUser;

import java.util.Locale;

/**
 * A console user created by IDSCSAUserManager; its name is the time-stamped user ID.
 */
public class IDSCSAUser implements WnUser, UserContext {

	private Locale locale;
	private String userId;

	public IDSCSAUser(Locale locale, String userId) {
		this.locale = locale;
		this.userId = userId;
	}

	/**
	 * The manager keys its users by this name, so it must not change while the user is held.
	 */
	public String getName() {
		return userId;
	}

	public Locale getLocale() {
		return locale;
	}
}
