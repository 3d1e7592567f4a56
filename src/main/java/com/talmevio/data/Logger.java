/*
 * Both log methods ignore their arguments and return at once.
 */
package com.talmevio.data;

// 日志输出已关闭
public class Logger {
	public static void log(String tag, String msg) {
	}
	
	public static void logDebug(String tag, String msg) {
	}
}
