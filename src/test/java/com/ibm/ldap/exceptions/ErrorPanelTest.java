/*
 * Checks that ErrorPanel.callErrorPanel prints a panel for the given console user with the message
 * as its label, and that it leaves an already open panel's user context alone.
 */
package com.ibm.ldap.exceptions;

import static org.junit.Assert.*;

import com.ibm.aui.UserContext;
import com.ibm.ldap.IDSCSAUserManagement.IDSCSAUserManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Hashtable;

import org.junit.Test;

public class ErrorPanelTest {

    private static UserContext consoleUser(String id) {
        IDSCSAUserManager manager = new IDSCSAUserManager();
        manager.init();
        Hashtable props = new Hashtable();
        props.put("WnUserID", id);
        return (UserContext) manager.createUser(props);
    }

    @Test
    public void messageReachesThePanelLabel() {
        UserContext user = consoleUser("admin");

        // System.out is swapped for a buffer to capture the panel output, and it is restored in
        // finally so later tests print normally even if the call throws.
        PrintStream out = System.out;
        ByteArrayOutputStream shown = new ByteArrayOutputStream();
        System.setOut(new PrintStream(shown, true));
        try {
            ErrorPanel.callErrorPanel(user, "Server unreachable");
        } finally {
            System.setOut(out);
        }
        assertTrue(shown.toString().contains("Panel main for " + user.getName()));
        assertTrue(shown.toString().contains("label: Server unreachable"));
    }

    @Test
    public void anotherUsersPanelKeepsItsOwnContext() {
        UserContext first = consoleUser("admin");
        ErrorPanel open = new ErrorPanel("first");
        open.setUserContext(first);
        ErrorPanel.callErrorPanel(consoleUser("cn=root"), "second");
        // The static call for a second user must not replace the context set on the first panel.
        assertSame(first, open.getUserContext());
    }
}
