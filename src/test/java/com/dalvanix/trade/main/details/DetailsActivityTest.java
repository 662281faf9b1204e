/*
 * Drives the trade detail screens through Robolectric against the stub server TestSupport talks
 * to, with a fresh login before each test. Each test builds an activity, clicks its query and
 * waits for the result to reach the ListView adapter or an alert, then reads row cells with
 * cell(). Network loss is simulated by building screens inside TestSupport.offline. A refused
 * session is simulated by changing the stored return code before the query.
 */
package com.dalvanix.trade.main.details;

import static com.dalvanix.trade.TestSupport.cell;
import static com.dalvanix.trade.TestSupport.day;
import static com.dalvanix.trade.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import com.dalvanix.trade.TestSupport;
import com.dalvanix.trade.main.MXApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.core.StringResIds;
import app.core.ViewResIds;

/** Today's trades and the trade history between two dates, against the stub's seeded trades. */
@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTest {

	/**
	 * This is the account whose seeded trades the stub returns, and the counts and values below
	 * depend on that seed.
	 */
	private static final String USER = "30801";

	@Before
	public void login() throws Exception {
		TestSupport.loginAs(USER, 100000);
	}

	/** The range screen's query opens the trade list, which shows today's two trades. */
	@Test
	public void rangeScreenOpensTodaysTrades() throws Exception {
		DetailsOrdActivtiy range = Robolectric.buildActivity(DetailsOrdActivtiy.class).setup().get();
		range.findViewById(ViewResIds.btn_query).performClick();
		// The query does not show results itself; it starts DetailsActivity, whose intent is
		// caught here.
		Intent intent = shadowOf(range).getNextStartedActivity();
		Bundle bundle = intent.getBundleExtra("bundle");
		assertEquals("104", bundle.getString("details"));
		// The start stamp is today, with hour and minute filled in and seconds fixed at 00.
		assertTrue(bundle.getString("start").matches(day(0, "yyyy-MM-dd") + " \\d\\d:\\d\\d:00"));

		// The caught intent is passed on, so the list screen receives the range screen's bundle.
		DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
		ListView list = (ListView) details.findViewById(ViewResIds.lv_details);
		// The adapter is set only once the answer arrives, so it is polled for rather than read at
		// once.
		waitFor("today's trades", () -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("PT01", cell(list, 0, ViewResIds.record_commodity));
		assertEquals("买入", cell(list, 0, ViewResIds.record_side));
		assertEquals("卖出", cell(list, 1, ViewResIds.record_side));
		// Today's list shows the time alone, while the history rows below carry the full date.
		assertEquals("09:15:00", cell(list, 1, ViewResIds.record_time));
	}

	/** Only the trades dated inside the range come back: the two of 12 days ago, not older or today's. */
	@Test
	public void tradeHistoryHoldsOnlyTradesBetweenTheDates() throws Exception {
		DetailsUndoActivity undo = Robolectric.buildActivity(DetailsUndoActivity.class).setup().get();
		((EditText) undo.findViewById(ViewResIds.et_start_date)).setText(day(-15, "yyyyMMdd"));
		((EditText) undo.findViewById(ViewResIds.et_end_date)).setText(day(-1, "yyyyMMdd"));
		undo.findViewById(ViewResIds.btn_undo_query).performClick();
		ListView list = (ListView) undo.findViewById(ViewResIds.lv_undo);
		// The history adapter exists from the start and begins empty, so the wait is on its row
		// count.
		waitFor("trade history", () -> list.getAdapter().getCount() > 0);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(day(-12, "yyyy-MM-dd") + " 14:20:00", cell(list, 0, ViewResIds.record_time));
		assertEquals("AG01", cell(list, 0, ViewResIds.record_commodity));
		assertEquals("卖出", cell(list, 1, ViewResIds.record_side));
	}

	/** With the network down, today's trades close their loading dialog and both queries say so. */
	@Test
	public void networkFailureIsShown() throws Exception {
		// One-element arrays let the lambda hand out the activities it builds.
		DetailsActivity[] details = { null };
		DetailsUndoActivity[] undo = { null };
		TestSupport.offline(() -> {
			details[0] = Robolectric.buildActivity(DetailsActivity.class).setup().get();
			return undo[0] = Robolectric.buildActivity(DetailsUndoActivity.class).setup().get();
		});
		String failed = details[0].getString(StringResIds.networkError);
		waitFor("failure alert", () -> failed.equals(TestSupport.alert()));
		// The loading dialog has to be closed after the failure, not left open.
		assertFalse(TestSupport.loading());
		// tapForAlert clicks the history query and returns the text of the alert that follows.
		assertEquals(failed, TestSupport.tapForAlert(undo[0].findViewById(ViewResIds.btn_undo_query)));
	}

	/** A refused query (an unknown session) shows the server's RetMessage and leaves the list empty. */
	@Test
	public void refusedQueryShowsServerMessage() throws Exception {
		// A return code the stub does not know makes it refuse the session.
		MXApplication.getInstance().getLoginInfo().setRetCode("expired");
		DetailsUndoActivity undo = Robolectric.buildActivity(DetailsUndoActivity.class).setup().get();
		undo.findViewById(ViewResIds.btn_undo_query).performClick();
		waitFor("refusal", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("会话已失效,请重新登录", String.valueOf(shadowOf(alert).getMessage()));
		// The adapter still exists but holds no rows.
		assertEquals(0, ((ListView) undo.findViewById(ViewResIds.lv_undo)).getAdapter().getCount());
	}
}
