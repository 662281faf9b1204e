/*
 * Tests the chart screen with live data from the stub feed. Before each test the quote service
 * starts, and the quote list and an intraday request are sent over the socket. Names are then
 * bound to the ticks, and the screen opens on AG01 with show key 11. Setup is done only once the
 * page at index 2 has drawn its moving averages. Tests reach into the activity's pageViews and
 * periodData, draw charts onto a 480 by 300 bitmap so their sizes exist, and send synthetic touch
 * events. Each screen is taken through pause, stop and destroy after its test.
 */
package com.dalvanix.trade.main.chart;

import static com.dalvanix.trade.TestSupport.text;
import static com.dalvanix.trade.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvanix.trade.TestSupport;
import com.dalvanix.trade.global.datas.MessageEvent;
import com.dalvanix.trade.global.datas.SendMessageContent;
import com.dalvanix.trade.global.service.MXService;
import com.dalvanix.trade.global.socket.BidData;
import com.dalvanix.trade.global.socket.ChartDataV;
import com.dalvanix.trade.global.socket.KLineMinute;
import com.dalvanix.trade.global.socket.MinDataV;
import com.dalvanix.trade.main.MXApplication;
import com.dalvanix.trade.main.TradeMainActivty;
import com.dalvanix.trade.main.chart.data.ArrayListPairHolder;
import com.dalvanix.trade.main.chart.data.QuadListHolder;
import com.dalvanix.trade.main.chart.data.TripleListHolder;
import com.dalvanix.trade.main.chart.view.LineChart;
import com.dalvanix.trade.main.chart.view.MACandleStickChart;
import com.dalvanix.trade.main.chart.view.MinusStickChart;
import com.dalvanix.trade.main.holdchange.datas.HolderInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.config.ServerConfig;
import app.ui.fragment.ProductListFragment;
import app.model.Record;
import app.core.PreferenceStore;
import app.core.StringResIds;
import app.core.ViewResIds;
import chart.ChartEntry;
import chart.LineData;
import chart.indicator.IndicatorCalculator;

/** The chart screen as the quote tab opens it (bundle pid/show), against the stub quote feed. */
@RunWith(RobolectricTestRunner.class)
public class ChartActivityTest {

	private MXApplication app;
	private ActivityController<ChartActivity> controller;
	private ChartActivity activity;

	@Before
	public void open() throws Exception {
		TestSupport.stub();
		// indicatorName is static and changed by the indicator menu, so it is reset before every
		// screen is built.
		ServerConfig.indicatorName = "MACD";
		Robolectric.buildService(MXService.class).create();
		app = MXApplication.getInstance();
		// Sessions arrive from the feed only after the socket is connected, so the data manager is
		// in place for the requests that follow.
		waitFor("sessions", () -> !app.getTradeTimeList().isEmpty());
		// the quote tab's list and the order panel's intraday request (which brings the depth board)
		app.getDataManager().sendInBackground(new SendMessageContent(), null, 5, 0);
		waitFor("quotes", () -> !app.getTickList().isEmpty());
		for (BidData bid : app.getTickList()) { // names, as the quote tab binds them (fillBidNames)
			for (Record record : app.getProductNameList()) {
				if (record.getCode().equals(bid.getCode())) {
					bid.setBidName(record.getDisplayName());
				}
			}
		}
		// Requested for the first tick in the list. The wait then holds until the cache has AG01,
		// the product the screen opens on.
		app.getDataManager().sendInBackground(new SendMessageContent(), app.getTickList().get(0), 6, 0);
		waitFor("board", () -> app.getCacheMap().containsKey("AG01"));
		Bundle bundle = new Bundle();
		bundle.putString("pid", "AG01");
		// With show 11 the screen opens on the page titled 5分钟线, index 2, which the first test
		// checks.
		bundle.putString("show", "11");
		controller = Robolectric.buildActivity(ChartActivity.class, new Intent(app, ChartActivity.class).putExtra("bundle", bundle));
		activity = controller.setup().get();
		// Page 2's MA text gains its "MA5:" prefix only after its bars are loaded, which marks the
		// screen as ready.
		waitDrawn(2);
	}

	@After
	public void close() {
		controller.pause().stop().destroy();
	}

	private View page(int tab) {
		// pageViews holds one page per tab, indexed like the pager.
		return (View) activity.pageViews.get(tab);
	}

	private void waitDrawn(int tab) throws Exception {
		waitFor("tab " + tab, () -> text(page(tab), ViewResIds.maText).startsWith("MA5:"));
	}

	private static void draw(View chart) {
		// Exact 480 by 300 specs, then layout and a draw onto an offscreen bitmap, give the chart
		// a real size. Its axes, stick counts and touch mapping are computed from that size.
		chart.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
		chart.layout(0, 0, 480, 300);
		chart.draw(new Canvas(Bitmap.createBitmap(480, 300, Bitmap.Config.ARGB_8888)));
	}

	private ViewPager pager() {
		return (ViewPager) activity.findViewById(ViewResIds.viewPager);
	}

	private ChartActivity.PeriodData data(int tab) {
		// periodData is keyed by page title, so the tab index is first mapped to its title through
		// the pager's adapter.
		return (ChartActivity.PeriodData) activity.periodData.get(pager().getAdapter().getPageTitle(tab));
	}

	/**
	 * Compares each drawn line's values with the expected list in order. Lines beyond the expected
	 * ones are not checked.
	 */
	private static void assertLines(List lines, List... expected) {
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i], ((LineData) lines.get(i)).getValues());
		}
	}

	@Test
	public void opensOnFiveMinutesWithHeaderQuote() {
		assertEquals("5分钟线", pager().getAdapter().getPageTitle(pager().getCurrentItem()));
		assertEquals("白银", text(activity.getWindow().getDecorView(), ViewResIds.productName));
		assertEquals("AG01", text(activity.getWindow().getDecorView(), ViewResIds.productCode));
		// The header price must be the cached AG01 current price formatted to two decimals.
		String price = String.format("%.2f", app.getCacheMap().get("AG01").getCurPrice());
		assertEquals(price, text(activity.getWindow().getDecorView(), ViewResIds.latestPrice));
		// The MACD caption follows from the indicator set in open().
		assertTrue(text(page(2), ViewResIds.indicatorText).startsWith("MACD:"));
	}

	@Test
	public void eachTabDrawsItsData() throws Exception {
		// The tab strip is the first child of the tab indicator, and its children are clicked by
		// index.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(ViewResIds.tabIndicator)).getChildAt(0);
		tabs.getChildAt(0).performClick();
		LineChart minute = (LineChart) page(0).findViewById(ViewResIds.minuteLineChart);
		// The intraday page is a line chart, and it must end up with two lines once its data has
		// arrived.
		waitFor("intraday", () -> minute.getLineData().size() == 2);
		draw(minute);
		// The first line has one value per time label, so it covers the whole session axis.
		assertEquals(app.getTimeLabelList().size(), ((LineData) minute.getLineData().get(0)).getValues().size());
		assertTrue(minute.getMaxValue() > minute.getMinValue());
		// Tabs 1 to 8 are K-line pages, each with a candle chart whose Y axis carries five titles.
		for (int tab = 1; tab < 9; tab++) {
			tabs.getChildAt(tab).performClick();
			// Tab 2 already drew during setup, so it is not waited for again.
			if (tab != 2) {
				waitDrawn(tab);
			}
			MACandleStickChart chart = (MACandleStickChart) page(tab).findViewById(ViewResIds.candleStickChart);
			draw(chart);
			// One drawn candle per data point of that page's period.
			assertEquals(data(tab).dataPoints.size(), chart.getStickData().size());
			assertEquals(5, chart.getAxisYTitles().size());
		}
	}

	@Test
	public void eachIndicatorDrawsUnderTheCandles() throws Exception {
		String[] names = { "RSI", "KDJ", "DMA", "PSY", "BIAS", "CCI", "VOL", "MACD" };
		String[] captions = { "RSI:", "K:", "DMA:", "PSY:", "BIAS6:", "CCI:", "Vol5:", "MACD:" };
		int[] menus = { ViewResIds.menuRsi, ViewResIds.menuKdj, ViewResIds.menuDma, ViewResIds.menuPsy, ViewResIds.menuBias,
				ViewResIds.menuCci, ViewResIds.menuVol, ViewResIds.menuMacd };
		// lines[i] is how many lines the sub chart draws for names[i], for example 3 for KDJ's K,
		// D and J.
		int[] lines = { 1, 3, 2, 2, 3, 1, 2, 2 };
		MinusStickChart sub = (MinusStickChart) page(2).findViewById(ViewResIds.minusStickChart);
		for (int i = 0; i < names.length; i++) {
			// The title opens a popup menu, and the latest popup window's content holds the menu
			// items.
			page(2).findViewById(ViewResIds.indicatorTitle).performClick();
			shadowOf(app).getLatestPopupWindow().getContentView().findViewById(menus[i]).performClick();
			draw(sub);
			// Choosing a menu item also writes the indicator name into the static config.
			assertEquals(names[i], ServerConfig.indicatorName);
			assertTrue(text(page(2), ViewResIds.indicatorText).startsWith(captions[i]));
			assertEquals(lines[i], sub.getLineData().size());
			// Three indicators are recomputed from the same period data and compared value by
			// value; the others are only counted.
			IndicatorCalculator calculator = new IndicatorCalculator();
			if (names[i].equals("KDJ")) { // K, D, J
				QuadListHolder kdj = calculator.kdj(data(2));
				// KDJ's drawn lines match the holder's second to fourth lists, not its first.
				assertLines(sub.getLineData(), kdj.getSecondList(), kdj.getThirdList(), kdj.getFourthList());
			} else if (names[i].equals("BIAS")) { // 6, 12, 24
				TripleListHolder bias = calculator.bias(data(2));
				assertLines(sub.getLineData(), bias.getFirstList(), bias.getSecondList(), bias.getThirdList());
			} else if (names[i].equals("VOL")) { // Vol5, Vol10
				ArrayListPairHolder vol = calculator.volumeMovingAverage(data(2));
				assertLines(sub.getLineData(), vol.getFirstList(), vol.getSecondList());
			}
		}
	}

	/** 月线 has the bars that every indicator reads: CCI (twelve bars) draws on it. */
	@Test
	public void cciDrawsOnMonthBars() throws Exception {
		((ViewGroup) ((ViewGroup) activity.findViewById(ViewResIds.tabIndicator)).getChildAt(0)).getChildAt(8).performClick();
		// Page 8 must have loaded its bars before its indicator is switched.
		waitDrawn(8);
		page(8).findViewById(ViewResIds.indicatorTitle).performClick();
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(ViewResIds.menuCci).performClick();
		assertTrue(text(page(8), ViewResIds.indicatorText).startsWith("CCI:"));
	}

	@Test
	public void touchShowsCrosshairValues() throws Exception {
		MACandleStickChart chart = (MACandleStickChart) page(2).findViewById(ViewResIds.candleStickChart);
		draw(chart);
		long now = SystemClock.uptimeMillis();
		// A tap at (100, 80) on the drawn chart places the crosshair, and x 100 is mapped back to
		// a bar index below.
		chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 80, 0));
		chart.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 100, 80, 0));
		int index = chart.getDataIndex(100f);
		// The tap must land on a bar before the last, so the shown values cannot simply be the
		// latest ones.
		assertTrue(index < data(2).dataPoints.size() - 1);
		double ma5 = (Double) ((LineData) chart.getLineData().get(0)).getValues().get(index);
		// The MA text must start with the 5-bar average at that bar, to two decimals and followed
		// by a space.
		assertTrue(text(page(2), ViewResIds.maText), text(page(2), ViewResIds.maText).startsWith(String.format("MA5:%.2f ", ma5)));
		double macd = ((com.dalvanix.trade.main.chart.data.ChartData) data(2).dataPoints.get(index)).getMACD();
		assertTrue(text(page(2), ViewResIds.indicatorText).startsWith(String.format("MACD:%.2f ", macd)));
		draw(page(2).findViewById(ViewResIds.minusStickChart));
		// The sub chart takes the same crosshair x as the candle chart.
		assertEquals(100f, ((MinusStickChart) page(2).findViewById(ViewResIds.minusStickChart)).getClickPostX(), 0);
	}

	/** Intraday data (6) and a K-line batch (21) for another product leave this chart's data as it was. */
	@Test
	public void batchesForAnotherProductAreNotKept() throws Exception {
		ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(ViewResIds.tabIndicator)).getChildAt(0);
		tabs.getChildAt(0).performClick();
		// AG01's intraday points must be present first, so the test can check that they survive.
		waitFor("intraday", () -> !data(0).dataPoints.isEmpty());
		ChartDataV minutes = new ChartDataV();
		minutes.setCode("AU01");
		minutes.setMinDataVs(new ArrayList<MinDataV>());
		app.setChartData(minutes);
		KLineMinute batch = new KLineMinute();
		batch.setCode("AU01");
		batch.setType(5);
		ArrayList<com.dalvanix.trade.main.chart.data.ChartData> bars = new ArrayList<>();
		// A bar with 99999 in it would become the last point if the AU01 batch were kept, and the
		// final assertion would then fail.
		bars.add(new com.dalvanix.trade.main.chart.data.ChartData(1, 99999, 1, 99999, 0, 0, ""));
		bars.get(0).setDatetime("209901020900");
		batch.setkLineDatas(bars);
		app.setKLineMinute(batch);
		// Delivered straight to onMessage while the application holds AU01 data, just as the
		// socket client would post them.
		for (int code : new int[] { 6, 21 }) {
			MessageEvent event = new MessageEvent();
			event.setRetCode(code);
			activity.onMessage(event);
		}
		// Reloading both pages from what the screen holds shows whether AU01's data replaced
		// AG01's.
		activity.loadChartData("分时图");
		assertTrue(!data(0).dataPoints.isEmpty());
		activity.loadChartData("5分钟线");
		assertTrue(((ChartEntry) data(2).dataPoints.get(data(2).dataPoints.size() - 1)).getClose() < 99999);
	}

	/**
	 * Builds an event with two pointers at y 100. ACTION_DOWN reports only the first pointer;
	 * every other action reports both.
	 */
	private static MotionEvent pinch(long now, int action, float left, float right) {
		MotionEvent.PointerProperties[] ids = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		MotionEvent.PointerCoords[] at = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		for (int i = 0; i < 2; i++) {
			ids[i].id = i;
			at[i].x = i == 0 ? left : right;
			at[i].y = 100;
		}
		return MotionEvent.obtain(now, now, action, action == MotionEvent.ACTION_DOWN ? 1 : 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/** A pinch zooms once per step of its span, on both K-line charts; a line chart linked before its first draw takes the step too. */
	@Test
	public void pinchZoomsOncePerStep() {
		MACandleStickChart chart = (MACandleStickChart) page(2).findViewById(ViewResIds.candleStickChart);
		MinusStickChart sub = (MinusStickChart) page(2).findViewById(ViewResIds.minusStickChart);
		chart.addChartListener(new LineChart(activity, null));
		draw(chart);
		draw(sub);
		// Stick count before the pinch. Each zoom step is expected to add one stick.
		int sticks = chart.getMaxSticksNum();
		long now = SystemClock.uptimeMillis();
		chart.dispatchTouchEvent(pinch(now, MotionEvent.ACTION_DOWN, 100, 400));
		// POINTER_DOWN for pointer index 1, with the index shifted into the action's index bits.
		chart.dispatchTouchEvent(pinch(now, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 400));
		float[] lefts = { 140, 150, 150, 150 }; // the span closes from 300 to 220, then 200, then holds
		for (float left : lefts) {
			chart.dispatchTouchEvent(pinch(now += 10, MotionEvent.ACTION_MOVE, left, 500 - left));
		}
		// The span closes by 100 in all and yields three steps. The repeated equal spans at the
		// end must add none.
		assertEquals(sticks + 3, chart.getMaxSticksNum());
		// The sub chart must take the same steps as the candle chart.
		assertEquals(sticks + 3, sub.getMaxSticksNum());
	}

	/** A horizontal drag on the K-line chart is the chart's: the pager keeps its page. */
	@Test
	public void dragOnTheChartKeepsThePage() {
		int[] at = new int[2];
		page(2).findViewById(ViewResIds.candleStickChart).getLocationInWindow(at);
		long now = SystemClock.uptimeMillis();
		// Starts 250 px right of and 50 px below the chart's top-left in window coordinates, then
		// moves left 20 px per step, 200 px in all.
		float x = at[0] + 250, y = at[1] + 50;
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 10 * i, MotionEvent.ACTION_MOVE, x - 20 * i, y, 0));
		}
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 120, MotionEvent.ACTION_UP, x - 200, y, 0));
		// Index 2 is the page the screen opened on.
		assertEquals(2, pager().getCurrentItem());
	}

	@Test
	public void watchButtonAddsAndRemovesTheProduct() {
		// Choices are stored per account, so an account is set first.
		app.setAccount("10001");
		TextView button = (TextView) activity.findViewById(ViewResIds.orderButton);
		button.performClick();
		assertTrue(new PreferenceStore().containsChoice("10001", "AG01"));
		assertEquals("白银 已加入自选", ShadowToast.getTextOfLatestToast());
		assertEquals(activity.getString(StringResIds.unwatch), button.getText().toString());
		button.performClick();
		assertTrue(!new PreferenceStore().containsChoice("10001", "AG01"));
		assertEquals(activity.getString(StringResIds.watch), button.getText().toString());
	}

	@Test
	public void buyAndSellOpenTheOrderPanel() {
		activity.findViewById(ViewResIds.buyButton).performClick();
		Intent buy = shadowOf(activity).getNextStartedActivity();
		assertEquals(TradeMainActivty.class.getName(), buy.getComponent().getClassName());
		Bundle order = buy.getBundleExtra("bundle");
		// Buy sends key 14, direction 0 and the plain product code.
		assertEquals("14 0 AG01", order.getString(ServerConfig.tradeKeyName) + " " + order.getInt("direc") + " " + order.getString("holderID"));

		activity.findViewById(ViewResIds.sellButton).performClick();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		// With no AG01 holding, selling shows an alert and starts nothing.
		assertEquals(activity.getString(StringResIds.noPosition), String.valueOf(shadowOf(alert).getMessage()));
		assertEquals(null, shadowOf(activity).getNextStartedActivity());

		HolderInfo holding = new HolderInfo();
		// A holding id with the 00 prefix is matched to AG01, and sell passes that id on with
		// direction 1.
		holding.setCommodityID("00AG01");
		app.getHolderList().add(holding);
		activity.findViewById(ViewResIds.sellButton).performClick();
		order = shadowOf(activity).getNextStartedActivity().getBundleExtra("bundle");
		assertEquals("14 1 00AG01", order.getString(ServerConfig.tradeKeyName) + " " + order.getInt("direc") + " " + order.getString("holderID"));
	}

	@Test
	public void productPickerSwitchesProduct() throws Exception {
		activity.findViewById(ViewResIds.productName).performClick();
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(ViewResIds.itemListView);
		// The waits below require picker item 1 to switch the screen to AU01.
		shadowOf(list).performItemClick(1);
		waitFor("AU01", () -> text(activity.getWindow().getDecorView(), ViewResIds.productName).equals("黄金"));
		assertEquals("AU01", text(activity.getWindow().getDecorView(), ViewResIds.productCode));
		// The last 5-minute close dropping under 1000 is taken as AU01's bars having replaced
		// AG01's.
		waitFor("AU01 bars", () -> ((com.dalvanix.trade.main.chart.data.ChartData) data(2).dataPoints.get(data(2).dataPoints.size() - 1)).getClose() < 1000);
	}

	private static Fragment shown(TradeMainActivty main) throws Exception {
		waitFor("fragment", () -> main.getSupportFragmentManager().findFragmentById(ViewResIds.fragmentContainer) != null);
		return main.getSupportFragmentManager().findFragmentById(ViewResIds.fragmentContainer);
	}

	/** 返回 shows the quote tab on the tab host under the chart, stopped as Android leaves it, and closes the chart. */
	@Test
	public void backReturnsToTheQuoteTab() throws Exception {
		ActivityController<TradeMainActivty> main = Robolectric.buildActivity(TradeMainActivty.class).setup();
		// The host is moved off the quote tab and stopped, so returning must switch it back while
		// it is stopped.
		main.get().showTab("12");
		main.pause().stop();
		activity.findViewById(ViewResIds.backButton).performClick();
		assertTrue(activity.isFinishing());
		waitFor("quote tab", () -> shown(main.get()) instanceof ProductListFragment);
		assertEquals(main.get().getString(StringResIds.quoteTabTitle), text(main.get().getWindow().getDecorView(), ViewResIds.header_title));
	}

	/** After 买入 and back, the tab host that 买入 opened has gone: 返回 still closes the chart over the quote tab. */
	@Test
	public void backAfterBuyAndBackClosesTheChart() throws Exception {
		ActivityController<TradeMainActivty> main = Robolectric.buildActivity(TradeMainActivty.class).setup();
		main.pause().stop();
		activity.findViewById(ViewResIds.buyButton).performClick();
		// The host that buy started is built and fully destroyed, so back must not depend on it.
		Robolectric.buildActivity(TradeMainActivty.class, shadowOf(activity).getNextStartedActivity()).setup().pause().stop().destroy();
		activity.findViewById(ViewResIds.backButton).performClick();
		assertTrue(activity.isFinishing());
		// The host left underneath must still show the quote tab.
		assertTrue(shown(main.get()) instanceof ProductListFragment);
	}
}
