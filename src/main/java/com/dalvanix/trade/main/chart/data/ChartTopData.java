/*
 * Adds to MXData two floats named buy and sell, a price, a gains value, a buy flag, a date-time
 * string and a list of untyped objects. Each is read and written through a plain accessor with no
 * checks.
 */
package com.dalvanix.trade.main.chart.data;

import com.dalvanix.trade.global.datas.MXData;

import java.util.List;

public class ChartTopData extends MXData {

	private float buy;
	private String datetime;
	private float sell;
	private float Price;
	private float Gains;
	private boolean IsBuy;
	/**
	 * Package-private and not created lazily, so getList returns null until setList runs. setList
	 * keeps the caller's list itself, so later changes to that list show here.
	 */
	List<Object> list;
	public float getBuy() {
		return buy;
	}

	public String getDatetime() {
		return datetime;
	}

	public float getGains() {
		return Gains;
	}
	public List<Object> getList() {
		return list;
	}

	public float getPrice() {
		return Price;
	}

	public float getSell() {
		return sell;
	}

	public boolean isIsBuy() {
		return IsBuy;
	}

	public void setBuy(float buy) {
		this.buy = buy;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public void setGains(float gains) {
		Gains = gains;
	}

	public void setIsBuy(boolean isBuy) {
		IsBuy = isBuy;
	}

	public void setList(List<Object> list) {
		this.list = list;
	}

	public void setPrice(float price) {
		Price = price;
	}

	public void setSell(float sell) {
		this.sell = sell;
	}

}
