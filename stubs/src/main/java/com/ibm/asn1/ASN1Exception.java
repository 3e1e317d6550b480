/*
 * Stand-in for the ASN.1 library's exception (com.ibm.asn1), which cannot be had here.
 */
package com.ibm.asn1;

public class ASN1Exception extends Exception {

    public ASN1Exception(String message) {
        super(message);
    }
}
