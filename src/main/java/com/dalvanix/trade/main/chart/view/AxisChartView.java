/*
 * Base view for the trading charts: it draws the frame, grid and tick labels, lets a subclass
 * paint in drawContent, and draws the tap crosshair on top. Touches go first to the scale detector
 * and, when no pinch is in progress, to the gesture detector. The tap and long-press handlers set
 * or clear the crosshair and broadcast event 2 or 3 to the registered ChartListeners. Subclasses
 * supply item width, data index and X label, and read the shared margins and startIndex through
 * the getters.
 */
package com.dalvanix.trade.main.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import app.chart.callback.ChartListener;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 图表基类: 边框、坐标轴、经纬线和刻度文字, 触摸十字线, 拖动 (GestureDetector) 与缩放
 * (ScaleGestureDetector), 起始下标, 以及联动图表之间的事件 (0 拖动, 1 缩放, 2 十字线, 3 清除十字线).
 * 绘图区: 横向从 左边距+右边距 起, 宽 width-左边距-2*右边距; 纵向从上边距起, 高 height-下边距-2*上边距.
 */
public abstract class AxisChartView extends View implements ChartListener, GestureDetector.OnGestureListener,
		ScaleGestureDetector.OnScaleGestureListener {

	/**
	 * Linked charts called by notifyEvent in the order they were added; the same listener added
	 * twice is called twice.
	 */
	private final List<ChartListener> listeners = new ArrayList<ChartListener>();
	private final GestureDetector gestureDetector;
	private final ScaleGestureDetector scaleGestureDetector;

	/**
	 * Default margins in pixels; the plot area and every coordinate conversion below are derived
	 * from these four values.
	 */
	private float axisMarginLeft = 42f;
	private float axisMarginRight = 5f;
	private float axisMarginTop = 5f;
	private float axisMarginBottom = 20f;
	private float notifyAxisMarginLeft;

	private boolean displayAxisXTitle = true;
	private boolean displayAxisYTitle = true;
	private boolean displayLatitude = true;
	private boolean displayLongitude = true;
	/**
	 * Crosshair lines stay off until a caller enables each axis; enableCrossOnTouch only decides
	 * whether a tap records a point.
	 */
	private boolean displayCrossXOnTouch;
	private boolean displayCrossYOnTouch;
	private boolean enableCrossOnTouch = true;

	private List axisXTitles;
	private List axisYTitles;
	/**
	 * These count grid intervals, not lines: 4 latitude intervals draw 5 horizontal lines and 1
	 * longitude interval draws 2 vertical ones. Both are divisors in drawAxis, so they must be at
	 * least 1.
	 */
	private int latitudeNum = 4;
	private int longitudeNum = 1;
	private int latitudeFontSize = 20;
	private int longitudeFontSize = 20;
	private int axisXColor = 0xFFCCCCCC;
	private int axisYColor = 0xFFCCCCCC;
	private int borderColor = 0xFFCCCCCC;
	private int latitudeColor = 0xFF888888;
	private int longitudeColor = 0xFF888888;
	private int latitudeFontColor = 0xFF888888;
	private int longitudeFontColor = 0xFF888888;

	private final NumberFormat numberFormat = NumberFormat.getInstance();
	private String tasLastPrice;
	private int startIndex;

	private float touchDistanceX;
	/**
	 * Last tap position in view pixels; an X of 0 or less means no crosshair, which is how
	 * onLongPress clears it.
	 */
	private float clickPostX;
	private float clickPostY;
	private PointF touchPoint;

	public AxisChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, this);
		scaleGestureDetector = new ScaleGestureDetector(context, this);
		// Tick numbers start at exactly two decimals with no grouping.
		setDecimalNum(2);
	}

	// ---- 子类实现 ----

	protected abstract float getItemWidth();

	public abstract int getDataIndex(Object point);

	public abstract String getXLabel(Object point);

	/** 十字线落在一项的哪里 (柱图为柱中间) */
	protected float getClickPosXOffset() {
		return 0;
	}

	protected float getItemShowWidth() {
		return getItemWidth();
	}

	/** 绘图区内横坐标 x (Float) 的比例 0..1, 以字符串返回 */
	public String getXRatio(Object point) {
		// The plot starts at left plus right margin and spans the width minus the left margin
		// minus twice the right margin. With default margins and a 552 px view, x = 297 gives (297
		// - 47) / 500 = 0.5.
		float left = axisMarginLeft + axisMarginRight;
		return String.valueOf((((Float) point).floatValue() - left) / (getWidth() - axisMarginLeft - axisMarginRight * 2));
	}

	/** 绘图区内纵坐标 y (Float) 的比例, 下沿 0 上沿 1, 以字符串返回 */
	public String getYLabel(Object point) {
		// The plot height is the view height minus the bottom margin minus twice the top margin.
		// With defaults and a 425 px view that span is 395, so y = 5 gives 1 and y = 400 gives 0.
		return String.valueOf(1f - (((Float) point).floatValue() - axisMarginTop)
				/ (getHeight() - axisMarginBottom - axisMarginTop * 2));
	}

	// ---- 绘制 ----

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The call order sets the layering: grid first, content over it, crosshair last.
		drawAxis(canvas);
		drawContent(canvas);
		drawCross(canvas);
	}

	/** 图表内容, 画在网格之上、十字线之下 */
	protected void drawContent(Canvas canvas) {
	}

	private void drawAxis(Canvas canvas) {
		float left = axisMarginLeft;
		float right = getWidth() - axisMarginRight;
		float top = axisMarginTop;
		// The frame's bottom also subtracts the top margin, which leaves room for the X labels
		// below it.
		float bottom = getHeight() - axisMarginBottom - axisMarginTop;
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(borderColor);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(left, top, right, bottom, paint);

		paint.setTextSize(latitudeFontSize);
		for (int i = 0; i <= latitudeNum; i++) {
			// i = 0 is the bottom line, so axisYTitles.get(0) labels the lowest value. With top 5,
			// bottom 400 and 4 intervals, the lines fall at 400, 301.25, 202.5, 103.75 and 5.
			float y = bottom - (bottom - top) * i / latitudeNum;
			if (displayLatitude) {
				paint.setColor(latitudeColor);
				canvas.drawLine(left, y, right, y, paint);
			}
			if (displayAxisYTitle && axisYTitles != null && i < axisYTitles.size()) {
				paint.setColor(latitudeFontColor);
				// The baseline is raised to at least the font size, so the top label is not
				// clipped above the view.
				canvas.drawText(String.valueOf(axisYTitles.get(i)), 0, Math.max(y, latitudeFontSize), paint);
			}
		}
		paint.setTextSize(longitudeFontSize);
		for (int i = 0; i <= longitudeNum; i++) {
			float x = left + (right - left) * i / longitudeNum;
			if (displayLongitude) {
				paint.setColor(longitudeColor);
				canvas.drawLine(x, top, x, bottom, paint);
			}
			if (displayAxisXTitle && axisXTitles != null && i < axisXTitles.size()) {
				String title = String.valueOf(axisXTitles.get(i));
				float w = paint.measureText(title);
				paint.setColor(longitudeFontColor);
				// Each label is centred on its line, then clamped so it starts no earlier than 0
				// and ends no later than the view's right edge.
				canvas.drawText(title, Math.max(0, Math.min(x - w / 2, getWidth() - w)), bottom + longitudeFontSize, paint);
			}
		}
		paint.setColor(axisXColor);
		canvas.drawLine(left, bottom, right, bottom, paint);
		paint.setColor(axisYColor);
		canvas.drawLine(left, top, left, bottom, paint);
	}

	private void drawCross(Canvas canvas) {
		// Skips drawing when no tap is recorded or there is no item width to snap to.
		if (clickPostX <= 0 || getItemWidth() <= 0) {
			return;
		}
		float left = axisMarginLeft + axisMarginRight;
		float bottom = getHeight() - axisMarginBottom - axisMarginTop;
		Paint paint = new Paint();
		paint.setColor(longitudeFontColor);
		paint.setTextSize(longitudeFontSize);
		try {
			if (displayCrossXOnTouch) {
				// Snaps the tap to the start of its item slot, measured from the same left edge
				// where CandleStickChart starts drawing. With left 47, width 10 and a tap at 73,
				// floor(2.6) = 2, so x = 67 plus the subclass offset.
				float x = left + (float) Math.floor((clickPostX - left) / getItemWidth()) * getItemWidth() + getClickPosXOffset();
				canvas.drawLine(x, axisMarginTop, x, bottom, paint);
				if (displayAxisXTitle) {
					// The label is computed from the raw tap X, not the snapped position.
					canvas.drawText(getXLabel(Float.valueOf(clickPostX)), x, bottom + longitudeFontSize, paint);
				}
			}
			// The horizontal line follows the raw tap Y without snapping.
			if (displayCrossYOnTouch && clickPostY > 0) {
				canvas.drawLine(axisMarginLeft, clickPostY, getWidth() - axisMarginRight, clickPostY, paint);
				if (displayAxisYTitle) {
					canvas.drawText(getYLabel(Float.valueOf(clickPostY)), 0, clickPostY, paint);
				}
			}
		} catch (RuntimeException e) {
			// 无数据时没有可显示的刻度
		}
	}

	// ---- 触摸 ----

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 拖动与缩放由图表处理, 不交给外层的翻页
		getParent().requestDisallowInterceptTouchEvent(true);
		// The scale detector sees every event; the gesture detector is skipped during a pinch so
		// the fingers of a scale are not read as taps.
		scaleGestureDetector.onTouchEvent(event);
		if (!scaleGestureDetector.isInProgress()) {
			gestureDetector.onTouchEvent(event);
		}
		// Always consuming the event keeps the rest of the gesture coming to this view.
		return true;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	/** 点击: 十字线移到点击处并通知联动图表 (事件 2) */
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if (!enableCrossOnTouch) {
			return false;
		}
		// The tap fields are set before invalidate so the next onDraw shows the new crosshair, and
		// before notifyEvent so listeners can read them from the source.
		touchPoint = new PointF(e.getX(), e.getY());
		clickPostX = e.getX();
		clickPostY = e.getY();
		invalidate();
		notifyEvent(2, this);
		return true;
	}

	/** 长按: 清除十字线 (事件 3) */
	@Override
	public void onLongPress(MotionEvent e) {
		clickPostX = 0;
		clickPostY = 0;
		invalidate();
		// Linked charts get event 3 only after the local crosshair has been cleared.
		notifyEvent(3, this);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		return false;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		// Returning true lets the detector carry on with the pinch and call onScale.
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}

	// ---- 联动 ----

	public void addChartListener(ChartListener listener) {
		listeners.add(listener);
	}

	public void notifyEvent(int event, AxisChartView source) {
		// Listeners run synchronously, in registration order, on the caller's thread.
		for (ChartListener listener : listeners) {
			listener.onChartEvent(event, source);
		}
	}

	@Override
	public void onChartEvent(int eventType, AxisChartView source) {
	}

	// ---- 属性 ----

	public float getAxisMarginLeft() {
		return axisMarginLeft;
	}

	public void setAxisMarginLeft(float axisMarginLeft) {
		this.axisMarginLeft = axisMarginLeft;
	}

	public float getAxisMarginRight() {
		return axisMarginRight;
	}

	public void setAxisMarginRight(float axisMarginRight) {
		this.axisMarginRight = axisMarginRight;
	}

	public float getAxisMarginTop() {
		return axisMarginTop;
	}

	public void setAxisMarginTop(float axisMarginTop) {
		this.axisMarginTop = axisMarginTop;
	}

	public float getAxisMarginBottom() {
		return axisMarginBottom;
	}

	public void setAxisMarginBottom(float axisMarginBottom) {
		this.axisMarginBottom = axisMarginBottom;
	}

	public float getNotifyAxisMarginLeft() {
		return notifyAxisMarginLeft;
	}

	public void setNotifyAxisMarginLeft(float notifyAxisMarginLeft) {
		this.notifyAxisMarginLeft = notifyAxisMarginLeft;
	}

	public boolean isDisplayAxisYTitle() {
		return displayAxisYTitle;
	}

	public void setDisplayAxisYTitle(boolean displayAxisYTitle) {
		this.displayAxisYTitle = displayAxisYTitle;
	}

	public void setDisplayAxisXTitle(boolean displayAxisXTitle) {
		this.displayAxisXTitle = displayAxisXTitle;
	}

	public void setDisplayLatitude(boolean displayLatitude) {
		this.displayLatitude = displayLatitude;
	}

	public void setDisplayLongitude(boolean displayLongitude) {
		this.displayLongitude = displayLongitude;
	}

	public void setDisplayCrossXOnTouch(boolean displayCrossXOnTouch) {
		this.displayCrossXOnTouch = displayCrossXOnTouch;
	}

	public void setDisplayCrossYOnTouch(boolean displayCrossYOnTouch) {
		this.displayCrossYOnTouch = displayCrossYOnTouch;
	}

	public void setEnableCrossOnTouch(boolean enableCrossOnTouch) {
		this.enableCrossOnTouch = enableCrossOnTouch;
	}

	/** 按纵轴刻度文字自动加宽左边距 */
	public boolean isAutoCalcMarginLeft() {
		return true;
	}

	public List getAxisYTitles() {
		return axisYTitles;
	}

	public void setAxisYTitles(List axisYTitles) {
		this.axisYTitles = axisYTitles;
	}

	public void setAxisXTitles(List axisXTitles) {
		this.axisXTitles = axisXTitles;
	}

	/** 纵轴刻度文字左补空格到的长度 */
	public int getAxisYMaxTitleLength() {
		return 5;
	}

	public int getLatitudeFontSize() {
		return latitudeFontSize;
	}

	public void setLatitudeFontSize(int latitudeFontSize) {
		this.latitudeFontSize = latitudeFontSize;
	}

	public void setLongitudeFontSize(int longitudeFontSize) {
		this.longitudeFontSize = longitudeFontSize;
	}

	public int getLatitudeNum() {
		return latitudeNum;
	}

	public void setLatitudeNum(int latitudeNum) {
		this.latitudeNum = latitudeNum;
	}

	public int getLongitudeNum() {
		return longitudeNum;
	}

	public void setLongitudeNum(int longitudeNum) {
		this.longitudeNum = longitudeNum;
	}

	public void setAxisXColor(int axisXColor) {
		this.axisXColor = axisXColor;
	}

	public void setAxisYColor(int axisYColor) {
		this.axisYColor = axisYColor;
	}

	public void setBorderColor(int borderColor) {
		this.borderColor = borderColor;
	}

	public void setLatitudeColor(int latitudeColor) {
		this.latitudeColor = latitudeColor;
	}

	public void setLongitudeColor(int longitudeColor) {
		this.longitudeColor = longitudeColor;
	}

	public void setLatitudeFontColor(int latitudeFontColor) {
		this.latitudeFontColor = latitudeFontColor;
	}

	public void setLongitudeFontColor(int longitudeFontColor) {
		this.longitudeFontColor = longitudeFontColor;
	}

	public NumberFormat getNumberFormat() {
		return numberFormat;
	}

	/** 刻度数字的小数位数, 不分组 */
	public void setDecimalNum(int decimalNum) {
		// Minimum and maximum fraction digits are both set, so with 2 decimals 3 formats as 3.00
		// and 1234.567 as 1234.57; the decimal separator follows the default locale.
		numberFormat.setGroupingUsed(false);
		numberFormat.setMinimumFractionDigits(decimalNum);
		numberFormat.setMaximumFractionDigits(decimalNum);
	}

	public void setTasLastPrice(String tasLastPrice) {
		this.tasLastPrice = tasLastPrice;
	}

	public int getStartIndex() {
		return startIndex;
	}

	public void setStartIndex(int startIndex) {
		// Index of the first item drawn; CandleStickChart starts its loop here.
		this.startIndex = startIndex;
	}

	public float getTouchDistanceX() {
		return touchDistanceX;
	}

	public void setTouchDistanceX(float touchDistanceX) {
		this.touchDistanceX = touchDistanceX;
	}

	public ScaleGestureDetector getScaleGestureDetector() {
		return scaleGestureDetector;
	}

	public float getClickPostX() {
		return clickPostX;
	}

	public void setClickPostX(float clickPostX) {
		this.clickPostX = clickPostX;
	}

	public float getClickPostY() {
		return clickPostY;
	}

	public void setClickPostY(float clickPostY) {
		this.clickPostY = clickPostY;
	}

	public PointF getTouchPoint() {
		return touchPoint;
	}
}
