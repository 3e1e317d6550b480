package com.ibm.ldap.utils;

import com.ibm.asn1.ASN1Tag;
import com.ibm.asn1.BERDecoder;

import javax.naming.ldap.Control;

/**
 * Reads in the password policy response control and serves the data. 
 */
public class IDSPwdPolicyResponseControl
{
    //ASN1 tags for control encoding
    private static final int PWD_WARNING_TAG = 0;
    private static final int PWD_ERROR_TAG = 1;
    
    //Possible error values
    public static final int PWD_UNKNOWN = -1;
    public static final int PWD_EXPIRED = 0;
    public static final int ACCOUNT_LOCKED = 1;
    public static final int CHANGE_AFTER_RESET = 2;
    public static final int PWD_MOD_NOT_ALLOWED = 3;
    public static final int MUST_SUPPLY_OLD_PWD = 4;
    public static final int INVALID_PWD_SYNTAX = 5;
    public static final int PWD_TOO_SHORT = 6;
    public static final int PWD_TO_YOUNG = 7;
    public static final int PWD_IN_HISTORY = 8;
    
    //ASN1 tags Exclusive for warning value encoding
    private static final int TIME_EXP_TAG = 0;
    private static final int GRACE_LOGINS_TAG = 1;
    
    //OID
    private String OID;
    
    //Actual values
    private int errorValue;
    private int warningValue;
    
    boolean errorRead = false;
    boolean warningRead = false;
    private boolean graceLoginsRead = false;
    private boolean timeBeforeExpRead = false;
    
    /**
     * Construct for the response control.
     * This reads the password policy response value off the response.
     * @param c   The response control corresponding to the password policy response.
     */
    public IDSPwdPolicyResponseControl(Control c)
    {
        errorValue = PWD_UNKNOWN;
        warningValue = PWD_UNKNOWN;
        
        if(c == null)
            return;
        
        OID = c.getID();
        byte[] controlObject = c.getEncodedValue();
        
        //We are now reading in the PasswordPolicyResponse from the passed back control.
        BERDecoder myberdecoder = new BERDecoder(controlObject);
        try
        {
            int tags[] = {PWD_WARNING_TAG, PWD_ERROR_TAG};
            myberdecoder.decodeSequenceOf();
            
            //Determine if we are reading in an error response or a warning response
            int tag = myberdecoder.decodeChoice(tags);
            int tmpVal = ASN1Tag.getTagNumber(tag);
            myberdecoder.decodeExplicit(tag);
            
            if(tmpVal == PWD_ERROR_TAG)
                readInError(myberdecoder);
            else if(tmpVal == PWD_WARNING_TAG)
                readInWarning(myberdecoder);
        }
        catch(Exception exception)
        {
            IDSTrace.logError("Internal Ber Decoding Error:",  exception);
        }
    }
    
    /**
     * Returns the OID.
     * @return  the Corresponding OID for this control. 
     */
    public String getID()
    {
        return OID;
    }
    
    /**
     * Returns whether an error was read.
     * @return  true  if an error was encoded on the response control.
     */
    public boolean isError()
    {
        return errorRead;
    }
    
    /**
     * Returns whether a warning was read.
     * @return  true  if a warning was encoded on the response control.
     */
    public boolean isWarning()
    {
        return warningRead;
    }
    
    /**
     * Returns whether grace logins remaining was read in.
     * @return  true  if grace logins remaining was read in.
     */
    public boolean isGraceLoginsRead()
    {
        return graceLoginsRead;
    }
    
    /**
     * Returns whether time before expiration was read in.
     * @return  true  if time before expiration was read in.
     */
    public boolean isTimeBeforeExpRead()
    {
        return timeBeforeExpRead;
    }
    
    /**
     * Obtain the error value.
     * @return  The error value for this control.
     */
    public int getErrorValue()
    {
        return errorValue;
    }
    
    /**
     * Obtain the warning value.
     * @return  The warning value for this control.
     */
    public int getWarningValue()
    {
        return warningValue;
    }
    
    /**
     * Reads in a warning response from ASN1 has new password warning values.
     * @param myberdecoder The decoder used to decode the response control.
     */
    private void readInWarning(BERDecoder myberdecoder)
        throws Exception
    {
        int tags[] = {TIME_EXP_TAG, GRACE_LOGINS_TAG};
        int tmpTag = myberdecoder.decodeChoice(tags);
        int tmpVal = ASN1Tag.getTagNumber(tmpTag); 
        myberdecoder.decodeExplicit(tmpTag);
        if(tmpVal == TIME_EXP_TAG)
            timeBeforeExpRead = true;
        else
        if(tmpVal == GRACE_LOGINS_TAG)
            graceLoginsRead = true;
        warningValue = myberdecoder.decodeIntegerAsInt();
        warningRead = true;
    }

    /**
     * Reads in a error response from ASN1 has new password error values.
     * @param myberdecoder The decoder used to decode the response control.
     */
    private void readInError(BERDecoder myberdecoder)
        throws Exception
    {
        errorValue = myberdecoder.decodeEnumeration();
        errorRead = true;
    }
}
