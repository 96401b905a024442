/*
 * Returns the MD5 digest of a string's UTF-8 bytes as 32 lower-case hex characters.
 */
package com.evdarix.foundation;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
	
	public static String encode(String password) {
		MessageDigest messageDigest = null;
		
		try {
			messageDigest = MessageDigest.getInstance("MD5");
			try {
				messageDigest.update(password.getBytes("UTF-8"));
			} catch (final UnsupportedEncodingException e) {
				messageDigest.update(password.getBytes());
			}
			
			final byte[] digest = messageDigest.digest();
			
			// Create Hex String
			final StringBuilder sb = new StringBuilder();
			for(final byte b : digest) {
				String h = Integer.toHexString(b & 0xFF);
				// Pads single-digit values so each byte contributes exactly two characters.
				while(h.length() < 2) {
					h = "0" + h;
				}
				sb.append(h);
			}
			
			return sb.toString();
			
		} catch (final NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		
		// Reached only when the MD5 algorithm is unavailable, after the stack trace is printed.
		return "";
	}
}
