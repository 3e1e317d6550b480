package com.ibm.ldap.utils;

import javax.naming.NamingException;
import javax.naming.ldap.ExtendedRequest;
import javax.naming.ldap.ExtendedResponse;

/**
 * Request Extended Operation for getting the user type and roles of the bound user.
 */
public class UserTypeRequest implements ExtendedRequest {

	private static final String USER_TYPE_REQ_OID = "1.3.18.0.2.12.37";

	public ExtendedResponse createExtendedResponse(String id, byte[] berVal, int offset, int length) throws NamingException {
		// JNDI calls this with the server's reply; the bytes are passed on here without checks.
		return new UserTypeResponse(id, berVal, offset, length);
	}

	public String getID() {
		return USER_TYPE_REQ_OID;
	}

	public byte[] getEncodedValue() {
		// The request carries no value; it asks about the bound user, so it must go over a bound
		// context.
		return null;
	}
}
