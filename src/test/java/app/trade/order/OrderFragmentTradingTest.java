/*
 * Drives the order panel through the real trade activity against the stub. Each test logs in a new
 * stub user with given funds, creates MXService and the activity, and waits for three quotes. open
 * then taps the tab-bar entry tagged 12, waits for three open products and three holdings, taps
 * one menu row, and waits for the panel's submit button. Inputs are typed into the panel's
 * EditTexts; submit taps the button and returns the alert the reply raises, and the checks compare
 * that message and the stub account's funds.
 */
package app.trade.order;

import static com.dalvanix.trade.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvanix.trade.TestSupport;
import com.dalvanix.trade.global.service.MXService;
import com.dalvanix.trade.main.MXApplication;
import com.dalvanix.trade.main.TradeMainActivty;
import com.dalvanix.trade.main.update.datas.FirmInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import app.core.StringResIds;
import app.core.ViewResIds;
import app.trading.OrderSubmitter;
import stub.Accounts;
import stub.StubServer;

/** Buying, the buyable amount and selling a holding on the order panel, opened from the trade menu, against the stub. */
@RunWith(RobolectricTestRunner.class)
public class OrderFragmentTradingTest {

	private StubServer stub;
	private Accounts.User user;
	private TradeMainActivty host;

	/** Logs in as a new user, opens the quote tab (quotes), the trade menu (commodities, holdings) and then one of its tabs. */
	private void open(String id, double funds, int tab) throws Exception {
		stub = TestSupport.stub();
		user = TestSupport.loginAs(id, funds);
		Robolectric.buildService(MXService.class).create();
		host = Robolectric.buildActivity(TradeMainActivty.class).setup().get();
		MXApplication app = MXApplication.getInstance();
		waitFor("quotes", () -> app.getTickList().size() == 3);
		host.getTabBar().findViewWithTag("12").performClick();
		waitFor("commodities and holdings", () -> app.getOpenProductList().size() == 3 && app.getHolderList().size() == 3);
		// tab is the view id of a menu row; the panel counts as open once its submit button is in
		// the activity's view tree.
		host.findViewById(tab).performClick();
		waitFor("order panel", () -> host.findViewById(ViewResIds.submitButton) != null);
	}

	/** Straight after login, without the trade menu: the login brings the commodities and holdings, and 下单 opens a filled panel. */
	@Test
	public void orderTabIsFilledStraightAfterLogin() throws Exception {
		TestSupport.loginAs("30810", 100000);
		MXApplication app = MXApplication.getInstance();
		// Here the lists are awaited right after login, before any activity exists, so login alone
		// must fill them.
		waitFor("commodities and holdings", () -> app.getOpenProductList().size() == 3 && app.getHolderList().size() == 3);
		Robolectric.buildService(MXService.class).create();
		host = Robolectric.buildActivity(TradeMainActivty.class).setup().get();
		waitFor("quotes", () -> app.getTickList().size() == 3);
		// Tapping the tab tagged 14 opens the panel without going through the trade menu.
		host.getTabBar().findViewWithTag("14").performClick();
		waitFor("order panel", () -> host.findViewById(ViewResIds.nameInput) != null);
		// Code and name are joined with a space so both fields are checked in one comparison.
		assertEquals("AG01 白银", text(ViewResIds.codeInput) + " " + text(ViewResIds.nameInput));
	}

	private void type(int id, String text) {
		((EditText) host.findViewById(id)).setText(text);
	}

	private String text(int id) {
		return ((TextView) host.findViewById(id)).getText().toString();
	}

	/** Taps submit and returns the message of the alert that the reply brings. */
	private String submit() throws Exception {
		return TestSupport.tapForAlert(host.findViewById(ViewResIds.submitButton));
	}

	/** A typed price asks how much the free funds buy there (10000 free at 5000: 2); the panel shows the smaller of that and the reserve. */
	@Test
	public void priceShowsBuyableAmount() throws Exception {
		open("30807", 11000, ViewResIds.homeTabLayout);
		waitFor("depth board", () -> MXApplication.getInstance().getCacheMap().containsKey("AG01"));
		type(ViewResIds.priceInput, "5000");
		waitFor("buyable amount", () -> MXApplication.getInstance().getFirmInfoList().size() == 1);
		assertEquals(2.0, ((FirmInfo) MXApplication.getInstance().getFirmInfoList().get(0)).getRealFunds(), 0);
		// The reserve must exceed 2, so the 2 shown is the funds side of the minimum: 10000 free
		// at 5000 gives 2.
		assertTrue(MXApplication.getInstance().getCacheMap().get("AG01").getReserveCount() > 2);
		assertEquals("2", text(ViewResIds.holdingText));
	}

	/** A buy above the market deals at once and takes its cost from the funds; one over the funds is refused. */
	@Test
	public void buyDealsAndOrderOverFundsIsRefused() throws Exception {
		open("30808", 100000, ViewResIds.homeTabLayout);
		assertEquals("AG01", text(ViewResIds.codeInput));
		double market = stub.market.price("AG01");
		// A price 20% above the market is meant to deal at once.
		type(ViewResIds.priceInput, String.valueOf(Math.round(market * 1.2)));
		type(ViewResIds.quantityInput, "2");
		double funds = user.funds;
		assertEquals(host.getString(StringResIds.createOrderSuccess), submit());
		// Funds must drop by between 0.8 and 1.2 times the cost of two at market. For example, a
		// market of 5000 allows a drop between 8000 and 12000, leaving room for the deal price to
		// differ from the market.
		assertTrue(user.funds < funds - 2 * market * 0.8 && user.funds > funds - 2 * market * 1.2);

		type(ViewResIds.quantityInput, "1000");
		// 1000 units is meant to exceed the remaining funds, so the stub refuses and its message
		// becomes the alert.
		assertEquals("可用资金不足", submit());

		OrderFragment panel = (OrderFragment) host.getSupportFragmentManager().findFragmentByTag("fragment");
		// The new OrderSubmitter is built inside TestSupport.offline, so the panel's next submit
		// cannot reach the server and shows the network-error text.
		TestSupport.offline(() -> { ReflectionHelpers.setField(panel, "orderSubmitter", new OrderSubmitter(panel)); return null; });
		assertEquals(host.getString(StringResIds.networkError), submit());
	}

	/** The menu's sell tab opens the first holding (15 AU01); a sell at or under the market deals and the holding drops. */
	@Test
	public void sellHolding() throws Exception {
		open("30809", 100000, ViewResIds.orderTabLayout);
		assertEquals("AU01", text(ViewResIds.codeInput));
		assertEquals("15", text(ViewResIds.holdingText));
		// a product picked with the price cleared, and a submit with no quantity, send nothing
		type(ViewResIds.priceInput, "");
		// Clicking the code field opens the product list dialog; position 0 of the latest dialog's
		// list is then clicked.
		host.findViewById(ViewResIds.codeInput).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(ViewResIds.itemListView)).performItemClick(null, 0, 0);
		host.findViewById(ViewResIds.submitButton).performClick();
		assertEquals("AU01", text(ViewResIds.codeInput));
		// A price 20% under the market is meant to meet buyers at once, so the sale deals and
		// funds rise.
		type(ViewResIds.priceInput, String.valueOf(Math.round(stub.market.price("AU01") * 0.8)));
		type(ViewResIds.quantityInput, "2");
		double funds = user.funds;
		assertEquals(host.getString(StringResIds.createOrderSuccess), submit());
		// Polled because the holding refreshes after the reply: 15 held minus 2 sold leaves 13.
		waitFor("holding refreshed", () -> "13".equals(text(ViewResIds.holdingText)));
		assertTrue(user.funds > funds);
	}
}
