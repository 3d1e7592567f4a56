package com.talmevio;

import com.talmevio.server.StandInServer;

/** Starts the stand-in server once per JVM on a free port and points the JVM's HTTP proxy at it. */
public final class TestServer {

	private static int port;

	private TestServer() {
	}

	public static synchronized int start() {
		if (port == 0) {
			port = StandInServer.start(0);
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(port));
			System.setProperty("http.nonProxyHosts", "");
		}
		return port;
	}
}
