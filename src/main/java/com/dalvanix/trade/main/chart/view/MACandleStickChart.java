/*
 * A candlestick chart that overlays line series on the candles drawn by CandleStickChart. Series
 * given to setLineData stay pending until prepareDrawData syncs them, before the base preparation
 * runs. updateValueRange widens the base value range to include the line values inside the same
 * window as the candles, from getStartIndex over getMaxSticksNum slots. drawChart draws the
 * candles first and then the lines, mapped with the same range and item width.
 */
package com.dalvanix.trade.main.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import chart.LineData;

import java.util.ArrayList;
import java.util.List;

public class MACandleStickChart extends CandleStickChart {

	/**
	 * The pending series, the drawn series and a change flag; syncLineData copies pending into
	 * drawn only when the flag is set.
	 */
	private List pendingLineData;
	private List lineDataList;
	private boolean dataChanged = false;

	public MACandleStickChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Takes the base range first and then widens it through the super setters using the visible
	 * values of every visible series.
	 */
	@Override
	protected void updateValueRange() {
		super.updateValueRange();
		if (lineDataList != null) {
			for (int j = 0; j < lineDataList.size(); j++) {
				LineData lineData = (LineData) lineDataList.get(j);
				if (lineData.isVisible()) {
					List dataList = lineData.getValues();
					if (dataList == null)
						continue;

					for (int i = getStartIndex(); i >= 0 && i < dataList.size()
							&& i < getStartIndex() + getMaxSticksNum(); i++) {
						double value = ((Double) dataList.get(i)).floatValue();
						if (value > getMaxValue()) {
							super.setMaxValue(value);
						} else if (value < getMinValue()) {
							super.setMinValue(value);
						}
					}
				}
			}

		}

	}

	/**
	 * Syncs first so the line series are current while the base preparation runs.
	 */
	@Override
	protected void prepareDrawData() {
		syncLineData();
		super.prepareDrawData();
	}

	/**
	 * Returns the pending list; it is drawn only after setLineData marks it changed and
	 * prepareDrawData syncs.
	 */
	public List<LineData> getLineData() {
		if (pendingLineData == null) {
			pendingLineData = new ArrayList<LineData>();
		}
		return pendingLineData;
	}
	/**
	 * Forwards the decimal count to the base class.
	 */
	public void setDecimal(int decimal){
		super.setDecimalNum(decimal);
	}
	/**
	 * Copies the series into the pending list; data must be non-null.
	 */
	public void setLineData(List<LineData> data) {
		if (pendingLineData == null) {
			pendingLineData = new ArrayList<LineData>();
		}
		pendingLineData.clear();
		pendingLineData.addAll(data);
		dataChanged = true;
	}

	/**
	 * Draws one point per candle slot, starting at left + right margin and stepping by the base
	 * item width. Values map linearly from the maximum at the plot top to the minimum at its
	 * bottom. No stroke width is set, so the Paint default applies.
	 */
	protected void drawLines(Canvas canvas) {
		float lastLineX = 0;
		float lastLineY = 0;
		float width = super.getItemWidth();
		for (int j = 0; j < lineDataList.size(); j++) {
			LineData lineData = (LineData) lineDataList.get(j);
			if (lineData.isVisible()) {
				Paint mLinesPaint = new Paint();
				mLinesPaint.setColor(lineData.getColor());
				mLinesPaint.setAntiAlias(true);

				List dataList = lineData.getValues();
				float x = super.getAxisMarginLeft() + super.getAxisMarginRight();
				if (dataList == null)
					continue;

				for (int i = super.getStartIndex(); i >= 0
						&& i < dataList.size()
						&& i < super.getStartIndex() + getMaxSticksNum(); i++) {
					float value = ((Double) dataList.get(i)).floatValue();
					float y = super.getAxisMarginTop()
					        + (float) ((1 - (value - getMinValue()) * 10000000
									/ ((getMaxValue() - getMinValue()) * 10000) / 1000)
									* (super.getHeight() - super.getAxisMarginBottom() - super.getAxisMarginTop() * 2));
					if (i > getStartIndex()) {
						canvas.drawLine(lastLineX, lastLineY, x, y,
								mLinesPaint);
					}
					lastLineX = x;
					lastLineY = y;

					x += width;
				}
			}
		}
	}
	/**
	 * Creates the drawn list if it is absent and copies the pending series in once per
	 * setLineData.
	 */
	public void syncLineData() {

		if (lineDataList == null)
			lineDataList = new ArrayList<LineData>();

		if (dataChanged) {
			dataChanged = false;
			if (pendingLineData != null) {
				lineDataList.clear();
				lineDataList.addAll(pendingLineData);
			}
		}
	}

	/**
	 * The lines are drawn after the candles, so they appear on top of them.
	 */
	@Override
	protected void drawChart(Canvas canvas) {
		super.drawChart(canvas);
		/*
		 * Draw lines
		 */
		if (lineDataList != null && lineDataList.size() != 0) {
			drawLines(canvas);
		}
	}

}
