package com.talmevio.tools;

import com.talmevio.data.Logger;

public class FileUtils {
	/**
	 * Blocks until chmod exits. Only the exit status is logged, and failures never reach the
	 * caller.
	 */
	public static void chmod777(String path){
		try {
			// pass the path as a single argument so spaces in it are not split
			Process p = Runtime.getRuntime().exec(new String[] { "chmod", "777", path });
			if (p.waitFor() == 0) {
				Logger.log("iconload", "chmod 777 " + path + " success!");
			} else {
				Logger.log("iconload", "chmod 777 " + path + " failed!");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
