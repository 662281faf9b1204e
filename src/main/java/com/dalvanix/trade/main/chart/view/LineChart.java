/*
 * A line chart view built on AxisChartView that scrolls and zooms. It shows a window of
 * maxPointNum points starting at startIndex. Series passed to setLineData wait in a pending list.
 * Each onDraw runs updateChart, which copies that list into the drawn list, clamps startIndex,
 * widens maxValue/minValue over the visible window and rebuilds the x-axis titles. The base class
 * then draws and calls drawContent to plot the lines. Scroll and pinch gestures move or resize the
 * window and pass event code 0 (scroll) or 1 (scale) to notifyEvent, and onChartEvent handles
 * those same codes when they come from another chart.
 */
package com.dalvanix.trade.main.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import app.util.DebugLogger;
import app.util.FormatUtil;

import chart.LineData;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class LineChart extends AxisChartView {

	/**
	 * Series that are actually ranged and drawn; syncLineData is the only place it is replaced.
	 * Element 0 acts as the main series for getSize, zoomIn, getXLabel and updateXTitles.
	 */
	private List lineDataList;

	/**
	 * Index of the first visible point in every series; a negative value makes adjustStartIndex
	 * snap to the last full window.
	 */
	private int startIndex = 0;
	private int maxPointNum;
	/**
	 * Inclusive upper index bound that drawLines applies on top of the window; it changes only
	 * through setDatasNum.
	 */
	private int datasNum;

	/**
	 * Vertical range used to map values to pixels; computeValueRange only widens it, so callers
	 * reset it through the setters when needed.
	 */
	private double maxValue;
	private double minValue;

	/**
	 * A non-empty string here (and also null) makes onScale refuse to zoom.
	 */
	private String lastPrice;

	/**
	 * Series handed in by setLineData; dataChanged tells syncLineData to copy them into
	 * lineDataList on the next draw.
	 */
	private List pendingLineData;
	private boolean dataChanged = false;

	public LineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Rounds the pixel distance to whole points, e.g. 23px with a 10px item width moves by 2. A
	 * forward move is taken only if a full window still fits: with 100 points and a window of 40,
	 * startIndex stops at 60. Returns true whenever the offset is nonzero, even when the move was
	 * refused, so the caller still redraws and notifies.
	 */
	private boolean scrollByDistance(float distanceX) {
		int offset = Math.round(distanceX / getItemWidth());
		int datas = getSize();
		if (offset != 0) {
			// only move while a full window of points remains
			if (getStartIndex() + offset <= datas - getMaxPointNum()) {
				setStartIndex(getStartIndex() + offset);
			}

			if (getStartIndex() < 0)
				setStartIndex(0);
			
			invalidate();
			return true;
		}
		return false;
	}

	/**
	 * Measures the widest y title plus 10px of padding and takes margin l from a linked chart only
	 * if it is wider than that and differs from the current margin.
	 */
	private void updateAxisMarginLeft(float l) {
		if (super.isDisplayAxisYTitle() && super.getAxisYTitles() != null) {
			int yTitleLen = super.getAxisYTitles().size();
			Paint mTextPaint = new Paint();
			mTextPaint.setTextSize(super.getLatitudeFontSize());

			float width = 0.0f;
			for (int i = 0; i < yTitleLen; i++) {
				float len = mTextPaint
						.measureText((String) super.getAxisYTitles().get(i)) + 10f;
				if (len > width) {
					width = len;
				}
			}
			if (width < l && l != super.getAxisMarginLeft()) {
				super.setAxisMarginLeft(l);
				invalidate();
			}
		}
	} 

	/**
	 * For each visible series, first pulls startIndex back so the window ends at that series' last
	 * point, but only when the series is longer than the window: 50 points, a window of 20 and a
	 * startIndex of 40 gives 30. It then scans the window. Values pass through floatValue, so they
	 * are compared at float precision.
	 */
	protected void computeValueRange() {
		if (lineDataList != null) {
			for (int j = 0; j < lineDataList.size(); j++) {
				LineData lineData = (LineData) lineDataList.get(j);
				if (lineData.isVisible()) {
					List dataList = lineData.getValues();
					if (dataList == null)
						continue;

					int docDatasNum = dataList.size();
					if (startIndex > docDatasNum - getMaxPointNum()
							&& docDatasNum - getMaxPointNum() > 0) {
						startIndex = docDatasNum - getMaxPointNum();
					}
					for (int i = startIndex; i >= 0 && i < dataList.size()
							&& i < startIndex + getMaxPointNum(); i++) {
						double value = ((Double) dataList.get(i)).floatValue();
						if (value >= maxValue) {
							maxValue = value;
						} else if (value < minValue) {
							minValue = value;
						}
					}
				}
			}
		}
		
		System.out.println("maxValue  = "+maxValue);
		System.out.println("minValue  = "+minValue);
	}

	/**
	 * The order matters: sync first so the later steps see new data, fix startIndex before
	 * ranging, and build titles last from the final startIndex.
	 */
	public void updateChart() {
		syncLineData();
		adjustStartIndex();
		computeValueRange();
		updateXTitles();
	}

	// only applies when the start index is negative
	private void adjustStartIndex() {
		int docDatasNum = getSize();
		if (startIndex < 0 && docDatasNum > 0) {
			int start = docDatasNum - getMaxPointNum();
			if (start > 0) {
				setStartIndex(start);
			} else {
				setStartIndex(0);
				setMaxPointNum(docDatasNum);
			}
		}
	}

	/**
	 * Point count of the first series only, or 0 when that series is absent, hidden or has null
	 * values.
	 */
	private int getSize() {
		int docDatasNum = 0;
		if (lineDataList != null && lineDataList.size() > 0) {
			LineData lineData = (LineData) lineDataList.get(0);
			if (lineData != null && lineData.isVisible()) {
				List dataList = lineData.getValues();
				if (dataList != null) {
					docDatasNum = dataList.size();
				}
			}
		}
		return docDatasNum;
	}

	/**
	 * Spacing between neighbouring points: the usable width (view width minus the left margin and
	 * twice the right margin) split into maxPointNum-1 gaps. For example, width 420, left 60 and
	 * right 10 with 35 points gives 340/34 = 10px.
	 */
	@Override
	protected float getItemWidth() {
		return (super.getWidth() - super.getAxisMarginLeft() - super
				.getAxisMarginRight() * 2)
				/ (getMaxPointNum() - 1);
	}

	/**
	 * Returns the pending list; edits made to it take effect only after a later setLineData sets
	 * dataChanged.
	 */
	public List<LineData> getLineData() {
		if (pendingLineData == null) {
			pendingLineData = new ArrayList<LineData>();
		}
		return pendingLineData;
	}

	/**
	 * Copies the given series into the pending list, so data must be non-null for addAll.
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
	 * Makes sure the drawn list exists. It replaces the drawn list's contents with the pending
	 * series once for each setLineData.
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

	@Override
	public int getStartIndex() {
		return startIndex;
	}

	@Override
	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}
	public void setDatasNum(int datasNum) {
		this.datasNum = datasNum;
	}
	
	public int getMaxPointNum() {
		return maxPointNum;
	}

	public void setMaxPointNum(int maxPointNum) {
		this.maxPointNum = maxPointNum;
	}

	public double getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(double maxValue) {
		this.maxValue = maxValue;
	}

	public double getMinValue() {
		return minValue;
	}

	public void setMinValue(double minValue) {
		this.minValue = minValue;
	}

	/**
	 * Shrinks the window by 3 points (wider spacing) while it holds more than 10, so the smallest
	 * reachable window is 8.
	 */
	protected boolean zoomOut() {
		if (maxPointNum > 10) {
			maxPointNum -= 3;
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Grows the window by 3 points while it stays below the main series size minus 3. The change
	 * is undone if spacing would fall under 2px. The main series must have non-null values.
	 */
	protected boolean zoomIn() {
		LineData mainLineData = lineDataList == null || lineDataList.isEmpty() ? null : (LineData) lineDataList.get(0);
		if (mainLineData == null
				|| maxPointNum >= mainLineData.getValues().size() - 3) {
			return false;
		}
		maxPointNum += 3;
		if (getItemWidth() < 2) {
			maxPointNum -= 3;
			return false;
		}
		return true;
	}

	/**
	 * Spans shrinking by more than 5px call zoomIn and spans growing by more than 5px call
	 * zoomOut. Smaller changes do nothing and return false.
	 */
	public boolean handleScale(ScaleGestureDetector scaleDetector) {
		boolean result = false;
		float lastScaleDis = scaleDetector.getPreviousSpan();
		float currScaleDis = scaleDetector.getCurrentSpan();
		if (lastScaleDis > currScaleDis + 5) {
			result = zoomIn();
		} else if (lastScaleDis < currScaleDis - 5) {
			result = zoomOut();
		}
		return result;
	}

	/**
	 * updateChart runs before every draw, so new data shows on the next invalidate.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		updateChart();
		super.onDraw(canvas);
	}

	@Override
	protected void drawContent(Canvas canvas) {
		super.drawContent(canvas);

		/*
		 * Draw lines
		 */
		if (lineDataList != null) {
			drawLines(canvas);
		}
	}

	/**
	 * Scales the ratio from getXRatio to a window slot, e.g. 0.5 with a window of 40 gives slot
	 * 20. The slot is clamped to 0..maxPointNum-1 and offset by startIndex.
	 */
	@Override
	public int getDataIndex(Object point) {
		float dataidx = Float.valueOf(super.getXRatio(point));
		int idx = (int) Math.floor(dataidx * maxPointNum);
		if (idx >= maxPointNum) {
			idx = maxPointNum - 1;
		} else if (idx < 0) {
			idx = 0;
		}
		return idx + getStartIndex();
	}

	/**
	 * Reads labels from the first series: "0" when no series exists and "" when the index is past
	 * the labels. lineDataList must already exist.
	 */
	@Override
	public String getXLabel(Object point) {
		int idx = getDataIndex(point);
		if (lineDataList.size() > 0) {
			LineData lineData = (LineData) lineDataList.get(0);
			List xLabels = lineData.getXLabels();
			if (idx < xLabels.size()) {
				return (String) xLabels.get(idx);
			}
		} else {
			return "0";
		}
		return "";
	}

	/**
	 * Treats the base label as a fraction of the range: 0.25 with min 100 and max 140 gives 110
	 * before formatting.
	 */
	@Override
	public String getYLabel(Object point) {
		float dataValue = Float.valueOf(super.getYLabel(point)).floatValue();
		double value = (dataValue * (getMaxValue() - getMinValue())) + getMinValue();
		
		NumberFormat format = getNumberFormat();

		return format.format(value);

	}

	public String getLastPrice() {
		return lastPrice;
	}

	/**
	 * Also forwards the price to the base class's setTasLastPrice.
	 */
	public void setLastPrice(String lastPrice) {
		this.lastPrice = lastPrice;
		super.setTasLastPrice(lastPrice);
	}

	/**
	 * The distance is set only while notifyEvent(0) runs, so listeners can read it through
	 * getTouchDistanceX, and it is then reset to 0. The event is always consumed.
	 */
	@Override
	public boolean onScroll(MotionEvent evt, MotionEvent arg1, float distanceX,
			float arg3) {
		DebugLogger.debug("LineChart", "onScroll");
		if (scrollByDistance(distanceX)) {
			setTouchDistanceX(distanceX);
			super.notifyEvent(0, this);
			setTouchDistanceX(0);
		}
		return true;
	}

	/**
	 * Zooms only when lastPrice is exactly "", and returns false even after a zoom.
	 */
	@Override
	public boolean onScale(ScaleGestureDetector scaleDetector) {
		// 定值不支持放大缩小
		if (!"".equals(getLastPrice())) {
			return false;
		}
		if (handleScale(scaleDetector)) {
			invalidate();
			super.notifyEvent(1, this);
		}
		return false;
	}

	/**
	 * Repeats another chart's scroll distance and adopts its left margin, or its scale gesture, so
	 * this view stays aligned with it.
	 */
	@Override
	public void onChartEvent(int event, AxisChartView chart) {
		switch (event) {
		case 0: // scroll
			scrollByDistance(chart.getTouchDistanceX());
			updateAxisMarginLeft(chart.getAxisMarginLeft());
			setNotifyAxisMarginLeft(chart.getAxisMarginLeft());
			break;
		case 1: // scale
			handleScale(chart.getScaleGestureDetector());
			break;
		default:
			break;
		}
	}

	/**
	 * Each visible series starts at x = left + right margin and steps by getItemWidth. The scale
	 * factors 10000000/10000/1000 multiply to 1, so y = top + (1 - (v-min)/(max-min)) * (height -
	 * bottom - 2*top). For example, height 400, top 10 and bottom 30 put a mid-range value at y =
	 * 185. The i > startIndex check stops one series joining the last point of the previous one.
	 */
	protected void drawLines(Canvas canvas) {
		float lastLineX = 0;
		float lastLineY = 0;
		float width = getItemWidth();
		for (int j = 0; j < lineDataList.size(); j++) {
			LineData lineData = (LineData) lineDataList.get(j);
			if (lineData.isVisible()) {
				Paint mLinesPaint = new Paint();
				mLinesPaint.setColor(lineData.getColor());
				mLinesPaint.setAntiAlias(true);
				mLinesPaint.setStrokeWidth(2f);
				List dataList = lineData.getValues();
				float x = super.getAxisMarginLeft() + super.getAxisMarginRight();
				if (dataList == null)
					continue;

				int docDatasNum = dataList.size();
				if (startIndex > docDatasNum - getMaxPointNum()
						&& docDatasNum - getMaxPointNum() > 0) {
					startIndex = docDatasNum - getMaxPointNum();
				}
				for (int i = startIndex; i >= 0 && i < dataList.size()
						&& i < startIndex + getMaxPointNum() && i <= datasNum; i++) {
					float value = ((Double) dataList.get(i)).floatValue();
					float y = super.getAxisMarginTop()
							+ (float) ((1 - (value - getMinValue()) * 10000000
									/ ((getMaxValue() - getMinValue()) * 10000) / 1000)
									* (super.getHeight() - super.getAxisMarginBottom() - super.getAxisMarginTop() * 2));
					
					if (i > startIndex) {
						canvas.drawLine(lastLineX, lastLineY, x, y, mLinesPaint);
					}
					lastLineX = x;
					lastLineY = y;
					x += width;
					
				}
			}
		}

	}

	/**
	 * Picks getLongitudeNum evenly spaced labels from the window plus its last label. A window of
	 * 40 with 4 longitudes takes offsets 0, 10, 20, 30 and 39 from startIndex.
	 */
	protected void updateXTitles() {
		List screenXTitle = new ArrayList();

		if (lineDataList != null && lineDataList.size() > 0) {
			List xTitle = ((LineData) lineDataList.get(0)).getXLabels();

			if (xTitle != null) {
				float idxStep = getMaxPointNum() / getLongitudeNum();

				for (int i = 0; i < getLongitudeNum(); i++) {
					int idx = (int) Math.floor(i * idxStep);
					if (idx > getMaxPointNum() - 1) {
						idx = getMaxPointNum() - 1;
					}
					if (startIndex + idx < xTitle.size()
							&& (startIndex + idx >= 0)) {
						screenXTitle.add(xTitle.get(startIndex + idx));
					}
				}
				int idx = startIndex + getMaxPointNum() - 1;
				if (idx < xTitle.size() && (idx >= 0)) {
					screenXTitle.add(xTitle.get(idx));
				}
			}
		}

		super.setAxisXTitles(screenXTitle);
	}

	/**
	 * Parses lastValueStr, which throws on bad input, and rebuilds the y titles only when maxValue
	 * > 0. When lastValue is nearer the minimum, the minimum is mirrored across it: max 120, min
	 * 90, last 100 with 4 latitudes give min 80, step 10 and titles 80, 90, 100, 110 and 120. Each
	 * title is left-padded with spaces to getAxisYMaxTitleLength and formatted to decimal_str
	 * decimals. If the widest title plus 10px exceeds the notified margin, the margin widens and a
	 * scroll event is sent so linked charts realign.
	 */
	public void appendValue(String lastValueStr, String last, String decimal_str) {

		
		double lastValue = Double.parseDouble(lastValueStr);
		super.setTasLastPrice(last);
		List yValue = new ArrayList();
		double scale;
		if (getMaxValue()>0) {
			if (Math.abs(lastValue - getMaxValue()) < Math.abs(lastValue
					- getMinValue())) {
				setMaxValue(Math.abs(lastValue <= getMaxValue() ? (getMinValue() + lastValue - lastValue)
						: (lastValue - getMinValue() + lastValue)));
				scale = Math.abs(getMinValue() - lastValue)
						/ (getLatitudeNum() / 2);
			} else {
				setMinValue(Math.abs(lastValue - (getMaxValue() - lastValue)));
				scale = (getMaxValue() - lastValue)
						/ (getLatitudeNum() / 2);
			}
			
			
			
			for (int i = 0; i < getLatitudeNum(); i++) {
				String value = getNumberFormat().format(getMinValue() + i * scale);
				if(value.length()<super.getAxisYMaxTitleLength()){
						while(value.length()<super.getAxisYMaxTitleLength()){
							value = new String(" ")+value;
						}
				}
				DebugLogger.debug("LineChart", "addvalue:"+value);
				yValue.add(FormatUtil.formatStringWithDecimals(value, Integer.parseInt(decimal_str)));
			}
			// Raises maxValue to the top grid line when that line lies above it.
			double temp = (getMinValue() + getLatitudeNum() * scale);
			if (temp > maxValue) {
				maxValue = temp;
			}
			String value = getNumberFormat().format(maxValue);
			if(value.length()<super.getAxisYMaxTitleLength()){
					while(value.length()<super.getAxisYMaxTitleLength()){
						value = new String(" ")+value;
					}
			}
			yValue.add(FormatUtil.formatStringWithDecimals(value, Integer.parseInt(decimal_str)));
			super.setAxisYTitles(yValue);

			if (super.isDisplayAxisYTitle() && super.getAxisYTitles() != null) {
				int yTitleLen = super.getAxisYTitles().size();
				Paint mTextPaint = new Paint();
				mTextPaint.setTextSize(super.getLatitudeFontSize());
				float width = 0f;
				for (int i = 0; i < yTitleLen; i++) {
					float len = mTextPaint.measureText((String) super.getAxisYTitles()
							.get(i)) + 10f;
					if (len > width) {
						width = len;
					}
				}
				if (width > super.getNotifyAxisMarginLeft()) {
					super.setAxisMarginLeft(width);
					super.notifyEvent(0, this);
				}

			}
		}
	}

	
}
