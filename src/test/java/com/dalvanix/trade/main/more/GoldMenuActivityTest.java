package com.dalvanix.trade.main.more;

import static com.dalvanix.trade.TestSupport.alert;
import static com.dalvanix.trade.TestSupport.cell;
import static com.dalvanix.trade.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvanix.trade.TestSupport;
import com.dalvanix.trade.main.MXApplication;
import com.dalvanix.trade.main.more.datas.BankOrder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.StyleResIds;
import app.core.ViewResIds;
import stub.Accounts;

/** Deposit, withdraw and the bank transfer lists, each opened from the gold menu, against the stub. */
@RunWith(RobolectricTestRunner.class)
public class GoldMenuActivityTest {

	private static final String USER = "20801";
	private Accounts.User user;

	@Before
	public void login() throws Exception {
		user = TestSupport.loginAs(USER, 5000);
	}

	/** More › gold opens the gold menu, which fetches the bank accounts; then the row opens its screen. */
	private Activity open(int row) throws Exception {
		MoreTradeActivity more = Robolectric.buildActivity(MoreTradeActivity.class).setup().get();
		more.findViewById(ViewResIds.gold_layout).performClick();
		GoldMenuActivity menu = Robolectric.buildActivity(GoldMenuActivity.class, shadowOf(more).getNextStartedActivity()).setup().get();
		waitFor("bank accounts", () -> MXApplication.getInstance().getFundList().size() == 2);
		menu.findViewById(row).performClick();
		return TestSupport.startNext(menu);
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private static int day(int days) {
		return Integer.parseInt(TestSupport.day(days));
	}

	@Test
	public void depositMovesMoneyIn() throws Exception {
		Activity screen = open(ViewResIds.in_gold_layout);
		assertEquals("工商银行", ((TextView) screen.findViewById(ViewResIds.ET_BankName)).getText().toString());
		double funds = user.funds;
		type(screen, ViewResIds.ET_InGoldAmount, "300");
		type(screen, ViewResIds.ET_InGoldRemark, "654321");
		screen.findViewById(ViewResIds.B_InGoldSubmit).performClick();
		waitFor("deposit alert", () -> alert() != null);
		assertEquals(screen.getString(StyleResIds.tradeInSuccess), alert());
		assertEquals(funds + 300, user.funds, 0.001);
	}

	@Test
	public void withdrawMovesMoneyOut() throws Exception {
		Activity screen = open(ViewResIds.out_gold_layout);
		double funds = user.funds;
		type(screen, ViewResIds.ET_OutGoldAmount, "120.5");
		type(screen, ViewResIds.ET_OutGoldRemark, "654321");
		screen.findViewById(ViewResIds.B_OutGoldSubmit).performClick();
		waitFor("withdraw alert", () -> alert() != null);
		assertEquals(screen.getString(StyleResIds.tradeOutSuccess), alert());
		assertEquals(funds - 120.5, user.funds, 0.001);
	}

	/** A refusal (RetCode≠0) shows the server's RetMessage, and the money stays where it was. */
	@Test
	public void wrongTradePasswordShowsServerMessage() throws Exception {
		Activity screen = open(ViewResIds.in_gold_layout);
		double funds = user.funds;
		type(screen, ViewResIds.ET_InGoldAmount, "300");
		type(screen, ViewResIds.ET_InGoldRemark, "000000");
		screen.findViewById(ViewResIds.B_InGoldSubmit).performClick();
		waitFor("refusal alert", () -> alert() != null);
		assertEquals("交易密码错误", alert());
		assertEquals(funds, user.funds, 0.001);
	}

	@Test
	public void todayListsOnlyTodaysTransfers() throws Exception {
		Activity screen = open(ViewResIds.today_bank_layout);
		ListView list = (ListView) screen.findViewById(ViewResIds.LV_Result);
		waitFor("today's transfers", () -> list.getAdapter().getCount() >= 2);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			assertEquals(day(0), ((BankOrder) list.getAdapter().getItem(i)).getCreatedate());
		}
		assertEquals("入金", cell(list, 0, ViewResIds.orderTypeText));
		assertEquals("成功", cell(list, 0, ViewResIds.statusText));
	}

	/** The history screen shows today's transfers at once, then exactly those inside the dates asked. */
	@Test
	public void historyListsTransfersBetweenTwoDates() throws Exception {
		Activity screen = open(ViewResIds.ever_bank_layout);
		ListView list = (ListView) screen.findViewById(ViewResIds.LV_Result);
		waitFor("first load", () -> list.getAdapter().getCount() >= 2);
		type(screen, ViewResIds.ET_StartDatetime, String.valueOf(day(-15)));
		type(screen, ViewResIds.ET_EndDatetime, String.valueOf(day(-1)));
		screen.findViewById(ViewResIds.B_Submit).performClick();
		waitFor("range query", () -> ((BankOrder) list.getAdapter().getItem(0)).getCreatedate() != day(0));
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(day(-10), ((BankOrder) list.getAdapter().getItem(0)).getCreatedate());
		assertEquals(day(-3), ((BankOrder) list.getAdapter().getItem(1)).getCreatedate());
		assertEquals(500, ((BankOrder) list.getAdapter().getItem(1)).getPrice(), 0.001);
	}
}
