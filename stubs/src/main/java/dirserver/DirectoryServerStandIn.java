/*
 * Stand-in for the directory server that the console manages, and for its administration
 * daemon, which cannot be had here. The UnboundID LDAP SDK's in-memory directory server does the
 * LDAP work; this class gives it the root DSE, data, extended operations and password policy
 * that the console reads. Data: sample.ldif; added schema: schema.ldif.
 */
package dirserver;

import com.unboundid.asn1.ASN1Element;
import com.unboundid.asn1.ASN1Enumerated;
import com.unboundid.asn1.ASN1Integer;
import com.unboundid.asn1.ASN1OctetString;
import com.unboundid.asn1.ASN1Sequence;
import com.unboundid.ldap.matchingrules.DistinguishedNameMatchingRule;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryExtendedOperationHandler;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.listener.InMemoryRequestHandler;
import com.unboundid.ldap.listener.interceptor.InMemoryInterceptedSimpleBindRequest;
import com.unboundid.ldap.listener.interceptor.InMemoryInterceptedSimpleBindResult;
import com.unboundid.ldap.listener.interceptor.InMemoryOperationInterceptor;
import com.unboundid.ldap.sdk.Attribute;
import com.unboundid.ldap.sdk.BindResult;
import com.unboundid.ldap.sdk.Control;
import com.unboundid.ldap.sdk.DN;
import com.unboundid.ldap.sdk.Entry;
import com.unboundid.ldap.sdk.ExtendedRequest;
import com.unboundid.ldap.sdk.ExtendedResult;
import com.unboundid.ldap.sdk.LDAPException;
import com.unboundid.ldap.sdk.ResultCode;
import com.unboundid.ldap.sdk.SimpleBindRequest;
import com.unboundid.ldap.sdk.schema.AttributeTypeDefinition;
import com.unboundid.ldap.sdk.schema.Schema;
import com.unboundid.ldif.LDIFReader;

import java.io.InputStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DirectoryServerStandIn {

    public static final String ROOT_DN = "cn=root";
    public static final String ROOT_PASSWORD = "secret";
    private static final String VERSION = "6.3";
    private static final String USER_TYPE_OID = "1.3.18.0.2.12.37";
    private static final String ATTR_TYPE_OID = "1.3.18.0.2.12.46";
    private static final String ATTR_TYPE_RESPONSE_OID = "1.3.18.0.2.12.47";
    private static final String PWD_POLICY_OID = "1.3.6.1.4.1.42.2.27.8.5.1";
    private static final String ADMIN_GROUP_DN = "cn=AdminGroup, cn=Configuration";
    private static final int OPERATIONAL = 0;
    private static final int CHANGE_AFTER_RESET = 2;

    private final InMemoryDirectoryServer directory;
    private final InMemoryDirectoryServer adminDaemon;

    public DirectoryServerStandIn(int port, int adminPort) throws Exception {
        InMemoryDirectoryServerConfig config = config(port, new Attribute("ibm-supportedcapabilities",
                "1.3.18.0.2.32.1", "1.3.18.0.2.32.8", "1.3.18.0.2.32.9", "1.3.18.0.2.32.11", "1.3.18.0.2.32.16"),
                "o=sample", "cn=configuration", "cn=monitor");
        config.setSchema(Schema.mergeSchemas(Schema.getDefaultStandardSchema(), Schema.getSchema(resource("schema.ldif"))));
        config.addExtendedOperationHandler(new AttributeTypeHandler());
        config.addInMemoryOperationInterceptor(new PasswordPolicyInterceptor());
        directory = new InMemoryDirectoryServer(config);
        directory.importFromLDIF(true, new LDIFReader(resource("sample.ldif")));

        // The administration daemon holds no data: only the administrator binds to it.
        adminDaemon = new InMemoryDirectoryServer(config(adminPort,
                new Attribute("admindaemon-supportedwebadmversion", VERSION), "cn=admin daemon"));
    }

    private InMemoryDirectoryServerConfig config(int port, Attribute rootDSEValue, String... baseDNs) throws LDAPException {
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(baseDNs);
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getLoopbackAddress(), port, null));
        config.addAdditionalBindCredentials(ROOT_DN, ROOT_PASSWORD);
        config.setCustomRootDSEAttributes(Arrays.asList(new Attribute("ibmdirectoryversion", VERSION), rootDSEValue));
        config.addExtendedOperationHandler(new UserTypeHandler());
        return config;
    }

    private static InputStream resource(String name) {
        return DirectoryServerStandIn.class.getResourceAsStream(name);
    }

    /**
     * Starts the administration daemon, and the directory server unless it is to stay down.
     */
    public void start(boolean withDirectory) throws LDAPException {
        if (withDirectory)
            directory.startListening();
        adminDaemon.startListening();
    }

    public void stop() {
        directory.shutDown(true);
        adminDaemon.shutDown(true);
    }

    private static ExtendedResult result(int messageID, String oid, ASN1Element value) {
        return new ExtendedResult(messageID, ResultCode.SUCCESS, null, null, null, oid,
                new ASN1OctetString(value.encode()), null);
    }

    /**
     * The user type operation: the type and roles of the bound DN, from the configured
     * administrator and the administrators' group.
     */
    private class UserTypeHandler extends InMemoryExtendedOperationHandler {

        public String getExtendedOperationHandlerName() {
            return "User Type";
        }

        public List<String> getSupportedExtendedRequestOIDs() {
            return Collections.singletonList(USER_TYPE_OID);
        }

        public ExtendedResult processExtendedOperation(InMemoryRequestHandler handler, int messageID, ExtendedRequest request) {
            DN bound = handler.getAuthenticatedDN();
            String[] typeAndRoles = {"ldap_user_type", "ldap_user_role"};
            try {
                Entry config = directory.getEntry("cn=configuration");
                Entry group = directory.getEntry(ADMIN_GROUP_DN);
                if (bound.equals(new DN(config.getAttributeValue("ibm-slapdAdminDN"))))
                    typeAndRoles = new String[] {"root_administrator", "directory_administrator", "server_config_administrator"};
                else if (!bound.isNullDN() && group.hasAttributeValue("member", bound.toString(), DistinguishedNameMatchingRule.getInstance()))
                    typeAndRoles = new String[] {"admin_group_member", "directory_administrator", "server_config_group_member"};
            } catch (LDAPException e) {
                return new ExtendedResult(messageID, e.getResultCode(), e.getMessage(), null, null, null, null, null);
            }
            List<ASN1Element> roles = new ArrayList<>();
            for (int i = 1; i < typeAndRoles.length; i++)
                roles.add(new ASN1OctetString(typeAndRoles[i]));
            return result(messageID, null, new ASN1Sequence(new ASN1OctetString(typeAndRoles[0]),
                    new ASN1Integer(roles.size()), new ASN1Sequence(roles)));
        }
    }

    /**
     * The attribute type operation: the names of the schema's attribute types of the requested
     * type; only operational attribute types are held.
     */
    private static class AttributeTypeHandler extends InMemoryExtendedOperationHandler {

        public String getExtendedOperationHandlerName() {
            return "Attribute Type";
        }

        public List<String> getSupportedExtendedRequestOIDs() {
            return Collections.singletonList(ATTR_TYPE_OID);
        }

        public ExtendedResult processExtendedOperation(InMemoryRequestHandler handler, int messageID, ExtendedRequest request) {
            List<ASN1Element> names = new ArrayList<>();
            try {
                ASN1Element[] value = ASN1Sequence.decodeAsSequence(request.getValue().getValue()).elements();
                if (ASN1Integer.decodeAsInteger(value[0]).intValue() == OPERATIONAL)
                    for (AttributeTypeDefinition type : handler.getSchema().getOperationalAttributeTypes())
                        names.add(new ASN1OctetString(type.getNameOrOID()));
            } catch (Exception e) {
                return new ExtendedResult(messageID, ResultCode.PROTOCOL_ERROR, "Cannot decode the request: " + e,
                        null, null, null, null, null);
            }
            return result(messageID, ATTR_TYPE_RESPONSE_OID, new ASN1Sequence(names));
        }
    }

    /**
     * Password policy: a locked account cannot bind, and a bind asking for the policy of an
     * entry whose password was reset gets the changeAfterReset error.
     */
    private class PasswordPolicyInterceptor extends InMemoryOperationInterceptor {

        public void processSimpleBindRequest(InMemoryInterceptedSimpleBindRequest request) throws LDAPException {
            Entry entry = directory.getEntry(request.getRequest().getBindDN(), "pwdAccountLockedTime");
            if (entry != null && entry.hasAttribute("pwdAccountLockedTime"))
                throw new LDAPException(ResultCode.UNWILLING_TO_PERFORM, "The account is locked");
        }

        public void processSimpleBindResult(InMemoryInterceptedSimpleBindResult result) {
            SimpleBindRequest request = result.getRequest();
            BindResult bind = result.getResult();
            try {
                Entry entry = directory.getEntry(request.getBindDN(), "pwdReset");
                if (bind.getResultCode() != ResultCode.SUCCESS || !request.hasControl(PWD_POLICY_OID)
                        || entry == null || !"TRUE".equalsIgnoreCase(entry.getAttributeValue("pwdReset")))
                    return;
            } catch (LDAPException e) {
                return;
            }
            ASN1Sequence error = new ASN1Sequence(new ASN1Sequence((byte) 0xA1, new ASN1Enumerated(CHANGE_AFTER_RESET)));
            result.setResult(new BindResult(bind.getMessageID(), bind.getResultCode(), bind.getDiagnosticMessage(),
                    bind.getMatchedDN(), bind.getReferralURLs(),
                    new Control[] {new Control(PWD_POLICY_OID, false, new ASN1OctetString(error.encode()))}));
        }
    }

    /**
     * Starts the stand-in on the ports of the properties ids.port (1389) and ids.adminport
     * (1390); with --admin-daemon-only the directory server stays down.
     */
    public static void main(String[] args) throws Exception {
        int port = Integer.getInteger("ids.port", 1389);
        int adminPort = Integer.getInteger("ids.adminport", 1390);
        boolean withDirectory = !Arrays.asList(args).contains("--admin-daemon-only");
        new DirectoryServerStandIn(port, adminPort).start(withDirectory);
        System.out.println((withDirectory ? "Directory server stand-in on localhost:" + port + ", " : "")
                + "administration daemon on localhost:" + adminPort);
        Thread.currentThread().join();
    }
}
