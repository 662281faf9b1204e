/*
 * Holds one chart point for either a candlestick or a time-share line. High and low are stored in
 * the inherited max and min, so stick charts can read a candle's range directly. Candle points are
 * built with the seven-argument constructor plus setDatetime. Time-share points use the empty
 * constructor followed by setDate, setTime, setCurPrice and setAvePrice.
 */
package chart;

import app.util.DateFormatUtil;

/**
 * 图表的一个数据点: K线的开高低收与成交量, 或分时的日期、时间、现价与均价.
 * 作为柱 (StickEntry) 时上沿为最高价、下沿为最低价, 供K线图取值范围.
 */
public class ChartEntry extends StickEntry {
	private double open;
	private double close;
	private double volume;
	private double holdVolume;
	private String amount;
	/** K线时间: 分钟线 yyyyMMddHHmm, 日线 yyyyMMdd */
	private String datetime;
	private long tatolAmount;
	private double tatolMoney;
	private double balancePrice;
	private long kreserveCount;
	// 分时数据
	private double curPrice;
	private double avePrice;
	private int time;
	private int reserveCount;

	public ChartEntry() {
	}

	/**
	 * date and datetime stay unset here, so getDate returns 0 until one of them is set.
	 */
	public ChartEntry(double open, double high, double low, double close, double volume, double holdVolume,
			String amount) {
		this.open = open;
		setMax(high);
		setMin(low);
		this.close = close;
		this.volume = volume;
		this.holdVolume = holdVolume;
		this.amount = amount;
	}

	public double getOpen() {
		return open;
	}

	public void setOpen(double open) {
		this.open = open;
	}

	public double getHigh() {
		return getMax();
	}

	public void setHigh(double high) {
		setMax(high);
	}

	public double getLow() {
		return getMin();
	}

	public void setLow(double low) {
		setMin(low);
	}

	public double getClose() {
		return close;
	}

	public void setClose(double close) {
		this.close = close;
	}

	public String getDatetime() {
		return datetime;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public long getTatolAmount() {
		return tatolAmount;
	}

	public void setTatolAmount(long tatolAmount) {
		this.tatolAmount = tatolAmount;
	}

	public void setTatolMoney(double tatolMoney) {
		this.tatolMoney = tatolMoney;
	}

	public void setBalancePrice(double balancePrice) {
		this.balancePrice = balancePrice;
	}

	public void setKreserveCount(long kreserveCount) {
		this.kreserveCount = kreserveCount;
	}

	public double getCurPrice() {
		return curPrice;
	}

	public void setCurPrice(double curPrice) {
		this.curPrice = curPrice;
	}

	public double getAvePrice() {
		return avePrice;
	}

	public void setAvePrice(double avePrice) {
		this.avePrice = avePrice;
	}

	/** K线的横轴标签取 datetime, 分时点取 setDate 的日期 */
	@Override
	public long getDate() {
		// Long.parseLong throws NumberFormatException if datetime holds anything but digits.
		return datetime != null ? Long.parseLong(datetime) : super.getDate();
	}

	public void setTime(int time) {
		this.time = time;
	}

	public void setReserveCount(int reserveCount) {
		this.reserveCount = reserveCount;
	}

	/** 分时点的时间 "yyyy-MM-dd HH:mm:ss" */
	public String getchartTime() {
		// The (int) cast keeps only the low 32 bits of the stored date, so that date must fit in
		// an int; datetime is not used here.
		return DateFormatUtil.formatDateAndTime((int) super.getDate(), time);
	}
}
