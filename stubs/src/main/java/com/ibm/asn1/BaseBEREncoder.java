/*
 * Stand-in for the ASN.1 library's BER encoder (com.ibm.asn1), which cannot be had here.
 * The encoding is handed on to the UnboundID LDAP SDK's ASN.1 buffer.
 */
package com.ibm.asn1;

import com.unboundid.asn1.ASN1Buffer;

public class BaseBEREncoder {

    protected final ASN1Buffer buffer = new ASN1Buffer();

    public void encodeInteger(int value) {
        buffer.addInteger(value);
    }

    public void encodeBoolean(boolean value) {
        buffer.addBoolean(value);
    }
}
