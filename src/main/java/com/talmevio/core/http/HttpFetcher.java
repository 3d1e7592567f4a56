/*
 * fetch and post both go through request. It sends a GET, or a form POST when a body is given,
 * adds the stored cookies for the host and path, saves any cookies the reply sets, and reads the
 * whole body. responseCode is one field on the shared instance and each call overwrites it, so
 * getResponseCode must be read right after the call it belongs to.
 */
package com.talmevio.core.http;

import android.text.TextUtils;

import com.talmevio.net.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

/**
 * The app's one HTTP client. Every instance shares one cookie session, so a login carries over to
 * the later requests. Replies are read as UTF-8 text; any failure gives "".
 */
public class HttpFetcher {

	private static HttpFetcher instance = null;
	private static final CookieManager cookies = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
	private int responseCode = -1;

	public static synchronized HttpFetcher getInstance() {
		if (instance == null) {
			instance = new HttpFetcher();
		}
		return instance;
	}

	public String fetch(String url) {
		return request(url, null);
	}

	public String post(String url, RequestParams params) {
		// The form body is params.toString(), so a null params throws here, before request's catch
		// can turn it into "".
		return request(url, params.toString());
	}

	/**
	 * HTTP status of this instance's last request, -1 when no reply came.
	 */
	public int getResponseCode() {
		return responseCode;
	}

	private String request(String url, String form) {
		responseCode = -1;
		HttpURLConnection conn = null;
		try {
			URL u = new URL(url);
			URI uri = new URI(u.getProtocol(), u.getHost(), u.getPath(), null);
			conn = (HttpURLConnection) u.openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			List<String> cookie = cookies.get(uri, new HashMap<String, List<String>>()).get("Cookie");
			if (cookie != null && cookie.size() > 0) {
				conn.setRequestProperty("Cookie", TextUtils.join("; ", cookie));
			}
			if (form != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream os = conn.getOutputStream();
				os.write(form.getBytes("UTF-8"));
				os.close();
			}
			// The status is read before getInputStream, which throws on error replies, so a 404 is
			// still recorded while the method returns "".
			responseCode = conn.getResponseCode();
			// Cookies are saved before the body is read, so a reply that fails mid-body still
			// updates the session.
			cookies.put(uri, conn.getHeaderFields());
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int count;
			while ((count = is.read(buffer)) != -1) {
				body.write(buffer, 0, count);
			}
			is.close();
			return new String(body.toByteArray(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
