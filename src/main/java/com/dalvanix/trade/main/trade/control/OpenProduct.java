/*
 * Holds one commodity's trading settings: IDs, a name, a contract size, a margin type, a status
 * and four double values, each read and written through a plain getter and setter. The constructor
 * fills every field, so a new instance has no null strings and no unset numbers.
 */
package com.dalvanix.trade.main.trade.control;

import com.dalvanix.trade.global.datas.MXData;

public class OpenProduct extends MXData {
	private String CommodityID;
	private String CommodityName;
	private int CtrtSize;
	private String MarginType;
	private String MarketID;
	private double PrevClear;
	private double Spread;
	private double SpreadDown;
	private double SpreadUp;
	private String Status;

	/**
	 * Gives a fresh instance a fixed commodity ID and name, zero for each numeric field and empty
	 * strings for the other text fields; setters then replace these one at a time.
	 */
	public OpenProduct() {
		super();
		this.CommodityID = "600001";
		// Non-ASCII text, so the source must be compiled with an encoding that keeps these
		// characters, or the stored name changes.
		this.CommodityName = "测试产品A";
		this.CtrtSize = 0;
		this.MarginType = "";
		this.MarketID = "";
		this.Spread = 0.00D;
		this.SpreadDown = 0.00D;
		this.SpreadUp = 0.00D;
		this.Status = "";
		this.PrevClear = 0.00D;
	}

	public String getCommodityID() {
		return this.CommodityID;
	}

	public String getCommodityName() {
		return this.CommodityName;
	}

	public int getCtrtSize() {
		return this.CtrtSize;
	}

	public String getMarginType() {
		return this.MarginType;
	}

	public String getMarketID() {
		return this.MarketID;
	}

	public double getPrevClear() {
		return this.PrevClear;
	}

	public double getSpread() {
		return this.Spread;
	}

	public double getSpreadDown() {
		return this.SpreadDown;
	}

	public double getSpreadUp() {
		return this.SpreadUp;
	}

	public String getStatus() {
		return this.Status;
	}

	public void setCommodityID(String commodityID) {
		this.CommodityID = commodityID;
	}

	public void setCommodityName(String commodityName) {
		this.CommodityName = commodityName;
	}

	public void setCtrtSize(int ctrtSize) {
		this.CtrtSize = ctrtSize;
	}

	public void setMarginType(String marginType) {
		this.MarginType = marginType;
	}

	public void setMarketID(String marketID) {
		this.MarketID = marketID;
	}

	public void setPrevClear(double prevClear) {
		this.PrevClear = prevClear;
	}

	public void setSpread(double spread) {
		this.Spread = spread;
	}

	public void setSpreadDown(double spreadDown) {
		this.SpreadDown = spreadDown;
	}

	public void setSpreadUp(double spreadUp) {
		this.SpreadUp = spreadUp;
	}

	public void setStatus(String status) {
		this.Status = status;
	}
}
