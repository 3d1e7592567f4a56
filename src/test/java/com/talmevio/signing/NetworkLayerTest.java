package com.talmevio.signing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.talmevio.TestServer;
import com.talmevio.core.http.HttpFetcher;
import com.talmevio.device.NetworkUtil;
import com.talmevio.net.http.RequestParams;
import com.talmevio.server.StandInServer;
import com.talmevio.tools.NetworkUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {

	private static final String API = "http://m.reader.example/read/do";

	private static SignedRequest detail(int bookId) {
		SignedRequest request = new SignedRequest();
		request.putParam("method", "detail");
		request.putParam("bookid", bookId);
		return request;
	}

	@Test
	public void aSignedCallIsAnsweredAndABadSignatureIsRefused() throws Exception {
		TestServer.start();
		JSONObject reply = detail(1).execute(API);
		assertEquals("连载", reply.getString("status"));

		Signer.getInstance().setSignKey("654321");
		try {
			detail(1).execute(API);
			fail("the server took a request signed with the wrong key");
		} catch (SignException expected) {
			// refused
		} finally {
			Signer.getInstance().setSignKey("123456");
		}
	}

	@Test
	public void theClientKeepsItsSessionAcrossInstancesAndAnswersEmptyOnAFailedCall() throws Exception {
		TestServer.start();
		String paidChapter = "http://wap.cmread.com/r/p/chapterdata.jsp?bid=3001&cid=300103&cm=M3020048&vt=9";
		assertTrue(new HttpFetcher().fetch(paidChapter).contains("loginSubmitUrl"));

		RequestParams form = new RequestParams();
		form.put("uname", "13800138000");
		form.put("passwd", "123456");
		HttpFetcher.getInstance().post("http://wap.cmread.com/sso/login", form);
		try {
			assertTrue(new HttpFetcher().fetch(paidChapter).contains("orderUrl"));
		} finally {
			StandInServer.logoutAll();
		}

		assertEquals("", new HttpFetcher().fetch("http://wap.cmread.com/no/such/page.jsp"));
		assertNull(detail(1).execute("http://m.reader.example/no/such/api"));
	}

	@Test
	public void aPhoneWithoutWifiReportsItsMobileNetwork() {
		Context app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		assertEquals("GPRS", NetworkUtils.getNetworkType(app));
		assertEquals("GPRS", NetworkUtil.getNetworkType(app));
	}
}
