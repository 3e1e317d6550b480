package com.ibm.ldap.IDSMgmtComponent;

import java.util.Vector;

/**
 * 
 * This is a little utility class that represents
 * a list of security roles.
 */
public class IDSSecurityRoles {

    /**
     * Holds role name strings in insertion order. Duplicates are kept, and the caller gets this
     * same Vector from getRolesList.
     */
    private Vector roles = new Vector();

    /**
     * Role names are compared with String.equals, so the case and spacing must match exactly.
     */
    public static final String CONSOLE_ADMIN_ROLE			= "console admin";
    public static final String ADMIN_DAEMON_USER_ROLE		= "admin daemon user";
    public static final String LDAP_ADMIN_ROLE				= "ldap admin";
    public static final String LDAP_USER_ROLE				= "ldap user";
    public static final String CONFIG_ADMIN_ROLE			= "config admin";
    public static final String CONFIG_USER_ROLE				= "config user";
    public static final String IDS_LDAP_USER_ROLE			= "ids ldap user";
    public static final String TID_ADMIN_ROLE				= "tid admin";
    public static final String TID_USER_ROLE				= "tid user";
    public static final String REPL_ADMIN_ROLE				= "repl admin";
    public static final String REPL_USER_ROLE				= "repl user";
    public static final String LDAP_LOG_ADMIN_ROLE			= "ldap log admin";
    public static final String ADMIN_AUDIT_ADMIN_ROLE		= "admin audit admin";
    public static final String ADMIN_GROUP_ADMIN_ROLE		= "admin group admin";
    
    public static final String DOS_ADMIN					= "dos admin";
    public static final String UNIQUE_ATTRS_ADMIN			= "unique attrs admin";
    
    /** 
     * Add a security role to the vector of roles list.
     * 
     * @param roleName 
     */
    public void addSecurityRole(String roleName){
        roles.addElement(roleName);
    }

    /** 
     * Get the collection of security roles as a vector.
     * 
     * @return Vector
     */
    public Vector getRolesList(){
        // This returns the live Vector, so a change made by the caller changes this object's
        // roles.
        return roles;
    }
    
    /**
     * Check whether this security Roles collection shares at least one role with another.
     * 
     * This method is not speed optimized, you will likely want to
     * implement a more robust algorithm for comparisson in cases
     * where there will be large numbers of roles in either object.
     * 
     * @param srcRoles here param is also a <code>IDSSecurityRoles</code>
     * @return Boolean
     */
    public boolean isEquivalent(IDSSecurityRoles srcRoles){
        
        // some vars to hold or use
        // values as we loop.
        Vector targetRoles  = srcRoles.getRolesList();
        // The cost is sSize times tSize comparisons; a match on any pair returns true straight
        // away.
        int sSize           = roles.size();
        int tSize           = targetRoles.size();
        String currentRole  = null;
        
        for (int ii=0;ii<sSize;ii++){
            currentRole = (String) roles.elementAt(ii);
            for (int jj=0;jj<tSize;jj++){
                // A null entry in this object's list throws NullPointerException here. If either
                // list is empty, the result is false.
                if (currentRole.equals((String) targetRoles.elementAt(jj))){
                    return true;
                }
            }
        }
        
        // Despite the name, this result means the two lists share at least one role, not that they
        // hold equal sets.
        return false;
    }

    /**
     * Check if a role exists in the list of existing roles
     * 
     * @param role
     */
    public boolean doesRoleExist(String role){
        int size = roles.size();
        String currentRole = null;
        
        for (int ii=0;ii<size;ii++){
            currentRole = (String) roles.elementAt(ii);
            // The role argument must not be null; null entries in the list just fail to match.
            if (role.equals(currentRole)){
                return true;
            }
        }
        
        return false;
    }
}
