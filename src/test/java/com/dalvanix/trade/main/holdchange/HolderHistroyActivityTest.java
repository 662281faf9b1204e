/*
 * Checks the order history screen against the stub. After a fresh login as a seeded account, a
 * query from 15 days ago to yesterday has to list only the orders dated in that range, with their
 * side, price and state. The same screen built with the network down has to answer the query with
 * the network error alert.
 */
package com.dalvanix.trade.main.holdchange;

import static com.dalvanix.trade.TestSupport.cell;
import static com.dalvanix.trade.TestSupport.day;
import static com.dalvanix.trade.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;

import com.dalvanix.trade.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.StringResIds;
import app.core.ViewResIds;

/** Order history between two dates, against the stub's seeded orders. */
@RunWith(RobolectricTestRunner.class)
public class HolderHistroyActivityTest {

	private static final String USER = "30803";

	@Before
	public void login() throws Exception {
		TestSupport.loginAs(USER, 100000);
	}

	/** Only the orders dated inside the range come back: 12 and 3 days ago, not 40 days ago or today. */
	@Test
	public void orderHistoryHoldsOnlyOrdersBetweenTheDates() throws Exception {
		HolderHistroyActivity screen = Robolectric.buildActivity(HolderHistroyActivity.class).setup().get();
		((EditText) screen.findViewById(ViewResIds.startDateEdit)).setText(day(-15));
		((EditText) screen.findViewById(ViewResIds.endDateEdit)).setText(day(-1));
		screen.findViewById(ViewResIds.queryButton).performClick();
		ListView list = (ListView) screen.findViewById(ViewResIds.historyList);
		waitFor("order history", () -> list.getAdapter().getCount() > 0);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("AG01", cell(list, 0, ViewResIds.commodityText));
		assertEquals("买入", cell(list, 0, ViewResIds.buySellText));
		// The price is shown with two decimals.
		assertEquals("3900.00", cell(list, 0, ViewResIds.priceText));
		assertEquals("卖出", cell(list, 1, ViewResIds.buySellText));
		assertEquals("全部成交", cell(list, 1, ViewResIds.stateText));
		assertEquals("全部撤单", cell(list, 2, ViewResIds.stateText));

		HolderHistroyActivity[] down = { null };
		// This screen is built offline, so its query cannot reach the stub.
		TestSupport.offline(() -> down[0] = Robolectric.buildActivity(HolderHistroyActivity.class).setup().get());
		assertEquals(screen.getString(StringResIds.networkError), TestSupport.tapForAlert(down[0].findViewById(ViewResIds.queryButton)));
	}
}
