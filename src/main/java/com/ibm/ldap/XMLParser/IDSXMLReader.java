package com.ibm.ldap.XMLParser;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Reads the console's XML configuration files.
 */
public class IDSXMLReader {

	/**
	 * Parses the file and returns its root element; a missing or malformed file throws
	 * SAXException.
	 */
	public static Element readRoot(String fileName) throws SAXException {
		try {
			// A new factory per call with its default settings: not namespace aware and not
			// validating.
			return DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new File(fileName)).getDocumentElement();
		}
		catch (IOException | ParserConfigurationException e) {
			throw new SAXException("Failed to read " + fileName, e);
		}
	}

	/**
	 * Only static methods; no instances.
	 */
	private IDSXMLReader() {
	}
}
