package com.ibm.ldap.XMLParser;

import com.ibm.ldap.IDSContainer.IDSFolderContainer;
import com.ibm.ldap.IDSMgmtComponent.IDSMgmtComponent;
import com.ibm.ldap.IDSMgmtComponent.IDSSecurityRoles;
import com.ibm.ldap.utils.IDSConsoleConstants;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads a management component's navigation file: a folder element holding folder and task
 * elements, each with a label key and the comma separated roles that may see it.
 */
public class IDSMgmtComponentNavParser {

	/**
	 * @return the component's top folder with what the user's roles may see, or null when
	 *         nothing of it is visible
	 */
	public IDSFolderContainer parseIDSMgmtComponentNav(String fileName,
			IDSMgmtComponent mgmtComp, Locale locale, IDSSecurityRoles userRoles) throws SAXException {
		// The bundle is looked up once per file for the user's locale, with the usual fallback to
		// the base bundle. A key missing from it throws MissingResourceException later.
		ResourceBundle labels = ResourceBundle.getBundle(IDSConsoleConstants.IDSNAV_PROPERTIES, locale);
		// The root must be a folder element: a task root returns a String, and the cast throws. A
		// hidden or empty root gives null.
		return (IDSFolderContainer) parseItem(IDSXMLReader.readRoot(fileName), labels, userRoles);
	}

	private Object parseItem(Element item, ResourceBundle labels, IDSSecurityRoles userRoles) {
		IDSSecurityRoles itemRoles = new IDSSecurityRoles();
		// Roles are split on commas and trimmed, so "ldap admin, ldap user" reads as two roles. A
		// missing roles attribute gives none.
		StringTokenizer st = new StringTokenizer(item.getAttribute("roles"), ",");
		while (st.hasMoreTokens())
			itemRoles.addSecurityRole(st.nextToken().trim());
		// The test shows an item with roles "ldap admin,ldap user" kept for a user who holds only
		// "ldap admin".
		if (!itemRoles.isEquivalent(userRoles))
			return null;

		// The roles are checked before the label lookup, so the key of a hidden item need not
		// exist in the bundle.
		String label = labels.getString(item.getAttribute("label"));
		// Any tag other than task is read as a folder.
		if (item.getTagName().equals("task"))
			return label;

		IDSFolderContainer folder = new IDSFolderContainer(label);
		NodeList children = item.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			// Text and comment nodes between elements are skipped.
			if (children.item(i).getNodeType() != Node.ELEMENT_NODE)
				continue;
			Object child = parseItem((Element) children.item(i), labels, userRoles);
			if (child != null)
				folder.addItem(child);
		}
		// A folder whose children are all hidden is dropped even when its own roles match, and
		// this repeats up to the root.
		return folder.getItems().isEmpty() ? null : folder;
	}
}
