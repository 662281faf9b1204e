/*
 * Carries one instrument's code, market, time and depth flag for a request on top of MXData. Every
 * setter stores its argument as given.
 */
package com.dalvanix.trade.global.WriteSocket;

import com.dalvanix.trade.global.datas.MXData;

public class CodeWrite extends MXData {
	/**
	 * Code
	 */
	private String Code;

	/**
	 * Code长度
	 */
	private int Codelength;

	/**
	 * 时间
	 */
	private String dateTime;

	/**
	 * 当前多少档盘口
	 */
	private byte IsAll;

	/**
	 * 市场ID
	 */
	private String marketID;

	public String getCode() {
		return Code;
	}

	public int getCodelength() {
		return Codelength;
	}

	public String getDateTime() {
		return dateTime;
	}

	public byte getIsAll() {
		return IsAll;
	}

	public String getMarketID() {
		return marketID;
	}

	public void setCode(String code) {
		Code = code;
	}

	/**
	 * Codelength is stored separately, and setCode does not update it, so callers must keep it
	 * equal to the code's length themselves.
	 */
	public void setCodelength(int codelength) {
		Codelength = codelength;
	}

	/**
	 * Kept as a String, whereas DetailsWrite keeps its time as a long.
	 */
	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public void setIsAll(byte isAll) {
		IsAll = isAll;
	}

	public void setMarketID(String marketID) {
		this.marketID = marketID;
	}

}
