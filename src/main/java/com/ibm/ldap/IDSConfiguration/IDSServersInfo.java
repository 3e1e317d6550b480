package com.ibm.ldap.IDSConfiguration;

import com.ibm.ldap.XMLParser.IDSXMLReader;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * The directory servers the console knows, read from the servers file.
 */
public class IDSServersInfo {

	private Vector servers = new Vector();

	public IDSServersInfo(String fileName) throws SAXException {
		// Every server element counts, at any depth under the root.
		NodeList list = IDSXMLReader.readRoot(fileName).getElementsByTagName("server");
		for (int i = 0; i < list.getLength(); i++) {
			Element server = (Element) list.item(i);
			// A missing or non-numeric adminport makes Integer.parseInt throw
			// NumberFormatException, which is not turned into a SAXException.
			servers.addElement(new IDSServerInfo(server.getAttribute("hostname"),
					Integer.parseInt(server.getAttribute("adminport"))));
		}
	}

	/**
	 * @return the server of that name, or null for an unknown name
	 */
	public IDSServerInfo getServer(String name) {
		// Matches the whole host:port string exactly. The first of duplicate names wins, and a
		// null name finds nothing.
		for (int i = 0; i < servers.size(); i++) {
			IDSServerInfo server = (IDSServerInfo) servers.elementAt(i);
			if (server.getHostName().equals(name))
				return server;
		}
		return null;
	}
}
