/*
 * Names a position range of K-line records for one code and market on top of MXData, plus a flag
 * for whether open and close are computed dynamically. Each setter stores its argument without
 * validation.
 */
package com.dalvanix.trade.global.WriteSocket;

import com.dalvanix.trade.global.datas.MXData;

public class KDetailsWrite extends MXData {
	/**
	 * 代码
	 */
	private String code;
	/***
	 * 结束位置
	 */
	private long endPOS;

	/**
	 * 是否为动态开收盘价 K线顺序为：开高低收
	 */
	private byte isKLineCal;

	/**
	 * 市场ID
	 */
	private String MarketID;

	/**
	 * 缺省
	 */
	private String ReservedField;

	/**
	 * 开始位置
	 */
	private long StartPos;

	public String getCode() {
		return code;
	}

	public long getEndPOS() {
		return endPOS;
	}

	public byte getIsKLineCal() {
		return isKLineCal;
	}

	public String getMarketID() {
		return MarketID;
	}

	public String getReservedField() {
		return ReservedField;
	}

	public long getStartPos() {
		return StartPos;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * Stored independently of StartPos, so a range where the start is after the end is kept
	 * unchanged.
	 */
	public void setEndPOS(long endPOS) {
		this.endPOS = endPOS;
	}

	/**
	 * Accepted as any byte, and nothing in this class reads it.
	 */
	public void setIsKLineCal(byte isKLineCal) {
		this.isKLineCal = isKLineCal;
	}

	public void setMarketID(String marketID) {
		MarketID = marketID;
	}

	public void setReservedField(String reservedField) {
		ReservedField = reservedField;
	}

	public void setStartPos(long startPos) {
		StartPos = startPos;
	}

}
