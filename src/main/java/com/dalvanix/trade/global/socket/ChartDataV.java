/*
 * Holds the minute-by-minute MinDataV points for one market and code.
 */
package com.dalvanix.trade.global.socket;

import com.dalvanix.trade.global.datas.MXData;

import java.util.ArrayList;

public class ChartDataV extends MXData{
	private String MarketID;
	private String code;
	private ArrayList<MinDataV> minDataVs;
	
	public String getCode() {
		return code;
	}
	public String getMarketID() {
		return MarketID;
	}
	/**
	 * Creates an empty list on first call, so this never returns null and callers can add points
	 * straight into the returned list, even after setMinDataVs(null).
	 */
	public ArrayList<MinDataV> getMinDataVs() {
		if (minDataVs == null) {
			minDataVs = new ArrayList<MinDataV>();
		}
		return minDataVs;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setMarketID(String marketID) {
		MarketID = marketID;
	}
	public void setMinDataVs(ArrayList<MinDataV> minDataVs) {
		this.minDataVs = minDataVs;
	}
	
	
	
}
