/*
 * Computes the MD5 digest of a string or byte array as a 32-character lowercase hex string, or
 * null if MD5 is unavailable.
 */
package lorrovia.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptHelper {
	public static String md5(String s) {
	    // getBytes uses the platform default charset.
	    return md5(s.getBytes());
	}
	public static String md5(byte[] bytes)
	{
		String ret = null;
		MessageDigest md=null;
		try
		{
			md = MessageDigest.getInstance("MD5");
		}catch(NoSuchAlgorithmException e)
		{
			return ret;
		}
	    md.update(bytes);
	    byte[] md5 = md.digest();
	    StringBuffer hexString = new StringBuffer();
	    for (int i=0;i<md5.length;i++) {
	    	String hex = Integer.toHexString(0xFF & md5[i]);
	    	 // Pads single-digit values, so byte 0x0A becomes "0a".
	    	 while(hex.length()<2)
	 	    	hex="0"+hex;
	        hexString.append(hex);
	    }
	    ret = hexString.toString();
	    return ret;
	}
}
