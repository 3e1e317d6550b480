/*
 * Feeds navigation XML through IDSMgmtComponentNavParser and checks which folders and tasks remain
 * for a given set of user roles, with labels looked up in the English bundle.
 */
package com.ibm.ldap.XMLParser;

import static org.junit.Assert.*;

import com.ibm.ldap.IDSContainer.IDSFolderContainer;
import com.ibm.ldap.IDSMgmtComponent.IDSMgmtComponent;
import com.ibm.ldap.IDSMgmtComponent.IDSSecurityRoles;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.xml.sax.SAXException;

public class IDSMgmtComponentNavParserTest {

    /**
     * Writes the XML to a temporary file, since the parser reads from a path, and turns the given
     * names into IDSSecurityRoles.
     */
    private static IDSFolderContainer parse(String xml, String... roles) throws Exception {
        File file = File.createTempFile("nav", ".xml");
        file.deleteOnExit();
        Files.write(file.toPath(), xml.getBytes("UTF-8"));
        IDSSecurityRoles userRoles = new IDSSecurityRoles();
        for (String role : roles)
            userRoles.addSecurityRole(role);
        return new IDSMgmtComponentNavParser().parseIDSMgmtComponentNav(file.getPath(),
                new IDSMgmtComponent("webadmin", true, file.getName()), Locale.ENGLISH, userRoles);
    }

    /**
     * The top folder and the directory folder are open to both roles, manage users only to ldap
     * admin, and the server folder and change password only to ldap user. The server folder's
     * single task is open only to config admin.
     */
    private static final String NAV = "<folder label='nav.webadmin' roles='ldap admin,ldap user'>"
            + "<folder label='nav.directoryMgmt' roles='ldap admin,ldap user'>"
            + "<task label='nav.browseEntries' roles='ldap admin,ldap user'/><task label='nav.manageUsers' roles='ldap admin'/></folder>"
            + "<folder label='nav.serverAdmin' roles='ldap user'><task label='nav.manageServerProps' roles='config admin'/></folder>"
            + "<task label='nav.changePassword' roles='ldap user'/></folder>";

    @Test
    public void keepsWhatTheRolesShareAndDropsEmptyFolders() throws Exception {
        // An ldap admin keeps the directory folder with both of its tasks, while the server folder
        // and change password are hidden, which leaves one item.
        IDSFolderContainer admin = parse(NAV, "ldap admin");
        assertEquals("Directory Server Web Administration", admin.getLabel());
        assertEquals(1, admin.getItems().size());
        IDSFolderContainer folder = (IDSFolderContainer) admin.getItems().get(0);
        assertEquals(Arrays.asList("Manage entries", "Manage users and groups"), folder.getItems());

        // the server folder is visible to an ldap user but holds nothing it may see
        IDSFolderContainer user = parse(NAV, "ldap user", "tid user");
        assertEquals(2, user.getItems().size());
        assertEquals(Arrays.asList("Manage entries"), ((IDSFolderContainer) user.getItems().get(0)).getItems());
        assertEquals("Change password", user.getItems().get(1));

        // The top folder's roles exclude console admin, so the whole tree is hidden and the parser
        // returns null.
        assertNull(parse(NAV, "console admin"));
    }

    @Test(expected = SAXException.class)
    public void malformedFileThrows() throws Exception {
        parse("<folder label='nav.webadmin' roles='ldap admin'><task", "ldap admin");
    }
}
