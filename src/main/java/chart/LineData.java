/*
 * Holds one chart line's settings. The value list and the label list are stored and returned by
 * reference, not copied.
 */
package chart;

import java.util.List;

/**
 * 图表中的一条线: 数值、颜色、周期、名称和横轴标签
 */
public class LineData {
	private List values;
	private int color;
	private int period;
	private String label;
	private List xLabels;
	/**
	 * Nothing in this class changes visible, so isVisible always returns true.
	 */
	private boolean visible = true;

	public List getValues() {
		return values;
	}

	public void setValues(List values) {
		this.values = values;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setPeriod(int period) {
		this.period = period;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public List getXLabels() {
		return xLabels;
	}

	public void setXLabels(List xLabels) {
		this.xLabels = xLabels;
	}

	public boolean isVisible() {
		return visible;
	}
}
