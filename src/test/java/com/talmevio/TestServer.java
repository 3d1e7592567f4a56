package com.talmevio;

import android.graphics.Bitmap;
import android.os.Environment;

import com.talmevio.server.StandInServer;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.nio.ByteBuffer;

/**
 * The host for one test: starts the stand-in server once per JVM on a free port and points the
 * JVM's HTTP proxy at it; mounts the device's external storage with free space, as on a phone.
 */
public final class TestServer {

	private static int port;

	private TestServer() {
	}

	public static synchronized int start() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
		// The native graphics' JNI class table is filled on first use; here on the test's thread, not
		// on an image or cleaner thread, where a first use aborts the JVM ("JniConstants: Class not found").
		Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
		if (port == 0) {
			port = StandInServer.start(0);
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(port));
			System.setProperty("http.nonProxyHosts", "");
		}
		return port;
	}
}
