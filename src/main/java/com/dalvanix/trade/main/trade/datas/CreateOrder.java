/*
 * Carries the fields of an order-creation request as a data object extending MXData, read and
 * written only through one getter and setter per field.
 */
package com.dalvanix.trade.main.trade.datas;

import com.dalvanix.trade.global.datas.MXData;

public class CreateOrder extends MXData {

	/**
	 * String fields start empty and numeric fields start at zero, so a new instance returns no
	 * null until a setter is given one.
	 */
	private String USER_ID = "";
	private String ContextType = "";
	private int BUY_SELL = 0;
	private String COMMODITY = "";
	private double price = 0.0;
	private int QTY = 0;
	
	public int getBUY_SELL() {
		return BUY_SELL;
	}
	public String getCOMMODITY() {
		return COMMODITY;
	}
	public String getContextType() {
		return ContextType;
	}
	public double getPrice() {
		return price;
	}
	public int getQTY() {
		return QTY;
	}
	public String getUSER_ID() {
		return USER_ID;
	}
	public void setBUY_SELL(int bUY_SELL) {
		BUY_SELL = bUY_SELL;
	}
	public void setCOMMODITY(String cOMMODITY) {
		COMMODITY = cOMMODITY;
	}
	public void setContextType(String contextType) {
		ContextType = contextType;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public void setQTY(int qTY) {
		QTY = qTY;
	}
	public void setUSER_ID(String uSER_ID) {
		USER_ID = uSER_ID;
	}
	
}
