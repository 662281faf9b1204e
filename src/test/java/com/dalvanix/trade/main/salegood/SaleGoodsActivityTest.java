/*
 * Covers the subscription screens reached from SaleGoodsActivity for stub user 20901: new goods
 * and subscribing, today's applications and cancelling one, today's deals, and the two date-range
 * histories. open() builds the menu and starts the screen of the tapped row, and goodInfo() goes
 * one step further to a SaleGoodInfo filled from the first new good. Money checks read the stub's
 * account record. A subscription takes quantity × price plus 0.1 %, and a cancel gives back that
 * amount rounded to cents. The last two tests repeat the screens with the API unreachable and
 * expect every query, submit and cancel to end in the network alert.
 */
package com.dalvanix.trade.main.salegood;

import static com.dalvanix.trade.TestSupport.alert;
import static com.dalvanix.trade.TestSupport.cell;
import static com.dalvanix.trade.TestSupport.day;
import static com.dalvanix.trade.TestSupport.text;
import static com.dalvanix.trade.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dalvanix.trade.TestSupport;
import com.dalvanix.trade.main.MXApplication;
import com.dalvanix.trade.main.salegood.datas.DetailsToday;
import com.dalvanix.trade.main.salegood.datas.SaleToday;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import app.core.StringResIds;
import app.core.ViewResIds;
import stub.Accounts;

/** The subscription (IPO) screens, each opened from the SaleGoodsActivity menu, against the stub. */
@RunWith(RobolectricTestRunner.class)
public class SaleGoodsActivityTest {

	private static final String USER = "20901";
	/**
	 * The stub account for USER; its funds field shows what a subscription froze or a cancel gave
	 * back.
	 */
	private Accounts.User user;

	@Before
	public void login() throws Exception {
		user = TestSupport.loginAs(USER, 5000);
	}

	/** Taps the menu row and starts the screen it asks for. */
	private static Activity open(int row) throws Exception {
		// A new menu is built on every call, so each screen starts from a freshly created
		// SaleGoodsActivity.
		SaleGoodsActivity menu = Robolectric.buildActivity(SaleGoodsActivity.class).setup().get();
		menu.findViewById(row).performClick();
		return TestSupport.startNext(menu);
	}

	/** New goods list, then a tap opens SaleGoodInfo filled from the good. */
	private static Activity goodInfo() throws Exception {
		Activity screen = open(ViewResIds.newGoodsItem);
		ListView list = (ListView) screen.findViewById(ViewResIds.newGoodsList);
		// The stub offers two new goods, and row 0 is the one opened.
		waitFor("new goods", () -> list.getAdapter().getCount() == 2);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("白银新品一号", text(row, ViewResIds.orderNoText));
		assertEquals("10.00", text(row, ViewResIds.priceText));
		list.performItemClick(row, 0, 0);
		// The tap only records the intent. Building SaleGoodInfo from that intent is what fills
		// the good's fields, such as its code.
		Activity info = Robolectric.buildActivity(SaleGoodInfo.class, shadowOf(screen).getNextStartedActivity()).setup().get();
		assertEquals("600101", ((EditText) info.findViewById(ViewResIds.goodsCode)).getText().toString());
		return info;
	}

	@Test
	public void subscribeFreezesTheMoney() throws Exception {
		Activity info = goodInfo();
		double funds = user.funds;
		((EditText) info.findViewById(ViewResIds.goodsQty)).setText("200");
		info.findViewById(ViewResIds.submit).performClick();
		waitFor("subscribe alert", () -> alert() != null);
		assertEquals(info.getString(StringResIds.ipo_order_success), alert());
		// 200 at the listed price of 10.00 makes 2000, and the extra 0.1 % adds 2, so 2002 leaves
		// the funds.
		assertEquals(funds - 2002, user.funds, 0.001);
	}

	/** A subscription over the funds is refused with the server's message, and nothing is frozen. */
	@Test
	public void subscriptionOverTheFundsIsRefused() throws Exception {
		Activity info = goodInfo();
		double funds = user.funds;
		((EditText) info.findViewById(ViewResIds.goodsQty)).setText("50000");
		info.findViewById(ViewResIds.submit).performClick();
		waitFor("refusal alert", () -> alert() != null);
		assertEquals("可用资金不足", alert());
		assertEquals(funds, user.funds, 0.001);
	}

	@Test
	public void cancelTodaysApplication() throws Exception {
		Activity screen = open(ViewResIds.todaySaleItem);
		ListView list = (ListView) screen.findViewById(ViewResIds.saleTodayList);
		// Two or more applications must arrive before the scan below starts.
		waitFor("today's applications", () -> list.getAdapter().getCount() >= 2);
		int first = 0;
		// Finds the first application with status 1, the pending state whose row reads 已委托. The
		// stub must list one, since the scan has no other stop.
		while (((SaleToday) list.getAdapter().getItem(first)).getStatus() != 1) {
			first++;
		}
		// pending is a final copy because the lambdas below capture it.
		final int pending = first;
		SaleToday application = (SaleToday) list.getAdapter().getItem(pending);
		assertEquals(day(0), application.getDate());
		View row = list.getAdapter().getView(pending, null, list);
		// On this list the priceText view holds the state text, not a price.
		assertEquals("已委托", text(row, ViewResIds.priceText));
		double funds = user.funds;
		list.performItemClick(row, pending, pending);
		// Confirming in the popup is what sends the cancel.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(ViewResIds.CONFIRM_BUTTON).performClick();
		waitFor("cancel alert", () -> alert() != null);
		assertEquals(screen.getString(StringResIds.ipo_cancel_success), alert());
		// The list reloads after the cancel. Status 5 at the same position, with the same order
		// number, shows the row was updated in place rather than replaced by another.
		waitFor("reload", () -> ((SaleToday) list.getAdapter().getItem(pending)).getStatus() == 5);
		assertEquals(application.getOrderNO(), ((SaleToday) list.getAdapter().getItem(pending)).getOrderNO());
		// The refund is the total plus 0.1 %, rounded to cents. For a total of 2000.00: 2000 ×
		// 1.001 × 100 = 200200, which rounds and divides back to 2002.0.
		assertEquals(funds + Math.round(application.getTotalMoney() * 1.001 * 100) / 100.0, user.funds, 0.001);
	}

	/** A refusal (here an unknown session) shows the server's message and leaves the list as it was. */
	@Test
	public void refusedQueryShowsServerMessage() throws Exception {
		// With the login info's RetCode set to "0", the stub refuses the session, as the alert
		// below shows.
		MXApplication.getInstance().getLoginInfo().setRetCode("0");
		Activity screen = open(ViewResIds.todaySaleItem);
		waitFor("refusal alert", () -> alert() != null);
		assertEquals("会话已失效,请重新登录", alert());
		// The refused query leaves the list empty.
		assertEquals(0, ((ListView) screen.findViewById(ViewResIds.saleTodayList)).getAdapter().getCount());
	}

	@Test
	public void todaysDeals() throws Exception {
		Activity screen = open(ViewResIds.todayDetailsItem);
		ListView list = (ListView) screen.findViewById(ViewResIds.todayDetailsList);
		waitFor("today's deals", () -> list.getAdapter().getCount() == 2);
		// Row 1 holds the second deal. Its views carry other fields than their ids name: stateText
		// holds the quantity, totalMoneyText the amount, and quantityText the date and time.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("黄金三号", text(row, ViewResIds.orderNoText));
		assertEquals("100", text(row, ViewResIds.stateText));
		assertEquals("3000.00", text(row, ViewResIds.totalMoneyText));
		assertEquals(day(0) + " 09:00", text(row, ViewResIds.quantityText));
	}

	/** The history screen lists exactly the applications dated inside the two dates. */
	@Test
	public void applicationHistoryBetweenTwoDates() throws Exception {
		Activity screen = open(ViewResIds.everListItem);
		ListView list = (ListView) screen.findViewById(ViewResIds.historyList);
		((EditText) screen.findViewById(ViewResIds.startDate)).setText(day(-12));
		((EditText) screen.findViewById(ViewResIds.endDate)).setText(day(-1));
		// query sends the range typed just before it.
		screen.findViewById(ViewResIds.query).performClick();
		waitFor("history", () -> list.getAdapter().getCount() > 0);
		// From 12 days back to yesterday, three applications fall inside. The first is 11 days
		// back and the last 2 days back, so the list runs oldest first.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals(day(-11), ((SaleToday) list.getAdapter().getItem(0)).getDate());
		assertEquals(day(-2), ((SaleToday) list.getAdapter().getItem(2)).getDate());
		// In this history list, priceText also shows the state.
		assertEquals("全部成交", cell(list, 0, ViewResIds.priceText));
	}

	/** The deal history lists the allotments dated inside the two dates, not today's. */
	@Test
	public void dealHistoryBetweenTwoDates() throws Exception {
		Activity screen = open(ViewResIds.everDetailsItem);
		ListView list = (ListView) screen.findViewById(ViewResIds.historyList);
		((EditText) screen.findViewById(ViewResIds.startDate)).setText(day(-30));
		((EditText) screen.findViewById(ViewResIds.endDate)).setText(day(-1));
		screen.findViewById(ViewResIds.query).performClick();
		waitFor("deal history", () -> list.getAdapter().getCount() > 0);
		assertEquals(3, list.getAdapter().getCount());
		for (int i = 0; i < 3; i++) {
			DetailsToday deal = (DetailsToday) list.getAdapter().getItem(i);
			// Every deal must lie inside the range, ends included. The dates are compared as
			// strings, which orders them correctly only while TestSupport.day returns strings of
			// equal width.
			assertTrue(deal.getDate().compareTo(day(-30)) >= 0 && deal.getDate().compareTo(day(-1)) <= 0);
		}
		// The oldest deal in range is 25 days back; an end date of yesterday keeps today's deals
		// out.
		assertEquals(day(-25), ((DetailsToday) list.getAdapter().getItem(0)).getDate());
		assertEquals("白银四号", cell(list, 0, ViewResIds.orderNoText));
	}

	/** An empty quantity is refused before anything is sent; a subscription on a failed network says so. */
	@Test
	public void emptyQuantityOrFailedNetworkIsReported() throws Exception {
		Activity info = goodInfo();
		double funds = user.funds;
		// With nothing typed, the quantity check alerts at once, so no wait is needed before
		// reading the alert.
		info.findViewById(ViewResIds.submit).performClick();
		assertEquals("请输入数量", alert());
		assertEquals(info.getString(StringResIds.networkError), TestSupport.offlineAlert(() -> {
			// A new SaleGoodInfo is built from the same intent inside offline, so its submit meets
			// the unreachable API.
			Activity again = Robolectric.buildActivity(SaleGoodInfo.class, info.getIntent()).setup().get();
			((EditText) again.findViewById(ViewResIds.goodsQty)).setText("200");
			again.findViewById(ViewResIds.submit).performClick();
			return null;
		}));
		// Neither the empty submit nor the failed one changed the funds.
		assertEquals(funds, user.funds, 0.001);
	}

	/** On a failed network each query and a cancel end their loading and say so. */
	@Test
	public void queriesAndCancelReportAFailedNetwork() throws Exception {
		String down = RuntimeEnvironment.getApplication().getString(StringResIds.networkError);
		// Each row's screen is opened offline. Screens with a query button also submit it, while
		// the others must fail on their opening query alone.
		for (int row : new int[] {ViewResIds.newGoodsItem, ViewResIds.todayDetailsItem, ViewResIds.everListItem, ViewResIds.everDetailsItem}) {
			assertEquals(down, TestSupport.offlineAlert(() -> {
				View query = open(row).findViewById(ViewResIds.query);
				// The lambda returns a value for offlineAlert; a missing query view gives false
				// without any click.
				return query != null && query.performClick();
			}));
		}
		// An online load of today's applications comes first, and the offline screen opened next
		// then has a row 0 to tap.
		ListView online = (ListView) open(ViewResIds.todaySaleItem).findViewById(ViewResIds.saleTodayList);
		waitFor("today's applications", () -> online.getAdapter().getCount() > 0);
		Activity[] screen = new Activity[1];
		// A one-element array carries the screen out of the lambda for the cancel below.
		assertEquals(down, TestSupport.offlineAlert(() -> screen[0] = open(ViewResIds.todaySaleItem)));
		ListView list = (ListView) screen[0].findViewById(ViewResIds.saleTodayList);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		// Confirming the cancel offline must end in the same network alert.
		assertEquals(down, TestSupport.offlineAlert(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(ViewResIds.CONFIRM_BUTTON).performClick()));
	}
}
