/*
 * Checks LoginActivity as the reader reaches it: signed out, opening paid chapter 300103 through
 * ChapterOrderTest.openReader makes the reader start the login screen. setUp keeps that intent,
 * and each test builds the screen from it with loginScreen. After a successful login the screen
 * finishes with result code 6. assertOrderAsked hands that result back to the reader and checks
 * that the reader goes on to OrderActivity with the chapter's order page in its "info" extra. The
 * tests cover empty-field checks, a wrong password, form login, SMS fast login and the register
 * link.
 */
package com.talmevio.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.TextView;

import com.talmevio.AppHost;
import com.talmevio.R;
import com.talmevio.TestServer;
import com.talmevio.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Reading into a paid chapter logged out asks for login (form, SMS fast login, register link). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginActivityTest {

	private ReadActivity reader;
	private Intent asked;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		StandInServer.logoutAll();
		// Clearing the singleton makes the chapter load afresh, so the signed-out server response
		// decides which screen opens.
		ReflectionHelpers.setStaticField(ChapterInfoCache.class, "instance", null);
		reader = ChapterOrderTest.openReader("300103");
		asked = shadowOf(reader).getNextStartedActivity();
		// Signed out, the reader asks for login rather than an order.
		assertEquals(LoginActivity.class.getName(), asked.getComponent().getClassName());
	}

	@After
	public void tearDown() {
		// Fast and form logins leave a session on the server; ending it keeps later classes signed
		// out.
		StandInServer.logoutAll();
	}

	private LoginActivity loginScreen() {
		return Robolectric.buildActivity(LoginActivity.class, asked).setup().get();
	}

	/** The order offer a login brings goes on to the order screen (tip flag 0). */
	private void assertOrderAsked(LoginActivity l) {
		assertTrue(l.isFinishing());
		// Result code 6 is what a successful login hands back to the reader.
		assertEquals(6, shadowOf(l).getResultCode());
		shadowOf(reader).receiveResult(asked, shadowOf(l).getResultCode(), shadowOf(l).getResultIntent());
		Intent order = ChapterOrderTest.askedOrder(reader);
		// The order screen's "info" extra holds the order page for bid 3001 and chapter 300103.
		assertTrue(order.getStringExtra("info").contains("/r/p/order.jsp?bid=3001&cid=300103"));
	}

	@Test
	public void formChecksEmptyFieldsAndAWrongPassword() throws Exception {
		LoginActivity l = loginScreen();
		AppHost.save(l, "i9-login-screen");
		EditText uname = (EditText) l.findViewById(R.id.uname_input);
		EditText passwd = (EditText) l.findViewById(R.id.passwd_input);
		// Both empty-field checks stop before any request, so the log size must not change.
		int n = StandInServer.requests.size();
		l.findViewById(R.id.login_btn).performClick();
		assertTrue(ShadowToast.showedToast("号码不能为空！"));
		uname.setText("13800138000");
		l.findViewById(R.id.login_btn).performClick();
		assertTrue(ShadowToast.showedToast("密码不能为空！"));
		assertEquals(n, StandInServer.requests.size());

		// A wrong password keeps the screen open and shows the login-failed toast.
		passwd.setText("000000");
		l.findViewById(R.id.login_btn).performClick();
		AppHost.run(2);
		assertFalse(l.isFinishing());
		assertTrue(ShadowToast.showedToast("登陆失败，请重试或使用其他方式登陆！"));
	}

	@Test
	public void formLoginWithTheServersUserGoesOnToTheOrder() throws Exception {
		LoginActivity l = loginScreen();
		((EditText) l.findViewById(R.id.uname_input)).setText("13800138000");
		((EditText) l.findViewById(R.id.passwd_input)).setText("123456");
		l.findViewById(R.id.login_btn).performClick();
		AppHost.run(2);
		// Besides the credentials, the login post asks to remember the name and carries the
		// chapter-data page to return to, URL-encoded.
		assertTrue(StandInServer.requests.contains("POST http://wap.cmread.com/sso/login uname=13800138000&passwd=123456"
				+ "&rememberUname=true&redirect_uri=http%3A%2F%2Fwap.cmread.com%2Fr%2Fp%2Fchapterdata.jsp%3Fbid%3D3001"
				+ "%26cid%3D300103%26cm%3DM3020048%26vt%3D9"));
		assertOrderAsked(l);
	}

	/** The fast login waits for the SMS to register the number (30 s), then follows the SSO pages. */
	@Test
	public void fastLoginSendsTheSmsAndFollowsTheSsoPages() throws Exception {
		LoginActivity l = loginScreen();
		l.findViewById(R.id.login_fast_btn).performClick();
		AppHost.run(1);
		// The fast login sends a fixed keyword by SMS through the system SmsManager.
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("10658080", sms.getDestinationAddress());
		assertEquals("KTDL", sms.getText());
		// At most 300 steps, so a login that never finishes fails the assertions instead of
		// looping forever.
		for (int i = 0; i < 300 && !l.isFinishing(); i++) {
			AppHost.run(1);
		}
		// After the SMS, the screen followed the SSO pages up to an auth request for the number.
		assertTrue(StandInServer.requests.toString().contains("GET http://wap.cmread.com:80/sso/auth?rm=RM13800138000"));
		assertOrderAsked(l);
	}

	@Test
	public void registerLinkShowsTheRegisterScreen() throws Exception {
		LoginActivity l = loginScreen();
		l.findViewById(R.id.register_btn).performClick();
		Intent register = shadowOf(l).getNextStartedActivity();
		RegisterActivity g = Robolectric.buildActivity(RegisterActivity.class, register).setup().get();
		// The register screen is recognised by its top-bar title.
		assertEquals("注册", ((TextView) g.findViewById(R.id.title_text_top_bar)).getText().toString());
	}
}
