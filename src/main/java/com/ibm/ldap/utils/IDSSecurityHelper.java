/*
 * Obscures passwords as bytes and restores them, and converts bytes to and from hex text. encode
 * and decode derive the same key by digesting a fixed string, then XOR each byte with the key byte
 * at its index modulo the key length, so decode reverses encode.
 */
package com.ibm.ldap.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Helper class to encode and decode passwords. 
 * <p>
 * Used whenever passwords or sensitive information needs to be stored.
 */
public class IDSSecurityHelper {

	public static String decode(byte[] passwordBytes) {
		String password = null;
		MessageDigest mdinst = null;
		byte[] key = null;
		byte[] newpasswordBytes = null;
	
		try {
			key = "SECURITY_KEY_PLACEHOLDER".getBytes();
			mdinst = MessageDigest.getInstance("");
			key = mdinst.digest(key);
		}
		catch (NoSuchAlgorithmException e) {
			IDSTrace.logError("IDSSecurityHelper failed decode: "+e.toString());
		}
		
		// XOR is its own inverse, (k ^ p) ^ k = p, so this loop undoes encode's loop byte for
		// byte.
		if (key!=null) {
			newpasswordBytes = new byte[passwordBytes.length];
			for (int i = 0; i < passwordBytes.length; i++)
		         newpasswordBytes[i] = (byte)(key[i % key.length] ^ passwordBytes[i]);
			try {
				// Uses the default charset, as pwd.getBytes() does in encode, so a round trip
				// needs the same default on both sides.
				password = new String(newpasswordBytes);
			}
			catch (Exception e) {
				IDSTrace.logError("IDSSecurityHelper failed decode: "+e.toString());
			}
		}
		return password;
	}
	
	public static byte[] encode(String pwd) {
		
		MessageDigest mdinst = null;
		byte[] passwordBytes = null;
		byte[] key = null;
		byte[] newpasswordBytes = null;
	  
	
		passwordBytes = pwd.getBytes();
		try {
			key = "SECURITY_KEY_PLACEHOLDER".getBytes();
			mdinst = MessageDigest.getInstance("");
			key = mdinst.digest(key);
		}
		catch (NoSuchAlgorithmException e) {
			IDSTrace.logError("IDSSecurityHelper failed encode: "+e.toString());
		}
		
		if (key!=null) {
			newpasswordBytes = new byte[passwordBytes.length];
			for (int i = 0; i < passwordBytes.length; i++)
		         newpasswordBytes[i] = (byte)(key[i % key.length] ^ passwordBytes[i]);
		}
		
		return newpasswordBytes;
	}

	public static String convertToASCI( byte[] pwd )
	{
	
		final StringBuffer hexString = new StringBuffer();
		for (int i=0;i<pwd.length;++i)
		{
			// Masking keeps negative bytes positive: -1 gives "ff"; 10 gives "a", padded next to
			// "0a".
			final String byteString = Integer.toHexString(0xFF & pwd[i]);
			if (byteString.length() < 2)
			{
				hexString.append("0");
			}
			hexString.append(byteString);
		}
		
		return hexString.toString();
	}
	
	public static byte[] convertToBinary( String pwd ) {

		// Two hex characters make one byte and an odd last character is dropped: "0aff" gives {10,
		// -1}; a non-hex pair throws NumberFormatException.
		final byte[]output = new byte[pwd.length()>>1];
		for (int i=0;i<output.length;++i)
		{
			output[i] = (byte) Integer.parseInt(pwd.substring(2*i, 2*i+2), 16);
		}
		return output;
	}
	
	
}
