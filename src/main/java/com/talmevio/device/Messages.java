/*
 * Provides toast and log entry points whose bodies are empty, so calls to them have no effect.
 */
package com.talmevio.device;

public class Messages {
	static String marketName = "somarket";

	public static void toast(String msg) {
	}

	public static void log(String msg) {
	}
}
