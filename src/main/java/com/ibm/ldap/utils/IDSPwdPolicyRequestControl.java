package com.ibm.ldap.utils;

import javax.naming.ldap.Control;

/**
 * The password policy request control, sent with a bind to ask for the password policy
 * response control. It is not critical and has no value.
 */
public class IDSPwdPolicyRequestControl implements Control {

    private static final String PWD_POLICY_OID = "1.3.6.1.4.1.42.2.27.8.5.1";

    public String getID() {
        return PWD_POLICY_OID;
    }

    /**
     * Not critical, so a server that does not know the control can still accept the bind.
     */
    public boolean isCritical() {
        return false;
    }

    /**
     * No value is sent, since the control carries none.
     */
    public byte[] getEncodedValue() {
        return null;
    }
}
