package com.ibm.ldap.IDSConfiguration;

import com.ibm.ldap.XMLParser.IDSXMLReader;

import org.xml.sax.SAXException;

/**
 * The console's session settings, read from the session file.
 */
public class IDSSessionMgmt {

	private int sessionTimeout;

	public IDSSessionMgmt(String fileName) throws SAXException {
		// The timeout is an attribute of the root element. A missing or non-numeric value throws
		// NumberFormatException rather than SAXException.
		sessionTimeout = Integer.parseInt(IDSXMLReader.readRoot(fileName).getAttribute("timeout"));
	}

	/**
	 * @return the session timeout in minutes
	 */
	public int getSessionTimeout() {
		return sessionTimeout;
	}
}
