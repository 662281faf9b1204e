/*
 * Holds one point of an intraday chart: average and current price, volume, open interest and the
 * point's date and time, with every field starting at 0.
 */
package com.dalvanix.trade.global.socket;

import com.dalvanix.trade.global.datas.MXData;

import app.util.DateFormatUtil;

public class MinDataV extends MXData{
	private double avePrice = 0;
	private double curPrice = 0; 
    private long tatolAmount = 0; 
    private int reserveCount = 0;
    private int Time = 0;
    private int Date = 0;
	public double getAvePrice() {
		return avePrice;
	}
	public double getCurPrice() {
		return curPrice;
	}
	public int getDate() {
		return Date;
	}
	public int getReserveCount() {
		return reserveCount;
	}
	public long getTatolAmount() {
		return tatolAmount;
	}
	public int getTime() {
		return Time;
	}
	/**
	 * Joins the int date and time into one display string through DateFormatUtil; the layout of
	 * that string is decided there, not in this class.
	 */
	public String getchartTime(){
		return DateFormatUtil.formatDateAndTime(getDate(), getTime());
	}
	public void setAvePrice(double avePrice) {
		this.avePrice = avePrice;
	}
	public void setCurPrice(double curPrice) {
		this.curPrice = curPrice;
	}
	public void setDate(int date) {
		Date = date;
	}
	public void setReserveCount(int reserveCount) {
		this.reserveCount = reserveCount;
	}
	public void setTatolAmount(long tatolAmount) {
		this.tatolAmount = tatolAmount;
	}
	public void setTime(int time) {
		Time = time;
	}
    
}
