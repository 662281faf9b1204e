/*
 * Drives the gold menu screens end to end against the stub server. Each test logs in as stub user
 * 20801, reaches the gold menu through the More screen, and opens deposit, withdrawal or one of
 * the two bank-transfer lists from its row. Results are checked both on screen (alerts, list rows)
 * and on the stub's own account record, whose funds field shows whether money really moved. menu()
 * and open() fix the order of steps: the menu fetches the bank accounts first, and open() waits
 * for both of them before tapping a row. The offline tests run their steps inside
 * TestSupport.offline, and failure() collects each alert that results.
 */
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.core.StringResIds;
import app.core.ViewResIds;
import stub.Accounts;

/** Deposit, withdraw and the bank transfer lists, each opened from the gold menu, against the stub. */
@RunWith(RobolectricTestRunner.class)
public class GoldMenuActivityTest {

	private static final String USER = "20801";
	/**
	 * The stub's record for USER, read directly so a test can compare funds before and after a
	 * request.
	 */
	private Accounts.User user;

	/**
	 * Runs before every test, so each one starts logged in as the same stub user.
	 */
	@Before
	public void login() throws Exception {
		user = TestSupport.loginAs(USER, 5000);
	}

	/** Deposit and withdraw: the menu row, the amount, trade password and submit views. */
	private static final int[][] TRANSFERS = {
		{ViewResIds.in_gold_layout, ViewResIds.ET_InGoldAmount, ViewResIds.ET_InGoldRemark, ViewResIds.B_InGoldSubmit},
		{ViewResIds.out_gold_layout, ViewResIds.ET_OutGoldAmount, ViewResIds.ET_OutGoldRemark, ViewResIds.B_OutGoldSubmit}};

	/** More › gold opens the gold menu, which fetches the bank accounts. */
	private GoldMenuActivity menu() throws Exception {
		// setup() takes the More screen through create, start and resume, so its views exist
		// before the gold row is clicked.
		MoreTradeActivity more = Robolectric.buildActivity(MoreTradeActivity.class).setup().get();
		more.findViewById(ViewResIds.gold_layout).performClick();
		// The click only records an intent; TestSupport.startNext turns it into a running screen,
		// and the cast holds because the gold row starts GoldMenuActivity.
		return (GoldMenuActivity) TestSupport.startNext(more);
	}

	/** The gold menu, once the bank accounts are in; then the row opens its screen. */
	private Activity open(int row) throws Exception {
		GoldMenuActivity menu = menu();
		// The stub holds two accounts for this user. Tapping a row before both arrive would open a
		// transfer screen with an empty bank name, as the offline test shows.
		waitFor("bank accounts", () -> MXApplication.getInstance().getBankAccountList().size() == 2);
		menu.findViewById(row).performClick();
		return TestSupport.startNext(menu);
	}

	/** Waits for an alert, closes it and returns its message; no loading dialog may stay. */
	private static String failure() throws Exception {
		waitFor("alert", () -> alert() != null);
		String message = alert();
		// Dismissing is needed so that the next failure() waits for a new alert instead of
		// returning this one at once; line-by-line, alert() then reads null again.
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		// A network failure must close the progress dialog as well as show the alert; a loading
		// dialog left open fails here.
		assertEquals(false, TestSupport.loading());
		return message;
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/**
	 * TestSupport.day gives a digit string for today plus the offset, negative for the past. It is
	 * parsed to int because BankOrder.getCreatedate() is compared as a number, both by
	 * assertEquals and by != in the range test.
	 */
	private static int day(int days) {
		return Integer.parseInt(TestSupport.day(days));
	}

	@Test
	public void depositMovesMoneyIn() throws Exception {
		Activity screen = open(ViewResIds.in_gold_layout);
		assertEquals("工商银行", ((TextView) screen.findViewById(ViewResIds.ET_BankName)).getText().toString());
		// Funds are read after the screen has opened, so only the submit below can change them: a
		// value F must read F + 300 afterwards.
		double funds = user.funds;
		type(screen, ViewResIds.ET_InGoldAmount, "300");
		// The remark field carries the trade password; 654321 is accepted by the stub, while
		// 000000 is refused in the password test.
		type(screen, ViewResIds.ET_InGoldRemark, "654321");
		screen.findViewById(ViewResIds.B_InGoldSubmit).performClick();
		waitFor("deposit alert", () -> alert() != null);
		assertEquals(screen.getString(StringResIds.tradeInSuccess), alert());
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
		assertEquals(screen.getString(StringResIds.tradeOutSuccess), alert());
		// The fractional 120.5 checks that the amount is sent and applied exactly: a value F must
		// become F − 120.5, within the 0.001 delta.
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
		// The alert shows the stub's RetMessage verbatim rather than a local string resource.
		assertEquals("交易密码错误", alert());
		assertEquals(funds, user.funds, 0.001);
	}

	@Test
	public void todayListsOnlyTodaysTransfers() throws Exception {
		Activity screen = open(ViewResIds.today_bank_layout);
		ListView list = (ListView) screen.findViewById(ViewResIds.LV_Result);
		// At least two of today's transfers are awaited, and the loop then requires every row, not
		// just the first, to carry today's date.
		waitFor("today's transfers", () -> list.getAdapter().getCount() >= 2);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			assertEquals(day(0), ((BankOrder) list.getAdapter().getItem(i)).getCreatedate());
		}
		// cell reads the text of a view inside row 0's rendered item; in the stub, the first of
		// today's transfers is a successful deposit.
		assertEquals("入金", cell(list, 0, ViewResIds.orderTypeText));
		assertEquals("成功", cell(list, 0, ViewResIds.statusText));
	}

	/** The history screen shows today's transfers at once, then exactly those inside the dates asked. */
	@Test
	public void historyListsTransfersBetweenTwoDates() throws Exception {
		Activity screen = open(ViewResIds.ever_bank_layout);
		ListView list = (ListView) screen.findViewById(ViewResIds.LV_Result);
		// Waiting for the screen's own first load makes the later wait meaningful: the range query
		// is known to have landed once row 0 no longer carries today's date.
		waitFor("first load", () -> list.getAdapter().getCount() >= 2);
		// The range runs from 15 days back to yesterday. Of the stub's transfers, only those 10
		// and 3 days back fall inside, in that order, and today's are left out.
		type(screen, ViewResIds.ET_StartDatetime, String.valueOf(day(-15)));
		type(screen, ViewResIds.ET_EndDatetime, String.valueOf(day(-1)));
		screen.findViewById(ViewResIds.B_Submit).performClick();
		waitFor("range query", () -> ((BankOrder) list.getAdapter().getItem(0)).getCreatedate() != day(0));
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(day(-10), ((BankOrder) list.getAdapter().getItem(0)).getCreatedate());
		assertEquals(day(-3), ((BankOrder) list.getAdapter().getItem(1)).getCreatedate());
		// The second transfer in range, three days back, has price 500.
		assertEquals(500, ((BankOrder) list.getAdapter().getItem(1)).getPrice(), 0.001);
	}

	/**
	 * With the API unreachable the bank accounts, today's and the history list end in the network
	 * alert; with no bank account the transfer screens still open, and submit sends nothing.
	 */
	@Test
	public void failedQueriesAreReported() throws Exception {
		// The message is read from the application because it is needed before any activity
		// exists.
		String failed = RuntimeEnvironment.getApplication().getString(StringResIds.networkError);
		// Everything inside the lambda runs with the API unreachable, including the bank-account
		// fetch that menu() starts. The lambda returns null only because offline takes a
		// value-returning callback.
		TestSupport.offline(() -> {
			GoldMenuActivity menu = menu();
			assertEquals(failed, failure());
			for (int[] ids : TRANSFERS) {
				menu.findViewById(ids[0]).performClick();
				Activity screen = TestSupport.startNext(menu);
				// The accounts were never fetched, so the transfer screens show an empty bank
				// name.
				assertEquals("", ((TextView) screen.findViewById(ViewResIds.ET_BankName)).getText().toString());
				type(screen, ids[1], "300");
				type(screen, ids[2], "654321");
				// No alert is awaited after this submit. The next failure() must therefore find
				// only the network alert of today's list.
				screen.findViewById(ids[3]).performClick();
			}
			menu.findViewById(ViewResIds.today_bank_layout).performClick();
			TestSupport.startNext(menu);
			assertEquals(failed, failure());
			menu.findViewById(ViewResIds.ever_bank_layout).performClick();
			Activity history = TestSupport.startNext(menu);
			assertEquals(failed, failure());
			// Submitting a query on the history screen fails again and must raise its own network
			// alert.
			history.findViewById(ViewResIds.B_Submit).performClick();
			assertEquals(failed, failure());
			return null;
		});
		// Once offline returns, no alert may remain: failure() dismissed each one, and the
		// transfer submits raised none.
		assertEquals(null, alert());
	}

	/** With the API unreachable a deposit and a withdrawal end in the network alert; the funds stay. */
	@Test
	public void failedTransfersAreReported() throws Exception {
		// Here the menu loads online, so both accounts are present before the network is cut for
		// the transfers alone.
		GoldMenuActivity menu = menu();
		waitFor("bank accounts", () -> MXApplication.getInstance().getBankAccountList().size() == 2);
		double funds = user.funds;
		TestSupport.offline(() -> {
			for (int[] ids : TRANSFERS) {
				menu.findViewById(ids[0]).performClick();
				Activity screen = TestSupport.startNext(menu);
				type(screen, ids[1], "300");
				type(screen, ids[2], "654321");
				screen.findViewById(ids[3]).performClick();
				// Each transfer must end in the network alert and close its loading dialog before
				// the next row is opened.
				assertEquals(menu.getString(StringResIds.networkError), failure());
			}
			return null;
		});
		// Funds are compared after offline returns: neither failed transfer changed the stub's
		// record.
		assertEquals(funds, user.funds, 0.001);
	}
}
