/*
 * Tests closing a dealt order for stub user 30804. A long press on the second row of
 * OrderSearchActivity's week list starts CloseActivity, whose close count is then submitted too
 * high, then valid, then with the network cut. submit() taps the button and returns the alert that
 * follows. Afterwards the trade-details query in DetailsOrdActivtiy must list the sell that the
 * close produced.
 */
package com.dalvanix.trade.main.trade;

import static com.dalvanix.trade.TestSupport.cell;
import static com.dalvanix.trade.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvanix.trade.TestSupport;
import com.dalvanix.trade.main.details.DetailsOrdActivtiy;
import com.dalvanix.trade.main.ordersearch.OrderSearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import app.core.StringResIds;
import app.core.ViewResIds;
import app.trading.CloseOrderManager;
import stub.Accounts;

/** Closing a dealt order of this week, opened by a long press in the order list, against the stub. */
@RunWith(RobolectricTestRunner.class)
public class CloseActivityTest {

	private static final String USER = "30804";
	private Accounts.User user;

	@Before
	public void login() throws Exception {
		user = TestSupport.loginAs(USER, 100000);
	}

	/** Taps submit and returns the message of the alert that the reply brings. */
	private static String submit(CloseActivity close) throws Exception {
		// tapForAlert both clicks and waits, so each call returns the message raised by that one
		// submit.
		return TestSupport.tapForAlert(close.findViewById(ViewResIds.submit));
	}

	/** Today's dealt buy of 4 PT01: closing 9 is refused, closing 1 sells it back, as a trade that 成交明细 lists, and resets the count. */
	@Test
	public void closeDealtOrder() throws Exception {
		OrderSearchActivity search = Robolectric.buildActivity(OrderSearchActivity.class).setup().get();
		ListView list = (ListView) search.findViewById(ViewResIds.orderList);
		waitFor("week orders", () -> list.getAdapter().getCount() > 0);
		// The listener is called directly with position 1, the dealt PT01 buy; a null view is
		// enough because the position picks the order.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		Intent intent = shadowOf(search).getNextStartedActivity();
		CloseActivity close = Robolectric.buildActivity(CloseActivity.class, intent).setup().get();
		assertEquals("铂金", ((TextView) close.findViewById(ViewResIds.product_name)).getText().toString());
		assertEquals(close.getString(StringResIds.trade_res_bargang_done), ((TextView) close.findViewById(ViewResIds.order_status)).getText().toString());
		EditText count = (EditText) close.findViewById(ViewResIds.close_count);
		// The close count starts at the order's whole quantity of 4.
		assertEquals("4", count.getText().toString());

		count.setText("9");
		// 9 is more than the 4 held, and the stub refuses it with its own message.
		assertEquals("平仓数量无效", submit(close));

		double funds = user.funds;
		count.setText("1");
		assertEquals(close.getString(StringResIds.closeOrderSuccess), submit(close));
		// A successful close resets the count field to 0, and selling one back raises the funds.
		assertEquals("0", count.getText().toString());
		assertTrue(user.funds > funds);

		// an empty new-order quantity sends nothing; with the network down the close says so
		EditText newQuantity = (EditText) close.findViewById(ViewResIds.new_quantity);
		newQuantity.setText("");
		// With an empty new-order quantity the tap sends nothing, so no loading dialog appears.
		close.findViewById(ViewResIds.submit).performClick();
		assertFalse(TestSupport.loading());
		newQuantity.setText("0");
		// The order manager is rebuilt inside offline, so the screen's next request meets the
		// unreachable API.
		TestSupport.offline(() -> { ReflectionHelpers.setField(close, "orderManager", new CloseOrderManager(close)); return null; });
		count.setText("1");
		assertEquals(close.getString(StringResIds.networkError), submit(close));
		assertFalse(TestSupport.loading());

		DetailsOrdActivtiy range = Robolectric.buildActivity(DetailsOrdActivtiy.class).setup().get();
		range.findViewById(ViewResIds.btn_query).performClick();
		ListView trades = (ListView) TestSupport.startNext(range).findViewById(ViewResIds.lv_details);
		waitFor("today's trades", () -> trades.getAdapter() != null);
		// Three trades are listed today, the last being the PT01 sell made by the successful close
		// above.
		assertEquals(3, trades.getAdapter().getCount());
		assertEquals("PT01 卖出", cell(trades, 2, ViewResIds.record_commodity) + " " + cell(trades, 2, ViewResIds.record_side));
	}
}
