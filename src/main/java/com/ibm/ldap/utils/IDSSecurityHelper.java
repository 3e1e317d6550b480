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
		byte[] b = null;
		byte[] newpasswordBytes = null;
		byte[] workPasswordBytes = null;
	
		try {
			b = "SECURITY_KEY_PLACEHOLDER".getBytes();
			mdinst = MessageDigest.getInstance("");
			b = mdinst.digest(b);
		}
		catch (NoSuchAlgorithmException e) {
			IDSTrace.logError("IDSSecurityHelper failed decode: "+e.toString());
		}
		
		if (b!=null) {
			newpasswordBytes = new byte[passwordBytes.length];
			workPasswordBytes = new byte[passwordBytes.length];
			int off_bval;
			off_bval = b.length;
			for (int i = 0; i < passwordBytes.length; i++)
		         newpasswordBytes[i] = (byte)(b[i % off_bval] ^ passwordBytes[i]);
			try {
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
		byte[] b = null;
		byte[] newpasswordBytes = null;
	    byte[] workPasswordBytes = null;
	  
	
		passwordBytes = pwd.getBytes();
		try {
			b = "SECURITY_KEY_PLACEHOLDER".getBytes();
			mdinst = MessageDigest.getInstance("");
			b = mdinst.digest(b);
		}
		catch (NoSuchAlgorithmException e) {
			IDSTrace.logError("IDSSecurityHelper failed encode: "+e.toString());
		}
		
		if (b!=null) {
			newpasswordBytes = new byte[passwordBytes.length];
			workPasswordBytes = new byte[passwordBytes.length];
			int off_bval;
			off_bval = b.length;
			for (int i = 0; i < passwordBytes.length; i++)
		         newpasswordBytes[i] = (byte)(b[i % off_bval] ^ passwordBytes[i]);
		}
		
		return newpasswordBytes;
	}

	public static String convertToASCI( byte[] pwd )
	{
		String meString;
		final byte[] input = pwd;  
	
		final StringBuffer hexString = new StringBuffer();
		for (int i=0;i<input.length;++i)
		{
			final String byteString = Integer.toHexString(0xFF & input[i]);
			if (byteString.length() < 2)
			{
				hexString.append("0");
			}
			hexString.append(byteString);
		}
		
		meString = hexString.toString();
		return meString;
	}
	
	public static byte[] convertToBinary( String pwd ) {

		final byte[]output = new byte[pwd.length()>>1];
		int len = 0;
		for (int i=0;i<output.length;++i)
		{
			output[i] = (byte) Integer.parseInt(pwd.substring(2*i, 2*i+2), 16);
		}
		return output;
	}
	
	
}
