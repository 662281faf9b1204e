/*
 * Tests the funds screen against the stub for its own user, seeded with 8888.5 of funds. The
 * screen is opened through the trade tab's account entry. Each amount is read from the child view
 * tagged with its field name and compared as two-decimal text. A second test swaps in a session id
 * the stub does not know and expects the refusal in an alert.
 */
package com.dalvanix.trade.main.accountcost;

import static com.dalvanix.trade.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvanix.trade.TestSupport;
import com.dalvanix.trade.main.MXApplication;
import com.dalvanix.trade.main.TradeMainActivty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.config.ServerConfig;
import app.core.ViewResIds;

/** The account's funds, opened from the trade menu, against the stub. */
@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

	private static final String USER = "20701";

	@Before
	public void login() throws Exception {
		// loginAs adds the user with these funds only when missing; an existing user keeps the
		// funds it already has.
		TestSupport.loginAs(USER, 8888.5);
	}

	private static String fund(AccountActivity activity, String field) {
		// Fields are looked up by view tag inside the funds list. A tag that matches no child
		// gives null, and getText then throws.
		return ((TextView) ((LinearLayout) activity.findViewById(ViewResIds.fundsList)).findViewWithTag(field)).getText().toString();
	}

	/**
	 * The trade menu's account entry opens the funds, computed for the logged-in user from its
	 * seeded book: a pending buy of 1000, transfers, the fees of its allotted subscriptions, two
	 * sells of AU01 above its 270 average, and holdings that cost 43870.
	 */
	@Test
	public void accountScreenShowsTheFunds() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TradeMainActivty.class);
		Bundle bundle = new Bundle();
		// Key 12 opens the trade tab, whose layout holds the account entry clicked below.
		bundle.putString(ServerConfig.tradeKeyName, "12");
		intent.putExtra("bundle", bundle);
		TradeMainActivty main = Robolectric.buildActivity(TradeMainActivty.class, intent).setup().get();
		main.findViewById(ViewResIds.accountLayout).performClick();
		AccountActivity activity = Robolectric.buildActivity(AccountActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// An empty CurrentFund means the funds reply has not been bound yet.
		waitFor("funds", () -> fund(activity, "CurrentFund").length() > 0);
		assertEquals("8888.50", fund(activity, "InitFund"));
		// 7888.50 is the initial 8888.50 less the 1000.00 frozen by the pending buy.
		assertEquals("7888.50", fund(activity, "CurrentFund"));
		assertEquals("1000.00", fund(activity, "OrderFrozenFund"));
		assertEquals("11188.50", fund(activity, "InOutFund"));
		assertEquals("24.60", fund(activity, "Fee"));
		assertEquals("200.00", fund(activity, "TransferPL"));
		// Commodity value less the collection profit gives the holdings' cost, 43870. The 0.02
		// tolerance absorbs the rounding of the two displayed two-decimal values.
		double cost = Double.parseDouble(fund(activity, "CommodityValue")) - Double.parseDouble(fund(activity, "CollectionPL"));
		assertEquals(43870, cost, 0.02);
	}

	/** A session the server no longer knows gets its refusal shown. */
	@Test
	public void unknownSessionShowsTheRefusal() throws Exception {
		// The session is sent as the login info's retCode, so replacing it makes the next request
		// carry an id the stub does not know.
		MXApplication.getInstance().getLoginInfo().setRetCode("999999");
		// Built directly without the tab host, since only the reply to its request is checked.
		Robolectric.buildActivity(AccountActivity.class).setup();
		waitFor("refusal", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("会话已失效,请重新登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
