/*
 * Stand-in for the ASN.1 library's BER encoder (com.ibm.asn1), which cannot be had here.
 * The encoding is handed on to the UnboundID LDAP SDK's ASN.1 buffer.
 */
package com.ibm.asn1;

import com.unboundid.asn1.ASN1BufferSequence;

import java.util.ArrayList;
import java.util.List;

public class BEREncoder extends BaseBEREncoder {

    private final List<ASN1BufferSequence> sequences = new ArrayList<>();

    /**
     * Opens a SEQUENCE and returns the mark that endOf takes to close it.
     */
    public int encodeSequence() {
        sequences.add(buffer.beginSequence());
        return sequences.size() - 1;
    }

    /**
     * Closes the SEQUENCE opened with the given mark, fixing its length.
     */
    public void endOf(int mark) throws ASN1Exception {
        if (mark < 0 || mark >= sequences.size())
            throw new ASN1Exception("No sequence opened with mark " + mark);
        sequences.get(mark).end();
    }

    public byte[] toByteArray() {
        return buffer.toByteArray();
    }
}
