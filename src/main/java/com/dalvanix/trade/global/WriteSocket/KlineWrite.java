/*
 * Requests K-line data for one code and market from a start time, with Type choosing the bar
 * period. The setters store values unchecked.
 */
package com.dalvanix.trade.global.WriteSocket;

import com.dalvanix.trade.global.datas.MXData;

public class KlineWrite extends MXData {
	/**
	 * Code
	 */
	private String Code;

	/**
	 * 市场ID
	 */
	private String MarketID;

	/**
	 * 开始时间
	 */
	private long StartTime;

	/**
	 * 类型（空着代表全量）  0 1分钟K线  1 5分钟K线 2 15分钟K线 3 30分钟K线 4 60分钟K线 5 日K线 6 周K线 7周K线 9月K线 10季K线 11年K线
	 */

	private int Type;

	public String getCode() {
		return Code;
	}

	public String getMarketID() {
		return MarketID;
	}

	public long getStartTime() {
		return StartTime;
	}

	public int getType() {
		return Type;
	}

	public void setCode(String code) {
		Code = code;
	}

	public void setMarketID(String marketID) {
		MarketID = marketID;
	}

	public void setStartTime(long startTime) {
		StartTime = startTime;
	}

	/**
	 * Left unset, Type is 0, which cannot be told apart from an explicit choice of period 0.
	 */
	public void setType(int type) {
		Type = type;
	}

}
