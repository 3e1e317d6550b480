/*
 * Stand-in for the ASN.1 library's tag helper (com.ibm.asn1), which cannot be had here.
 */
package com.ibm.asn1;

public class ASN1Tag {

    /**
     * Gives the tag number of a BER identifier octet (its low five bits).
     */
    public static int getTagNumber(int tag) {
        return tag & 0x1F;
    }
}
