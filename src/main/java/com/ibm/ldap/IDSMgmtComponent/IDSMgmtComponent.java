package com.ibm.ldap.IDSMgmtComponent;

/**
 * A management component of the console and the file of its navigation.
 */
public class IDSMgmtComponent {

	private String name;
	private boolean enabled;
	private String navigationFile;

	/**
	 * navigationFile is the navigation file as named in the component's own file.
	 */
	public IDSMgmtComponent(String name, boolean enabled, String navigationFile) {
		this.name = name;
		this.enabled = enabled;
		this.navigationFile = navigationFile;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public String getNavigationFile() {
		return navigationFile;
	}
}
