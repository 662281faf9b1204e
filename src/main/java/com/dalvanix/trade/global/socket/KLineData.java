/*
 * Holds one candlestick bar: its date, open, close, high, low and average prices, traded volume
 * and amount, and open interest.
 */
package com.dalvanix.trade.global.socket;

import com.dalvanix.trade.global.datas.MXData;

public class KLineData extends MXData {
	/**
	 * The date is a long here, unlike the int dates in MinDataV and BillDataV.
	 */
	private long Date;//数据日期
	private double openPrice;//开盘价
	/**
	 * Capitalised fields such as ClosePrice are set without this, because the lowercase setter
	 * parameters do not shadow them.
	 */
	private double ClosePrice;//收盘（最新）
	private double highPrice;//最高价
	private double lowPrice;//最低价
	private double balancePrice;//均价
	/**
	 * Volume and open interest are longs and the traded amount is a double, so bar totals can hold
	 * values past the int range.
	 */
	private long TatolAmount;//成交量
	private double TatolMoney;//成交额
	private long reserveCount;//持仓量
	public double getBalancePrice() {
		return balancePrice;
	}
	public double getClosePrice() {
		return ClosePrice;
	}
	public long getDate() {
		return Date;
	}
	public double getHighPrice() {
		return highPrice;
	}
	public double getLowPrice() {
		return lowPrice;
	}
	public double getOpenPrice() {
		return openPrice;
	}
	public long getReserveCount() {
		return reserveCount;
	}
	public long getTatolAmount() {
		return TatolAmount;
	}
	public double getTatolMoney() {
		return TatolMoney;
	}
	public void setBalancePrice(double balancePrice) {
		this.balancePrice = balancePrice;
	}
	public void setClosePrice(double closePrice) {
		ClosePrice = closePrice;
	}
	public void setDate(long date) {
		Date = date;
	}
	public void setHighPrice(double highPrice) {
		this.highPrice = highPrice;
	}
	public void setLowPrice(double lowPrice) {
		this.lowPrice = lowPrice;
	}
	public void setOpenPrice(double openPrice) {
		this.openPrice = openPrice;
	}
	public void setReserveCount(long reserveCount) {
		this.reserveCount = reserveCount;
	}
	public void setTatolAmount(long tatolAmount) {
		TatolAmount = tatolAmount;
	}
	public void setTatolMoney(double tatolMoney) {
		TatolMoney = tatolMoney;
	}
	
	
}
