/*
 * Builds the console's management components from the XML files of one folder, one component per
 * file, in sorted path order, with the list filled once by the constructor.
 */
package com.ibm.ldap.IDSMgmtComponent;

import com.ibm.ldap.XMLParser.IDSXMLReader;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * The console's management components, one XML file each in the components folder.
 */
public class IDSMgmtComponents {

	private Vector componentList = new Vector();

	public IDSMgmtComponents(String folder) throws SAXException {
		// listFiles returns null when the folder is missing or unreadable, and that case is
		// reported as SAXException.
		File[] files = new File(folder).listFiles((dir, name) -> name.endsWith(".xml"));
		if (files == null)
			throw new SAXException("No management components folder " + folder);
		Arrays.sort(files);
		for (int i = 0; i < files.length; i++) {
			Element comp = IDSXMLReader.readRoot(files[i].getPath());
			// A missing enabled attribute reads as false.
			componentList.addElement(new IDSMgmtComponent(comp.getAttribute("name"),
					Boolean.parseBoolean(comp.getAttribute("enabled")), comp.getAttribute("navigation")));
		}
	}

	public Vector getComponentList() {
		return componentList;
	}
}
