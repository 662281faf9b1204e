/*
 * Describes one sale order made today: commodity ID and name, order number, date and time strings,
 * order price, quantity as a long, a short status code and a total amount. No accessor computes
 * anything or relates one field to another, so the total is stored as given rather than derived
 * from price times quantity.
 */
package com.dalvanix.trade.main.salegood.datas;

import com.dalvanix.trade.global.datas.MXData;

public class SaleToday extends MXData {
	private String CommodityID;
	private String CommodityName;
	private String Date;
	private String OrderNO;
	private double OrderPrice;
	private long OrderQuantity;
	/**
	 * A short code read and written as is; no value is checked against a list of allowed codes
	 * here.
	 */
	private short Status;
	private String Time;
	private double TotalMoney;

	public String getCommodityID() {
		return CommodityID;
	}

	public String getCommodityName() {
		return CommodityName;
	}

	public String getDate() {
		return Date;
	}

	public String getOrderNO() {
		return OrderNO;
	}

	public double getOrderPrice() {
		return OrderPrice;
	}

	public long getOrderQuantity() {
		return OrderQuantity;
	}

	public short getStatus() {
		return Status;
	}

	public String getTime() {
		return Time;
	}

	public double getTotalMoney() {
		return TotalMoney;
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

	public void setOrderNO(String orderNO) {
		OrderNO = orderNO;
	}

	public void setOrderPrice(double orderPrice) {
		OrderPrice = orderPrice;
	}

	public void setOrderQuantity(long orderQuantity) {
		OrderQuantity = orderQuantity;
	}

	public void setStatus(short status) {
		Status = status;
	}

	public void setTime(String time) {
		Time = time;
	}

	public void setTotalMoney(double totalMoney) {
		TotalMoney = totalMoney;
	}

}
