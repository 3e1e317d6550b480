package com.ibm.ldap.IDSContainer;

import java.util.Vector;

/**
 * A navigation folder: its label, and the folders (IDSFolderContainer) and task labels (String)
 * under it, in file order.
 */
public class IDSFolderContainer {

	private String label;
	private Vector items = new Vector();

	public IDSFolderContainer(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	/**
	 * Items keep the order they were added in; their type is not checked.
	 */
	public void addItem(Object item) {
		items.addElement(item);
	}

	/**
	 * Returns the held vector itself, so a caller's changes show up in the folder.
	 */
	public Vector getItems() {
		return items;
	}
}
