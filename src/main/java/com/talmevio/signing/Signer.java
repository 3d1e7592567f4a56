package com.talmevio.signing;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * Holds the key that signs every request to the read API. The sign is the lowercase hex MD5 of
 * the params sorted by name, joined as name=value with "&", followed by the key.
 */
public class Signer {

	private static Signer instance = null;
	private String signKey = null;

	public static synchronized Signer getInstance() {
		if (instance == null) {
			instance = new Signer();
		}
		return instance;
	}

	public void setSignKey(String key) {
		signKey = key;
	}

	String sign(Map<String, String> params) throws SignException {
		if (signKey == null) {
			throw new SignException("no sign key");
		}
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, String> param : new TreeMap<String, String>(params).entrySet()) {
			if (text.length() > 0) {
				text.append('&');
			}
			text.append(param.getKey()).append('=').append(param.getValue());
		}
		return md5(text.append(signKey).toString());
	}

	/**
	 * Lowercase hex MD5 of the UTF-8 bytes of text.
	 */
	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
