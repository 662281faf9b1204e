/*
 * Groups the BillDataV trade-detail records for one market and code together with a date, a time,
 * a one-byte flag and a reserved string.
 */
package com.dalvanix.trade.global.socket;

import com.dalvanix.trade.global.datas.MXData;

import java.util.ArrayList;

public class DetailsALL extends MXData{
	/**
	 * MarketID and code start as empty strings; reservedField starts as null.
	 */
	private String MarketID = "";
	private String code = "";
	/**
	 * Date and Time are long here, while each BillDataV keeps its own as int.
	 */
	private long Date;
	private long Time;
	private byte biaoshi;
	private ArrayList<BillDataV> billDataVs;
	private String reservedField;
	public byte getBiaoshi() {
		return biaoshi;
	}
	/**
	 * Lazily creates the list so it is never null; a non-null list passed to setBillDataVs is
	 * returned as given.
	 */
	public ArrayList<BillDataV> getBillDataVs() {
		if (billDataVs == null) {
			billDataVs = new ArrayList<BillDataV>();
		}
		return billDataVs;
	}
	public String getCode() {
		return code;
	}
	public long getDate() {
		return Date;
	}
	public String getMarketID() {
		return MarketID;
	}
	public String getReservedField() {
		return reservedField;
	}
	public long getTime() {
		return Time;
	}
	public void setBiaoshi(byte biaoshi) {
		this.biaoshi = biaoshi;
	}
	public void setBillDataVs(ArrayList<BillDataV> billDataVs) {
		this.billDataVs = billDataVs;
	}
	
	public void setCode(String code) {
		this.code = code;
	}
	public void setDate(long date) {
		Date = date;
	}
	public void setMarketID(String marketID) {
		MarketID = marketID;
	}
	public void setReservedField(String reservedField) {
		this.reservedField = reservedField;
	}
	public void setTime(long time) {
		Time = time;
	}

}
