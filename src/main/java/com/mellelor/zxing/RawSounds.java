package com.mellelor.zxing;

//声音资源
public final class RawSounds {
	/**
	 * Fixed raw sound id must match the app's generated id.
	 */
	public static final int beep =2131034112;
}
