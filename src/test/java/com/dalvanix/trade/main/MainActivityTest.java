/*
 * Tests the launcher against the stub: the service it starts, a login that hands over to the tab
 * host, and a refused login. Each test gets a fresh MainActivity after the stub is up. Robolectric
 * only records started services, so each test that needs the service creates it by hand from the
 * recorded intent. Results are awaited through TestSupport.waitFor.
 */
package com.dalvanix.trade.main;

import static com.dalvanix.trade.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.dalvanix.trade.TestSupport;
import com.dalvanix.trade.global.service.MXService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.core.PreferenceStore;
import app.core.ViewResIds;
import stub.Accounts;

/** The launcher: it starts the quote service, and logs in against the stub. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity activity;
	private MXApplication app;

	@Before
	public void open() throws Exception {
		TestSupport.stub();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		app = MXApplication.getInstance();
	}

	/**
	 * Unlike TestSupport.login, this only taps and does not wait, so each test chooses what to
	 * wait for.
	 */
	private void login(String user, String password) {
		((EditText) activity.findViewById(ViewResIds.userIdInput)).setText(user);
		((EditText) activity.findViewById(ViewResIds.passwordInput)).setText(password);
		activity.findViewById(ViewResIds.loginButton).performClick();
	}

	/** The launcher starts MXService; created by the host, it connects and the feed's product names arrive. */
	@Test
	public void launcherStartsTheQuoteConnection() throws Exception {
		// Reads the startService intent that the launcher recorded while it was set up.
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(MXService.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(MXService.class, service).create();
		// Both must hold: a data manager shows the socket client exists, and a non-empty session
		// list shows that feed data arrived.
		waitFor("trading sessions from the feed", () -> app.getDataManager() != null && !app.getTradeTimeList().isEmpty());
	}

	/** A right password sets the session, the token and the account, chooses every product and opens the tabs. */
	@Test
	public void rightPasswordOpensTheTabs() throws Exception {
		Robolectric.buildService(MXService.class, shadowOf(app).getNextStartedService()).create();
		// Waits for at least three product names before login, because the check at the end
		// expects three chosen products.
		waitFor("product names", () -> app.getProductNameList().size() >= 3);
		login("10002", "123456");
		// The launcher finishing itself is the sign that the login reply was accepted.
		waitFor("login", activity::isFinishing);
		assertEquals(TradeMainActivty.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		Accounts.User user = TestSupport.stub().accounts.get("10002");
		// The session is stored as the login info's retCode and must equal the one the stub issued
		// to this user.
		assertEquals(user.session, app.getLoginInfo().getRetCode());
		assertEquals(user.token, app.getToken());
		assertEquals("10002", app.getAccount());
		// The choices are read back from preferences, keyed by account id.
		assertArrayEquals(new String[] { "AG01", "AU01", "PT01" }, new PreferenceStore().getChoices("10002"));
	}

	/** A wrong password leaves the login unset and shows the server's refusal. */
	@Test
	public void wrongPasswordShowsTheRefusal() throws Exception {
		login("10001", "000000");
		waitFor("refusal", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// Compared with the stub's exact refusal text.
		assertEquals("用户名或密码错误", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// No login info after a refusal; TestSupport.login relies on this field becoming non-null
		// as its signal of success.
		assertNull(app.getLoginInfo());
	}
}
