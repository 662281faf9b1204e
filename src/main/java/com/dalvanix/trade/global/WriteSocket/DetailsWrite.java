/*
 * Describes one message in a sequence of detail records on top of MXData. The type byte marks it
 * as the leading summary, a single record or the trailing summary, and totalAmount carries the
 * record count. Setters store values unchecked.
 */
package com.dalvanix.trade.global.WriteSocket;

import com.dalvanix.trade.global.datas.MXData;

public class DetailsWrite extends MXData {
	/**
	 * 代码
	 */
	private String Code;

	/**
	 * 市场ID
	 */
	private String MarketID;

	/**
	 * 缺省
	 */
	private String ReservedField;

	/**
	 * 时间
	 */
	private long Time;

	/**
	 * 总记录条数
	 */

	private long totalAmount;

	/**
	 * 下发数据特征  1、下发前总信息 2、下发单条数据 3、下发后总信息
	 */
	private byte type;

	public String getCode() {
		return Code;
	}

	public String getMarketID() {
		return MarketID;
	}

	public String getReservedField() {
		return ReservedField;
	}

	public long getTime() {
		return Time;
	}

	public long getTotalAmount() {
		return totalAmount;
	}

	public byte getType() {
		return type;
	}

	public void setCode(String code) {
		Code = code;
	}

	public void setMarketID(String marketID) {
		MarketID = marketID;
	}

	public void setReservedField(String reservedField) {
		ReservedField = reservedField;
	}

	public void setTime(long time) {
		Time = time;
	}

	/**
	 * Not derived from any list here, so the sender must set it before the summary messages go
	 * out.
	 */
	public void setTotalAmount(long totalAmount) {
		this.totalAmount = totalAmount;
	}

	/**
	 * Any byte is stored, and nothing here ties the other fields to the chosen phase.
	 */
	public void setType(byte type) {
		this.type = type;
	}

}
