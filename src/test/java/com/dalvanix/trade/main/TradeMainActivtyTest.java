/*
 * Tests the tab host shown after login. It covers the fragment and title behind each tab, quote
 * rows following the feed, and the tab chosen by the tradeKeyName value inside the "bundle" extra,
 * both at start and on a later intent. It also checks that each header entry starts a screen that
 * can be set up. Before each test the quote service is created, user 10001 logs in, and at least
 * three quotes are waited for, so every screen starts with products, a session and a tick list.
 */
package com.dalvanix.trade.main;

import static com.dalvanix.trade.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvanix.trade.TestSupport;
import com.dalvanix.trade.global.service.MXService;
import com.dalvanix.trade.main.details.DetailsOrdActivtiy;
import com.dalvanix.trade.main.more.MoreTradeActivity;
import com.dalvanix.trade.main.notice.NoticeActivtiy;
import com.dalvanix.trade.main.salegood.SaleGoodsActivity;
import com.dalvanix.trade.main.search.SearchActivity;
import com.dalvanix.trade.main.trade.LimitCloseActivity;
import com.dalvanix.trade.main.update.UpdateActivtity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.config.ServerConfig;
import app.core.StringResIds;
import app.core.ViewResIds;
import app.trade.order.MainMenuFragment;
import app.trade.order.OrderFragment;
import app.ui.fragment.ProductListFragment;
import news.ui.NewsListFragment;

/** The tab host after login: its tabs, the keys its callers send and its entries to the other screens. */
@RunWith(RobolectricTestRunner.class)
public class TradeMainActivtyTest {

	private MXApplication app;

	@Before
	public void connectAndLogin() throws Exception {
		TestSupport.stub();
		app = MXApplication.getInstance();
		Robolectric.buildService(MXService.class).create();
		waitFor("product names", () -> app.getProductNameList().size() >= 3);
		TestSupport.login("10001", "123456");
		waitFor("quotes", () -> app.getTickList().size() >= 3);
	}

	/**
	 * A null key builds a bare intent, so the host opens on its default tab. Otherwise the bundle
	 * carries the tab key, direction 0 and product AU01.
	 */
	private static Intent intent(String key) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TradeMainActivty.class);
		if (key != null) {
			Bundle bundle = new Bundle();
			bundle.putString(ServerConfig.tradeKeyName, key);
			bundle.putInt("direc", 0);
			bundle.putString("holderID", "AU01");
			intent.putExtra("bundle", bundle);
		}
		return intent;
	}

	private static Fragment shown(TradeMainActivty activity) throws Exception {
		// Fragment transactions can be applied later, so the container is polled until it holds a
		// fragment.
		waitFor("fragment", () -> activity.getSupportFragmentManager().findFragmentById(ViewResIds.fragmentContainer) != null);
		return activity.getSupportFragmentManager().findFragmentById(ViewResIds.fragmentContainer);
	}

	private static String title(TradeMainActivty activity) {
		return ((TextView) activity.findViewById(ViewResIds.header_title)).getText().toString();
	}

	/** Quotes first, with every chosen product; each tab then shows its fragment and title. */
	@Test
	public void eachTabOpens() throws Exception {
		TradeMainActivty activity = Robolectric.buildActivity(TradeMainActivty.class, intent(null)).setup().get();
		// Creating the host must register it with the application.
		assertSame(activity, app.getTradeMainActivity());
		assertEquals(ProductListFragment.class, shown(activity).getClass());
		ListView quotes = (ListView) activity.findViewById(ViewResIds.quote_list);
		// Rows are filled from the tick list after setup, so their count is polled.
		waitFor("quote rows", () -> quotes.getAdapter().getCount() == 3);
		// fragments and titles are parallel arrays indexed by each tab's position in the bar.
		Class<?>[] fragments = { ProductListFragment.class, MainMenuFragment.class, NewsListFragment.class, OrderFragment.class };
		int[] titles = { StringResIds.quoteTabTitle, StringResIds.tradeTabTitle, StringResIds.newsTabTitle, StringResIds.buyTitle };
		ViewGroup tabs = (ViewGroup) activity.getTabBar();
		// Going from the last tab back to the first means every click moves away from the tab
		// currently shown, ending on the quote tab.
		for (int i = fragments.length - 1; i >= 0; i--) {
			tabs.getChildAt(i).performClick();
			assertEquals(fragments[i], shown(activity).getClass());
			assertEquals(activity.getString(titles[i]), title(activity));
		}
	}

	/** The quote tab follows the feed's pushes: a row's price changes while the tab stays shown. */
	@Test
	public void quoteRowsFollowThePushes() throws Exception {
		TradeMainActivty activity = Robolectric.buildActivity(TradeMainActivty.class, intent(null)).setup().get();
		ListView quotes = (ListView) activity.findViewById(ViewResIds.quote_list);
		waitFor("quote rows", () -> quotes.getAdapter().getCount() == 3);
		String price = TestSupport.cell(quotes, 0, ViewResIds.quote_price);
		// The first row's price is kept and then waited on until a feed push changes it, up to 15
		// s.
		waitFor("a pushed price", () -> !TestSupport.cell(quotes, 0, ViewResIds.quote_price).equals(price));
	}

	/** "14" opens the order panel on the bundle's product; a later CLEAR_TOP intent's key switches the tab. */
	@Test
	public void bundleKeyChoosesTheTab() throws Exception {
		// Key 14, with direction 0 and holderID AU01, must open the order fragment with AU01 in
		// the code field.
		ActivityController<TradeMainActivty> controller = Robolectric.buildActivity(TradeMainActivty.class, intent("14")).setup();
		TradeMainActivty activity = controller.get();
		assertEquals(OrderFragment.class, shown(activity).getClass());
		assertEquals("AU01", ((TextView) activity.findViewById(ViewResIds.codeInput)).getText().toString());
		// recreate rebuilds the activity as on a configuration change, and the code field must
		// still show AU01 afterwards.
		activity = controller.recreate().get();
		assertEquals("AU01", ((TextView) activity.findViewById(ViewResIds.codeInput)).getText().toString());
		// newIntent goes to the running instance, and key 13 there must switch the tab to news.
		controller.newIntent(intent("13").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		assertEquals(NewsListFragment.class, shown(activity).getClass());
		assertEquals(activity.getString(StringResIds.newsTabTitle), title(activity));
	}

	/** Each entry of the header opens its screen, which then starts. */
	@Test
	public void eachEntryOpensItsScreen() throws Exception {
		TradeMainActivty activity = Robolectric.buildActivity(TradeMainActivty.class, intent(null)).setup().get();
		Class<?>[] screens = { MoreTradeActivity.class, SaleGoodsActivity.class, NoticeActivtiy.class, UpdateActivtity.class,
				SearchActivity.class, DetailsOrdActivtiy.class, LimitCloseActivity.class };
		ViewGroup entries = (ViewGroup) activity.findViewById(ViewResIds.entryBar);
		// The entry bar must have exactly one child per expected screen, and in the same order.
		assertEquals(screens.length, entries.getChildCount());
		for (int i = 0; i < screens.length; i++) {
			entries.getChildAt(i).performClick();
			Intent started = shadowOf(activity).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			// Each started screen is run through create, start and resume with the intent it was
			// given.
			Robolectric.buildActivity(screens[i].asSubclass(android.app.Activity.class), started).setup();
		}
	}
}
