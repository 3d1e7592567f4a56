package com.talmevio.tools;

import com.talmevio.signing.Signer;

/**
 * One local file name per url (lowercase hex MD5 of the url), so files saved under toFileName
 * are found again with fromUrl.
 */
public class FileNames {

	public static String toFileName(String url) {
		return Signer.md5(url);
	}

	public static String fromUrl(String url) {
		return toFileName(url);
	}
}
