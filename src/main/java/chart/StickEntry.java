/*
 * Holds one bar of a stick chart as plain fields. ChartEntry reuses max and min as a candle's high
 * and low and overrides getDate.
 */
package chart;

/**
 * 柱状图的一根柱: 上沿 max、下沿 min、日期和类型
 * (类型: 1 涨, -1 跌, 0 平, -2 按 min 的正负着色)
 */
public class StickEntry {
	private double max;
	private double min;
	private long date;
	private int type;

	public StickEntry() {
	}

	/**
	 * Nothing here checks that max is at or above min.
	 */
	public StickEntry(double max, double min, long date, int type) {
		this.max = max;
		this.min = min;
		this.date = date;
		this.type = type;
	}

	public double getMax() {
		return max;
	}

	public void setMax(double max) {
		this.max = max;
	}

	public double getMin() {
		return min;
	}

	public void setMin(double min) {
		this.min = min;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
