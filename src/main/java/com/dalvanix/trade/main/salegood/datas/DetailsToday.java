/*
 * Holds one trade detail record as plain fields: a commodity ID and name, an order number, a date
 * and time, a quantity, an order price, a commission and a total amount, each read and written
 * through its own getter and setter, with nothing derived or checked between them. Until a setter
 * runs, a string field holds null and a numeric field holds zero, so code that reads a record must
 * allow for either.
 */
package com.dalvanix.trade.main.salegood.datas;

import com.dalvanix.trade.global.datas.MXData;

public class DetailsToday extends MXData {
	private double Comm;
	private String CommodityID;
	private String CommodityName;
	private String Date;
	/**
	 * Set through setMQuantity, whose parameter is named quantity, and read through getMQuantity.
	 */
	private long MQuantity;
	private String OrderNO;
	private double OrderPrice;
	private String Time;
	private double TotalMoney;

	public double getComm() {
		return Comm;
	}

	public String getCommodityID() {
		return CommodityID;
	}

	public String getCommodityName() {
		return CommodityName;
	}

	public String getDate() {
		return Date;
	}

	public long getMQuantity() {
		return MQuantity;
	}

	public String getOrderNO() {
		return OrderNO;
	}

	public double getOrderPrice() {
		return OrderPrice;
	}

	public String getTime() {
		return Time;
	}

	public double getTotalMoney() {
		return TotalMoney;
	}

	public void setComm(double comm) {
		Comm = comm;
	}

	public void setCommodityID(String commodityID) {
		CommodityID = commodityID;
	}

	public void setCommodityName(String commodityName) {
		CommodityName = commodityName;
	}

	public void setDate(String date) {
		Date = date;
	}

	public void setMQuantity(long quantity) {
		MQuantity = quantity;
	}

	public void setOrderNO(String orderNO) {
		OrderNO = orderNO;
	}

	public void setOrderPrice(double orderPrice) {
		OrderPrice = orderPrice;
	}

	public void setTime(String time) {
		Time = time;
	}

	public void setTotalMoney(double totalMoney) {
		TotalMoney = totalMoney;
	}
}
