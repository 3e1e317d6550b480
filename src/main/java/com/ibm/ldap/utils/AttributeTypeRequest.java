package com.ibm.ldap.utils;

import com.ibm.asn1.ASN1Exception;
import com.ibm.asn1.BEREncoder;

import javax.naming.NamingException;
import javax.naming.ldap.ExtendedRequest;
import javax.naming.ldap.ExtendedResponse;

/**
 * Request Extended Operations for getting the list of attributes by their type. 
 */
public class AttributeTypeRequest implements ExtendedRequest {

	/**
	 *   Operational Attribute Types
	 */
	public static final int OPERATIONAL     	 = 0;
	
	/**
	 * Language tags
	 */
	public static final int LANGUAGE_TAG         = 1;
	
	/**
	 * Attribute types stored in the attribute type cache
	 */
	public static final int ATTRIBUTE_CACHE      = 2;
	
	/**
	 * Unique attributes
	 */
	public static final int UNIQUE_ATTR          = 3;
	
	/**
	 * Configuration attribute types
	 */
	public static final int CONFIGURATION        = 4;

	/**
	 * The request OID, paired with the response OID used in AttributeTypeResponse.
	 */
	private static final String LDAP_ATTR_TYPE_REQ_OID = "1.3.18.0.2.12.46";
	private int     attributeType;
	/**
	 * When true the server matches by pattern; when false it matches by exact string, as the
	 * constructor comment describes.
	 */
	private boolean doesMatch = true;
	
	/**
	 *  Creates an extended operation request to get a list of attributes from the server.
	 *  
	 *  @param attributeType - determines the type of attribute
	 *  
	 *  @param doesMatch - determines whether to use matches or equal to string
	 *  
	 */
	public AttributeTypeRequest(int attributeType, boolean doesMatch){
		// This should be one of the type constants above; nothing checks the range.
		this.attributeType   = attributeType;
		this.doesMatch      = doesMatch;
	 }
	 
	 
	public ExtendedResponse createExtendedResponse(String extendedStr, byte[] berVal, int offset, int length) throws NamingException{
		return new AttributeTypeResponse(extendedStr, berVal, offset, length);
	}

	public String getID(){
		return LDAP_ATTR_TYPE_REQ_OID;
	}

	public byte[] getEncodedValue(){
		byte[] encodedValue = null;  
		BEREncoder encoderObj = new BEREncoder();
		try{
			// The value is a SEQUENCE of INTEGER type followed by BOOLEAN doesMatch, and endOf
			// closes the sequence length.
			int start = encoderObj.encodeSequence();
			encoderObj.encodeInteger(attributeType);
			encoderObj.encodeBoolean(doesMatch);
			encoderObj.endOf(start);
			encodedValue  = encoderObj.toByteArray();
		}
		catch(ASN1Exception e){
			IDSTrace.logError("Failed to encode the Attribute Type request :"+e);
		}
		catch(Exception ee){
			IDSTrace.logError("Failed to encode the Attribute Type request :"+ee);
		}
		// Returns null when encoding fails, after logging.
		return encodedValue;
	}
}
