/*
 * Checks how IDSCSAUserManager turns the WnUserID and WnLocale properties into an IDSCSAUser, and
 * how destroyUser removes that user from hashUsers.
 */
package com.ibm.ldap.IDSCSAUserManagement;

import static org.junit.Assert.*;

import java.util.Hashtable;
import java.util.Locale;

import org.junit.Test;

public class IDSCSAUserManagerTest {

    /**
     * Omits a property whose value is null, so the defaults for a missing ID or locale can be
     * tested.
     */
    private static IDSCSAUser create(IDSCSAUserManager manager, String id, String locale) {
        Hashtable props = new Hashtable();
        if (id != null)
            props.put("WnUserID", id);
        if (locale != null)
            props.put("WnLocale", locale);
        return (IDSCSAUser) manager.createUser(props);
    }

    @Test
    public void createUserReadsLocaleAndStampsId() {
        IDSCSAUserManager manager = new IDSCSAUserManager();
        manager.init();
        // Expects case-normalized language and country, en_US when no locale is given, the ID
        // followed by a bracketed number as the name, and null without WnUserID.
        assertEquals(new Locale("fr", "CA"), create(manager, "admin", "FR_ca").getLocale());
        assertEquals(new Locale("de", ""), create(manager, "admin", "de").getLocale());
        IDSCSAUser user = create(manager, "cn=root", null);
        assertEquals(new Locale("en", "US"), user.getLocale());
        assertTrue(user.getName().matches("cn=root\\[\\d+\\]"));
        assertNull(create(manager, null, "fr"));
    }

    @Test
    public void destroyUserRemovesTheUser() {
        IDSCSAUserManager manager = new IDSCSAUserManager();
        manager.init();
        IDSCSAUser user = create(manager, "admin", null);
        // hashUsers is keyed by the stamped name.
        assertSame(user, manager.hashUsers.get(user.getName()));
        manager.destroyUser(user);
        assertFalse(manager.hashUsers.containsKey(user.getName()));
    }
}
