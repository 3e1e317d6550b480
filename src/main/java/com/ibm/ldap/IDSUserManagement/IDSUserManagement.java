package com.ibm.ldap.IDSUserManagement;

import java.util.Hashtable;

/**
 * The objects of one logged-in user, kept in the session as "WnUserObject".
 */
public class IDSUserManagement {

    private Hashtable objects = new Hashtable();

    public void addObject(String name, Object value) {
        // Hashtable throws NullPointerException for a null name or value. A repeated name replaces
        // the earlier object.
        objects.put(name, value);
    }

    public Object getObject(String name) {
        return objects.get(name);
    }
}
