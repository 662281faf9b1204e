/*
 * Draws a stick chart whose bars span each entry's min to max, coloured by entry type, with
 * optional polylines from LineData series drawn over them. Line series given to setLineData are
 * staged in a pending list and copied into the live list only when prepareDrawData runs
 * applyPendingLineData. updateValueRange widens the parent's value range to cover visible line
 * points in the shown window, and both drawChart and drawLines map values to y through that range.
 * drawContent runs the parent's drawing first, then overlays the lines.
 */
package com.dalvanix.trade.main.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import chart.LineData;
import chart.StickEntry;

public class MinusStickChart extends StickChart {

    private int positiveStickBorderColor = Color.RED;
    private int positiveStickFillColor = Color.RED;
    private int negativeStickBorderColor = 0xFF009900;
    private int negativeStickFillColor = 0xFF009900;
    private List<LineData> lineData;
    private boolean showStick = true;
    /**
     * Set by setLineData and cleared by applyPendingLineData; while true, pendingLineData holds
     * series not yet copied into lineData.
     */
    private boolean lineDataChanged = false;
    private List<LineData> pendingLineData;

    public int getTickStartIndex() {
        return tickStartIndex;
    }

    public void setTickStartIndex(int tickStartIndex) {
        this.tickStartIndex = tickStartIndex;
    }

    private int tickStartIndex = 0;

    @Override
    protected void updateValueRange() {
        // The parent sets maxValue and minValue first, and the loop below only widens them, so
        // visible line points in the window fall inside the range that also scales the bars.
        super.updateValueRange();
        if (getLineData() != null) {
            for (int i = 0; i < getLineData().size(); i++) {
                LineData lineData = getLineData().get(i);
                if (!lineData.isVisible()) {
                    continue;
                }
                List<Double> values = lineData.getValues();
                if (values != null) {
                    // Only the visible window from startIndex up to startIndex + maxSticksNum is
                    // scanned, and a negative startIndex ends the loop at once.
                    for (int j = getStartIndex(); j >= 0 && j < values.size()
                            && j < getStartIndex() + getMaxSticksNum(); j++) {
                        // Rounded through float, the same precision drawLines uses when it plots
                        // the value.
                        double value = values.get(j).floatValue();
                        // Because of the else-if, a value that sets a new max is not also tested
                        // against min.
                        if (value > maxValue) {
                            maxValue = value;
                        } else if (value < minValue) {
                            minValue = value;
                        }
                    }
                }
            }

        }
    }

    @Override
    protected void prepareDrawData() {
        // Staged lines are applied before the parent prepares, so anything computed from here on
        // sees the new series.
        applyPendingLineData();
        super.prepareDrawData();

    }

    @Override
    protected float getItemShowWidth() {
        // Bars are one sixth of a slot; with an item width of 30 a bar is 5 wide, and drawChart's
        // offset (30 - 5) / 2 = 12.5 centres it.
        return super.getItemWidth() / 6;
    }

    protected void drawLines(Canvas canvas) {
        float stickWidth = getItemWidth();
        for (int i = 0; i < getLineData().size(); i++) {
            LineData lineData = getLineData().get(i);
            if (!lineData.isVisible())
                continue;
            // A new Paint is made per visible series on every draw, coloured from that series.
            Paint paint = new Paint();
            paint.setColor(lineData.getColor());
            paint.setAntiAlias(true);

            List<Double> data = lineData.getValues();
            // Same start x and step as drawChart, so point j sits at the left edge of stick slot
            // j, not at its bar's centre.
            float x = super.getAxisMarginLeft() + super.getAxisMarginRight();
            PointF lastPoint = null;
            if (data != null) {
                for (int j = getStartIndex(); j >= 0 && j < data.size()
                        && j < getStartIndex() + getMaxSticksNum(); j++) {
                    float value = data.get(j).floatValue();
                    // Example: height 400, bottom margin 20, top margin 10 give 400 - 20 - 20 =
                    // 360 drawable; with min 0, max 100 and value 25, y = 10 + (1 - 0.25) * 360 =
                    // 280.
                    float yTop = super.getAxisMarginTop();
                    // Map the value into the drawable height between the axis margins
                    float y = yTop + (float) ((1 - ((double) value - super.getMinValue()) * 1E7 / ((super.getMaxValue() - super.getMinValue()) * 10000.0) / 1000.0) * (super.getHeight() - super.getAxisMarginBottom() - super.getAxisMarginTop() * 2));
                    // The window's first point only sets lastPoint; each later point draws a
                    // segment from the previous one.
                    if (j > getStartIndex()) {
                        canvas.drawLine(lastPoint.x, lastPoint.y, x, y, paint);
                    }
                    lastPoint = new PointF(x, y);
                    x += stickWidth;
                }
            }
        }
    }

    public boolean isShowStick() {
        return showStick;
    }

    public void setShowStick(boolean showStick) {
        this.showStick = showStick;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        float stickWidth = getItemWidth();
        float stickShowWidth = getItemShowWidth();
        // Margin on each side that centres the narrower bar inside its slot.
        float offset = (stickWidth - stickShowWidth) / 2;
        float x = super.getAxisMarginLeft() + super.getAxisMarginRight();

        Paint positiveFillPaint = new Paint();
        positiveFillPaint.setStyle(Paint.Style.FILL);
        positiveFillPaint.setColor(positiveStickFillColor);
        Paint positiveStrokePaint = new Paint();
        positiveStrokePaint.setStyle(Paint.Style.STROKE);
        positiveStrokePaint.setStrokeWidth(1);
        positiveStrokePaint.setColor(positiveStickBorderColor);

        Paint negativeFillPaint = new Paint();
        negativeFillPaint.setStyle(Paint.Style.FILL);
        negativeFillPaint.setColor(negativeStickFillColor);
        Paint negativeStrokePaint = new Paint();
        negativeStrokePaint.setStyle(Paint.Style.STROKE);
        negativeStrokePaint.setStrokeWidth(1);
        negativeStrokePaint.setColor(negativeStickBorderColor);

        Paint equalPaint = new Paint();
        equalPaint.setStyle(Paint.Style.FILL);
        equalPaint.setColor(Color.WHITE);
        Paint equalStrokePaint = new Paint();
        equalStrokePaint.setStyle(Paint.Style.STROKE);
        equalStrokePaint.setStrokeWidth(1);
        equalStrokePaint.setColor(Color.WHITE);

        List<StickEntry> data = super.getStickData();
        if (data != null) {

            // Clamps startIndex so the window ends at the last entry: 100 entries and 40 sticks
            // give 60, so a startIndex of 70 becomes 60. When there are no more entries than
            // sticks, newStartIndex is not above zero and no clamp happens.
            int newStartIndex = data.size() - getMaxSticksNum();
            if (getStartIndex() > newStartIndex && newStartIndex > 0) {
                setStartIndex(newStartIndex);
            }

            // The clamp above still runs when sticks are hidden, so hiding them does not leave
            // startIndex past the data.
            if (!isShowStick()) {
                return;
            }
            for (int i = getStartIndex(); i >= 0 && i < data.size()
                    && i < getStartIndex() + getMaxSticksNum(); i++) {

                StickEntry entry = data.get(i);

                float yTop = super.getAxisMarginTop();
                // Bar top comes from max and bottom from min. The scale factors
                // cancel (1E7 / 10000 / 1000 = 1), so this is (value - min) / (max - min) of the
                // drawable height, and max must differ from min.
                float y = (float) ((1 - (entry.getMax() - minValue) * 1E7 / ((maxValue - minValue) * 10000.0) / 1000.0) * (super.getHeight() - super.getAxisMarginBottom() - super.getAxisMarginTop() * 2) + yTop);
                float yBottom = super.getAxisMarginTop();
                // Bottom edge uses the same mapping with getMin(); a lower value gives a larger y,
                // further down the view.
                float yB = (float) ((1 - (entry.getMin() - minValue) * 1E7 / ((maxValue - minValue) * 10000.0) / 1000.0) * (super.getHeight() - super.getAxisMarginBottom() - super.getAxisMarginTop() * 2) + yBottom);
                float left = x + offset;
                // Bars are drawn only while more than one line series is held in lineData;
                // otherwise this loop only steps x.
                if (lineData.size() > 1) {
                    // Type -2 is coloured by the sign of min. Types 1, -1 and 0 use
                    // fixed colours, and any other type draws nothing.
                    if (entry.getType() == -2) {
                        if (entry.getMin() >= 0) {
                            // Fill first, then stroke, so the border is drawn on top of the fill.
                            canvas.drawRect(left, y, left + stickShowWidth, yB, positiveFillPaint);
                            canvas.drawRect(left, y, left + stickShowWidth, yB, positiveStrokePaint);
                        } else {
                            canvas.drawRect(left, y, left + stickShowWidth, yB, negativeFillPaint);
                            canvas.drawRect(left, y, left + stickShowWidth, yB, negativeStrokePaint);
                        }
                    } else if (entry.getType() == 1) {
                        canvas.drawRect(left, y, left + stickShowWidth, yB, positiveFillPaint);
                        canvas.drawRect(left, y, left + stickShowWidth, yB, positiveStrokePaint);
                    } else if (entry.getType() == -1) {
                        canvas.drawRect(left, y, left + stickShowWidth, yB, negativeFillPaint);
                        canvas.drawRect(left, y, left + stickShowWidth, yB, negativeStrokePaint);
                    } else if (entry.getType() == 0) {
                        canvas.drawRect(left, y, left + stickShowWidth, yB, equalPaint);
                        canvas.drawRect(left, y, left + stickShowWidth, yB, equalStrokePaint);
                    }
                }

                x += stickWidth;

            }
        }
    }

    @Override
    protected void drawContent(Canvas canvas) {
        super.drawContent(canvas);
        // Drawn after the parent's content, so the lines sit on top of the bars.
        if (getLineData() != null && getLineData().size() != 0) {
            drawLines(canvas);
        }
    }

    public MinusStickChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Never returns null; this is the live list that applyPendingLineData refills in place.
     */
    public List<LineData> getLineData() {
        if (lineData == null) {
            lineData = new ArrayList<>();
        }
        return lineData;
    }

    public int getNegativeStickBorderColor() {
        return negativeStickBorderColor;
    }

    public int getNegativeStickFillColor() {
        return negativeStickFillColor;
    }

    public int getPositiveStickBorderColor() {
        return positiveStickBorderColor;
    }

    public int getPositiveStickFillColor() {
        return positiveStickFillColor;
    }

    // The new data is staged here and copied into lineData on the next prepareDrawData()
    public void setLineData(List<LineData> list) {
        // The pending list is created once and reused; its old contents are dropped below.
        if (pendingLineData == null) {
            pendingLineData = new ArrayList<>();
        }
        pendingLineData.clear();
        // Only the element references are copied, so later changes to the caller's list do not
        // reach the chart until setLineData is called again.
        pendingLineData.addAll(list);
        lineDataChanged = true;
    }

    public void applyPendingLineData() {
        if (lineDataChanged) {
            // The flag is cleared before copying; if nothing was ever staged, lineData is left as
            // it is.
            lineDataChanged = false;
            if (pendingLineData != null) {
                if (lineData == null) {
                    lineData = new ArrayList<>();
                }
                // Contents are replaced in the existing list, so a list obtained earlier from
                // getLineData sees the new series.
                lineData.clear();
                lineData.addAll(pendingLineData);
            }
        }
    }

    public void setNegativeStickBorderColor(int negativeStickBorderColor) {
        this.negativeStickBorderColor = negativeStickBorderColor;
    }

    public void setNegativeStickFillColor(int negativeStickFillColor) {
        this.negativeStickFillColor = negativeStickFillColor;
    }

    public void setPositiveStickBorderColor(int positiveStickBorderColor) {
        this.positiveStickBorderColor = positiveStickBorderColor;
    }

    public void setPositiveStickFillColor(int positiveStickFillColor) {
        this.positiveStickFillColor = positiveStickFillColor;
    }
}
