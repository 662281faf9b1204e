/*
 * Checks the holdings screen and its path into the order panel. Setup logs in, starts MXService
 * and the main trade activity, and waits for three quotes, which the order panel uses to fill its
 * fields. The test first requires the network alert when the screen is built offline. It then
 * lists the three holdings, clicks the first and confirms the popup. Finally it builds the order
 * panel from the resulting intent and checks what it fills in.
 */
package com.dalvanix.trade.main.holdchange;

import static com.dalvanix.trade.TestSupport.cell;
import static com.dalvanix.trade.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvanix.trade.TestSupport;
import com.dalvanix.trade.global.service.MXService;
import com.dalvanix.trade.main.MXApplication;
import com.dalvanix.trade.main.TradeMainActivty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.ServerConfig;
import app.core.StringResIds;
import app.core.ViewResIds;

/** The holdings list and its sell popup, which opens the order panel on the holding, against the stub. */
@RunWith(RobolectricTestRunner.class)
public class HolderPostionActivityTest {

	private static final String USER = "30806";

	@Before
	public void login() throws Exception {
		TestSupport.loginAs(USER, 100000);
		// the quote tab, as the app opens it after login, brings the quotes the order panel needs
		Robolectric.buildService(MXService.class).create();
		Robolectric.buildActivity(TradeMainActivty.class).setup();
		waitFor("quotes", () -> MXApplication.getInstance().getTickList().size() == 3);
	}

	@Test
	public void holdingsListedAndSellPopupOpensOrderPanel() throws Exception {
		// offlineAlert builds the screen with the network down and returns the alert text.
		assertEquals(RuntimeEnvironment.getApplication().getString(StringResIds.networkError),
				TestSupport.offlineAlert(() -> Robolectric.buildActivity(HolderPostionActivity.class).setup()));

		HolderPostionActivity screen = Robolectric.buildActivity(HolderPostionActivity.class).setup().get();
		ListView list = (ListView) screen.findViewById(ViewResIds.holdingList);
		waitFor("holdings", () -> list.getAdapter().getCount() > 0);
		assertEquals(3, list.getAdapter().getCount());
		// The list shows the code with a 00 prefix; the order panel below shows it without.
		assertEquals("00AU01", cell(list, 0, ViewResIds.holdingCode));
		assertEquals("黄金", cell(list, 0, ViewResIds.holdingName));
		assertEquals("15", cell(list, 0, ViewResIds.holdingAmount));
		assertEquals("270.0", cell(list, 0, ViewResIds.holdingAverage));
		assertEquals("10", cell(list, 1, ViewResIds.holdingAmount));

		// performItemClick needs a row view, so one is built from the adapter.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(ViewResIds.CONFIRM_BUTTON).performClick();
		Intent intent = shadowOf(screen).getNextStartedActivity();
		Bundle bundle = intent.getBundleExtra("bundle");
		// The bundle carries the prefixed code. direc and the trade key are checked at the values
		// the popup sends.
		assertEquals("00AU01", bundle.getString("holderID"));
		assertEquals(1, bundle.getInt("direc"));
		assertEquals("14", bundle.getString(ServerConfig.tradeKeyName));

		TradeMainActivty panel = Robolectric.buildActivity(TradeMainActivty.class, intent).setup().get();
		// The panel's fields appear only after it loads, so the holding text view is polled for.
		waitFor("order panel", () -> panel.findViewById(ViewResIds.holdingText) != null);
		assertEquals("15", ((TextView) panel.findViewById(ViewResIds.holdingText)).getText().toString());
		// The price input starts at the holding's average price of 270.0.
		assertEquals("270.0", ((EditText) panel.findViewById(ViewResIds.priceInput)).getText().toString());
		assertEquals("AU01", ((EditText) panel.findViewById(ViewResIds.codeInput)).getText().toString());
	}
}
