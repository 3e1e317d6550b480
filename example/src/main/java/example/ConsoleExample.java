/*
 * The README's example. With the directory server stand-in running, it does the hosts' part for
 * code that other parts of the console call: it asks the server for its operational attribute
 * types, and shows the error panel to a console user made by the console's user manager.
 */
package example;

import com.ibm.aui.UserContext;
import com.ibm.ldap.IDSCSAUserManagement.IDSCSAUserManager;
import com.ibm.ldap.IDSLDAPConnect.IDSLDAPConnect;
import com.ibm.ldap.exceptions.ErrorPanel;
import com.ibm.ldap.utils.AttributeTypeRequest;
import com.ibm.ldap.utils.AttributeTypeResponse;
import com.ibm.webnav.ui.WnUser;

import java.util.Hashtable;

import javax.naming.ldap.LdapContext;

public class ConsoleExample {

    public static void main(String[] args) throws Exception {
        // The constructor only fills the JNDI environment; the bind happens in getDirCtx.
        IDSLDAPConnect bind = new IDSLDAPConnect("cn=root", "secret", "ldap://localhost:1389");
        LdapContext ctx = bind.getDirCtx();
        // JNDI returns whatever response the request object builds from the server's reply, so
        // this cast depends on AttributeTypeRequest.
        AttributeTypeResponse response = (AttributeTypeResponse) ctx.extendedOperation(
                new AttributeTypeRequest(AttributeTypeRequest.OPERATIONAL, true));
        System.out.println("Operational attribute types: " + response.getAttributeValues());
        bind.close();

        IDSCSAUserManager manager = new IDSCSAUserManager();
        // init comes before createUser, the same order the tests keep.
        manager.init();
        Hashtable properties = new Hashtable();
        properties.put("WnUserID", "cn=root");
        properties.put("WnLocale", "en_US");
        // Without a WnUserID property createUser returns null, and null would then be passed to
        // the panel.
        WnUser user = manager.createUser(properties);
        ErrorPanel.callErrorPanel((UserContext) user, "The directory server cannot be reached.");
        manager.destroyUser(user);
    }
}
