/*
 * Tests the periodic refresh of the query screens on the holdings screen. An order placed over
 * HTTP from outside the app must appear in the holdings list after one timer tick. Stopping the
 * timer and then running its start callback must send the user to the launcher. The test logs in
 * its own user id, separate from the other classes' users, so its holdings change only here.
 */
package com.dalvanix.trade.main;

import static com.dalvanix.trade.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.dalvanix.trade.TestSupport;
import com.dalvanix.trade.main.holdchange.HolderPostionActivity;
import com.dalvanix.trade.main.holdchange.datas.HolderInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import app.config.ServerConfig;
import app.core.ViewResIds;

/** The query screens' timer, seen on the holdings screen, and their way back to login. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

	private static final String USER = "20703";

	/**
	 * Scans the adapter for the first row with this commodity id and returns its buy holding. It
	 * returns 0 when the product is not held, so a first buy counts up from zero.
	 */
	private static double held(ListView list, String id) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			HolderInfo holding = (HolderInfo) list.getAdapter().getItem(i);
			if (holding.getCommodityID().equals(id)) {
				return holding.getBuyHolding();
			}
		}
		return 0;
	}

	/** While shown, the holdings are queried again each tick; a failed load stops the timer and opens login. */
	@Test
	public void holdingsRefreshWhileShownAndFailedLoadGoesToLogin() throws Exception {
		TestSupport.loginAs(USER, 100000);
		ActivityController<HolderPostionActivity> controller = Robolectric.buildActivity(HolderPostionActivity.class).setup();
		HolderPostionActivity activity = controller.get();
		ListView list = (ListView) activity.findViewById(ViewResIds.holdingList);
		// The first load shows a dialog, and its dismissal marks the initial holdings as loaded
		// before the baseline is read.
		waitFor("holdings", () -> !ShadowDialog.getLatestDialog().isShowing());
		// The list keys holdings with a 00 prefix, while the order posted below names AU01.
		double before = held(list, "00AU01");
		// A buy at the market price deals at once, from another client of the same account.
		HttpURLConnection post = (HttpURLConnection) new URL(ServerConfig.apiBaseUrl + "/order").openConnection();
		post.setDoOutput(true);
		try (OutputStream out = post.getOutputStream()) {
			// The session id is the login info's retCode, sent as a form body. The buy of QTY=2
			// should raise the holding by exactly 2.
			out.write(("SESSION_ID=" + MXApplication.getInstance().getLoginInfo().getRetCode() + "&USER_ID=" + USER
					+ "&ContextType=json&BUY_SELL=1&COMMODITY_ID=AU01&PRICE=1000&QTY=2").getBytes("UTF-8"));
		}
		// Reading the response makes sure the order has been handled before the clock moves on.
		post.getInputStream().close();
		// Advances the main looper's clock by one timer period so that the scheduled refresh runs.
		// The wait that follows lets its reply arrive.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BaseActivity.TICK_PERIOD));
		waitFor("refreshed holdings", () -> held(list, "00AU01") == before + 2);

		activity.stopTimer();
		// Running onTimerStart by hand after stopTimer must start MainActivity.
		activity.onTimerStart();
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
