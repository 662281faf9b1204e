/*
 * Checks the indicator formulas and the bar merging against numbers worked by hand. bars() turns a
 * list of closes into a PeriodData of synthetic five-minute bars. Each test hands that data to one
 * IndicatorCalculator method and reads single values by index with at(); leading entries that lack
 * a full window hold 0. The merge tests reach ChartActivity's private aggregateBars by reflection
 * and read the merged bars back from the same PeriodData. The window test lays out and draws a
 * CandleStickChart on an off-screen bitmap before reading its state.
 */
package com.dalvanix.trade.main.chart;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dalvanix.trade.global.datas.Product;
import com.dalvanix.trade.main.chart.data.ChartData;
import com.dalvanix.trade.main.chart.data.ChartRightItemData;
import com.dalvanix.trade.main.chart.data.PairListHolder;
import com.dalvanix.trade.main.chart.data.QuadListHolder;
import com.dalvanix.trade.main.chart.view.CandleStickChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.List;

import chart.MacdCalculator;
import chart.indicator.IndicatorCalculator;

/** The indicator rules (IndicatorCalculator, MacdCalculator) and the bar merging of the K-line tabs. */
@RunWith(RobolectricTestRunner.class)
public class ChartRulesTest {

	/**
	 * Built with new rather than through Robolectric, it serves only as the outer instance
	 * PeriodData needs and as the receiver of the reflective aggregateBars call.
	 */
	private final ChartActivity activity = new ChartActivity();
	private final IndicatorCalculator calculator = new IndicatorCalculator();

	/** Bars with these closes: high close+1, low close-1, open the previous close, volume i+1, five minutes apart. */
	private ChartActivity.PeriodData bars(double... closes) {
		ChartActivity.PeriodData data = activity.new PeriodData();
		for (int i = 0; i < closes.length; i++) {
			// Open is the previous close, and the first bar opens at its own close: bars(10, 12)
			// gives open, high, low, close of 10, 11, 9, 10 and then 10, 13, 11, 12.
			ChartData bar = new ChartData(i == 0 ? closes[0] : closes[i - 1], closes[i] + 1, closes[i] - 1, closes[i], 0, 0, "");
			// Volume i+1 gives bar 0 a volume of 1, so the sums in the volume and merge tests are
			// easy to trace.
			bar.setTatolAmount(i + 1);
			// Minutes run 00, 05, 10 and on from 09:00, and the merge tests rely on these stamps
			// to place quarter-hour boundaries.
			bar.setDatetime(String.format("2019010209%02d", 5 * i));
			data.dataPoints.add(bar);
		}
		return data;
	}

	/**
	 * The calculator returns raw lists of boxed Double, so each value is cast on the way out.
	 */
	private static double at(List values, int index) {
		return (Double) values.get(index);
	}

	@Test
	public void rsiOfSixChanges() {
		// changes 2, -1, 3, -2, 1, 0: gains 6 over losses 3
		List rsi = calculator.rsi(bars(10, 12, 11, 14, 12, 13, 13), 6);
		assertEquals(7, rsi.size());
		// Bar 4 has only four changes behind it, short of the six-change window, so it still holds
		// 0.
		assertEquals(0, at(rsi, 4), 0);
		// 100 - 100 / (1 + 6/3) = 66.67 at bar 6, the first bar with six changes behind it.
		assertEquals(100 - 100 / 3.0, at(rsi, 6), 1e-9);
	}

	@Test
	public void rsiOverOtherPeriods() {
		// six changes of +1, then seven of -1: the last twelve hold five gains and seven losses
		List rsi = calculator.rsi(bars(10, 11, 12, 13, 14, 15, 16, 15, 14, 13, 12, 11, 10, 9), 12);
		// Five gains and seven losses give 100 - 100 / (1 + 5/7), which equals 100 * 5/12 = 41.67.
		assertEquals(100 * 5 / 12.0, at(rsi, 13), 1e-9);
		// changes 2, -1, 3, -1: the last three give 3 over 2
		rsi = calculator.rsi(bars(10, 12, 11, 14, 13), 3);
		assertEquals(5, rsi.size());
		assertEquals(60, at(rsi, 4), 1e-9);
	}

	/** Defaults left as they come: no settlement price, an amount through the constructor, no decimals. */
	@Test
	public void valuesOnDefaultFields() {
		Product product = new Product();
		product.setCurPrice(10.5);
		// With curPrice set but no settlement price, getZhangfu falls back to "--".
		assertEquals("--", product.getZhangfu());
		// The last constructor argument comes back unchanged from getAmount.
		assertEquals("12.5", new ChartData(1, 2, 0, 1, 0, 0, "12.5").getAmount());
		assertEquals("", new ChartRightItemData().getPrice());
	}

	/** Data replaced with a list no longer than the window brings a scrolled chart back to the start. */
	@Test
	public void stickWindowFollowsShorterData() {
		CandleStickChart chart = new CandleStickChart(RuntimeEnvironment.getApplication(), null);
		chart.setMaxSticksNum(10);
		// Thirty bars all close at 0. With ten sticks shown, a start index of 20 puts the last
		// window on screen.
		chart.setStickData(bars(new double[30]).dataPoints);
		chart.setStartIndex(20);
		draw(chart);
		// Five bars are no more than the ten-stick window, so the start index has to drop back to
		// 0.
		chart.setStickData(bars(5, 6, 7, 8, 9).dataPoints);
		draw(chart);
		assertEquals(0, chart.getStartIndex());
		// 10 is the high of the last new bar, its close of 9 plus 1.
		assertEquals(10, chart.getMaxValue(), 0);
	}

	/**
	 * Exact 480 by 300 specs, a layout and a draw onto a bitmap canvas run the view's whole
	 * measure, layout and draw pass without a window. The assertions read the chart's state only
	 * after this pass.
	 */
	private static void draw(View chart) {
		chart.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
		chart.layout(0, 0, 480, 300);
		chart.draw(new Canvas(Bitmap.createBitmap(480, 300, Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void kdjFromTheNineBarWindow() {
		QuadListHolder kdj = calculator.kdj(bars(10, 11, 12, 13, 14, 15, 16, 17, 18, 14));
		// Bar 7 has fewer than nine bars behind it, so K is still 0.
		assertEquals(0, at(kdj.getSecondList(), 7), 0);
		// At bar 8, the first full nine-bar window, D starts from 50. The worked values below also
		// take K at bar 8 as 50.
		assertEquals(50, at(kdj.getThirdList(), 8), 0);
		// bar 9: window 1..9 runs from low 10 to high 19, close 14
		double k = 50 * 2 / 3.0 + (14 - 10) / 9.0 * 100 / 3;
		// D follows K the same way: two thirds of the previous D plus one third of the new K.
		double d = 50 * 2 / 3.0 + k / 3;
		assertEquals(k, at(kdj.getSecondList(), 9), 1e-9);
		assertEquals(d, at(kdj.getThirdList(), 9), 1e-9);
		assertEquals(3 * k - 2 * d, at(kdj.getFourthList(), 9), 1e-9);
	}

	@Test
	public void biasIsThePercentFromTheMean() {
		ChartActivity.PeriodData data = bars(10, 10, 10, 10, 10, 16);
		// The six closes average 66 / 6 = 11, so the bias is (16 - 11) / 11 * 100 = 45.45 percent.
		assertEquals((16 - 11) / 11.0 * 100, at(calculator.bias(data).getFirstList(), 5), 1e-9);
		// The second bias line is still 0 at bar 5, so its window is longer than six bars.
		assertEquals(0, at(calculator.bias(data).getSecondList(), 5), 0);
	}

	@Test
	public void cciOfThirteenTypicalPrices() {
		// High and low sit one either side of the close, so each typical price equals its close.
		// (23 - 11) / (0.015 * 24/13) = 433.333..., so matching 433.33 within 1e-9 shows the
		// result is rounded to two decimals.
		ChartActivity.PeriodData data = bars(10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 23);
		// typical prices: twelve 10s and 23; mean 11, mean deviation 24/13
		assertEquals(433.33, at(calculator.cci(data), 12), 1e-9);
	}

	@Test
	public void dmaAndItsSixPointAverage() {
		double[] closes = new double[60];
		for (int i = 0; i < closes.length; i++) {
			closes[i] = i;
		}
		// Closes 0 to 59 lie on a straight line, so MA10 and MA50 differ by a fixed (i - 4.5) - (i
		// - 24.5) = 20.
		PairListHolder dma = calculator.dma(bars(closes));
		// MA10 - MA50 of a straight line is 20 from bar 49; the average takes five padding zeros at bar 49
		assertEquals(20, at(dma.getSecondList(), 59), 1e-9);
		assertEquals(20 / 6.0, at(dma.getFirstList(), 49), 1e-9);
		// From bar 54 on, all six averaged points are 20.
		assertEquals(20, at(dma.getFirstList(), 59), 1e-9);
	}

	@Test
	public void psyCountsUpClosesOfTwelve() {
		// 13 bars alternating up and down: 6 of the 12 changes are up
		List psy = calculator.upDayRatio(bars(10, 11, 10, 11, 10, 11, 10, 11, 10, 11, 10, 11, 10)).getFirstList();
		// Bar 11 has only eleven changes behind it, so PSY is still 0.
		assertEquals(0, at(psy, 11), 0);
		assertEquals(50, at(psy, 12), 0);
	}

	@Test
	public void volumeAveragesOfFiveAndTen() {
		ChartActivity.PeriodData data = bars(1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1);
		// Bar 4 already holds five bars yet stays 0. The first five-bar average appears at bar 5
		// and covers bars 1 to 5.
		assertEquals(0, at(calculator.volumeMovingAverage(data).getFirstList(), 4), 0);
		assertEquals((2 + 3 + 4 + 5 + 6) / 5.0, at(calculator.volumeMovingAverage(data).getFirstList(), 5), 1e-9);
		// Bars 1 to 10 carry volumes 2 to 11, which sum to 65, so the ten-bar average is 6.5.
		assertEquals(6.5, at(calculator.volumeMovingAverage(data).getSecondList(), 10), 1e-9);
	}

	@Test
	public void macdSteps() {
		// 12 = 10 * 11/13 + 23 * 2/13, so the first argument is the previous EMA and the second
		// the new value.
		assertEquals(12, MacdCalculator.ema12(10, 23), 1e-9);
		// 12 = 10 * 25/27 + 37 * 2/27.
		assertEquals(12, MacdCalculator.ema26(10, 37), 1e-9);
		assertEquals(2, MacdCalculator.dif(12, 10), 1e-9);
		// 1 = 0 * 8/10 + 5 * 2/10.
		assertEquals(1, MacdCalculator.dea(0, 5), 1e-9);
		// The bar is twice the gap between DIF and DEA: 2 * (3 - 1) = 4.
		assertEquals(4, MacdCalculator.macd(3, 1), 1e-9);
	}

	private List merge(ChartActivity.PeriodData data, int span) throws Exception {
		// aggregateBars is private, so it is looked up by its (PeriodData, int) signature and
		// opened with setAccessible.
		Method aggregate = ChartActivity.class.getDeclaredMethod("aggregateBars", ChartActivity.PeriodData.class, int.class);
		aggregate.setAccessible(true);
		aggregate.invoke(activity, data, span);
		// The merged bars are read back from data.dataPoints, so afterwards the input PeriodData
		// no longer holds the original bars.
		return data.dataPoints;
	}

	private static String bar(Object bar) {
		ChartData b = (ChartData) bar;
		// Datetime, open, high, low, close and volume go into one string. Doubles print with a
		// trailing .0.
		return b.getDatetime() + " " + b.getOpen() + " " + b.getHigh() + " " + b.getLow() + " " + b.getClose() + " " + b.getTatolAmount();
	}

	/** A merged bar's volume is the sum of its bars' (the last number). */
	@Test
	public void fifteenMinuteBarsCloseOnQuarterHours() throws Exception {
		// 09:00 .. 09:35: groups {09:00}, {09:05..09:15}, {09:20..09:30}, {09:35}
		List merged = merge(bars(10, 12, 9, 11, 15, 13, 14, 16), 3);
		assertEquals(4, merged.size());
		// Bars 1 to 3 open at 10, close at 11, reach a high of 13 and a low of 8, and sum their
		// volume to 2 + 3 + 4 = 9. The merged bar takes the stamp of the last of them.
		assertEquals("201901020915 10.0 13.0 8.0 11.0 9", bar(merged.get(1)));
		// The 09:35 quarter holds a single bar, which passes through as it was.
		assertEquals("201901020935 14.0 17.0 15.0 16.0 8", bar(merged.get(3)));
	}

	@Test
	public void weekAndMonthBarsCloseOnTheirLastDay() throws Exception {
		ChartActivity.PeriodData days = bars(10, 12, 9, 11);
		String[] dates = { "20190103", "20190104", "20190107", "20190131" };
		// Dates replace the intraday stamps, so aggregation works on whole days.
		for (int i = 0; i < dates.length; i++) {
			((ChartData) days.dataPoints.get(i)).setDatetime(dates[i]);
		}
		ChartActivity.PeriodData months = activity.new PeriodData();
		// The month case gets its own list of the same bars because the weekly merge rewrites
		// days.dataPoints.
		months.dataPoints.addAll(days.dataPoints);
		// Thursday and Friday make one week; Monday the 7th and Thursday the 31st are weeks apart
		List weeks = merge(days, 7);
		assertEquals(3, weeks.size());
		// The week of the 3rd and 4th opens at 10, reaches a high of 13 and a low of 9, closes at
		// 12 and has a volume of 1 + 2 = 3. It is stamped with the 4th.
		assertEquals("20190104 10.0 13.0 9.0 12.0 3", bar(weeks.get(0)));
		List month = merge(months, 30);
		assertEquals(1, month.size());
		// All four days fall in one month. Its lowest low is 8, from the 7th, and its volume is 1
		// + 2 + 3 + 4 = 10.
		assertEquals("20190131 10.0 13.0 8.0 11.0 10", bar(month.get(0)));
	}
}
