package com.ibm.ldap.utils;

import com.ibm.asn1.BERDecoder;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.naming.NamingException;
import javax.naming.ldap.ExtendedResponse;

public class UserTypeResponse implements ExtendedResponse {
	
	
	public static final String ROOT_ADMIN_USERTYPE  = "root_administrator";   
	public static final String ADMIN_GROUP_MEMBER_USERTYPE =  "admin_group_member";  
	public static final String LOCAL_OS_USERTYPE =  "local_os_user";  
	public static final String LDAP_USER_USERTYPE = "ldap_user_type";   	 
	public static final String USER_TYPE_RESPONSE_OID =  "";   
	public static final String SERVER_CONFIG_ADMIN_USERROLE = "server_config_administrator";   
	public static final String SERVER_CONFIG_GROUP_MEMBER_USERROLE = "server_config_group_member";   
	public static final String SERVER_CONFIG_GROUP_READONLY_USERROLE = "server_config_read_only";   
	public static final String DIRECTORY_ADMIN_USERROLE = "directory_administrator";   
	public static final String LDAP_USER_USERROLE = "ldap_user_role";   
	 
    public static String UTFstring(byte[] bytes) throws IOException
	{
		// need to get the sequence of bytes into the proper order for
		// DataInputStream.readUTF() to handle:
		// bytes 0-1 must be the length of the sequence of bytes to read.
		byte[] newBytes = new byte[bytes.length+2];
		newBytes[0] = (byte)((bytes.length & 0xFF00)>>8); // Length hi byte.
		newBytes[1] = (byte)((bytes.length & 0xFF)); // Length lo byte.
		System.arraycopy(bytes,0,newBytes,2,bytes.length);

		return (new DataInputStream( new ByteArrayInputStream(newBytes))).readUTF();	
	}
    
   	
	private String oid, userType;
	private String[] userRoles;
	private byte[] berVal;
	private int num_userRoles;
	  
	public String getUserType() { return this.userType; }
   
    UserTypeResponse(String oid, byte[] berVal, int offset, int length) 
    throws NamingException  {
          
    	this.oid = oid;
        this.berVal = berVal;
        num_userRoles = 0;
        this.userType  = null;
        userRoles = null;
        
        if(this.berVal != null && this.berVal.length > 0){
            try{
   	         BERDecoder decoder = new BERDecoder(berVal);	
   
   	         decoder.decodeSequenceOf(); // begin decoding code.
   	       	byte[] bUserType = decoder.decodeOctetString();
            userType = UserTypeResponse.UTFstring(bUserType);
			num_userRoles = decoder.decodeInteger().intValue();

			if(num_userRoles > 0) {
				userRoles = new String[num_userRoles];
				decoder.decodeSequenceOf(); // begin decoding code.
            	for( int i = 0; i < num_userRoles; i++) {
					byte[] bUserRole = decoder.decodeOctetString();
					userRoles[i] = UserTypeResponse.UTFstring(bUserRole);
				}
            }
            if( IDSTrace.isDiagnosticTraceEnabled()) {
            	IDSTrace.logDiagnostic("UserTypeResponse - User Role returned: " + userType );
            	for( int i = 0; i < num_userRoles; i++)
                	IDSTrace.logDiagnostic("UserTypeResponse - User Role returned: " + userRoles[i] );
            }
            } catch( Exception e ) {
                IDSTrace.logError("BER Decoding Error.", e );
			throw new java.lang.IllegalStateException( e.getMessage() );
    	}
        }
	} //UserTypeResponse
    
    public int getNumUserRoles() { return num_userRoles; }
	
	public String[] getUserRoles() { return userRoles; }

	/*
	 * Returns the ASN.1 BER-encoded value of the 
	 * LDAP extended response as a byte array, as passed to the constructor.
	 * 
	 * @return The possibly null ASN.1 BER-encoded value of the LDAP 
	 * 	extended response.
	 */
	public byte[] getEncodedValue(){ return berVal; }
    /**
	 * Retrieves the object's identifier string, as passed to the constructor.
	 *     
	 * @return The object identifier string for this extended
	 * 	response.
	 */
	public String getID(){ return oid; } 
}
