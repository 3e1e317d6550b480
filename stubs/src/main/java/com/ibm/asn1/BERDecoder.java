/*
 * Stand-in for the ASN.1 library's BER decoder (com.ibm.asn1), which cannot be had here.
 * Definite-length BER is read through the UnboundID LDAP SDK's ASN.1 stream reader.
 */
package com.ibm.asn1;

import com.unboundid.asn1.ASN1StreamReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;

public class BERDecoder {

    private static final int SEQUENCE = 0x30, OCTET_STRING = 0x04, INTEGER = 0x02, ENUMERATED = 0x0A;

    private final ASN1StreamReader reader;

    public BERDecoder(byte[] value) {
        reader = new ASN1StreamReader(new ByteArrayInputStream(value == null ? new byte[0] : value));
    }

    /**
     * Gives the identifier of the next element without reading it.
     */
    public int peekNextTag() throws ASN1Exception {
        try {
            int tag = reader.peek();
            if (tag < 0)
                throw new ASN1Exception("End of the encoded value");
            return tag;
        } catch (IOException e) {
            throw new ASN1Exception(e.getMessage());
        }
    }

    private void expect(int tag) throws ASN1Exception {
        int next = peekNextTag();
        if (next != tag)
            throw new ASN1Exception("Expected tag 0x" + Integer.toHexString(tag) + " but found 0x" + Integer.toHexString(next));
    }

    /**
     * Enters the next SEQUENCE, so that the next decode reads its first element.
     */
    public void decodeSequenceOf() throws ASN1Exception {
        decodeExplicit(SEQUENCE);
    }

    /**
     * Enters the constructed element with the given identifier, so that the next decode reads
     * what it wraps.
     */
    public void decodeExplicit(int tag) throws ASN1Exception {
        expect(tag);
        try {
            reader.beginSequence();
        } catch (IOException e) {
            throw new ASN1Exception(e.getMessage());
        }
    }

    /**
     * Checks that the next element is context specific with one of the given tag numbers, and
     * gives its identifier; the element is not read.
     */
    public int decodeChoice(int[] tags) throws ASN1Exception {
        int next = peekNextTag();
        if ((next & 0xC0) == 0x80) {
            for (int tag : tags)
                if (ASN1Tag.getTagNumber(next) == tag)
                    return next;
        }
        throw new ASN1Exception("No choice matches tag 0x" + Integer.toHexString(next));
    }

    public byte[] decodeOctetString() throws ASN1Exception {
        expect(OCTET_STRING);
        try {
            return reader.readBytes();
        } catch (IOException e) {
            throw new ASN1Exception(e.getMessage());
        }
    }

    public BigInteger decodeInteger() throws ASN1Exception {
        expect(INTEGER);
        try {
            return reader.readBigInteger();
        } catch (IOException | com.unboundid.asn1.ASN1Exception e) {
            throw new ASN1Exception(e.getMessage());
        }
    }

    public int decodeIntegerAsInt() throws ASN1Exception {
        return decodeInteger().intValue();
    }

    public int decodeEnumeration() throws ASN1Exception {
        expect(ENUMERATED);
        try {
            return reader.readEnumerated();
        } catch (IOException | com.unboundid.asn1.ASN1Exception e) {
            throw new ASN1Exception(e.getMessage());
        }
    }
}
