/*
 * Logs in user 10001 and opens the trade activity with a bundle selecting entry 12, then tests the
 * trade menu fragment. Message 1 on its refresh handler sends a system-time request whose reply is
 * logged. With an offline requester the same message raises the network-error alert, and leaving
 * the menu clears its timer. The web row must start a VIEW intent whose URL carries the user name
 * and the stub's token, and the fetched page must name the user.
 */
package app.trade.order;

import static com.dalvanix.trade.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.dalvanix.trade.TestSupport;
import com.dalvanix.trade.main.TradeMainActivty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import app.config.ServerConfig;
import app.core.StringResIds;
import app.core.ViewResIds;
import app.holding.HoldingRequester;
import stub.StubServer;

/** The trade menu's system-time check and its web-trading link, against the stub. */
@RunWith(RobolectricTestRunner.class)
public class SystemTimeAndWebTradeTest {

	private StubServer stub;
	private TradeMainActivty host;

	@Before
	public void openTradeMenu() throws Exception {
		stub = TestSupport.stub();
		TestSupport.login("10001", "123456");
		Bundle bundle = new Bundle();
		// The value 12 matches the tab-bar tag other tests tap to reach the trade menu, so the
		// activity starts on it.
		bundle.putString(ServerConfig.tradeKeyName, "12");
		host = Robolectric.buildActivity(TradeMainActivty.class, new Intent().putExtra("bundle", bundle)).setup().get();
	}

	/** The menu's timer posts message 1 every 120 s; each one asks the server for its time. */
	@Test
	public void timerTickChecksSystemTime() throws Exception {
		MainMenuFragment menu = (MainMenuFragment) host.getSupportFragmentManager().findFragmentByTag("fragment");
		// Message 1 is sent directly so the check runs now instead of after the timer's period.
		menu.refreshHandler.sendEmptyMessage(1);
		waitFor("system time reply", () -> !ShadowLog.getLogsForTag("系统对时  : ").isEmpty());
		// The log tag is matched exactly, including its trailing spaces; the logged reply must
		// carry RetCode 0.
		assertTrue(ShadowLog.getLogsForTag("系统对时  : ").get(0).msg.contains("\"RetCode\":0"));
		// with the network down a tick says so; leaving the menu stops its timer
		TestSupport.offline(() -> { ReflectionHelpers.setField(menu, "holdingRequester", new HoldingRequester()); return null; });
		menu.refreshHandler.sendEmptyMessage(1);
		waitFor("failure alert", () -> host.getString(StringResIds.networkError).equals(TestSupport.alert()));
		// Tag 11 switches away from the menu, which destroys its view; its refreshTimer field must
		// then be null.
		host.getTabBar().findViewWithTag("11").performClick();
		waitFor("menu gone", () -> menu.getView() == null);
		assertNull(ReflectionHelpers.getField(menu, "refreshTimer"));
	}

	@Test
	public void webLinkOpensBrowserWithUserAndToken() throws Exception {
		host.findViewById(ViewResIds.webLayout).performClick();
		Intent intent = shadowOf(host).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		Uri uri = intent.getData();
		assertEquals("10001", uri.getQueryParameter("UserName"));
		// The PassWord parameter carries the token the stub issued for the user, not the login
		// password typed at login.
		assertEquals(stub.accounts.get("10001").token, uri.getQueryParameter("PassWord"));
		// The link is fetched for real from the stub, and the returned page must mention the user.
		try (InputStream in = new URL(uri.toString()).openStream()) {
			assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("用户 10001"));
		}
	}
}
