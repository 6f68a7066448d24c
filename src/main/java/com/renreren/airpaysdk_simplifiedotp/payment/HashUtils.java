/*
 * String helpers that cut the host, or the part up to and including the host, out of a URL, and
 * turn a string into a lowercase hex MD5 or SHA-256 digest.
 */
package com.renreren.airpaysdk_simplifiedotp.payment;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils
{


	public static String extractHost(String startUrl)
	{
		int index = startUrl.indexOf ("//") + 2;
		// A URL with no path after the host ends at the host.
		int end = startUrl.indexOf ('/', index);
		startUrl = startUrl.substring (index, end < 0 ? startUrl.length () : end);


		return startUrl;
	}

	public static String extractBaseUrl (String startUrl)
	{
		int index = startUrl.indexOf ("//") + 2;
		int end = startUrl.indexOf ('/', index);
		startUrl = startUrl.substring (0, end < 0 ? startUrl.length () : end);


		return startUrl;
	}

	/**
	 * Each digest byte becomes two hex digits, high nibble first, so byte 0x0a gives "0a" and the
	 * 16-byte digest always gives 32 characters. The string is hashed with the platform default
	 * charset.
	 */
	public static String md5Hex (String strdata, int length)
	{
		MessageDigest md = null;
		try
		{

			md = MessageDigest.getInstance("MD5");
			md.reset();
			md.update(strdata.getBytes());
			byte[] digest = md.digest();
			StringBuilder result = new StringBuilder(digest.length << 1);
			for (int i = 0; i < digest.length; i++) {
				result.append(Character.forDigit((digest[i] & 0xf0) >> 4, 16));
				result.append(Character.forDigit(digest[i] & 0xf, 16));
			}
			return result.toString();
		}
		catch (NoSuchAlgorithmException e)
		{
			return null;
		} // try


	} // md5Hex

	public static String sha256Hex(String data) {

		try {
			byte[] hash = MessageDigest.getInstance("SHA-256").digest(data.getBytes(StandardCharsets.UTF_8));
			StringBuffer hexString = new StringBuffer();

			for (int i = 0; i < hash.length; i++) {
				String hex = Integer.toHexString(0xff & hash[i]);
				// toHexString drops a leading zero, e.g. 0x05 gives "5", so it is padded back,
				// keeping the result at 64 characters for the 32-byte hash.
				if(hex.length() == 1) hexString.append('0');
				hexString.append(hex);
			}

			return hexString.toString();
		} catch(Exception ex){
			throw new RuntimeException(ex);
		}
	}

}
