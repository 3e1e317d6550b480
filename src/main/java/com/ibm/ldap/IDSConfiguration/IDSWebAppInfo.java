package com.ibm.ldap.IDSConfiguration;

import com.ibm.ldap.XMLParser.IDSXMLReader;

import org.xml.sax.SAXException;

/**
 * The console web application's data, read from its file.
 */
public class IDSWebAppInfo {

	private double appVersion;

	public IDSWebAppInfo(String fileName) throws SAXException {
		// Parsed as a double, so a value like "6.1" is accepted but one with two dots throws
		// NumberFormatException.
		appVersion = Double.parseDouble(IDSXMLReader.readRoot(fileName).getAttribute("version"));
	}

	public double getAppVersion() {
		return appVersion;
	}
}
