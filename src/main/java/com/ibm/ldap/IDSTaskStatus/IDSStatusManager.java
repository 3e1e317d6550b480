package com.ibm.ldap.IDSTaskStatus;

/**
 * Holds the status of a user's tasks, shown in the user's locale.
 */
public class IDSStatusManager {

	private String locale;

	/**
	 * Kept as the string given; it is not parsed into a Locale.
	 */
	public IDSStatusManager(String locale) {
		this.locale = locale;
	}
}
