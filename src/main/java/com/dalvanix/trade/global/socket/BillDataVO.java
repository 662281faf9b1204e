/*
 * Holds one trade record inside a KDetailsData range, with the same price, volume and date-time
 * fields as BillDataV plus a long number field. Unlike BillDataV, the total money is a boxed
 * Double.
 */
package com.dalvanix.trade.global.socket;

import com.dalvanix.trade.global.datas.MXData;

public class BillDataVO extends MXData{
	/**
	 * TradeCode stays null until set, while the primitive fields start at 0.
	 */
	private String TradeCode; 
	private double curPrice; 
	private double buyPrice; 
	private double sellPrice;
	private int openAmount; 
	private int closeAmount;
	private int reserveCount;	
	/**
	 * Because it is a boxed Double, tatolMoney is null until set, and unboxing getTatolMoney()
	 * into a double before then throws NullPointerException.
	 */
	private Double tatolMoney; 
	private long tatolAmount;
	/**
	 * number is a long that starts at 0 and is only stored and returned here.
	 */
	private long number;
	private double balancePrice;
	/**
	 * Time and Date keep capitalised names, so their setters assign them directly without this.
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
	public long getNumber() {
		return number;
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
	public Double getTatolMoney() {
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
	public void setNumber(long number) {
		this.number = number;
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
	public void setTatolMoney(Double tatolMoney) {
		this.tatolMoney = tatolMoney;
	}
	public void setTime(int time) {
		Time = time;
	}
	public void setTradeCode(String tradeCode) {
		TradeCode = tradeCode;
	}

	
	
}
