/*
 * Tests the client-side request, response and control classes without a server, by feeding them
 * encoded values directly. The values are either hex BER for the password policy control or built
 * with the UnboundID ASN.1 classes for the user type and attribute type responses. The attribute
 * type request's own encoding is compared byte for byte, and IDSSecurityHelper is checked by a
 * round trip through encode, hex, binary and decode.
 */
package com.ibm.ldap.utils;

import static org.junit.Assert.*;

import com.unboundid.asn1.ASN1Integer;
import com.unboundid.asn1.ASN1OctetString;
import com.unboundid.asn1.ASN1Sequence;

import java.math.BigInteger;
import java.util.Arrays;

import javax.naming.ldap.BasicControl;

import org.junit.Test;

public class ExtendedOperationsTest {

    /**
     * BigInteger.toByteArray drops a leading zero byte and adds a sign byte before a first byte of
     * 0x80 or more. Each hex string must therefore start with a nonzero byte below 0x80, as each
     * one here does.
     */
    private static IDSPwdPolicyResponseControl pwdPolicy(String hex) {
        return new IDSPwdPolicyResponseControl(new BasicControl("1.3.6.1.4.1.42.2.27.8.5.1", false,
                new BigInteger(hex, 16).toByteArray()));
    }

    @Test
    public void passwordPolicyResponseReadsErrorAndBothWarnings() {
        IDSPwdPolicyResponseControl error = pwdPolicy("3005a1030a0102");
        assertTrue(error.isError());
        assertFalse(error.isWarning());
        assertEquals(IDSPwdPolicyResponseControl.CHANGE_AFTER_RESET, error.getErrorValue());

        IDSPwdPolicyResponseControl expiry = pwdPolicy("3007a005a003020178");
        // The expiry and grace values differ only in the inner choice tag, and the test expects
        // that tag alone to decide which of isTimeBeforeExpRead and isGraceLoginsRead is set, with
        // getWarningValue giving the number either way.
        assertTrue(expiry.isWarning() && expiry.isTimeBeforeExpRead() && !expiry.isGraceLoginsRead());
        assertEquals(120, expiry.getWarningValue());

        IDSPwdPolicyResponseControl grace = pwdPolicy("3007a005a103020103");
        assertTrue(grace.isGraceLoginsRead() && !grace.isTimeBeforeExpRead());
        assertEquals(3, grace.getWarningValue());

        // a tag outside the choice reads nothing
        IDSPwdPolicyResponseControl other = pwdPolicy("3005a2030a0102");
        // An unmatched choice must leave both flags false and the error at PWD_UNKNOWN rather than
        // throw.
        assertFalse(other.isError() || other.isWarning());
        assertEquals(IDSPwdPolicyResponseControl.PWD_UNKNOWN, other.getErrorValue());
    }

    @Test
    public void userTypeResponseReadsTypeAndRoles() throws Exception {
        // The value has the layout the server's user type handler sends: the type, the role count
        // as INTEGER, then a SEQUENCE of role names.
        byte[] value = new ASN1Sequence(new ASN1OctetString("admin_group_member"), new ASN1Integer(2),
                new ASN1Sequence(new ASN1OctetString("directory_administrator"),
                        new ASN1OctetString("server_config_group_member"))).encode();
        UserTypeRequest request = new UserTypeRequest();
        // createExtendedResponse is called as a JNDI context would call it, with the whole array
        // as the value (offset 0, length value.length).
        UserTypeResponse response = (UserTypeResponse) request.createExtendedResponse(request.getID(), value, 0, value.length);
        assertEquals("admin_group_member", response.getUserType());
        assertArrayEquals(new String[] {"directory_administrator", "server_config_group_member"}, response.getUserRoles());

        // Dropping the last four bytes leaves the outer length claiming more bytes than remain,
        // which the response must report as an IllegalStateException.
        byte[] broken = Arrays.copyOf(value, value.length - 4);
        try {
            request.createExtendedResponse(request.getID(), broken, 0, broken.length);
            fail("a broken value must throw");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void attributeTypeRequestEncodesTypeAndMatchAndResponseListsNames() throws Exception {
        AttributeTypeRequest request = new AttributeTypeRequest(AttributeTypeRequest.UNIQUE_ATTR, false);
        // The request value must be a SEQUENCE of the type as INTEGER and the match flag as
        // BOOLEAN; comparing with UnboundID's encoding pins the exact bytes.
        assertArrayEquals(new ASN1Sequence(new ASN1Integer(3), new com.unboundid.asn1.ASN1Boolean(false)).encode(),
                request.getEncodedValue());

        // the list stops at the first element that is no OCTET STRING
        byte[] value = new ASN1Sequence(new ASN1OctetString("createTimestamp"), new ASN1OctetString("modifiersName"),
                new ASN1Integer(1), new ASN1OctetString("ignored")).encode();
        AttributeTypeResponse response = (AttributeTypeResponse) request.createExtendedResponse(request.getID(), value, 0, value.length);
        assertEquals(Arrays.asList("createTimestamp", "modifiersName"), response.getAttributeValues());
    }

    @Test
    public void securityHelperRoundTrip() {
        String hex = IDSSecurityHelper.convertToASCI(IDSSecurityHelper.encode("s3cret pass"));
        assertNotEquals("s3cret pass", hex);
        // "s3cret pass" has eleven characters and the hex must have 22 digits, so the test expects
        // one byte per character for this ASCII input, each written as two lowercase digits.
        assertTrue(hex.matches("[0-9a-f]{22}"));
        assertEquals("s3cret pass", IDSSecurityHelper.decode(IDSSecurityHelper.convertToBinary(hex)));
    }
}
