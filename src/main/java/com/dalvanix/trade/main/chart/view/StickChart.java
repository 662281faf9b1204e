/*
 * Draws a scrolling window of sticks, one per entry, showing maxSticksNum entries from the start
 * index on. setStickData puts new data in a pending list. onDraw copies that list into the live
 * list through prepareDrawData, which then fixes the start index, takes the min and max over the
 * window and rebuilds both axis title lists. Scroll and pinch gestures move or resize the window
 * and send event codes 0 and 1 to linked charts. onChartEvent repeats those codes on this chart
 * and uses 2 and 3 to set or clear the click position, while subclasses draw the sticks in
 * drawChart.
 */
package com.dalvanix.trade.main.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import app.util.DebugLogger;
import chart.StickEntry;

import java.util.ArrayList;
import java.util.List;

public abstract class StickChart extends AxisChartView {
	/**
	 * Value range of the visible window, rebuilt by updateValueRange on every draw. The setters
	 * only hold until the next draw that finds at least one entry in the window.
	 */
	protected double maxValue;
	protected double minValue;

	private int stickBorderColor = Color.RED;
	private int stickFillColor = Color.RED;

	/**
	 * Number of entries in the visible window and the divisor in getItemWidth. Zooming changes it
	 * in steps of 3.
	 */
	private int maxSticksNum;
	private List stickData;

	/**
	 * Holds the data from setStickData until the next draw. dataChanged marks that this list has
	 * not yet been copied into stickData.
	 */
	private List pendingStickData;
	private boolean dataChanged = false;



	/**
	 * Rounds a pixel distance to whole items: 25 px with 10 px items is 2.5, which rounds to 3
	 * items. The move is taken only if a full window still fits before the end of the data, and a
	 * start below 0 is clamped to 0. It returns true only when the start index was set, which is
	 * what makes onScroll notify linked charts.
	 */
	private boolean scrollByDistance(float distance) {
		int itemNum = Math.round(distance / getItemWidth());
		if (itemNum != 0) {
			int newStartIndex;
			newStartIndex = getStartIndex() + itemNum;
			if (newStartIndex <= getStickData().size() - getMaxSticksNum()) {
				setStartIndex(newStartIndex);
				if (getStartIndex() < 0) {
					setStartIndex(0);
				}
				invalidate();
				return true;
			}
		}
		return false;
	}

	/**
	 * Takes a left margin sent by a linked chart only if it is wider than every Y title here plus
	 * 10 px and differs from the current margin. Otherwise this chart keeps its own margin.
	 */
	private void updateAxisMarginLeft(float width) {
		if (!isAutoCalcMarginLeft() || getAxisYTitles() == null) {
			return;
		}
		int len = getAxisYTitles().size();
		Paint paint = new Paint();
		paint.setTextSize(getLatitudeFontSize());
		float maxWidth = 0;
		for (int i = 0; i < len; i++) {
			float w = paint.measureText((String) getAxisYTitles().get(i)) + 10;
			if (w > maxWidth) {
				maxWidth = w;
			}
		}
		if (maxWidth < width && width != getAxisMarginLeft()) {
			setAxisMarginLeft(width);
			invalidate();
		}
	}

	/**
	 * A negative start index means no position has been chosen yet. It jumps to the last
	 * maxSticksNum entries; if the data fits in one window, the start becomes 0 and the window
	 * shrinks to the data size, so 5 entries with a window of 40 give start 0 and window 5. With
	 * no data the index stays negative.
	 */
	private void adjustStartIndex() {
		if (getStartIndex() < 0) {
			int calculateStartIndex = getStickData().size() - maxSticksNum;
			if (calculateStartIndex > 0)
				setStartIndex(calculateStartIndex);
			else if (getStickData().size() > 0) {
				setStartIndex(0);
				setMaxSticksNum(getStickData().size());
			}
		}
	}

	protected void updateValueRange() {

		if (getStickData() != null) {
			// Pulls the start back so the window does not run past the end. When the data fits in
			// one window, maxStartIndex is 0 or less and a positive start goes back to 0.
			int maxStartIndex = getStickData().size() - maxSticksNum;
			if (getStartIndex() > maxStartIndex && getStartIndex() > 0)
				setStartIndex(Math.max(maxStartIndex, 0));
			// Scans only the visible window and stops early at the end of the data. The first
			// entry seeds max and min, so values from an earlier window do not carry over.
			for (int i = getStartIndex(); i >= 0 && i < getStickData().size()
					&& i < getStartIndex() + maxSticksNum; i++) {
				StickEntry entry = getStickData().get(i);
				if (i == getStartIndex()) {
					maxValue = entry.getMax();
					minValue = entry.getMin();
				} else {
					if (entry.getMax() > maxValue) {
						maxValue = entry.getMax();
					}
					if (entry.getMin() < minValue) {
						minValue = entry.getMin();
					}
				}

			}
		}
	}

	/**
	 * Order matters here: data is applied before the start index is fixed, the value range exists
	 * before the Y titles are built from it, and the X titles read the final start index.
	 */
	protected void prepareDrawData() {
		applyPendingData();
		adjustStartIndex();
		updateValueRange();
		updateAxisYTitles();
		updateAxisXTitles();
	}

	/**
	 * Copies the pending list at most once per setStickData call. The live list is cleared first,
	 * so entries are replaced, not appended.
	 */
	public void applyPendingData() {
		if (dataChanged) {
			dataChanged = false;
			if (pendingStickData != null) {
				if (stickData == null) {
					stickData = new ArrayList();
				}
				stickData.clear();
				stickData.addAll(pendingStickData);
			}
		}
	}

	/**
	 * Compares the previous and current pinch span with a 5 px dead zone. A shrinking span calls
	 * zoomIn, which adds sticks, and a growing span calls zoomOut, which removes them.
	 */
	public boolean zoomByGesture(ScaleGestureDetector gesture) {
		float lastSpanX = gesture.getPreviousSpan();
		float currentSpanX = gesture.getCurrentSpan();
		boolean isZoomed = false;
		if (lastSpanX > currentSpanX + 5) {
			isZoomed = zoomIn();
		} else if (lastSpanX < currentSpanX - 5) {
			isZoomed = zoomOut();
		}

		return isZoomed;
	}

	/**
	 * Removes 3 sticks only while the window holds more than 10, so repeated calls stop at 8, 9 or
	 * 10.
	 */
	protected boolean zoomOut() {
		if (this.maxSticksNum > 10) {
			maxSticksNum = maxSticksNum - 3;
			return true;
		} else
			return false;
	}

	/**
	 * Adds 3 sticks only while the window is more than 3 below the data size. The step is undone
	 * if each item would then be under 1 px wide.
	 */
	protected boolean zoomIn() {

		if (this.maxSticksNum < getStickData().size() - 3) {
			int temp = this.maxSticksNum;
			maxSticksNum += 3;
			if (getItemWidth() < 1.0f) {
				maxSticksNum = temp;
				return false;
			} else
				return true;

		} else
			return false;
	}

	public StickChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// Applies an event forwarded from a linked chart
	@Override
	public void onChartEvent(int eventCode, AxisChartView view) {
		// Code 3 clears the click position, 2 copies it from the sender, 1 repeats the sender's
		// pinch step, and 0 repeats its scroll distance and takes its left margin. Code 0 calls no
		// invalidate here, because scrollByDistance and updateAxisMarginLeft redraw only when they
		// change something.
		switch (eventCode) {
		case 3:
			setClickPostX(0);
			setClickPostY(0);
			invalidate();
			break;
		case 2:
			setClickPostX(view.getClickPostX());
			setClickPostY(view.getClickPostY());
			invalidate();
			break;
		case 1:
			zoomByGesture(view.getScaleGestureDetector());
			invalidate();
			break;
		case 0:
			scrollByDistance(view.getTouchDistanceX());
			updateAxisMarginLeft(view.getAxisMarginLeft());
			setNotifyAxisMarginLeft(view.getAxisMarginLeft());
			break;
		default:
			break;
		}
	}

	@Override
	protected float getClickPosXOffset() {

		return getItemWidth() / 2;
	}

	@Override
	protected float getItemShowWidth() {

		return getItemWidth() - 4;
	}

	protected abstract void drawChart(Canvas canvas);

	@Override
	protected void drawContent(Canvas canvas) {
		super.drawContent(canvas);
		drawChart(canvas);
	}

	@Override
	public int getDataIndex(Object point) {

		// Maps the superclass's horizontal ratio to a slot in the window, clamps it to
		// 0..maxSticksNum-1, then adds the start index. For example, ratio 0.5 with window 40 and
		// start 100 gives 120.
		int dataIndex = (int) Math.floor(Float.valueOf(super.getXRatio(point)) * maxSticksNum);
		if (dataIndex >= maxSticksNum)
			dataIndex = maxSticksNum - 1;
		else if (dataIndex < 0) {
			dataIndex = 0;
		}
		return dataIndex + getStartIndex();
	}

	@Override
	public String getXLabel(Object point) {

		int index = getDataIndex(point);
		return String.valueOf(((StickEntry) getStickData().get(index)).getDate());
	}

	@Override
	public String getYLabel(Object point) {

		// Parses the superclass label as a ratio, maps it linearly onto the visible range and
		// floors the result. Ratio 0.25 over 100..200 gives 125.
		float ratio = Float.valueOf(super.getYLabel(point));
		return String
				.valueOf((int) Math.floor((maxValue - minValue) * ratio +

				minValue

				));
	}

	protected void updateAxisXTitles() {
		List<String> axisXTitles = new ArrayList<String>();
		if (getStickData() == null || getStickData().size() <= 0) {
			setAxisXTitles(axisXTitles);
			return;
		}
		// Takes one date per longitude line at evenly spaced window offsets, clamped to the
		// window, then adds the date of the last visible entry. Offsets past the end of the data
		// are skipped, so the list can be shorter than getLongitudeNum() plus one.
		float step = maxSticksNum / getLongitudeNum();

		for (int i = 0; i < getLongitudeNum(); i++) {
			int index = (int) Math.floor(step * i);
			if (index > maxSticksNum - 1) {
				index = maxSticksNum - 1;
			}
			if (getStartIndex() + index < getStickData().size()
					&& getStartIndex() >= 0) {
				axisXTitles.add(String.valueOf(((StickEntry) getStickData()
						.get(getStartIndex() + index)).getDate()));
			}
		}
		if (getStartIndex() + maxSticksNum - 1 < getStickData().size()
				&& getStartIndex() >= 0) {
			axisXTitles.add(String.valueOf(((StickEntry) getStickData().get(
					getStartIndex() + maxSticksNum - 1)).getDate()));
		}
		setAxisXTitles(axisXTitles);

	}

	protected void updateAxisYTitles() {
		List<String> axisYTitles = new ArrayList<String>();

		// Equal step between latitude lines. There are getLatitudeNum()+1 titles, the last being
		// maxValue itself, and each is left-padded with spaces to getAxisYMaxTitleLength().
		double perVal = (maxValue - minValue) * 10000 / getLatitudeNum() / 10000;

		for (int i = 0; i < getLatitudeNum(); i++) {

			String axYTitle = null;
			axYTitle = getNumberFormat().format(minValue + i * perVal);
			if (axYTitle.length() < getAxisYMaxTitleLength()) {
				while (axYTitle.length() < getAxisYMaxTitleLength()) {
					axYTitle = new String(" ") + axYTitle;
				}
			}

			axisYTitles.add(axYTitle);
		}

		String axYTitle = getNumberFormat().format(maxValue);
		if (axYTitle.length() < getAxisYMaxTitleLength()) {
			while (axYTitle.length() < getAxisYMaxTitleLength()) {
				axYTitle = new String(" ") + axYTitle;
			}
		}
		axisYTitles.add(axYTitle);
		setAxisYTitles(axisYTitles);

		// Widens the left margin to the widest title plus 10 px when that beats the last margin
		// sent. It then sends event 0 so linked charts can match it through updateAxisMarginLeft.
		if (isAutoCalcMarginLeft()) {
			int len = getAxisYTitles().size();
			Paint paint = new Paint();
			paint.setTextSize(getLatitudeFontSize());
			float maxWidth = 0;
			for (int i = 0; i < len; i++) {
				float w = paint.measureText((String) getAxisYTitles().get(i)) + 10;
				if (w > maxWidth) {
					maxWidth = w;
				}
			}
			if (maxWidth > getNotifyAxisMarginLeft()) {
				this.setAxisMarginLeft(maxWidth);
				notifyEvent(0, this);
			}
		}
	}

	public int getMaxSticksNum() {
		return maxSticksNum;
	}

	public double getMaxValue() {
		return maxValue;
	}

	public double getMinValue() {
		return minValue;
	}

	@Override
	protected float getItemWidth() {

		// Plot width divided by the window size, with the right margin counted twice. Width 500,
		// left margin 60, right margin 20 and 40 sticks give (500-60-40)/40 = 10 px.
		return (super.getWidth() - super.getAxisMarginLeft() - super
				.getAxisMarginRight() * 2)
				/ maxSticksNum;
	}

	public int getSelectedIndex() {

		if (getTouchPoint() == null)
		return 0;
		// Same slot math as getDataIndex, but without adding the start index, so the result is a
		// position within the window. It returns 0 when there is no touch point.
		int selectedIndex = (int) Math.floor(Float.valueOf(super.getXRatio(this

		.getTouchPoint().x)) * maxSticksNum);
		if (selectedIndex >= maxSticksNum)
		selectedIndex = maxSticksNum - 1;
		else if (selectedIndex < 0) {
		selectedIndex = 0;
		}
		return selectedIndex;

	}

	public int getStickBorderColor() {
		return stickBorderColor;
	}

	/**
	 * Never returns null: it creates the live list on first use, so callers can read size() before
	 * any data arrives.
	 */
	public List<StickEntry> getStickData() {
		if (stickData == null) {
			stickData = new ArrayList();
		}
		return stickData;

	}

	public int getStickFillColor() {
		return stickFillColor;
	}

	@Override
    protected void onDraw(Canvas canvas) {
        // Data and ranges are refreshed before the superclass draws, so a setStickData call takes
        // effect on the next draw.
        prepareDrawData();
        super.onDraw(canvas);
    }

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		// True after a zoom step, so the detector takes the current span as the previous one;
		// false keeps the span the step is measured from.
		if (zoomByGesture(detector)) {
			invalidate();
			notifyEvent(1, this);
			return true;
		}
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		DebugLogger.debug("StickChart", "onScroll");
		if (scrollByDistance(distanceX)) {

			// The distance is set only while notifying, so linked charts can read it in
			// onChartEvent. It is then reset to 0.
			setTouchDistanceX(distanceX);
			notifyEvent(0, this);
			setTouchDistanceX(0);
		}
		return true;
	}

	public void setMaxSticksNum(int maxSticksNum) {
		this.maxSticksNum = maxSticksNum;
	}

	public void setMaxValue(double maxValue) {
		this.maxValue = maxValue;
	}

	public void setMinValue(double minValue) {
		this.minValue = minValue;
	}

	public void setStickBorderColor(int stickBorderColor) {
		this.stickBorderColor = stickBorderColor;
	}

	/**
	 * Copies the caller's list into the pending buffer, so later changes to the argument do not
	 * reach the chart. No invalidate is called here.
	 */
	public void setStickData(List<StickEntry> data) {
		if (pendingStickData == null) {
			pendingStickData = new ArrayList();
		}
		pendingStickData.clear();
		pendingStickData.addAll(data);
		dataChanged = true;
	}

	public void setStickFillColor(int stickFillColor) {
		this.stickFillColor = stickFillColor;
	}

}
