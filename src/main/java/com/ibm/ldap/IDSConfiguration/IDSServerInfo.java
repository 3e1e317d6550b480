package com.ibm.ldap.IDSConfiguration;

/**
 * A directory server the console can log in to: its LDAP address (host:port) and the port of
 * its administration daemon.
 */
public class IDSServerInfo {

	private String hostName;
	private int adminPort;

	public IDSServerInfo(String hostName, int adminPort) {
		this.hostName = hostName;
		this.adminPort = adminPort;
	}

	/**
	 * @return the LDAP address as host:port
	 */
	public String getHostName() {
		return hostName;
	}

	/**
	 * @return the administration daemon's address as host:port
	 */
	public String getAdminHostName() {
		// Keeps everything up to and including the last colon and appends the admin port, so
		// "host:389" with 3538 gives "host:3538". A name with no colon gives just the port.
		return hostName.substring(0, hostName.lastIndexOf(':') + 1) + adminPort;
	}
}
