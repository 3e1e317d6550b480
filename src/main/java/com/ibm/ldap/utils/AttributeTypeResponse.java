package com.ibm.ldap.utils;

import com.ibm.asn1.ASN1Exception;
import com.ibm.asn1.BERDecoder;

import java.io.IOException;
import java.util.Vector;

import javax.naming.NamingException;
import javax.naming.ldap.ExtendedResponse;

/**
 * Response of get attribute type request extended operation.
 */
public class AttributeTypeResponse implements ExtendedResponse{
	private String     attrTypeReqOID;
	/**
	 * Holds the decoded values as Strings in the order the server sent them.
	 */
	private Vector     vecAttrValues = new Vector();
	private byte[]       berVal;

	private static final String LDAP_ATTR_TYPE_RES_OID = "1.3.18.0.2.12.47";
	
	/**
	 * Creates an extended operation response
	 * 
	 * @param attrTypeReqOID 
	 * @param berVal the BER encoded attribute values
	 */
	public AttributeTypeResponse(String attrTypeReqOID, byte[] berVal,
                                 int offset, int length) throws NamingException{
		this.attrTypeReqOID= attrTypeReqOID;
		this.berVal     = berVal;
		boolean     endOfSequence = false;
		
		// A null or empty value leaves the list empty, and no error is raised.
		if(this.berVal != null && this.berVal.length> 0){
			try{
				BERDecoder decoderObj = new BERDecoder(berVal);
				decoderObj.decodeSequenceOf();
				  
				// Reads OCTET STRINGs until another tag appears or the decoder throws. Either case
				// ends the loop quietly, keeping the values read so far.
				while (!endOfSequence){
					try{
						int intValueTag = decoderObj.peekNextTag();
						// 4 is the ASN.1 OCTET STRING tag
						if (intValueTag == 4){
							byte[] attrVal =  decoderObj.decodeOctetString();
							vecAttrValues.addElement(UTFstring(attrVal));
						}
						else {
							endOfSequence = true;
						}
					}   
					catch (ASN1Exception e1){
						endOfSequence = true;
					}
				}
			}
			catch (Exception e){
				// Errors are logged and not rethrown, so callers see a partial or empty list
				// instead of a NamingException.
				IDSTrace.logError("BER Decoding Error :",e);
			}
		}
	}

	
	/**
	 * Decodes the bytes as a UTF-8 string
	 */
	static public String UTFstring(byte[] utfinput) throws IOException{
		return new String(utfinput, "UTF-8");
	}
	

	/**
	 * Returns this response's id.
	 */
	public String getID(){
		// Returns the OID passed in, not LDAP_ATTR_TYPE_RES_OID.
		return attrTypeReqOID;
	}
	
	public byte[] getEncodedValue(){
		return berVal;
	}


	public Vector getAttributeValues(){
		return vecAttrValues;
	}

}
