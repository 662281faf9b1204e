/*
 * Holds one trade-detail record for a code: current, bid and ask prices, opened and closed volume,
 * open interest, running totals, average price, and the record's date and time. DetailsALL
 * collects these records in a list.
 */
package com.dalvanix.trade.global.socket;

import com.dalvanix.trade.global.datas.MXData;

public class BillDataV extends MXData{
	/**
	 * TradeCode has no default and stays null until setTradeCode is called; the numeric fields
	 * start at 0.
	 */
	private String TradeCode; 
	private double curPrice; 
	private double buyPrice; 
	private double sellPrice;
	private int openAmount; 
	private int closeAmount;
	private int reserveCount;	
	private double tatolMoney; 
	/**
	 * The running volume is a long while the per-record open and close amounts and the open
	 * interest are int.
	 */
	private long tatolAmount;
	private double balancePrice;
	/**
	 * Time and Date are plain ints with capitalised names, so setTime and setDate assign them
	 * without this, because their lowercase parameters do not shadow the fields.
	 */
	private int Time;			
	private int	 Date;
	public double getBalancePrice() {
		return balancePrice;
	}
	public double getBuyPrice() {
		return buyPrice;
	}
	public int getCloseAmount() {
		return closeAmount;
	}
	public double getCurPrice() {
		return curPrice;
	}
	public int getDate() {
		return Date;
	}
	public int getOpenAmount() {
		return openAmount;
	}
	public int getReserveCount() {
		return reserveCount;
	}
	public double getSellPrice() {
		return sellPrice;
	}
	public long getTatolAmount() {
		return tatolAmount;
	}
	public double getTatolMoney() {
		return tatolMoney;
	}
	public int getTime() {
		return Time;
	}
	public String getTradeCode() {
		return TradeCode;
	}
	public void setBalancePrice(double balancePrice) {
		this.balancePrice = balancePrice;
	}
	public void setBuyPrice(double buyPrice) {
		this.buyPrice = buyPrice;
	}
	public void setCloseAmount(int closeAmount) {
		this.closeAmount = closeAmount;
	}
	public void setCurPrice(double curPrice) {
		this.curPrice = curPrice;
	}
	public void setDate(int date) {
		Date = date;
	}
	public void setOpenAmount(int openAmount) {
		this.openAmount = openAmount;
	}
	public void setReserveCount(int reserveCount) {
		this.reserveCount = reserveCount;
	}
	public void setSellPrice(double sellPrice) {
		this.sellPrice = sellPrice;
	}
	public void setTatolAmount(long tatolAmount) {
		this.tatolAmount = tatolAmount;
	}
	public void setTatolMoney(double tatolMoney) {
		this.tatolMoney = tatolMoney;
	}
	public void setTime(int time) {
		Time = time;
	}
	public void setTradeCode(String tradeCode) {
		TradeCode = tradeCode;
	}

	
	
}
