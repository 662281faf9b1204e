/*
 * Shows one traded product's price charts in tabs over a ViewPager: an intraday minute-line page,
 * plus candlestick pages for minute, hour, day, week and month bars, each with a selectable
 * indicator sub-chart. onCreate builds the pages and one PeriodData per tab title, then asks the
 * data manager for data. Replies come back through onMessage, which stores the intraday or K-line
 * batch and posts to uiHandler; loadPeriodData then rebuilds the visible tab's PeriodData on the
 * main looper and redraws it. Tab titles are the shared key: they index periodData, pick the
 * request level and URL type, and choose the bar merge rule. indicatorTitle must point at the
 * visible page's title view, because both the sub-chart drawing and its value text read the chosen
 * indicator from that view's text.
 */
package com.dalvanix.trade.main.chart;

import app.event.MessageListener;
import app.event.MessageListenerRegistry;

import app.trade.order.SelectItemDialog;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvanix.trade.global.datas.MessageEvent;
import com.dalvanix.trade.global.datas.Product;
import com.dalvanix.trade.global.datas.SendMessageContent;
import com.dalvanix.trade.global.socket.BidData;
import com.dalvanix.trade.global.socket.BillDataVO;
import com.dalvanix.trade.global.socket.ChartDataV;
import com.dalvanix.trade.global.socket.KDetailsData;
import com.dalvanix.trade.global.socket.KLineMinute;
import com.dalvanix.trade.global.socket.MinDataV;
import com.dalvanix.trade.global.socket.TradeTime;
import com.dalvanix.trade.main.MXApplication;
import com.dalvanix.trade.main.TradeMainActivty;
import com.dalvanix.trade.main.chart.data.ArrayListPairHolder;
import com.dalvanix.trade.main.chart.data.ChartColors;
import com.dalvanix.trade.main.chart.data.ChartData;
import com.dalvanix.trade.main.chart.data.DirectPairListHolder;
import com.dalvanix.trade.main.chart.data.PairListHolder;
import com.dalvanix.trade.main.chart.data.QuadListHolder;
import com.dalvanix.trade.main.chart.data.TripleListHolder;
import com.dalvanix.trade.main.chart.view.AxisChartView;
import com.dalvanix.trade.main.chart.view.LineChart;
import com.dalvanix.trade.main.chart.view.MACandleStickChart;
import com.dalvanix.trade.main.chart.view.MinusStickChart;
import com.dalvanix.trade.main.holdchange.datas.HolderInfo;
import com.dalvanix.trade.view.viewpagerindicator.TabPageIndicator;

import app.util.DateFormatUtil;
import app.util.DebugLogger;
import app.util.FormatUtil;

import app.ui.dialog.DialogManager;

import app.config.DataFileLoader;
import app.config.ServerConfig;

import app.core.LayoutResIds;
import app.core.PreferenceStore;
import app.core.DimenResIds;
import app.core.StringResIds;
import app.core.ViewResIds;

import app.chart.callback.ChartListener;

import chart.indicator.ChartDataPresenter;
import chart.indicator.IndicatorCalculator;
import chart.indicator.ViewPagerAdapter;

import chart.ChartEntry;
import chart.LineData;
import chart.MacdCalculator;
import chart.StickEntry;

import java.io.IOException;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class ChartActivity extends FragmentActivity implements View.OnClickListener, ChartListener, MessageListener {
	/**
	 * Log tag passed to DebugLogger.
	 */
	private String tag = "ChartActivity";
	/**
	 * Tab titles in page order, with index 0 the intraday page. The same strings key periodData
	 * and are compared literally in periodToKlineLevel, periodToKlineType, periodToSpan and the
	 * drawing code, so renaming one means changing each of those comparisons.
	 */
	private static final String[] periodTitles = { "分时图", "1分钟线", "5分钟线", "15分钟线", "30分钟线", "1小时线", "日线", "周线", "月线" };
	/**
	 * Previous settlement price with two decimals, set by updateQuote and drawMinuteChart;
	 * drawMinuteView parses it back when there are no intraday points.
	 */
	private String yesterdayPriceStr = "";
	/**
	 * Alias of this, used as the Context and Activity inside anonymous classes, dialogs and
	 * toasts.
	 */
	private ChartActivity self = this;
	private Timer refreshTimer = null;
	private TimerTask refreshTask = null;
	/**
	 * Dialog listing the codes; a new one is built on each showProductPicker call.
	 */
	private SelectItemDialog productPicker;
	/**
	 * Per-account store of watched product ids, read by updateWatchText and changed by
	 * toggleWatch.
	 */
	private PreferenceStore watchlist;
	private ChartDataPresenter chartHelper;
	/**
	 * Decimal places for the MACD text and the sub-charts' axis. decimalDigitsStr holds the same
	 * count as text for the MA and M1/AVG text, so the two must change together.
	 */
	private int decimalDigits = 2;
	private String decimalDigitsStr = "2";
	/**
	 * Title view of the page whose indicator is in force. It is reassigned when a page is selected
	 * and when a title is tapped. refreshSubChart and refreshIndicatorText read its text to pick
	 * the indicator.
	 */
	private TextView indicatorTitle;
	private TextView backButton;
	private TextView watchButton;
	/**
	 * Code of the shown product; onMessage drops intraday, K-line and detail data carrying any
	 * other code.
	 */
	private String productId;
	private Product product;
	private TextView nameText;
	private TextView codeText;
	private TextView latestPriceText;
	private TextView changePercentText;
	private TextView changeText;
	private TextView highPriceText;
	private TextView lowPriceText;
	private TextView openPriceText;
	private TextView yesterdayPriceText;
	/**
	 * Hint on the intraday page; while it is VISIBLE, showM1Avg leaves the M1/AVG text as it is.
	 */
	private TextView minuteHintText;
	private TextView sellButton;
	private ViewPager viewPager;
	private TabPageIndicator tabIndicator;
	private TextView buyButton;
	private TextView refreshButton;
	/**
	 * Product codes taken from bidList in the same order, offered by the product picker.
	 */
	private ArrayList codes;
	/**
	 * Product list from the application, searched by findBid.
	 */
	private ArrayList bidList;
	/**
	 * Quote record for productId, reset by refreshData through findBid; drawMinuteChart takes its
	 * high, low and previous settlement prices.
	 */
	private BidData currentBid;
	/**
	 * One inflated page per title in periodTitles order, so a ViewPager position indexes this list
	 * directly.
	 */
	List pageViews;
	/**
	 * The open indicator menu, kept so that a new menu or a menu choice can dismiss it.
	 */
	private PopupWindow menuPopup;
	/**
	 * Side columns, hidden in landscape and shown in portrait.
	 */
	private LinearLayout sideBarLeft;
	private LinearLayout sideBarRight;
	/**
	 * Latest trade details for this product, compared by hasNewerDetails against the last K-line
	 * bar.
	 */
	private KDetailsData detailsData;
	/**
	 * Latest intraday data for productId from a code 6 message; loadChartData turns its points
	 * into ChartData.
	 */
	private ChartDataV liveChartData;
	/**
	 * Earlier bars from the application, placed before the current batch by loadChartData.
	 */
	private KLineMinute historyLine;
	/**
	 * Latest K-line batch accepted in onMessage, matching productId and the visible tab's level.
	 */
	private KLineMinute minuteLine;
	/**
	 * Trading sessions from the application; buildMinuteTimes turns each one into minute labels.
	 */
	private ArrayList tradeTimes;
	/**
	 * One "yyyy-MM-dd HH:mm:ss" label per minute of every session, shared with the application
	 * cache. The intraday lines hold one value per label.
	 */
	private List timeLabels;
	/**
	 * Result of the last computeMinuteBalance call.
	 */
	private List balancePrices;
	/**
	 * Tab name from the launching bundle, handed to the main activity's showTab when going back.
	 */
	private String showMode;
	/**
	 * Scan position for computeMovingAverage's intraday branch.
	 */
	private int matchIndex = 0;
	/**
	 * Count of matching trade-detail events since the last tab change; onMessage requests K-lines
	 * on each even count.
	 */
	private int detailsCount = 0;
	/**
	 * Shared by showMacdText, which resets its digits and grouping before each use.
	 */
	NumberFormat numberFormat = NumberFormat.getInstance();
	boolean stateFlag = false;

	/**
	 * Maps each title to its PeriodData, with one entry per tab made in initFromIntent.
	 * loadChartData clears and reuses the entries rather than replacing them.
	 */
	HashMap periodData;

	// 主线程 Handler
	Handler uiHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				buildMinuteTimes(getCurrentPeriod());
				break;
			case 2:
				loadPeriodData(productId, getCurrentPeriod(), 1);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Shared by every page's indicator title and by every item of the indicator menu. Tapping a
	 * title re-aims indicatorTitle and opens the menu next to it. Picking an item sets the title
	 * text, redraws the visible sub-chart, shows the latest values and closes the menu. It also
	 * stores the name in ServerConfig.indicatorName, which onPageSelected and initFromIntent apply
	 * to other pages.
	 */
	View.OnClickListener indicatorMenuListener = new View.OnClickListener() { // 指标菜单

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == ViewResIds.indicatorTitle) {
				View contentView = currentPageView();
				// indicatorTitle is pointed at this page's title so later redraws read the indicator
				// of the visible page.
				indicatorTitle = (TextView) contentView.findViewById(ViewResIds.indicatorTitle);
				int[] position1 = new int[2];
				indicatorTitle.getLocationOnScreen(position1); // 确定弹出菜单的位置
				showPopupMenu(indicatorTitle, position1[0], position1[1]);
			} else if (id == ViewResIds.menuRsi) {
				// Picking the indicator already shown returns at once and leaves the menu open.
				if (indicatorTitle.getText().toString().trim().equals(getString(StringResIds.indicatorRsi))) {
					return;
				}
				// The title must change before refreshSubChart runs, because it chooses what to
				// draw from this text.
				indicatorTitle.setText(StringResIds.indicatorRsi);

				MinusStickChart subChart = (MinusStickChart) currentPageView().findViewById(ViewResIds.minusStickChart);
				refreshSubChart(subChart); // 副图数据
				// Index 0 tells the text methods to show the last point.
				refreshIndicatorText(subChart, (PeriodData) periodData.get(getCurrentPeriod()), 0); // 文字说明

				if (menuPopup != null) {
					menuPopup.dismiss();
				}
				ServerConfig.indicatorName = getString(StringResIds.indicatorRsi);
			} else if (id == ViewResIds.menuMacd) {
				if (indicatorTitle.getText().toString().trim().equals(getString(StringResIds.indicatorMacd))) {
					return;
				}
				indicatorTitle.setText(StringResIds.indicatorMacd);

				MinusStickChart subChart = (MinusStickChart) currentPageView().findViewById(ViewResIds.minusStickChart);
				refreshSubChart(subChart);
				refreshIndicatorText(subChart, (PeriodData) periodData.get(getCurrentPeriod()), 0);

				if (menuPopup != null) {
					menuPopup.dismiss();
				}
				ServerConfig.indicatorName = getString(StringResIds.indicatorMacd);
			} else if (id == ViewResIds.menuPsy) {
				if (indicatorTitle.getText().toString().trim().equals(getString(StringResIds.indicatorPsy))) {
					return;
				}
				indicatorTitle.setText(StringResIds.indicatorPsy);

				MinusStickChart subChart = (MinusStickChart) currentPageView().findViewById(ViewResIds.minusStickChart);
				refreshSubChart(subChart);
				refreshIndicatorText(subChart, (PeriodData) periodData.get(getCurrentPeriod()), 0);

				if (menuPopup != null) {
					menuPopup.dismiss();
				}
				ServerConfig.indicatorName = getString(StringResIds.indicatorPsy);
			} else if (id == ViewResIds.menuDma) {
				if (indicatorTitle.getText().toString().trim().equals(getString(StringResIds.indicatorDma))) {
					return;
				}
				indicatorTitle.setText(StringResIds.indicatorDma);

				MinusStickChart subChart = (MinusStickChart) currentPageView().findViewById(ViewResIds.minusStickChart);
				refreshSubChart(subChart);

				refreshIndicatorText(subChart, (PeriodData) periodData.get(getCurrentPeriod()), 0);

				if (menuPopup != null) {
					menuPopup.dismiss();
				}
				ServerConfig.indicatorName = getString(StringResIds.indicatorDma);
			} else if (id == ViewResIds.menuKdj) {
				if (indicatorTitle.getText().toString().trim().equals(getString(StringResIds.indicatorKdj))) {
					return;
				}
				indicatorTitle.setText(StringResIds.indicatorKdj);

				MinusStickChart subChart = (MinusStickChart) currentPageView().findViewById(ViewResIds.minusStickChart);
				refreshSubChart(subChart);
				refreshIndicatorText(subChart, (PeriodData) periodData.get(getCurrentPeriod()), 0);

				if (menuPopup != null) {
					menuPopup.dismiss();
				}
				ServerConfig.indicatorName = getString(StringResIds.indicatorKdj);
			} else if (id == ViewResIds.menuCci) {
				if (indicatorTitle.getText().toString().trim().equals(getString(StringResIds.indicatorCci))) {
					return;
				}
				indicatorTitle.setText(StringResIds.indicatorCci);

				MinusStickChart subChart = (MinusStickChart) currentPageView().findViewById(ViewResIds.minusStickChart);
				refreshSubChart(subChart);
				refreshIndicatorText(subChart, (PeriodData) periodData.get(getCurrentPeriod()), 0);

				if (menuPopup != null) {
					menuPopup.dismiss();
				}
				ServerConfig.indicatorName = getString(StringResIds.indicatorCci);
			} else if (id == ViewResIds.menuBias) {
				if (indicatorTitle.getText().toString().trim().equals(getString(StringResIds.indicatorBias))) {
					return;
				}
				indicatorTitle.setText(StringResIds.indicatorBias);

				MinusStickChart subChart = (MinusStickChart) currentPageView().findViewById(ViewResIds.minusStickChart);
				refreshSubChart(subChart);
				refreshIndicatorText(subChart, (PeriodData) periodData.get(getCurrentPeriod()), 0);

				if (menuPopup != null) {
					menuPopup.dismiss();
				}
				ServerConfig.indicatorName = getString(StringResIds.indicatorBias);
			} else if (id == ViewResIds.menuVol) {
				if (indicatorTitle.getText().toString().trim().equals(getString(StringResIds.indicatorVol))) {
					return;
				}
				indicatorTitle.setText(StringResIds.indicatorVol);

				MinusStickChart subChart = (MinusStickChart) currentPageView().findViewById(ViewResIds.minusStickChart);
				refreshSubChart(subChart);
				refreshIndicatorText(subChart, (PeriodData) periodData.get(getCurrentPeriod()), 0);

				if (menuPopup != null) {
					menuPopup.dismiss();
				}
				ServerConfig.indicatorName = getString(StringResIds.indicatorVol);
			}
		}
	};

	/**
	 * Holds the points of one tab. dataPoints holds bars or intraday points. After computeMacd,
	 * sticks holds the MACD histogram with one stick per bar. Several sub-chart drawers cut sticks
	 * to dataPoints.size(), so sticks must not be the shorter list.
	 */
	public class PeriodData {
		public List dataPoints;
		public List sticks;

		public PeriodData() {
			this.dataPoints = new ArrayList();
			this.sticks = new ArrayList();
		}
	}

	/**
	 * Level code sent with each data request and compared with a batch's type in onMessage. The
	 * 15-minute, 30-minute and hourly tabs ask for 5-minute bars (5), which aggregateBars merges.
	 * Day, week and month ask for 0, and so do the intraday tab and any unknown title.
	 */
	private int periodToKlineLevel(String period) {

		if (period.equals("1分钟线")) {
			return 1;
		} else if (period.equals("5分钟线")) {
			return 5;
		} else if (period.equals("15分钟线")) {
			return 5;
		} else if (period.equals("30分钟线")) {
			return 5;
		} else if (period.equals("日线")) {
			return 0;
		} else if (period.equals("1小时线")) {
			return 5;
		} else if (period.equals("周线")) {
			return 0;
		} else if (period.equals("月线")) {
			return 0;
		}
		return 0;
	}

	/**
	 * Kline type put into the data-file URL. It follows the same grouping as periodToKlineLevel
	 * and returns "" for the intraday tab.
	 */
	private String periodToKlineType(String period) {
		if (period.equals("1分钟线")) {
			return "min";
		} else if (period.equals("5分钟线")) {
			return "5min";
		} else if (period.equals("15分钟线")) {
			return "5min";
		} else if (period.equals("30分钟线")) {
			return "5min";
		} else if (period.equals("日线")) {
			return "day";
		} else if (period.equals("1小时线")) {
			return "5min";
		} else if (period.equals("周线")) {
			return "day";
		} else if (period.equals("月线")) {
			return "day";
		}
		return "";
	}

	/**
	 * Merge rule passed to aggregateBars; 0 means the bars are used as loaded. For 3, 6 and 12, a
	 * group closes when the last two digits of a bar's datetime divide by the span. A datetime
	 * ending in 45 closes a span-3 group but not a span-6 group; one ending in 30 closes both.
	 */
	private int periodToSpan(String period) {
		if (period.equals("15分钟线")) {
			return 3;
		} else if (period.equals("30分钟线")) {
			return 6;
		} else if (period.equals("1小时线")) {
			return 12;
		} else if (period.equals("周线")) {
			return 7; // 周数据由日线合并，按下一条是否属于下一周判断
		} else if (period.equals("月线")) {
			return 30; // 月数据由日线合并，按是否为月末判断
		}
		return 0;
	}

	/**
	 * Builds the M1 line with one price per minute label. It starts from the previous settlement
	 * price; each label takes the current price of the last point in its minute, or keeps the
	 * value before it when none matches. Labels 09:00, 09:01 and 09:02, points at 09:01 (10.0,
	 * then 10.2) and 09:02 (10.1), and settlement 9.8 give 9.8, 10.2, 10.1. An exception is
	 * printed and the list built so far returned.
	 */
	private List computeMinuteBalance(PeriodData data) {
		balancePrices = new ArrayList();

		final SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

		long start = System.currentTimeMillis();

		// Points count as history only when the first label is earlier than the last point's time.
		// With no points, or the last point at or before the first label, every label gets the
		// settlement price.
		try {
			if (data.dataPoints.size() != 0
					&& sdf2.parse((String) timeLabels.get(0)).getTime() < sdf2.parse(((ChartEntry) data.dataPoints.get(data.dataPoints.size() - 1)).getchartTime()).getTime()) {// 是历史数据
				DebugLogger.debug(tag, "mSize:" + data.dataPoints.size());
				double balance = currentBid.getYesterBalancePrice();
				int matched = 0;
				// mIndex carries the search position from one label to the next, so the scan moves
				// forward through the points instead of restarting at 0.
				int mIndex = 0;
				for (int i = 0; i < timeLabels.size(); i++) {
					// savedIndex is where the search falls back to when this label finds no point.
					int savedIndex = mIndex;
					boolean afterMatch = false;
					try {
						// Labels before the first point's minute keep the carried price, and so do
						// all labels once every point has matched. Matching parses with the
						// minute-only format, so seconds are ignored.
						if (sdf.parse((String) timeLabels.get(i)).getTime() >= sdf.parse(((ChartEntry) data.dataPoints.get(0)).getchartTime()).getTime()
								&& matched < data.dataPoints.size()) {
							while (true) {
								// The search ran off the end without a match, so it rewinds and
								// the next label searches from the same place.
								if (mIndex >= data.dataPoints.size()) {
									mIndex = savedIndex;
									break;
								}
								if (sdf.parse((String) timeLabels.get(i)).getTime() != sdf.parse(((ChartEntry) data.dataPoints.get(mIndex)).getchartTime()).getTime()) {
									// A later point means this label has no data; rewind and keep
									// the previous price.
									if (sdf.parse((String) timeLabels.get(i)).getTime() < sdf.parse(((ChartEntry) data.dataPoints.get(mIndex)).getchartTime()).getTime()) {
										mIndex = savedIndex;
										break;
									}
									mIndex++;
									continue;
								}
								balance = FormatUtil.roundTo2Decimals(((ChartEntry) data.dataPoints.get(mIndex)).getCurPrice());
								matched++;
								afterMatch = true;
								// 下一条时间与当前相同时继续向后匹配
								if (mIndex == data.dataPoints.size() - 1
										|| sdf.parse(((ChartEntry) data.dataPoints.get(mIndex)).getchartTime()).getTime() != sdf.parse(((ChartEntry) data.dataPoints.get(mIndex + 1)).getchartTime())
												.getTime()) {
									break;
								}
								// savedIndex follows the last matched point, so a failure further
								// on rewinds only to it.
								savedIndex = mIndex;
								mIndex++;
								afterMatch = false;
							}
						}
					} catch (ParseException e) {
						// A parse failure before any match in this label rewinds the search; after
						// a match, the position is kept.
						if (!afterMatch) {
							mIndex = savedIndex;
						}
						e.printStackTrace();
					}
					balancePrices.add(balance);
				}
			} else {// 实时数据
				for (int i = 0; i < timeLabels.size(); i++) {
					balancePrices.add(currentBid.getYesterBalancePrice());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		long end = System.currentTimeMillis();
		System.out.println("分时耗时" + (end - start));
		return balancePrices;
	}

	/**
	 * Returns one average per point, or null when period is below 2. On the intraday tab, period
	 * is ignored and the result is the AVG line. That line has one value per minute label: the
	 * average price of the last point in that minute, carried across minutes without data as
	 * computeMinuteBalance does. On other tabs the result is a simple moving average of closes.
	 */
	private List computeMovingAverage(int period, PeriodData data) {
		long start = System.currentTimeMillis();
		List ret = null;
		if (period < 2)
			return null;

		try {
			ret = new ArrayList();

			final SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
			final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

			// The branch follows the visible tab, not the data, so the candlestick MA lines must
			// be built while a K-line tab is showing.
			if (getCurrentPeriod().equals("分时图")) {
				if (data.dataPoints.size() != 0
						&& sdf2.parse((String) timeLabels.get(0)).getTime() < sdf2.parse(((ChartEntry) data.dataPoints.get(data.dataPoints.size() - 1)).getchartTime()).getTime()) {// 是历史数据
					double m1Price;
					// matchIndex restarts at 0 on each call and then moves to the last matched
					// point, so the next label's scan starts there.
					matchIndex = 0;
					m1Price = currentBid.getYesterBalancePrice();
					DebugLogger.debug(tag, "mSize:" + data.dataPoints.size());
					int k = 0;

					for (int i = 0; i < timeLabels.size(); i++) {
						if (sdf.parse((String) timeLabels.get(i)).getTime() >= sdf.parse(((ChartEntry) data.dataPoints.get(0)).getchartTime()).getTime()
								&& k < data.dataPoints.size()) {
							// A point later than the label ends this label's scan; earlier points
							// are skipped.
							for (int j = matchIndex; j < data.dataPoints.size(); j++) {

								if (sdf.parse((String) timeLabels.get(i)).getTime() == sdf.parse(((ChartEntry) data.dataPoints.get(j)).getchartTime()).getTime()) {
									m1Price = FormatUtil.roundTo2Decimals(((ChartEntry) data.dataPoints.get(j)).getAvePrice());
									k++;
									matchIndex = j;

									// 下一条时间与当前相同时继续向后匹配
									if (j == data.dataPoints.size() - 1
											|| sdf.parse(((ChartEntry) data.dataPoints.get(j)).getchartTime()).getTime() != sdf.parse(((ChartEntry) data.dataPoints.get(j + 1)).getchartTime())
													.getTime()) {
										break;
									}
								} else if (sdf.parse((String) timeLabels.get(i)).getTime() < sdf.parse(((ChartEntry) data.dataPoints.get(j)).getchartTime()).getTime()) {
									break;
								}
							}
						}
						ret.add(m1Price);
					}

				} else {// 实时数据
					for (int i = 0; i < timeLabels.size(); i++) {
						ret.add(currentBid.getYesterBalancePrice());
					}
				}
			} else {

				// Keeps a running window sum. The first period closes are averaged over the number
				// seen so far; each later step adds the new close and drops the one period places
				// back. For period 5 and closes 1 to 6, the result is 1, 1.5, 2, 2.5, 3, 4.
				double sum = 0;
				double average = 0;

				for (int i = 0; i < data.dataPoints.size(); i++) {
					if (data.dataPoints.size() <= 0) {
						continue;
					}
					double newValue = ((ChartEntry) data.dataPoints.get(i)).getClose();

					if (i < period) {
						sum += newValue;
						average = sum / (i + 1.0F);
					} else if (data.dataPoints.size() >= i - period) {
						sum = sum + newValue - ((ChartEntry) data.dataPoints.get(i - period)).getClose();
						average = sum / period;
					}
					// Rounded to two places by formatting and parsing back.
					average = Double.parseDouble(FormatUtil.formatWithDecimals(average, 2));
					ret.add(average);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		long end = System.currentTimeMillis();
		System.out.println("分时退出耗时" + (end - start));
		return ret;
	}

	/**
	 * Title of the visible page, used as the key for periodData and the period mappings. It needs
	 * viewPager, so it works only after setupViewPager.
	 */
	private String getCurrentPeriod() {
		return getPageTitle(viewPager.getCurrentItem());
	}

	private String getPageTitle(int position) {
		return viewPager.getAdapter().getPageTitle(position).toString();
	}

	private String[] getPeriodTitles() {
		return periodTitles;
	}

	/**
	 * The position indexes pageViews directly because the pages and the adapter were both built
	 * from getPeriodTitles in the same order.
	 */
	private View currentPageView() {
		int currentItem = viewPager.getCurrentItem();
		return (View) pageViews.get(currentItem);
	}

	/**
	 * Searches bidList by code. A match is also stored in currentBid; with no match it returns
	 * null and leaves currentBid alone.
	 */
	private BidData findBid(String code) {
		for (int i = 0; i < bidList.size(); i++) {
			if (code.equals(((BidData) bidList.get(i)).getCode())) {
				return currentBid = (BidData) bidList.get(i);
			}
		}
		return null;
	}

	/**
	 * loadTradeTimes only posts the label build to uiHandler. The labels are therefore built after
	 * onCreate returns, by which time the first data request has already been sent.
	 */
	private void loadAll() {
		loadTradeTimes();
		refreshData();
		updateQuote();
	}

	/**
	 * Needs a "bundle" extra holding "pid" and "show". Views are bound and the layout is redone
	 * for the current orientation. The pages and pager are built before periodData is filled with
	 * an empty PeriodData per title.
	 */
	private void initFromIntent() {
		Bundle bundle = getIntent().getBundleExtra("bundle");
		productId = bundle.getString("pid");
		showMode = bundle.getString("show");
		setProductId(productId);
		watchlist = new PreferenceStore();
		chartHelper = new ChartDataPresenter(self);
		bindViews();
		// Both layout methods call setContentView again and rebind every view and click listener.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			useLandscapeLayout();
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			usePortraitLayout();
		}

		updateWatchText();

		initPageViews();
		setupViewPager();

		// One entry per title, so periodData.get(getCurrentPeriod()) is non-null for every tab.
		periodData = new HashMap(); // 数据
		String[] titles = getPeriodTitles(); // 标题
		for (String title : titles) {
			periodData.put(title, new PeriodData());
		}

		bidList = MXApplication.getInstance().getTickList(); // 产品

		collectCodes();
		// setupKlineView left indicatorTitle on the last page, so it is pointed back at the
		// visible page before the saved indicator name is applied.
		indicatorTitle = (TextView) currentPageView().findViewById(ViewResIds.indicatorTitle);

		indicatorTitle.setText(ServerConfig.indicatorName);
	}

	private void collectCodes() {
		codes = new ArrayList();
		for (int i = 0; i < bidList.size(); i++) {
			codes.add(((BidData) bidList.get(i)).getCode());
		}
	}

	/**
	 * The intraday title gets the line-chart layout and every other title the candlestick layout;
	 * the list order matches the titles.
	 */
	private void initPageViews() {
		pageViews = new ArrayList();
		String[] titles = getPeriodTitles(); // 标题
		for (String title : titles) {

			View view = null;
			if (title.equals("分时图")) {
				view = LayoutInflater.from(this).inflate(LayoutResIds.minutePage, null);
				setupMinuteView(view);
			} else {
				view = LayoutInflater.from(this).inflate(LayoutResIds.klinePage, null);
				setupKlineView(view);
			}
			pageViews.add(view);
		}
	}


	/**
	 * The candle chart reports to the sub-chart and to this activity, and the sub-chart reports
	 * back to the candle chart. Events on either chart therefore reach the other one, and the
	 * candle chart's events also reach onChartEvent.
	 */
	private void setupKlineView(View view) {

		// indicatorTitle is pointed at this page only so the menu listener can be attached;
		// initFromIntent points it at the visible page afterwards.
		indicatorTitle = (TextView) view.findViewById(ViewResIds.indicatorTitle);
		indicatorTitle.setOnClickListener(indicatorMenuListener);

		TextView averageText = (TextView) view.findViewById(ViewResIds.maText);
		averageText.setTextSize(12.0F);

		MACandleStickChart macandlestickchart = (MACandleStickChart) view.findViewById(ViewResIds.candleStickChart);
		styleCandleChart(macandlestickchart);

		TextView textView2 = (TextView) view.findViewById(ViewResIds.indicatorText);
		textView2.setTextSize(12.0F);
		MinusStickChart minusStickChart = (MinusStickChart) view.findViewById(ViewResIds.minusStickChart);
		styleMinusChart(minusStickChart);

		macandlestickchart.addChartListener(minusStickChart);
		macandlestickchart.addChartListener(this);
		minusStickChart.addChartListener(macandlestickchart);

	}

	/**
	 * Shows at most 52 sticks, the same count styleMinusChart sets for the sub-chart.
	 */
	private void styleCandleChart(MACandleStickChart chart) {
		int textSize = MXApplication.getInstance().getResources().getDimensionPixelSize(DimenResIds.chartTextSize);
		chart.setLongitudeFontSize(textSize);
		chart.setLatitudeFontSize(textSize);
		chart.setAxisXColor(Color.LTGRAY);
		chart.setAxisYColor(Color.LTGRAY);
		chart.setLatitudeColor(Color.GRAY);
		chart.setLongitudeColor(Color.GRAY);
		chart.setBorderColor(Color.LTGRAY);
		chart.setLongitudeFontColor(Color.GRAY);
		chart.setLatitudeFontColor(Color.GRAY);
		chart.setAxisMarginRight(1.0F);
		chart.setMaxSticksNum(52);
		chart.setLatitudeNum(4);
		chart.setLongitudeNum(1);
		chart.setStartIndex(-1);
		chart.setDisplayAxisXTitle(true);
		chart.setDisplayAxisYTitle(true);
		chart.setDisplayLatitude(true);
		chart.setDisplayLongitude(true);
		chart.setBackgroundColor(Color.WHITE);
		chart.setDisplayCrossXOnTouch(true);
		chart.setDisplayCrossYOnTouch(true);
	}

	/**
	 * Sticks default to green fill with a transparent border; each indicator drawer supplies its
	 * own stick data.
	 */
	private void styleMinusChart(MinusStickChart chart) {
		chart.setMaxSticksNum(52);
		chart.setAxisMarginRight(1.0F);
		chart.setAxisMarginTop(5.0F);
		int textSize = MXApplication.getInstance().getResources().getDimensionPixelSize(DimenResIds.chartTextSize);
		chart.setLongitudeFontSize(textSize);
		chart.setLatitudeFontSize(textSize);
		chart.setBorderColor(Color.GRAY);
		chart.setAxisXColor(Color.WHITE);
		chart.setAxisYColor(Color.WHITE);
		chart.setLatitudeFontColor(Color.GRAY);
		chart.setLatitudeColor(Color.GRAY);
		chart.setLongitudeFontColor(Color.GRAY);
		chart.setLongitudeColor(Color.GRAY);
		chart.setBackgroundColor(Color.WHITE);
		chart.setLatitudeNum(2);
		chart.setLongitudeNum(1);
		chart.setStartIndex(-1);
		chart.setAxisMarginBottom(0.0F);
		chart.setDisplayAxisXTitle(false);
		chart.setDisplayAxisYTitle(true);
		chart.setDisplayLatitude(true);
		chart.setDisplayLongitude(true);
		chart.setStickBorderColor(Color.TRANSPARENT);
		chart.setStickFillColor(Color.GREEN);
		chart.setDisplayCrossXOnTouch(true);
		chart.setEnableCrossOnTouch(false);
	}

	/**
	 * The label also stores state, because toggleWatch adds or removes by comparing this text with
	 * the watch string.
	 */
	private void updateWatchText() {

		if (watchlist.containsChoice(MXApplication.getInstance().getAccount(), productId)) {

			watchButton.setText(self.getString(StringResIds.unwatch));
		} else {

			watchButton.setText(self.getString(StringResIds.watch));
		}
	}

	/**
	 * Index 0 stands for the last point, so a crosshair on the first bar also shows the newest
	 * values. MACD, DIF and DEA are read from the ChartData fields that computeMacd filled, not
	 * from the chart's lines.
	 */
	private void showDifDeaText(MinusStickChart chart, PeriodData pData, int index) {
		int hitIndex = index == 0 ? pData.dataPoints.size() - 1 : index;
		TextView macdText = (TextView) currentPageView().findViewById(ViewResIds.indicatorText);
		ChartData cEntry = (ChartData) pData.dataPoints.get(hitIndex);
		showMacdText(macdText, cEntry);
	}

	/**
	 * Reads the value back from the sub-chart's first line instead of recomputing it. Any failure,
	 * such as an empty line or an index past its end, leaves the uncoloured fallback "RSI:0.0".
	 */
	private void showRsiText(MinusStickChart chart, PeriodData pData, int index) {
		String rsiStr = "RSI:0.0";
		TextView rsiText = (TextView) currentPageView().findViewById(ViewResIds.indicatorText);
		try {
			int hitIndex = index == 0 ? ((LineData) chart.getLineData().get(0)).getValues().size() - 1 : index;
			String indicatorStr = FormatUtil.formatWithDecimals((Double) ((LineData) chart.getLineData().get(0)).getValues().get(hitIndex), 2);
			rsiStr = String.format("<font color='%s'>RSI:%s </font>", new Object[] { Integer.valueOf(ChartColors.RSI), indicatorStr });
		} catch (Exception e) {
		}
		rsiText.setText(Html.fromHtml(rsiStr));
	}

	/**
	 * Reads the value back as showRsiText does. On failure the value shows 0.0, but the label
	 * keeps its colour.
	 */
	private void showCciText(MinusStickChart chart, PeriodData pData, int index) {
		String indicatorStr = "0.0";
		TextView cciText = (TextView) currentPageView().findViewById(ViewResIds.indicatorText);
		try {
			int hitIndex = index == 0 ? ((LineData) chart.getLineData().get(0)).getValues().size() - 1 : index;
			indicatorStr = FormatUtil.formatWithDecimals((Double) ((LineData) chart.getLineData().get(0)).getValues().get(hitIndex), 2);
		} catch (Exception e) {
		}
		String cciStr = String.format("<font color='%s'>CCI:%s </font>", new Object[] { Integer.valueOf(ChartColors.CCI), indicatorStr });
		cciText.setText(Html.fromHtml(cciStr));
	}

	private void showKdjText(MinusStickChart chart, PeriodData pData, int index) {
		String text3 = "0.0";
		String text1 = "0.0";
		String text2 = "0.0";
		TextView kdjText = (TextView) currentPageView().findViewById(ViewResIds.indicatorText);
		try {
			int hitIndex = index == 0 ? ((LineData) chart.getLineData().get(0)).getValues().size() - 1 : index;
			text1 = FormatUtil.formatWithDecimals((Double) ((LineData) chart.getLineData().get(0)).getValues().get(hitIndex), 2);
			text2 = FormatUtil.formatWithDecimals((Double) ((LineData) chart.getLineData().get(1)).getValues().get(hitIndex), 2);
			text3 = FormatUtil.formatWithDecimals((Double) ((LineData) chart.getLineData().get(2)).getValues().get(hitIndex), 2);
		} catch (Exception e) {
		}

		String kdjStr = String.format("<font color='%s'>K:%s </font><font color='%s'>D:%s </font><font color='%s'>J:%s </font>",
				new Object[] { Integer.valueOf(ChartColors.K), text1, Integer.valueOf(ChartColors.D), text2, Integer.valueOf(ChartColors.J), text3 });
		kdjText.setText(Html.fromHtml(kdjStr));
	}

	private void showDmaText(MinusStickChart chart, PeriodData pData, int index) {
		String text1 = "0.0";
		String text2 = "0.0";
		TextView dmaText = (TextView) currentPageView().findViewById(ViewResIds.indicatorText);
		try {
			int hitIndex = index == 0 ? ((LineData) chart.getLineData().get(0)).getValues().size() - 1 : index;
			text1 = FormatUtil.formatWithDecimals((Double) ((LineData) chart.getLineData().get(0)).getValues().get(hitIndex), 2);
			text2 = FormatUtil.formatWithDecimals((Double) ((LineData) chart.getLineData().get(1)).getValues().get(hitIndex), 2);
		} catch (Exception e) {
		}
		String dmastr = String.format("<font color='%s'>DMA:%s </font><font color='%s'>AMA:%s</font>", new Object[] { Integer.valueOf(ChartColors.DMA),
				text1, Integer.valueOf(ChartColors.AMA), text2 });
		dmaText.setText(Html.fromHtml(dmastr));
	}



	private void showPsyText(MinusStickChart chart, PeriodData pData, int index) {
		String text1 = "0.0";
		String text2 = "0.0";
		TextView psyText = (TextView) currentPageView().findViewById(ViewResIds.indicatorText);
		try {
			int hitIndex = index == 0 ? ((LineData) chart.getLineData().get(0)).getValues().size() - 1 : index;
			text1 = FormatUtil.formatWithDecimals((Double) ((LineData) chart.getLineData().get(0)).getValues().get(hitIndex), 2);
			text2 = FormatUtil.formatWithDecimals((Double) ((LineData) chart.getLineData().get(1)).getValues().get(hitIndex), 2);
		} catch (Exception e) {
		}

		String psystr = String.format("<font color='%s'>PSY:%s </font><font color='%s'>PSYMA:%s </font>", new Object[] { Integer.valueOf(ChartColors.PSY),
				text1, Integer.valueOf(ChartColors.PSYMA), text2 });
		psyText.setText(Html.fromHtml(psystr));
	}

	private void showBiasText(MinusStickChart chart, PeriodData pData, int index) {
		String text1 = "0.0";
		String text2 = "0.0";
		String text3 = "0.0";
		TextView biasText = (TextView) currentPageView().findViewById(ViewResIds.indicatorText);
		try {
			int hitIndex = index == 0 ? ((LineData) chart.getLineData().get(0)).getValues().size() - 1 : index;
			text1 = FormatUtil.formatWithDecimals((Double) ((LineData) chart.getLineData().get(0)).getValues().get(hitIndex), 2);
			text2 = FormatUtil.formatWithDecimals((Double) ((LineData) chart.getLineData().get(1)).getValues().get(hitIndex), 2);
			text3 = FormatUtil.formatWithDecimals((Double) ((LineData) chart.getLineData().get(2)).getValues().get(hitIndex), 2);
		} catch (Exception e) {
		}
		String biasStr = String.format("<font color='%s'>BIAS6:%s </font><font color='%s'>BIAS12:%s </font><font color='%s'>BIAS24:%s</font>", new Object[] {
				Integer.valueOf(ChartColors.BIAS6), text1, Integer.valueOf(ChartColors.BIAS12), text2, Integer.valueOf(ChartColors.BIAS24), text3 });
		biasText.setText(Html.fromHtml(biasStr));
	}


	private void showVolMaText(MinusStickChart chart, PeriodData pData, int index) {
		String text1 = "0.0";
		String text2 = "0.0";
		TextView volText = (TextView) currentPageView().findViewById(ViewResIds.indicatorText);
		try {
			int hitIndex = index == 0 ? ((LineData) chart.getLineData().get(0)).getValues().size() - 1 : index;
			text1 = FormatUtil.formatWithDecimals((Double) ((LineData) chart.getLineData().get(0)).getValues().get(hitIndex), 2);
			text2 = FormatUtil.formatWithDecimals((Double) ((LineData) chart.getLineData().get(1)).getValues().get(hitIndex), 2);
		} catch (Exception e) {
		}
		String volStr = String.format("<font color='%s'>Vol5:%s </font><font color='%s'>Vol10:%s </font>", new Object[] { Integer.valueOf(ChartColors.K),
				text1, Integer.valueOf(ChartColors.D), text2 });
		volText.setText(Html.fromHtml(volStr));
	}

	/**
	 * Sets the shared numberFormat to exactly decimalDigits places without grouping on every call.
	 * MACD is red when zero or above and green when negative; with 2 digits, a MACD of -0.5 shows
	 * "-0.50" in green.
	 */
	private void showMacdText(TextView macdText, ChartData cEntry) {
		numberFormat.setGroupingUsed(false);
		numberFormat.setMaximumFractionDigits(decimalDigits);
		numberFormat.setMinimumFractionDigits(decimalDigits);
		String macdStr = numberFormat.format(cEntry.getMACD());
		String macdColor = cEntry.getMACD() < 0.0 ? "#009900" : "#FF0000";
		String difStr = numberFormat.format(cEntry.getDIF());
		String deaStr = numberFormat.format(cEntry.getDEA());
		String macdText2 = "<font color='%s'>MACD:%s </font>" + "<font color='#000000'>DIF:%s </font>" + "<font color='#FCA111'>DEA:%s</font>";
		macdText.setText(Html.fromHtml(String.format(macdText2, new Object[] { macdColor, macdStr, difStr, deaStr })));
	}

	/**
	 * Picks the sub-chart indicator by the text of indicatorTitle, which must be the current page's
	 * title view. The text is compared with the localized indicator names, so an unknown text
	 * draws nothing.
	 */
	private void refreshSubChart(MinusStickChart chart) {

		String indicatorName = indicatorTitle.getText().toString();
		indicatorTitle.setText(indicatorName);
		System.out.println("aaaaaaaaaaaaa" + indicatorName);
		if (getString(StringResIds.indicatorRsi).equals(indicatorName)) {
			drawRsi(chart, (PeriodData) periodData.get(getCurrentPeriod()));
		} else if (getString(StringResIds.indicatorMacd).equals(indicatorName)) {
			drawMacd(chart, (PeriodData) periodData.get(getCurrentPeriod()));
		} else if (getString(StringResIds.indicatorPsy).equals(indicatorName)) {
			drawPsy(chart, (PeriodData) periodData.get(getCurrentPeriod()));
		} else if (getString(StringResIds.indicatorCci).equals(indicatorName)) {
			drawCci(chart, (PeriodData) periodData.get(getCurrentPeriod()));
		} else if (getString(StringResIds.indicatorDma).equals(indicatorName)) {
			drawDma(chart, (PeriodData) periodData.get(getCurrentPeriod()));
		} else if (getString(StringResIds.indicatorKdj).equals(indicatorName)) {
			drawKdj(chart, (PeriodData) periodData.get(getCurrentPeriod()));
		} else if (getString(StringResIds.indicatorBias).equals(indicatorName)) {
			drawBias(chart, (PeriodData) periodData.get(getCurrentPeriod()));
		} else if (getString(StringResIds.indicatorVol).equals(indicatorName)) {
			drawVolumeSticks(chart, (PeriodData) periodData.get(getCurrentPeriod()));
		}
	}

	/**
	 * K, D and J are drawn from the calculator's second, third and fourth lists; showKdjText reads
	 * the lines back as K, D, J in that order. The sticks are hidden and only set the chart's
	 * vertical range: the per-bar maximum and minimum over the three lines.
	 */
	private void drawKdj(MinusStickChart chart, PeriodData pData) {
		if (pData.dataPoints.size() == 0) {
			return;
		}
		// Only the second, third and fourth result lists are drawn.
		QuadListHolder kdjLists = new IndicatorCalculator().kdj(pData);
		List lineList = new ArrayList();
		LineData kLine = new LineData();
		kLine.setValues(kdjLists.getSecondList());
		kLine.setColor(ChartColors.K);
		kLine.setPeriod(8);
		lineList.add(kLine);

		LineData dLine = new LineData();
		dLine.setValues(kdjLists.getThirdList());
		dLine.setColor(ChartColors.D);
		dLine.setPeriod(8);
		lineList.add(dLine);

		LineData jLine = new LineData();
		jLine.setValues(kdjLists.getFourthList());
		jLine.setColor(ChartColors.J);
		jLine.setPeriod(8);
		lineList.add(jLine);

		chart.setLineData(lineList);

		chart.setShowStick(false);
		List stickList = new ArrayList();
		for (int i = 0; i < kdjLists.getSecondList().size(); i++) {
			if (i >= stickList.size()) {
				stickList.add(new StickEntry());
			}
			// The extra zero test lets the K value replace a max of exactly zero, so a negative K
			// can still become the bar's top.
			if ((((StickEntry) stickList.get(i)).getMax() < ((Double) kdjLists.getSecondList().get(i)).doubleValue())
					|| (((StickEntry) stickList.get(i)).getMax() == 0.0D)) {
				((StickEntry) stickList.get(i)).setMax(((Double) kdjLists.getSecondList().get(i)).doubleValue());
			}
			if (((StickEntry) stickList.get(i)).getMin() > ((Double) kdjLists.getSecondList().get(i)).doubleValue()) {
				((StickEntry) stickList.get(i)).setMin(((Double) kdjLists.getSecondList().get(i)).doubleValue());
			}
		}
		for (int i = 0; i < kdjLists.getThirdList().size(); i++) {
			if (i >= stickList.size()) {
				stickList.add(new StickEntry());
			}
			if (((StickEntry) stickList.get(i)).getMax() < ((Double) kdjLists.getThirdList().get(i)).doubleValue()) {
				((StickEntry) stickList.get(i)).setMax(((Double) kdjLists.getThirdList().get(i)).doubleValue());
			}
			if (((StickEntry) stickList.get(i)).getMin() > ((Double) kdjLists.getThirdList().get(i)).doubleValue()) {
				((StickEntry) stickList.get(i)).setMin(((Double) kdjLists.getThirdList().get(i)).doubleValue());
			}
		}
		for (int i = 0; i < kdjLists.getFourthList().size(); i++) {
			if (i >= stickList.size()) {
				stickList.add(new StickEntry());
			}
			if (((StickEntry) stickList.get(i)).getMax() < ((Double) kdjLists.getFourthList().get(i)).doubleValue()) {
				((StickEntry) stickList.get(i)).setMax(((Double) kdjLists.getFourthList().get(i)).doubleValue());
			}
			if (((StickEntry) stickList.get(i)).getMin() > ((Double) kdjLists.getFourthList().get(i)).doubleValue()) {
				((StickEntry) stickList.get(i)).setMin(((Double) kdjLists.getFourthList().get(i)).doubleValue());
			}
		}
		// The hidden sticks give the chart its vertical range.
		chart.setStickData(stickList);
		chart.setDecimalNum(decimalDigits);
		chart.postInvalidate();
	}

	/**
	 * The calculator's second list is drawn as DMA and its first as AMA. The hidden sticks are
	 * pData's MACD histogram cut to the number of bars, so computeMacd must have run on this data.
	 */
	private void drawDma(MinusStickChart chart, PeriodData pData) {
		if (pData.dataPoints.size() == 0) {
			return;
		}
		PairListHolder pairLists = new IndicatorCalculator().dma(pData);
		List lineList = new ArrayList();
		LineData dmaLine = new LineData();
		dmaLine.setValues(pairLists.getSecondList());
		dmaLine.setColor(ChartColors.DMA);
		dmaLine.setPeriod(49);
		lineList.add(dmaLine);

		LineData amaLine = new LineData();
		amaLine.setValues(pairLists.getFirstList());
		amaLine.setColor(ChartColors.AMA);
		amaLine.setPeriod(9);
		lineList.add(amaLine);

		chart.setLineData(lineList);
		chart.setShowStick(false);
		chart.setStickData(pData.sticks.subList(0, pData.dataPoints.size()));
		chart.setDecimalNum(decimalDigits);
		chart.postInvalidate();
	}

	/**
	 * PSY and its moving average come from upDayRatio's first and second lists. The hidden MACD
	 * sticks set the range, as in drawDma.
	 */
	private void drawPsy(MinusStickChart chart, PeriodData pData) {
		if (pData.dataPoints.size() == 0) {
			return;
		}

		DirectPairListHolder psyLists = new IndicatorCalculator().upDayRatio(pData);

		List lineList = new ArrayList();
		LineData psyLine = new LineData();
		psyLine.setValues(psyLists.getFirstList());
		psyLine.setColor(ChartColors.PSY);
		psyLine.setPeriod(12);
		lineList.add(psyLine);
		LineData maLine = new LineData();
		maLine.setValues(psyLists.getSecondList());
		maLine.setColor(ChartColors.PSYMA);
		maLine.setPeriod(12);
		lineList.add(maLine);

		chart.setLineData(lineList);
		chart.setShowStick(false);
		chart.setStickData(pData.sticks.subList(0, pData.dataPoints.size()));
		chart.setDecimalNum(decimalDigits);
		chart.postInvalidate();
	}

	/**
	 * Draws three lines set with periods 6, 12 and 24. The hidden sticks take each bar's max and
	 * min over all three, starting from the third list.
	 */
	private void drawBias(MinusStickChart chart, PeriodData pData) {
		if (pData.dataPoints.size() == 0) {
			return;
		}

		TripleListHolder biasLists = new IndicatorCalculator().bias(pData);

		List lineList = new ArrayList();
		LineData bias1Line = new LineData();
		bias1Line.setValues(biasLists.getFirstList());
		bias1Line.setColor(ChartColors.BIAS6);
		bias1Line.setPeriod(6);
		lineList.add(bias1Line);

		LineData bias2Line = new LineData();
		bias2Line.setValues(biasLists.getSecondList());
		bias2Line.setColor(ChartColors.BIAS12);
		bias2Line.setPeriod(12);
		lineList.add(bias2Line);

		LineData bias3Line = new LineData();
		bias3Line.setValues(biasLists.getThirdList());
		bias3Line.setColor(ChartColors.BIAS24);
		bias3Line.setPeriod(24);
		lineList.add(bias3Line);

		chart.setLineData(lineList);
		chart.setShowStick(false);
		List stickList = new ArrayList();
		for (int i = 0; i < biasLists.getThirdList().size(); i++) {
			if (i >= stickList.size()) {
				stickList.add(new StickEntry());
			}
			if (((StickEntry) stickList.get(i)).getMax() < ((Double) biasLists.getThirdList().get(i)).doubleValue()) {
				((StickEntry) stickList.get(i)).setMax(((Double) biasLists.getThirdList().get(i)).doubleValue());
			}
			if (((StickEntry) stickList.get(i)).getMin() > ((Double) biasLists.getThirdList().get(i)).doubleValue()) {
				((StickEntry) stickList.get(i)).setMin(((Double) biasLists.getThirdList().get(i)).doubleValue());
			}
		}
		for (int i = 0; i < biasLists.getFirstList().size(); i++) {
			if (i >= stickList.size()) {
				stickList.add(new StickEntry());
			}
			if (((StickEntry) stickList.get(i)).getMax() < ((Double) biasLists.getFirstList().get(i)).doubleValue()) {
				((StickEntry) stickList.get(i)).setMax(((Double) biasLists.getFirstList().get(i)).doubleValue());
			}
			if (((StickEntry) stickList.get(i)).getMin() > ((Double) biasLists.getFirstList().get(i)).doubleValue()) {
				((StickEntry) stickList.get(i)).setMin(((Double) biasLists.getFirstList().get(i)).doubleValue());
			}
		}
		for (int i = 0; i < biasLists.getSecondList().size(); i++) {
			if (i >= stickList.size()) {
				stickList.add(new StickEntry());
			}
			if (((StickEntry) stickList.get(i)).getMax() < ((Double) biasLists.getSecondList().get(i)).doubleValue()) {
				((StickEntry) stickList.get(i)).setMax(((Double) biasLists.getSecondList().get(i)).doubleValue());
			}
			if (((StickEntry) stickList.get(i)).getMin() > ((Double) biasLists.getSecondList().get(i)).doubleValue()) {
				((StickEntry) stickList.get(i)).setMin(((Double) biasLists.getSecondList().get(i)).doubleValue());
			}
		}
		chart.setStickData(stickList);
		chart.setDecimalNum(decimalDigits);
		chart.postInvalidate();
	}

	/**
	 * Draws one CCI line, with pData's hidden MACD sticks setting the range.
	 */
	private void drawCci(MinusStickChart chart, PeriodData pData) {
		if (pData.dataPoints.size() == 0) {
			return;
		}

		List cciList = new IndicatorCalculator().cci(pData);

		List lineList = new ArrayList();
		LineData cciLine = new LineData();
		cciLine.setValues(cciList);
		cciLine.setColor(ChartColors.CCI);
		cciLine.setPeriod(13);
		lineList.add(cciLine);

		chart.setLineData(lineList);
		chart.setShowStick(false);
		chart.setStickData(pData.sticks.subList(0, pData.dataPoints.size()));
		chart.setDecimalNum(decimalDigits);
		chart.postInvalidate();
	}

	/**
	 * The only indicator with visible bars. Each stick's height is the bar's volume from
	 * getTatolAmount. Its type is 1 when close is above open, 0 when they are equal and -1 when
	 * close is below, so an open of 10 and close of 10.5 give type 1. Two lines from
	 * volumeMovingAverage are drawn over the bars.
	 */
	private void drawVolumeSticks(MinusStickChart chart, PeriodData pData) {
		if (pData.dataPoints.size() == 0) {
			return;
		}

		ArrayListPairHolder pairLists = new IndicatorCalculator().volumeMovingAverage(pData);

		List lineList = new ArrayList();
		LineData vol5Line = new LineData();
		vol5Line.setValues(pairLists.getFirstList());
		vol5Line.setColor(ChartColors.CCI);
		vol5Line.setPeriod(5);
		lineList.add(vol5Line);

		LineData vol10Line = new LineData();
		vol10Line.setValues(pairLists.getSecondList());
		vol10Line.setColor(ChartColors.D);
		vol10Line.setPeriod(5);
		lineList.add(vol10Line);

		chart.setLineData(lineList);

		chart.setShowStick(true);
		List stickList = new ArrayList();
		for (int i = 0; i < pData.dataPoints.size(); i++) {
			StickEntry sEntry = new StickEntry();
			sEntry.setMax(((ChartEntry) pData.dataPoints.get(i)).getTatolAmount());
			if (((ChartEntry) pData.dataPoints.get(i)).getClose() > ((ChartEntry) pData.dataPoints.get(i)).getOpen()) {
				sEntry.setType(1);
			} else if (((ChartEntry) pData.dataPoints.get(i)).getClose() == ((ChartEntry) pData.dataPoints.get(i)).getOpen()) {
				sEntry.setType(0);
			} else {
				sEntry.setType(-1);
			}
			stickList.add(sEntry);
		}
		chart.setStickData(stickList);
		chart.setDecimalNum(decimalDigits);
		chart.postInvalidate();
	}

	/**
	 * Computes RSI with 6 as its period. The sticks are fixed at 0 to 100, one per bar, and give
	 * the range.
	 */
	private void drawRsi(MinusStickChart chart, PeriodData pData) {

		if (pData.dataPoints.size() == 0) {
			return;
		}

		List lineList = new ArrayList();
		LineData rsiLine = new LineData();
		rsiLine.setValues(new IndicatorCalculator().rsi(pData, 6));
		rsiLine.setColor(ChartColors.RSI);
		rsiLine.setPeriod(0);
		lineList.add(rsiLine);

		chart.setLineData(lineList);

		List emptyList = new ArrayList();

		for (int i = 0; i < pData.sticks.subList(0, pData.dataPoints.size()).size(); i++) {
			StickEntry e = new StickEntry();
			e.setMax(100.0);
			e.setMin(0.0);
			emptyList.add(e);
		}

		chart.setStickData(emptyList);
		chart.setDecimalNum(decimalDigits);
		chart.postInvalidate();
	}

	/**
	 * DEA is added before DIF, and both come from the fields computeMacd stored on each ChartData.
	 * The visible sticks are the whole MACD histogram. There is no empty check here, so empty data
	 * gives empty lines.
	 */
	private void drawMacd(MinusStickChart chart, PeriodData pData) {
		List lineList = new ArrayList();
		LineData deaLine = new LineData();
		deaLine.setColor(Color.YELLOW);
		LineData difLine = new LineData();
		difLine.setColor(Color.BLACK);

		List deaList = new ArrayList();
		List difList = new ArrayList();
		for (int i = 0; i < pData.dataPoints.size(); i++) {
			ChartData macdEntry = (ChartData) pData.dataPoints.get(i);
			deaList.add(Double.valueOf(macdEntry.getDEA()));
			difList.add(Double.valueOf(macdEntry.getDIF()));
		}
		deaLine.setValues(deaList);
		deaLine.setColor(Color.parseColor("#FCA111"));
		lineList.add(deaLine);
		difLine.setValues(difList);
		lineList.add(difLine);

		chart.setLineData(lineList);
		chart.setShowStick(true);
		chart.setStickData(pData.sticks.subList(0, pData.sticks.size()));
		chart.setDecimalNum(decimalDigits);
		chart.postInvalidate();
	}

	/**
	 * Removes productId for the current account and names the product in a toast; getCurrentBid
	 * must not be null here.
	 */
	private void removeFromWatchlist() {
		watchlist.removeChoice(MXApplication.getInstance().getAccount(), productId);
		Toast.makeText(self, String.format(getString(StringResIds.watchRemoved), new Object[] { getCurrentBid().getBidName() }), Toast.LENGTH_SHORT).show();
	}

	/**
	 * The button text decides the action, so updateWatchText must run after each toggle, as
	 * onClick does.
	 */
	private void toggleWatch() {
		if (watchButton.getText().toString().equals(self.getString(StringResIds.watch))) {

			watchlist.addChoice(MXApplication.getInstance().getAccount(), productId);
			Toast.makeText(self, String.format(getString(StringResIds.watchAdded), new Object[] { getCurrentBid().getBidName() }), Toast.LENGTH_SHORT).show();
		} else {
			removeFromWatchlist();
		}
	}

	/**
	 * Choosing a code makes it productId and reloads the data. The name field shows the raw code
	 * until refreshData replaces it with the bid name.
	 */
	private void showProductPicker() {
		this.productPicker = new SelectItemDialog(codes, self);
		this.productPicker.setItemSelectListener(new SelectItemDialog.ItemSelectListener() {
			@Override
			public void onItemSelected(String code) {
				ChartActivity.this.nameText.setText(code);
				productId = code;
				refreshData();
			}
		});
		resizePicker();
		this.productPicker.show();
	}

	/**
	 * Sizes the picker window to 70% of the display height and 80% of its width. On a display 1080
	 * wide and 1920 high, that gives height 1344 and width 864.
	 */
	private void resizePicker() {
		Display display = this.self.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams params = this.productPicker.getWindow().getAttributes();

		params.height = ((int) (display.getHeight() * 0.7D));
		params.width = ((int) (display.getWidth() * 0.8D));

		this.productPicker.getWindow().setAttributes(params);
	}

	/**
	 * Fills the quote header from the application's product cache and does nothing when the cache
	 * or this product's entry is missing. Prices use two decimals; the change percent is shown as
	 * the cache gives it.
	 */
	private void updateQuote() {

		if ((MXApplication.getInstance().getCacheMap() != null) && (MXApplication.getInstance().getCacheMap().get(productId) != null)) {
			this.product = ((Product) MXApplication.getInstance().getCacheMap().get(productId));
			this.highPriceText.setText(FormatUtil.formatWithDecimals(this.product.getHighPrice(), 2));
			this.lowPriceText.setText(FormatUtil.formatWithDecimals(this.product.getLowPrice(), 2));
			this.openPriceText.setText(FormatUtil.formatWithDecimals(this.product.getOpenPrice(), 2));
			this.yesterdayPriceText.setText(FormatUtil.formatWithDecimals(this.product.getYesterBalancePrice(), 2));
			yesterdayPriceStr = FormatUtil.formatWithDecimals(this.product.getYesterBalancePrice(), 2);
			this.latestPriceText.setText(FormatUtil.formatWithDecimals(this.product.getCurPrice(), 2));
			this.changeText.setText(FormatUtil.formatWithDecimals(this.product.getZhangdie(), 2));
			this.changePercentText.setText(this.product.getZhangfu());
		}
	}

	/**
	 * Any open loading dialog is dismissed first so that only one shows; loadPeriodData closes it
	 * once the reply has been drawn. The request kind follows the visible tab, and the reply
	 * arrives later through onMessage.
	 */
	private void refreshData() {
		DialogManager.getInstance().dismissLoading();
		DialogManager.getInstance().showLoading(this.self, this.self.getString(StringResIds.loading));

		// findBid's result is stored even when it is null.
		setCurrentBid(currentBid = findBid(productId));

		if (getCurrentPeriod().equals(periodTitles[0])) {

			requestMinuteData();

		} else {
			requestKLine();
		}

		// Needs a bid for productId, whose name and code go into the header.
		this.nameText.setText(getCurrentBid().getBidName());
		this.codeText.setText(getCurrentBid().getCode());
	}

	/**
	 * Unlike the K-line pages, only this activity listens to the intraday chart, and its limit is
	 * a point count of 2000 rather than a stick count.
	 */
	private void setupMinuteView(View view) {
		TextView averageName = (TextView) view.findViewById(ViewResIds.maText);
		minuteHintText = (TextView) view.findViewById(ViewResIds.minuteHint);

		averageName.setTextSize(12.0F);
		LineChart minuteChart = (LineChart) view.findViewById(ViewResIds.minuteLineChart);

		minuteChart.setAxisXColor(Color.LTGRAY);
		minuteChart.setAxisYColor(Color.LTGRAY);
		minuteChart.setBorderColor(Color.LTGRAY);
		int textSize = MXApplication.getInstance().getResources().getDimensionPixelSize(DimenResIds.chartTextSize);

		minuteChart.setLongitudeFontSize(textSize);
		minuteChart.setLatitudeFontSize(textSize);

		minuteChart.setLongitudeColor(Color.GRAY);
		minuteChart.setLongitudeFontColor(Color.GRAY);
		minuteChart.setLatitudeNum(4);
		minuteChart.setLongitudeNum(1);
		minuteChart.setStartIndex(-1);

		minuteChart.setLatitudeColor(Color.GRAY);
		minuteChart.setLatitudeFontColor(Color.GRAY);
		minuteChart.setBackgroundColor(Color.WHITE);
		minuteChart.setMaxPointNum(2000);

		minuteChart.setDisplayAxisXTitle(true);
		minuteChart.setDisplayAxisYTitle(true);

		minuteChart.setDisplayLatitude(true);
		minuteChart.setDisplayLongitude(true);

		minuteChart.setDisplayCrossXOnTouch(true);
		minuteChart.setDisplayCrossYOnTouch(true);
		minuteChart.addChartListener(this);

	}

	/**
	 * Without minute labels, it reloads the trade times (which posts a label build) and returns,
	 * leaving the chart as it was. Otherwise it sets the M1 and AVG lines over the labels, the
	 * price range and the number of labels to draw.
	 */
	private void drawMinuteChart(LineChart chart, String periodSupported, PeriodData pData) {
		if (timeLabels.size() == 0) {// 如果无时间戳返回
			loadTradeTimes();
			return;
		}

		List lineList = new ArrayList();

		LineData m1Line = new LineData();
		m1Line.setLabel("M1");
		m1Line.setColor(-10040065);
		m1Line.setValues(computeMinuteBalance(pData));
		m1Line.setXLabels(timeLabels);
		lineList.add(m1Line);
		LineData avgLine = new LineData();
		avgLine.setLabel("AVG10");
		avgLine.setColor(Color.BLACK);
		avgLine.setValues(computeMovingAverage(5, pData));
		avgLine.setXLabels(timeLabels);
		lineList.add(avgLine);

		// The range comes from the bid's high and low. When high is not above low, the top mirrors
		// the low around the previous settlement price: a low of 9.5 and settlement of 10 give a
		// range of 9.5 to 10.5.
		double maxValue = currentBid.getHighPrice();
		double minValue = currentBid.getLowPrice();
		if (maxValue <= minValue) {
			chart.setMinValue(FormatUtil.roundTo2Decimals(minValue));
			maxValue = currentBid.getYesterBalancePrice() + Math.abs(currentBid.getYesterBalancePrice() - minValue);
		} else {
			chart.setMinValue(FormatUtil.roundTo2Decimals(minValue));
		}

		chart.setMaxValue(FormatUtil.roundTo2Decimals(maxValue));
		yesterdayPriceStr = FormatUtil.formatWithDecimals(currentBid.getYesterBalancePrice(), 2);
		chart.appendValue(yesterdayPriceStr, latestPriceText.getText().toString(), "2");
		chart.setLineData(lineList);
		// Passes the number of labels up to the current time, as counted by countVisiblePoints.
		chart.setDatasNum(countVisiblePoints());
		chart.setDecimalNum(2);
	}

	/**
	 * Request code 6 matches the intraday branch of onMessage; nothing is sent when the data
	 * manager is missing.
	 */
	private void requestMinuteData() { // 实时分时数据
		SendMessageContent sendMessageContent = new SendMessageContent();
		if ((MXApplication.getInstance().getDataManager() != null))
			MXApplication.getInstance().getDataManager().sendInBackground(sendMessageContent, currentBid, 6, periodToKlineLevel(getCurrentPeriod()));

	}


	/**
	 * Loads one page of the K-line data file on a new thread, so the load does not run on the main
	 * thread. The URL pattern takes the product code, the type from periodToKlineType and the
	 * start page. An IOException is only printed, and nothing here reports completion.
	 */
	private void requestKLineData(final String starPageStr) { // 请求K线
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String dataUrl = ServerConfig.splitDataUrlPattern;
					String periodUrl = periodToKlineType(getCurrentPeriod());
					String formatedUrlStr = String.format(dataUrl, new Object[] { productId, periodUrl, starPageStr });
					DataFileLoader.loadDataFile(formatedUrlStr);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Must run after every setContentView; otherwise the fields point at views of the replaced
	 * hierarchy. The order button serves as the watch toggle.
	 */
	private void bindViews() {
		this.backButton = ((TextView) findViewById(ViewResIds.backButton));
		this.openPriceText = ((TextView) findViewById(ViewResIds.openPrice));
		this.yesterdayPriceText = ((TextView) findViewById(ViewResIds.yesterdayPrice));
		this.highPriceText = ((TextView) findViewById(ViewResIds.highPrice));
		this.lowPriceText = ((TextView) findViewById(ViewResIds.lowPrice));

		this.latestPriceText = ((TextView) findViewById(ViewResIds.latestPrice));
		this.changeText = ((TextView) findViewById(ViewResIds.changeValue));
		this.changePercentText = ((TextView) findViewById(ViewResIds.changePercent));
		this.nameText = ((TextView) findViewById(ViewResIds.productName));
		this.codeText = ((TextView) findViewById(ViewResIds.productCode));
		this.refreshButton = ((TextView) findViewById(ViewResIds.refreshButton));
		this.watchButton = ((TextView) findViewById(ViewResIds.orderButton));
		this.buyButton = ((TextView) findViewById(ViewResIds.buyButton));
		this.sellButton = ((TextView) findViewById(ViewResIds.sellButton));

		this.sideBarLeft = ((LinearLayout) findViewById(ViewResIds.sideBarLeft));
		this.sideBarRight = ((LinearLayout) findViewById(ViewResIds.sideBarRight));
	}

	

	/**
	 * Sets the candlestick data and MA lines, shows the MA values of the last bar, then redraws
	 * the sub-chart and its text. notifyChart resets the left margin to 42 and the start index to
	 * -1 on both charts. Any exception ends the redraw silently.
	 */
	private void drawKlineView(View view, boolean notifyChart, PeriodData pData) {
		try {
			MACandleStickChart macandlestickchart = (MACandleStickChart) view.findViewById(ViewResIds.candleStickChart);

			setupMaLines(macandlestickchart, pData);

			if (notifyChart) {
				macandlestickchart.setNotifyAxisMarginLeft(42.0F);
				macandlestickchart.setStartIndex(-1);
			}
			macandlestickchart.invalidate();

			TextView maText = (TextView) view.findViewById(ViewResIds.maText);
			maText.setVisibility(View.VISIBLE);
			DebugLogger.debug(tag, "macandlestickchart:" + macandlestickchart.getLineData().get(2));
			LineData ma5Line = (LineData) macandlestickchart.getLineData().get(0);
			LineData ma10Line = (LineData) macandlestickchart.getLineData().get(1);
			LineData ma15Line = (LineData) macandlestickchart.getLineData().get(2);
			if ((ma5Line.getValues() == null) || (ma10Line.getValues() == null) || (ma15Line.getValues() == null)) {
				return;
			}
			// With no bars the MA lists are empty, so reading their last element throws and the
			// outer catch absorbs it.
			double ma5Value = ((Double) ma5Line.getValues().get(ma5Line.getValues().size() - 1)).doubleValue();
			double ma10Value = ((Double) ma10Line.getValues().get(ma10Line.getValues().size() - 1)).doubleValue();
			double ma15Value = ((Double) ma15Line.getValues().get(ma15Line.getValues().size() - 1)).doubleValue();

			if ((pData.dataPoints == null) || (pData.dataPoints.size() == 0)) {
				return;
			}
			showMaText(maText, (ChartEntry) pData.dataPoints.get(pData.dataPoints.size() - 1), ma5Value, ma10Value, ma15Value);

			MinusStickChart minusStickChart = (MinusStickChart) currentPageView().findViewById(ViewResIds.minusStickChart);
			refreshSubChart(minusStickChart);
			if (notifyChart) {
				minusStickChart.setNotifyAxisMarginLeft(42.0F);
				minusStickChart.setStartIndex(-1);
			}
			minusStickChart.invalidate();

			TextView macdText = (TextView) view.findViewById(ViewResIds.indicatorText);
			macdText.setVisibility(View.VISIBLE);

			refreshSubChart(minusStickChart);
			if (notifyChart) {
				minusStickChart.setNotifyAxisMarginLeft(42.0F);
				minusStickChart.setStartIndex(-1);
			}
			refreshIndicatorText(minusStickChart, pData, 0);

		} catch (Exception e) {
		}
	}

	/**
	 * Formats with decimalDigitsStr places and no grouping. While the intraday hint is VISIBLE
	 * nothing changes; otherwise the text is shown and the hint is set to GONE.
	 */
	public void showM1Avg(TextView timeText, double m1Value, double avgValue) {
		if (minuteHintText.getVisibility() == View.VISIBLE) {
			return;
		}
		timeText.setVisibility(View.VISIBLE);
		minuteHintText.setVisibility(View.GONE);

		NumberFormat nFormat = NumberFormat.getInstance();
		nFormat.setGroupingUsed(false);
		nFormat.setMaximumFractionDigits(Integer.parseInt(ChartActivity.this.decimalDigitsStr));
		nFormat.setMinimumFractionDigits(Integer.parseInt(ChartActivity.this.decimalDigitsStr));
		String m1Str = nFormat.format(m1Value);// 保留两位小数
		String avgStr = nFormat.format(avgValue);
		String m1avgStr = String.format("<font color='#77CCFF'>M1:%s </font><font color='#000000'>AVG10:%s</font>", new Object[] { m1Str, avgStr });
		timeText.setText(Html.fromHtml(m1avgStr));
		System.gc();
	}

	/**
	 * After drawing, shows M1 and AVG for the last label, which carries the last matched prices
	 * forward. With no intraday points, both show the previous settlement price instead.
	 */
	private void drawMinuteView(View view, boolean notifyChart, PeriodData pData) {
		LineChart minuteChart = (LineChart) view.findViewById(ViewResIds.minuteLineChart);

		drawMinuteChart(minuteChart, "05MINUTE", pData);
		if (notifyChart) {
			minuteChart.setNotifyAxisMarginLeft(42.0F);
			minuteChart.setStartIndex(-1);
		}
		minuteChart.invalidate();

		if (minuteChart.getLineData().size() == 0) {
			return;
		}

		LineData m1Line = (LineData) minuteChart.getLineData().get(0);
		LineData avgLine = (LineData) minuteChart.getLineData().get(1);

		if ((m1Line.getValues() == null) || (avgLine.getValues() == null)) {
			return;
		}
		double m1Value;
		double avgValue;
		if (pData.dataPoints.size() == 0) {

			m1Value = Double.parseDouble(yesterdayPriceStr);
			avgValue = Double.parseDouble(yesterdayPriceStr);
		} else {
			m1Value = ((Double) m1Line.getValues().get(m1Line.getValues().size() - 1)).doubleValue();
			avgValue = ((Double) avgLine.getValues().get(avgLine.getValues().size() - 1)).doubleValue();
		}
		showM1Avg((TextView) view.findViewById(ViewResIds.maText), m1Value, avgValue);

	}

	/**
	 * Compares by parsing each element's toString as a double, so numeric lists sort in ascending
	 * order. aggregateBars then reads the max from the end and the min from the start.
	 */
	private class DoubleComparator implements Comparator {
		@Override
		public int compare(Object o1, Object o2) {
			Double d1 = new Double(o1.toString());
			Double d2 = new Double(o2.toString());
			return d1.compareTo(d2);
		}

	}

	/**
	 * The label build is posted to uiHandler rather than done here, so it runs on a later pass of
	 * the main loop.
	 */
	private void loadTradeTimes() {
		tradeTimes = MXApplication.getInstance().getTradeTimeList();
		sendLoadMessage();
	}

	/**
	 * Merges the bars in pData into coarser bars, in place. A group closes on the last input bar.
	 * For span 7 it also closes when the next bar falls in a later week, and for span 30 on the
	 * last day of a month. For any other span it closes when the last two digits of the bar's
	 * datetime divide by the span. The merged bar takes the first open, the highest high and the
	 * lowest low of the group, the close and datetime of the bar that closes it, and the sum of
	 * the group's volumes.
	 */
	private void aggregateBars(PeriodData pData, int timeSpan) {
		// The input is copied and the original cleared, so the merged bars refill the same list
		// object that pData.dataPoints refers to.
		ArrayList newList = new ArrayList();
		newList.addAll(pData.dataPoints);
		pData.dataPoints.clear();

		ArrayList highs = new ArrayList();
		ArrayList lows = new ArrayList();
		ArrayList opens = new ArrayList();
		ArrayList vols = new ArrayList();
		for (int i = 0; i < newList.size(); i++) {
			// The last two digits of the datetime, used only by spans other than 7 and 30.
			long dateTime = Long.parseLong(((ChartEntry) newList.get(i)).getDatetime()) % 100L; // 取时间的末两位
			highs.add(Double.valueOf(((ChartEntry) newList.get(i)).getHigh()));
			lows.add(Double.valueOf(((ChartEntry) newList.get(i)).getLow()));
			opens.add(Double.valueOf(((ChartEntry) newList.get(i)).getOpen()));
			vols.add(Long.valueOf(((ChartEntry) newList.get(i)).getTatolAmount()));
			ChartData mergedBar;
			if (timeSpan == 7) {
				// A weekDiff below 0 means the next bar starts a new week. Bar i + 1 is read only
				// when i is not the last bar.
				if ((i == newList.size() - 1) || (weekDiff(((ChartEntry) newList.get(i)).getDatetime(), ((ChartEntry) newList.get(i + 1)).getDatetime()) < 0)) {
					mergedBar = new ChartData();

					Collections.sort(highs, new DoubleComparator());
					Collections.sort(lows, new DoubleComparator());
					mergedBar.setOpen(((Double) opens.get(0)).doubleValue());
					System.out.println();
				} else {
					continue;
				}
			} else if (timeSpan == 30) {
				if ((this.isLastDayOfMonth(((ChartEntry) newList.get(i)).getDatetime())) || (i == newList.size() - 1)) {
					mergedBar = new ChartData();

					Collections.sort(highs, new DoubleComparator());
					Collections.sort(lows, new DoubleComparator());
					mergedBar.setOpen(((Double) opens.get(0)).doubleValue());
					System.out.println();
				} else {
					continue;
				}
			} else if ((i == newList.size() - 1) || (dateTime % timeSpan == 0L)) {
				mergedBar = new ChartData();

				Collections.sort(highs, new DoubleComparator());
				Collections.sort(lows, new DoubleComparator());
				mergedBar.setOpen(((Double) opens.get(0)).doubleValue());
			} else {
				continue;
			}
			// The lists were sorted ascending, so the last high is the max and the first low is
			// the min.
			mergedBar.setHigh(((Double) highs.get(highs.size() - 1)).doubleValue());
			mergedBar.setLow(((Double) lows.get(0)).doubleValue());
			mergedBar.setDatetime(((ChartEntry) newList.get(i)).getDatetime());
			mergedBar.setClose(((ChartEntry) newList.get(i)).getClose());
			long volume = 0;
			for (Object vol : vols) {
				volume += ((Long) vol).longValue();
			}
			mergedBar.setTatolAmount(volume);
			pData.dataPoints.add(mergedBar);
			// Cleared so the next group starts empty.
			highs.clear();
			lows.clear();
			opens.clear();
			vols.clear();
		}

	}

	/**
	 * On the intraday tab, counts labels until the first one later than the current time; other
	 * tabs count every label. With labels every minute from 09:00 and the clock at 10:15:30, the
	 * count is 76, ending at 10:15. A parse failure returns the count so far.
	 */
	private int countVisiblePoints() {
		
		ArrayList displayList = null;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
			Calendar c = Calendar.getInstance();
			Date xAxis = null;

			c.setTime(new Date());
			xAxis = c.getTime();

			displayList = new ArrayList();
			for (int i = 0; i < timeLabels.size(); i++) {
				if (sdf.parse((String) timeLabels.get(i)).getTime() > xAxis.getTime() && getCurrentPeriod().equals("分时图")) {
					break;
				}
				displayList.add(timeLabels.get(i));

			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return displayList.size();
	}

	/**
	 * Formats the three values with decimalDigitsStr places, in the MA5, MA10 and MA15 colours
	 * that setupMaLines uses.
	 */
	private void showMaText(TextView maText, ChartEntry cEntry, double ma5Value, double ma10Value, double ma15Value) {
		String maStr = "<font color='#FA00FE'>MA5:%s </font>";
		maStr = maStr + "<font color='#F49123'>MA10:%s </font>";
		maStr = maStr + "<font color='#00FF00'>MA15:%s</font>";
		NumberFormat nFormat = NumberFormat.getInstance();
		nFormat.setGroupingUsed(false);
		nFormat.setMaximumFractionDigits(Integer.parseInt(ChartActivity.this.decimalDigitsStr));
		nFormat.setMinimumFractionDigits(Integer.parseInt(ChartActivity.this.decimalDigitsStr));
		String ma5Str2 = nFormat.format(ma5Value);
		String ma10Str = nFormat.format(ma10Value);
		String ma15Str = nFormat.format(ma15Value);
		String maStr2 = String.format(maStr, new Object[] { ma5Str2, ma10Str, ma15Str });
		maText.setText(Html.fromHtml(maStr2));
	}

	/**
	 * Dispatches on the trimmed title text to the text method for that indicator. The index
	 * follows the same rule, with 0 meaning the last point. An unknown name leaves the text
	 * unchanged.
	 */
	private void refreshIndicatorText(MinusStickChart msChart, PeriodData pData, int index) {
		String indicatorName = indicatorTitle.getText().toString().trim();
		indicatorTitle.setText(indicatorName);
		System.out.println("aaaaabbbbbbbbb" + indicatorName);
		if (getString(StringResIds.indicatorRsi).equals(indicatorName)) {
			showRsiText(msChart, pData, index);
		} else if (getString(StringResIds.indicatorMacd).equals(indicatorName)) {
			showDifDeaText(msChart, pData, index);
		} else if (getString(StringResIds.indicatorPsy).equals(indicatorName)) {
			showPsyText(msChart, pData, index);
		} else if (getString(StringResIds.indicatorCci).equals(indicatorName)) {
			showCciText(msChart, pData, index);
		} else if (getString(StringResIds.indicatorDma).equals(indicatorName)) {
			showDmaText(msChart, pData, index);
		} else if (getString(StringResIds.indicatorKdj).equals(indicatorName)) {
			showKdjText(msChart, pData, index);
		} else if (getString(StringResIds.indicatorBias).equals(indicatorName)) {
			showBiasText(msChart, pData, index);
		} else if (getString(StringResIds.indicatorVol).equals(indicatorName)) {
			showVolMaText(msChart, pData, index);
		}

		System.out.println("aaaaaccccccc" + indicatorTitle.getText().toString());
	}

	/**
	 * The datetime is first normalised by DateFormatUtil.formatDate and then parsed as yyyy-MM-dd.
	 * Day 30 counts as the last day of a 30-day month but not of a 31-day one. If parsing fails,
	 * the calendar keeps the current time, so the answer is for today.
	 */
	public boolean isLastDayOfMonth(String dateTime) {
		dateTime = DateFormatUtil.formatDate(dateTime);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		Calendar c = Calendar.getInstance();
		try {
			c.setTime(sdf.parse(dateTime));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);

		int lastDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		if (dayOfMonth == lastDay) {
			return true;
		}
		return false;
	}

	/**
	 * Returns -1 when time1 is seven or more days after time0. Otherwise it returns time1's
	 * weekday minus time0's, numbering Monday 1 to Sunday 7. Friday then Monday gives 1 - 5 = -4,
	 * a new week; Thursday then Friday gives 1. A parse failure returns 0, which is read as the
	 * same week.
	 */
	public int weekDiff(String time0, String time1) {

		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

			Calendar cal0 = Calendar.getInstance();
			// Weeks start on Monday, matching the numbering below.
			cal0.setFirstDayOfWeek(Calendar.MONDAY);
			cal0.setTime(sdf.parse(DateFormatUtil.formatDate(time0)));

			Calendar cal1 = Calendar.getInstance();
			cal1.setFirstDayOfWeek(Calendar.MONDAY);
			cal1.setTime(sdf.parse(DateFormatUtil.formatDate(time1)));

			long millisDiff = cal1.getTimeInMillis() - cal0.getTimeInMillis();

			// Whole days between the two times, truncated.
			long dayDiff = millisDiff / 86400000L;
			if (dayDiff >= 7L) {
				return -1;
			}
			// Calendar numbers Sunday as 1; this maps Sunday to 7 and lowers every other day by
			// one.
			int dayOfWeek0 = cal0.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 7 : cal0.get(Calendar.DAY_OF_WEEK) - 1;
			int dayOfWeek1 = cal1.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 7 : cal1.get(Calendar.DAY_OF_WEEK) - 1;

			return dayOfWeek1 - dayOfWeek0;
		} catch (ParseException e) {
			e.printStackTrace(); }
		return 0;
	}

	/**
	 * Adds the lines in the order MA5, MA10, MA15, and drawKlineView and updateCrosshair read them
	 * back by position. The OHLC data is a subList view of dataPoints, not a copy, so it has to be
	 * set again once dataPoints is rebuilt.
	 */
	private void setupMaLines(MACandleStickChart macandlestickchart, PeriodData pData) {

		List lineList = new ArrayList();
		LineData ma5 = new LineData();
		ma5.setLabel("MA5");
		ma5.setColor(Color.parseColor("#FA00FE")); // 紫色
		ma5.setValues(computeMovingAverage(5, pData));
		lineList.add(ma5);
		LineData ma10 = new LineData();
		ma10.setLabel("MA10");
		ma10.setColor(Color.parseColor("#F49123")); // 橙色
		ma10.setValues(computeMovingAverage(10, pData));
		lineList.add(ma10);
		LineData ma15 = new LineData();
		ma15.setLabel("MA15");
		ma15.setColor(Color.GREEN);
		ma15.setValues(computeMovingAverage(15, pData));
		lineList.add(ma15);

		macandlestickchart.setLineData(lineList);
		macandlestickchart.setOHLCData(pData.dataPoints.subList(0, pData.dataPoints.size()));
		macandlestickchart.setDecimalNum(2);
	}

	/**
	 * The intraday tab is always handed to drawMinuteView. A K-line tab is drawn only when
	 * computeMacd produced sticks, which means at least one bar is loaded. Exceptions are
	 * swallowed.
	 */
	public void refreshChart(boolean notifyChart) {
		try {
			DebugLogger.debug(tag, "refreshTimeChart");
			String period = getCurrentPeriod();
			PeriodData pData = (PeriodData) periodData.get(period);

			if (period.equals("分时图"))
				drawMinuteView(currentPageView(), notifyChart, pData);
			else {
				if (pData.sticks.size() > 0) {
					drawKlineView(currentPageView(), notifyChart, pData);
				}
				System.out.println("aaaaaaaaaadddddddddddd" + indicatorTitle.getText().toString());
			}
		} catch (Exception localException) {
		}
	}

	/**
	 * In landscape the side bars are gone, leaving the width to the charts. Both layouts use
	 * the same resource and rebind views and click listeners after setContentView.
	 */
	private void useLandscapeLayout() {
		setContentView(LayoutResIds.activityChart);

		bindViews();

		bindClickListeners();
		sideBarLeft.setVisibility(View.GONE);
		sideBarRight.setVisibility(View.GONE);
	}

	private void usePortraitLayout() {
		setContentView(LayoutResIds.activityChart);

		bindViews();

		bindClickListeners();
		sideBarLeft.setVisibility(View.VISIBLE);
		sideBarRight.setVisibility(View.VISIBLE);
	}

	/**
	 * Rebuilds the tab's data from what onMessage stored, redraws it, then closes the loading
	 * dialog. Both callers pass 1, so notifyChart is false on those paths.
	 */
	private void loadPeriodData(String code, String period, int startPageType) {
		loadChartData(period);// 从本地数据整理并计算
		refreshChart(isDefaultTab(startPageType));// 显示到页面上

		DialogManager.getInstance().dismissLoading();
	}

	/**
	 * Needs bindViews to have run first; tapping the product name opens the picker.
	 */
	private void bindClickListeners() {
		this.backButton.setOnClickListener(this);
		this.refreshButton.setOnClickListener(this);
		this.watchButton.setOnClickListener(this);

		this.buyButton.setOnClickListener(this);

		this.sellButton.setOnClickListener(this);
		this.nameText.setOnClickListener(this);
	}

	/**
	 * Each menu item gets indicatorMenuListener, any previous menu is closed, and the view is
	 * measured without limits so its size is known before showing. The menu is placed above and to
	 * the left of the given point, overlapping it by 15 pixels. An anchor at (300, 800) with a 200
	 * by 400 menu puts the menu at (115, 415).
	 */
	private void showPopupMenu(View view, int x, int y) { // 显示菜单
		View popView = getLayoutInflater().inflate(LayoutResIds.indicatorMenu, null);
		TextView rsi = (TextView) popView.findViewById(ViewResIds.menuRsi);
		rsi.setOnClickListener(indicatorMenuListener);

		TextView macd = (TextView) popView.findViewById(ViewResIds.menuMacd);
		macd.setOnClickListener(indicatorMenuListener);

		TextView psy = (TextView) popView.findViewById(ViewResIds.menuPsy);
		psy.setOnClickListener(indicatorMenuListener);

		TextView dma = (TextView) popView.findViewById(ViewResIds.menuDma);
		dma.setOnClickListener(indicatorMenuListener);

		TextView bias = (TextView) popView.findViewById(ViewResIds.menuBias);
		bias.setOnClickListener(indicatorMenuListener);

		TextView cci = (TextView) popView.findViewById(ViewResIds.menuCci);
		cci.setOnClickListener(indicatorMenuListener);

		TextView kdj = (TextView) popView.findViewById(ViewResIds.menuKdj);
		kdj.setOnClickListener(indicatorMenuListener);

		TextView vol = (TextView) popView.findViewById(ViewResIds.menuVol);
		vol.setOnClickListener(indicatorMenuListener);

		if (this.menuPopup != null) {
			this.menuPopup.dismiss();
		}

		popView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		this.menuPopup = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.menuPopup.setFocusable(true);
		this.menuPopup.setOutsideTouchable(true);

		// Fully transparent background, so only the inflated layout shows.
		this.menuPopup.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 255, 255, 255)));
		int[] position = new int[2];
		view.getLocationOnScreen(position);
		// No gravity places the menu at absolute screen coordinates.
		this.menuPopup.showAtLocation(view, Gravity.NO_GRAVITY, x - popView.getMeasuredWidth() + 15, y - popView.getMeasuredHeight() + 15);
	}

	/**
	 * Rebuilds the content view for the new orientation and rebinds the views and listeners.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

			useLandscapeLayout();
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			usePortraitLayout();
		}
	}

	/**
	 * Message 1 makes uiHandler build the minute labels.
	 */
	private void sendLoadMessage() {
		Message msg = Message.obtain();
		msg.what = 1;
		this.uiHandler.sendMessage(msg);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		// setContentView must come before initFromIntent, because bindViews looks up views in it.
		// initFromIntent must come before loadAll, which needs productId, viewPager and bidList.
		setContentView(LayoutResIds.activityChart);

		initFromIntent();
		loadAll();
		// The layout method already attached these listeners; this attaches them again to the same
		// views.
		bindClickListeners();
	}

	/**
	 * Position 2 is the "5分钟线" tab, where the pager starts.
	 */
	public boolean isDefaultTab(int position) {
		return position == 2;
	}

	/**
	 * Updates the value text for the crosshair's index, and ignores a negative index. On the
	 * intraday tab the index selects a minute label but must also be below the number of intraday
	 * points. On K-line tabs it selects a bar for the MA and indicator text.
	 */
	public void updateCrosshair(int index) {// 十字线位置变化
		if (index < 0) {
			return;
		}
		String period = getCurrentPeriod();

		View view = currentPageView();
		PeriodData pData = (PeriodData) periodData.get(period);
		if (period.equals("分时图")) {
			List<LineData> lines = ((LineChart) view.findViewById(ViewResIds.minuteLineChart)).getLineData();
			if (lines.size() <= 0) {
				return;
			}
			LineData m1Line = lines.get(0);
			LineData avgLine = lines.get(1);
			if (avgLine.getValues() == null) {

				return;
			}

			if ((index >= m1Line.getValues().size()) || (index >= avgLine.getValues().size())
					|| (index >= pData.dataPoints.size())) {
				return;
			}
			double m1Value = ((Double) m1Line.getValues().get(index)).doubleValue();
			double avgValue = ((Double) avgLine.getValues().get(index)).doubleValue();
			showM1Avg((TextView) view.findViewById(ViewResIds.maText), m1Value, avgValue);
		} else {
			if (index >= pData.dataPoints.size()) {
				return;
			}
			ChartData cEntry = (ChartData) pData.dataPoints.get(index);
			MACandleStickChart chart = (MACandleStickChart) view.findViewById(ViewResIds.candleStickChart);
			List lines = chart.getLineData();
			if (lines.size() <= 0) {
				return;
			}
			LineData ma5Line = (LineData) lines.get(0);
			LineData ma10Line = (LineData) lines.get(1);
			LineData ma15Line = (LineData) lines.get(2);
			TextView maText = (TextView) view.findViewById(ViewResIds.maText);
			TextView indicatorText = (TextView) view.findViewById(ViewResIds.indicatorText);
			showMaText(maText, cEntry, ((Double) ma5Line.getValues().get(index)).doubleValue(),
					((Double) ma10Line.getValues().get(index)).doubleValue(),
					((Double) ma15Line.getValues().get(index)).doubleValue());
			MinusStickChart minusStickChart = (MinusStickChart) currentPageView()
					.findViewById(ViewResIds.minusStickChart);
			refreshIndicatorText(minusStickChart, pData, index);

		}
	}

	/**
	 * Only event type 2 is handled. A click x of 0 or less stands for the last point; otherwise
	 * the chart maps x to a data index.
	 */
	@Override
	public void onChartEvent(int type, AxisChartView chartView) {
		if (type == 2) {
			PeriodData pData = (PeriodData) periodData.get(getCurrentPeriod());
			float clickPostX = chartView.getClickPostX();
			updateCrosshair(clickPostX <= 0.0F ? pData.dataPoints.size() - 1 : chartView.getDataIndex(clickPostX));
		}
	}

	/**
	 * The pager and tabs start on item 2. This happens before the page listener is attached, so
	 * the first selection does not call refreshData; loadAll sends the first request instead.
	 */
	private void setupViewPager() {
		ViewPagerAdapter adapter = new ViewPagerAdapter(pageViews, getPeriodTitles());
		this.viewPager = ((ViewPager) findViewById(ViewResIds.viewPager));
		this.viewPager.setAdapter(adapter);
		this.tabIndicator = ((TabPageIndicator) findViewById(ViewResIds.tabIndicator));

		this.tabIndicator.setBackgroundColor(Color.WHITE);
		this.tabIndicator.setViewPager(this.viewPager);
		this.tabIndicator.setCurrentItem(2);
		this.tabIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int arg0) {
				// A new tab restarts the count of trade-detail events.
				detailsCount = 0;
				// On a K-line page, indicatorTitle moves to that page and takes the stored
				// indicator name; on the intraday page it stays where it was.
				if (!"分时图".equals(getCurrentPeriod())) {
					View contentView = currentPageView();
					indicatorTitle = (TextView) contentView.findViewById(ViewResIds.indicatorTitle);
					indicatorTitle.setText(ServerConfig.indicatorName); // 副图指标
				}

				// Requests data for the new tab; the reply redraws it.
				refreshData();
			}
		});
		this.tabIndicator.setVisibility(View.VISIBLE);
	}

	/**
	 * Reuses the labels cached in the application when there are any. Otherwise each trade session
	 * adds one label per minute from its start to its end, both included, so a 09:00 to 09:02
	 * session gives three labels. The list is then stored in the application.
	 */
	private void buildMinuteTimes(String period) {

		DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		timeLabels = MXApplication.getInstance().getTimeLabelList();

		if (timeLabels.size() != 0)
			return;

		long beginMs = 0L;
		long endMs = 0L;
		try {
			for (int i = 0; i < this.tradeTimes.size(); i++) {
				beginMs = format.parse(DateFormatUtil.formatDateAndHhmm(((TradeTime) tradeTimes.get(i)).getBegindate(),
						((TradeTime) tradeTimes.get(i)).getBegintime())).getTime();
				endMs = format.parse(DateFormatUtil.formatDateAndHhmm(((TradeTime) tradeTimes.get(i)).getEnddate(),
						((TradeTime) tradeTimes.get(i)).getEndtime())).getTime();

				for (; beginMs <= endMs; beginMs += 60000L) {
					timeLabels.add(format.format(new Date(beginMs)));
				}
			}
			MXApplication.getInstance().setTimeLabelList(timeLabels);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds the PeriodData of the named tab from the last stored data. Intraday points are
	 * copied from liveChartData into new ChartData objects. K-line tabs take the history bars, if
	 * any, then the latest batch, merge them by periodToSpan and compute MACD. An exception, such
	 * as no data stored yet, is printed and "" is returned, possibly with the list half filled.
	 */
	public String loadChartData(String type) {

		PeriodData pData = (PeriodData) periodData.get(type);

		try {
			if (type.equals("分时图")) {
				pData.dataPoints.clear();
				ArrayList data = (ArrayList) liveChartData.getMinDataVs();
				for (int i = 0; i < data.size(); i++) {
					ChartData cd = new ChartData();
					cd.setCurPrice(((MinDataV) data.get(i)).getCurPrice());
					cd.setDate(((MinDataV) data.get(i)).getDate());
					cd.setTime(((MinDataV) data.get(i)).getTime());
					cd.setAvePrice(((MinDataV) data.get(i)).getAvePrice());
					cd.setReserveCount(((MinDataV) data.get(i)).getReserveCount());
					cd.setTatolAmount(((MinDataV) data.get(i)).getTatolAmount());
					pData.dataPoints.add(cd);
				}
			} else {

				historyLine = MXApplication.getInstance().getKLineMinuteLast();
				
				pData.dataPoints.clear();
				if (historyLine != null) {

					pData.dataPoints.addAll(historyLine.getkLineDatas());

				}
				
				pData.dataPoints.addAll(minuteLine.getkLineDatas());
				
				// A span of 0 keeps the bars as loaded.
				if (periodToSpan(type) != 0) {
					aggregateBars(pData, periodToSpan(type));
				}
				computeMacd(type);
				
			}
			return ServerConfig.resultSuccess;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * EMA12 and EMA26 start at the first close, with DIF, DEA and MACD at 0. Each later bar uses
	 * the previous bar's stored EMA and DEA, so bars must be processed in order and each written
	 * back before the next. Each bar also gets a MACD stick running from 0 to its MACD value.
	 */
	private void computeMacd(String type) {
		PeriodData pData = (PeriodData) periodData.get(type);
		DebugLogger.debug(tag, "updateMinusStickData:" + type);
		int maxIndex = pData.dataPoints.size();
		List entries = pData.dataPoints;
		List sticks = pData.sticks;
		sticks.clear();
		double dif = 0.0D;
		double dea = 0.0D;
		double macd = 0.0D;
		double ema12 = 0.0D;
		double ema26 = 0.0D;
		// With no bars the sticks stay empty, which stops refreshChart from drawing the K-line
		// page.
		if ((maxIndex <= 0) || (entries.size() == 0) || (maxIndex > entries.size())) {
			return;
		}
		for (int i = 0; i < maxIndex; i++) {
			ChartData entry = (ChartData) entries.get(i);
			double close = entry.getClose();
			if (i == 0) {
				ema12 = close;
				ema26 = close;
				dif = 0.0D;
				dea = 0.0D;
				macd = 0.0D;
			} else {
				ChartData prevEntry = (ChartData) entries.get(i - 1);
				ema12 = MacdCalculator.ema12(prevEntry.getEMA12(), close);
				ema26 = MacdCalculator.ema26(prevEntry.getEMA26(), close);
				dif = MacdCalculator.dif(ema12, ema26);
				dea = MacdCalculator.dea(prevEntry.getDEA(), dif);
				macd = MacdCalculator.macd(dif, dea);
			}
			entry.setEMA12(ema12);
			entry.setEMA26(ema26);
			entry.setDIF(dif);
			entry.setDEA(dea);
			entry.setMACD(macd);
			if (i < sticks.size()) {
				if (macd > 0.0D) {
					((StickEntry) sticks.get(i)).setMax(macd);
					((StickEntry) sticks.get(i)).setMin(0.0D);
				} else {
					((StickEntry) sticks.get(i)).setMax(0.0D);
					((StickEntry) sticks.get(i)).setMin(macd);
				}
			} else {
				StickEntry stick;
				if (macd > 0.0D)
					stick = new StickEntry(macd, 0.0D, 2014, -2);
				else
					stick = new StickEntry(0.0D, macd, 2014, -2);
				sticks.add(stick);
			}
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == ViewResIds.backButton) {
			// The main activity is shown on the tab named in the launching bundle before this
			// activity finishes.
			MXApplication.getInstance().getTradeMainActivity().showTab(showMode);
			long start = System.currentTimeMillis();
			System.out.println("退出");
			self.finish();

			long end = System.currentTimeMillis();
			System.out.println("退出耗时" + (end - start));
		} else if (id == ViewResIds.refreshButton) {
			// Redraws from the stored data without sending a new request.
			loadPeriodData(productId, getCurrentPeriod(), 1);

		} else if (id == ViewResIds.orderButton) {
			// Toggles first and relabels afterwards, because toggleWatch reads the label.
			toggleWatch();
			updateWatchText();
		} else if (id == ViewResIds.buyButton) {
			// Opens the trade screen with direc 0 and productId as holderID.
			Intent intent = new Intent(this, TradeMainActivty.class);
			Bundle data = new Bundle();
			data.putString(ServerConfig.tradeKeyName, "14");
			data.putInt("direc", 0);
			data.putString("holderID", productId);
			intent.putExtra("bundle", data);
			startActivity(intent);
		} else if (id == ViewResIds.sellButton) {
			// Selling needs a holding for this product. The holding's commodity ID, as the holder
			// list stores it, is passed instead of productId.
			if (findHolderId(productId).equals("")) {
				DialogManager.getInstance().showAlert(this.self, self.getString(StringResIds.noPosition));
				return;
			}
			Intent intent = new Intent(this, TradeMainActivty.class);
			Bundle data = new Bundle();
			data.putString(ServerConfig.tradeKeyName, "14");
			data.putInt("direc", 1);
			data.putString("holderID", findHolderId(productId));
			intent.putExtra("bundle", data);
			startActivity(intent);

		} else if (id == ViewResIds.productName) {
			showProductPicker();
		}
	}

	// 通过商品查持仓Id
	private String findHolderId(String commodityId) {
		ArrayList list = MXApplication.getInstance().getHolderList();
		if (list.size() == 0) {
			return "";
		}
		for (int i = 0; i < list.size(); i++) {
			if (FormatUtil.stripLeadingZeros(((HolderInfo) list.get(i)).getCommodityID()).equals(commodityId)) {
				return ((HolderInfo) list.get(i)).getCommodityID();
			}
		}
		return "";
	}

	/**
	 * The listener is registered only between onResume and onPause, so messages that arrive while
	 * paused are not seen.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MessageListenerRegistry.getInstance().removeListener(this);
	}

	public BidData getCurrentBid() {
		return this.currentBid;
	}

	public void setCurrentBid(BidData bid) {
		this.currentBid = bid;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	@Override
	public void onResume() {
		super.onResume();
		MessageListenerRegistry.getInstance().addListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Code 6 keeps intraday data for productId and falls through to the redraw. Code 21 keeps a
	 * matching K-line batch and fetches its data file. Code 23 redraws, code 4 refreshes the
	 * quote, and code 22 may ask for new K-lines; other codes are ignored. The redraw goes through
	 * uiHandler.
	 */
	@Override
	public void onMessage(MessageEvent messageEvent) {
		if (messageEvent.getRetCode() == 6) {
			ChartDataV chartData = MXApplication.getInstance().getChartData();
			// Intraday data for another product is dropped without being kept or redrawn.
			if (!chartData.getCode().equals(productId)) {
				return;
			}
			liveChartData = chartData;
		} else if (messageEvent.getRetCode() == 21) {
			KLineMinute batch = MXApplication.getInstance().getKLineMinute();
			// The product and type checks drop a batch meant for another product or for a tab the
			// user has already left; only a batch that passes them is kept.
			if (batch != null && batch.getCode().equals(productId)
					&& batch.getType() == periodToKlineLevel(getCurrentPeriod())) {
				minuteLine = batch;
				// The batch's start page, as an integer string, selects the page to fetch.
				requestKLineData("" + (int) minuteLine.getStartPage());
				System.out.println("请求成功");
			}
			return;
		} else if (messageEvent.getRetCode() != 23) {
			if (messageEvent.getRetCode() == 4) {
				updateQuote();
				return;
			}
			if (messageEvent.getRetCode() == 22) { // 成交明细
				detailsData = MXApplication.getInstance().getKDetailsData();
				if (detailsData != null && detailsData.getCode().equals(productId)) {
					// Every second matching detail event asks for K-lines. Between those, K-lines
					// are requested only when the details are newer than the last bar, which also
					// restarts the count.
					detailsCount++;
					System.out.println("details--------" + detailsCount);
					if (detailsCount % 2 == 0 && detailsCount != 0) {
						requestKLine();
						return;
					}
					if (hasNewerDetails()) {
						requestKLine();
						detailsCount = 0;
					}
					return;
				}
			}
			return;
		}
		sendRefreshMessage();
	}

	/**
	 * Compares, as integers, the date of the last bill in detailsData with the first eight
	 * characters of the last bar's datetime in minuteLine. A missing side counts as 0. It returns
	 * true only when the details value is larger; a parse failure returns false.
	 */
	public boolean hasNewerDetails() {
		String detailsDate;
		String kLineDate = "0";
		ArrayList billDataVOs;
		if (detailsData != null && (billDataVOs = detailsData.getBillDataVOs()).size() > 0) {
			detailsDate = "" + ((BillDataVO) billDataVOs.get(billDataVOs.size() - 1)).getDate();
		} else {
			detailsDate = "0";
		}
		if (minuteLine != null) {
			ArrayList bars = minuteLine.getkLineDatas();
			if (bars.size() > 0) {
				kLineDate = ((ChartData) bars.get(bars.size() - 1)).getDatetime().substring(0, 8);
			}
		}
		try {
			if ((long) Integer.parseInt(detailsDate) - Integer.parseInt(kLineDate) > 0L) {
				return true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Message 2 makes uiHandler rebuild and redraw the visible tab.
	 */
	private void sendRefreshMessage() {
		Message msg = Message.obtain();
		msg.what = 2;
		uiHandler.sendMessage(msg);
	}

	/**
	 * Request code 21 matches the K-line branch of onMessage and uses the visible tab's level;
	 * nothing is sent without a data manager.
	 */
	private void requestKLine() { // 请求K线数据

		SendMessageContent sendMessageContent = new SendMessageContent();
		if (MXApplication.getInstance().getDataManager() != null)
			MXApplication.getInstance().getDataManager().sendInBackground(sendMessageContent, currentBid, 21, periodToKlineLevel(getCurrentPeriod()));

	}

}
