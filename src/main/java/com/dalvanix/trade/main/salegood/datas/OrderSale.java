/*
 * Holds the commodity ID, price and int quantity of one sale order; each accessor reads or writes
 * its field directly.
 */
package com.dalvanix.trade.main.salegood.datas;

import com.dalvanix.trade.global.datas.MXData;

public class OrderSale extends MXData {
	private String COMMODITY_ID;
	private double PRICE;
	private int QTY;

	public String getCOMMODITY_ID() {
		return COMMODITY_ID;
	}

	public double getPRICE() {
		return PRICE;
	}

	public int getQTY() {
		return QTY;
	}

	public void setCOMMODITY_ID(String commodityId) {
		COMMODITY_ID = commodityId;
	}

	public void setPRICE(double price) {
		PRICE = price;
	}

	public void setQTY(int qty) {
		QTY = qty;
	}
}
