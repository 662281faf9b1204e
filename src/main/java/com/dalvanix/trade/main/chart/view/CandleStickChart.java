/*
 * Draws candlesticks for the visible window of ChartEntry items, from getStartIndex for at most
 * getMaxSticksNum items. Each item sits in a slot getItemWidth pixels wide, starting at the same
 * left edge the crosshair snaps to. toY maps prices between the inherited minValue and maxValue
 * into the plot height.
 */
package com.dalvanix.trade.main.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import chart.ChartEntry;

import java.util.List;

/**
 * K线图: 在 StickChart 的窗口里按开高低收画蜡烛, 收盘不低于开盘为红, 否则为绿.
 * 数据是 ChartEntry, 其最高/最低价即柱的上下沿, 取值范围、拖动和缩放都沿用 StickChart.
 */
public class CandleStickChart extends StickChart {

	private static final int positiveColor = Color.RED;
	private static final int negativeColor = 0xFF009900;

	public CandleStickChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOHLCData(List data) {
		setStickData(data);
	}

	@Override
	protected void drawChart(Canvas canvas) {
		List data = getStickData();
		float width = getItemWidth();
		float showWidth = getItemShowWidth();
		float x = getAxisMarginLeft() + getAxisMarginRight();
		Paint paint = new Paint();
		// A negative start index fails the i >= 0 test at once, so nothing is drawn.
		for (int i = getStartIndex(); i >= 0 && i < data.size() && i < getStartIndex() + getMaxSticksNum(); i++) {
			ChartEntry entry = (ChartEntry) data.get(i);
			paint.setColor(entry.getClose() >= entry.getOpen() ? positiveColor : negativeColor);
			float center = x + width / 2;
			canvas.drawLine(center, toY(entry.getHigh()), center, toY(entry.getLow()), paint);
			float top = toY(Math.max(entry.getOpen(), entry.getClose()));
			float bottom = toY(Math.min(entry.getOpen(), entry.getClose()));
			// The body is kept at least 1 px tall, so an open equal to the close still shows as a
			// line.
			canvas.drawRect(center - showWidth / 2, top, center + showWidth / 2, Math.max(bottom, top + 1), paint);
			x += width;
		}
	}

	private float toY(double value) {
		// With minValue 100, maxValue 200, a 425 px view and default margins, the plot height is
		// 395, so 150 maps to 5 + 0.5 * 395 = 202.5.
		return getAxisMarginTop() + (float) ((1 - (value - minValue) / (maxValue - minValue))
				* (getHeight() - getAxisMarginBottom() - getAxisMarginTop() * 2));
	}
}
