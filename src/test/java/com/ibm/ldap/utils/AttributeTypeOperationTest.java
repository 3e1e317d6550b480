/*
 * Starts a local directory server and administration daemon, binds as cn=root over JNDI, and sends
 * two attribute type extended operations: the operational request must list operational types such
 * as createTimestamp and pwdReset but not cn, and the unique attribute request must come back
 * empty.
 */
package com.ibm.ldap.utils;

import static org.junit.Assert.*;

import com.ibm.ldap.IDSLDAPConnect.IDSLDAPConnect;

import dirserver.DirectoryServerStandIn;

import javax.naming.ldap.LdapContext;

import org.junit.Test;

public class AttributeTypeOperationTest {

    @Test
    public void serverAnswersOperationalAttributeTypes() throws Exception {
        DirectoryServerStandIn server = new DirectoryServerStandIn(1389, 1390);
        // start(true) brings up the directory listener on 1389 as well as the administration
        // daemon on 1390; with false the bind to 1389 would find nothing listening.
        server.start(true);
        IDSLDAPConnect bind = new IDSLDAPConnect("cn=root", "secret", "ldap://localhost:1389");
        try {
            LdapContext ctx = bind.getDirCtx();
            // The cast holds only because JNDI builds the response through the request's
            // createExtendedResponse, which must give an AttributeTypeResponse.
            AttributeTypeResponse operational = (AttributeTypeResponse) ctx.extendedOperation(
                    new AttributeTypeRequest(AttributeTypeRequest.OPERATIONAL, true));
            assertTrue(operational.getAttributeValues().contains("createTimestamp"));
            assertTrue(operational.getAttributeValues().contains("pwdReset"));
            assertFalse(operational.getAttributeValues().contains("cn"));

            AttributeTypeResponse unique = (AttributeTypeResponse) ctx.extendedOperation(
                    new AttributeTypeRequest(AttributeTypeRequest.UNIQUE_ATTR, true));
            // The server lists names only for the operational type, so any other type, here
            // UNIQUE_ATTR, gets an empty sequence.
            assertTrue(unique.getAttributeValues().isEmpty());
        } finally {
            // The finally block closes the connection and stops both listeners even when an
            // assertion fails, so the fixed ports are free again.
            bind.close();
            server.stop();
        }
    }
}
