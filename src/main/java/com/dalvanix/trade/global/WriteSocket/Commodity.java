/*
 * Names one commodity in a request by its code, its market id and a boxed front-end position, with
 * plain getters and setters.
 */
package com.dalvanix.trade.global.WriteSocket;

import com.dalvanix.trade.global.datas.MXData;

public class Commodity extends MXData {
	/**
	 * 代码
	 */
	private String Code;

	/**
	 * 标示前台序号
	 */
	private Byte Location;

	/**
	 * 市场ID
	 */

	private String MarketID;

	public String getCode() {
		return Code;
	}

	/**
	 * Location is a boxed Byte, so it reads as null until set, unlike the primitive fields in the
	 * other classes.
	 */
	public Byte getLocation() {
		return Location;
	}

	public String getMarketID() {
		return MarketID;
	}

	public void setCode(String code) {
		Code = code;
	}

	/**
	 * Passing null returns the field to its unset state.
	 */
	public void setLocation(Byte location) {
		Location = location;
	}

	public void setMarketID(String marketID) {
		MarketID = marketID;
	}

}
