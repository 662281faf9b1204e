/*
 * Checks this week's order list and order cancelling against the stub for user 30802, whose week
 * holds five orders with rows 3 and 4 still pending. The first test goes online through listing
 * and a successful cancel. It then swaps in a WeekOrderService built while offline so that the
 * screen's next cancel fails, and finally opens a fresh screen offline. The second test calls
 * WeekOrderService's parsers directly with hand-written replies. It checks that they return the
 * server's message, an empty string or the shared success marker, without disturbing the order
 * list kept on MXApplication.
 */
package com.dalvanix.trade.main.ordersearch;

import static com.dalvanix.trade.TestSupport.cell;
import static com.dalvanix.trade.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.PopupWindow;

import com.dalvanix.trade.TestSupport;
import com.dalvanix.trade.main.MXApplication;
import com.dalvanix.trade.main.MainActivity;
import com.dalvanix.trade.main.holdchange.datas.OrderInfoData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

import app.config.ServerConfig;
import app.core.StringResIds;
import app.holdorder.WeekOrderService;
import app.core.ViewResIds;

/** This week's orders and cancelling a pending one, against the stub. */
@RunWith(RobolectricTestRunner.class)
public class OrderSearchActivityTest {

	private static final String USER = "30802";

	@Before
	public void login() throws Exception {
		TestSupport.loginAs(USER, 100000);
	}

	/** The week's five orders are listed; tapping the pending buy and confirming cancels it. */
	@Test
	public void weekOrdersListedAndPendingOneCancelled() throws Exception {
		OrderSearchActivity screen = Robolectric.buildActivity(OrderSearchActivity.class).setup().get();
		ListView list = (ListView) screen.findViewById(ViewResIds.orderList);
		// The wait accepts any rows and the next line then demands exactly five, so a partial load
		// fails instead of passing.
		waitFor("week orders", () -> list.getAdapter().getCount() > 0);
		assertEquals(5, list.getAdapter().getCount());
		assertEquals("全部撤单", cell(list, 0, ViewResIds.stateText));
		assertEquals("全部成交", cell(list, 1, ViewResIds.stateText));
		assertEquals("卖出", cell(list, 2, ViewResIds.buySellText));
		assertEquals("买入", cell(list, 3, ViewResIds.buySellText));
		assertEquals("已委托", cell(list, 3, ViewResIds.stateText));

		// Row 3 is the pending buy; the tap opens a confirmation popup rather than cancelling at
		// once.
		list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(ViewResIds.CONFIRM_BUTTON).performClick();
		// The screen re-queries after the cancel, so row 3's state changes only once the new list
		// arrives. Row 4 staying pending shows that only the tapped order was cancelled.
		waitFor("re-queried list", () -> "全部撤单".equals(cell(list, 3, ViewResIds.stateText)));
		assertEquals(screen.getString(StringResIds.cancelOrderSuccess),
				String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		assertEquals("已委托", cell(list, 4, ViewResIds.stateText));

		// with the network down a cancel says so, and the list's query says so and goes back to login
		String failed = screen.getString(StringResIds.networkError);
		// The service is constructed inside offline, while the API is unreachable, and the
		// existing screen then uses it for its next request.
		TestSupport.offline(() -> { ReflectionHelpers.setField(screen, "weekOrderService", new WeekOrderService(screen)); return null; });
		list.performItemClick(list.getAdapter().getView(4, null, list), 4, 4);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(ViewResIds.CONFIRM_BUTTON).performClick();
		waitFor("failure alert", () -> failed.equals(TestSupport.alert()));
		// The failed cancel must also close its loading dialog.
		assertFalse(TestSupport.loading());
		// The one-element array lets the lambda hand the screen out, since a captured local must
		// be effectively final.
		OrderSearchActivity[] down = { null };
		TestSupport.offline(() -> down[0] = Robolectric.buildActivity(OrderSearchActivity.class).setup().get());
		// A failed opening query reports through a toast, not an alert, and the screen then starts
		// MainActivity.
		waitFor("failure toast", () -> failed.equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(TestSupport.loading());
		assertEquals(MainActivity.class.getName(), shadowOf(down[0]).getNextStartedActivity().getComponent().getClassName());
	}

	/** A refusal gives its RetMessage; a reply without the list, or not JSON, gives "" and keeps the list. */
	@Test
	public void parsersTellRefusalsAndBrokenReplies() throws Exception {
		// Building the screen starts its own week query, which fills MXApplication's list. Waiting
		// for five entries first lets the test show that the bad replies below leave the list
		// untouched.
		WeekOrderService service = new WeekOrderService(Robolectric.buildActivity(OrderSearchActivity.class).setup().get());
		ArrayList<OrderInfoData> orders = MXApplication.getInstance().getWeekOrderList();
		waitFor("the screen's own query", () -> orders.size() == 5);
		// With RetCode −201 and a RetMessage, the parser returns that message.
		assertEquals("会话已失效", service.parseWeekOrders("{\"Result\":{\"RetCode\":-201,\"RetMessage\":\"会话已失效\"}}"));
		// A RetCode of 0 without the list and a body that is not JSON both yield "", and neither
		// empties the five-order list.
		assertEquals("", service.parseWeekOrders("{\"Result\":{\"RetCode\":0}}"));
		assertEquals("", service.parseWeekOrders("<html></html>"));
		assertEquals(5, orders.size());
		assertEquals("该委托不可撤单", service.parseCancelResult("{\"Result\":{\"RetCode\":-1,\"RetMessage\":\"该委托不可撤单\"}}"));
		// assertSame: on success, parseCancelResult returns the ServerConfig.resultSuccess object
		// itself, so the result can be compared by identity.
		assertSame(ServerConfig.resultSuccess, service.parseCancelResult("{\"Result\":{\"RetCode\":0}}"));
	}
}
