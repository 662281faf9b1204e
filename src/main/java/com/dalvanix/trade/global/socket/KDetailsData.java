/*
 * Describes a range of BillDataVO records for one market and code, bounded by long start and end
 * positions and tagged with a one-byte flag.
 */
package com.dalvanix.trade.global.socket;

import com.dalvanix.trade.global.datas.MXData;

import java.util.ArrayList;

public class KDetailsData extends MXData {
	private String MarketID;
	private String code;
	private long StartPos;
	private long EndPos;
	/**
	 * Stored as a raw byte and returned unchanged; this class gives its values no meaning of its
	 * own.
	 */
	private byte isKLineCal;
	private ArrayList<BillDataVO> billDataVOs;
	/**
	 * Unlike the list getter in DetailsALL, this returns null until setBillDataVOs is called.
	 */
	public ArrayList<BillDataVO> getBillDataVOs() {
		return billDataVOs;
	}
	public String getCode() {
		return code;
	}
	public long getEndPos() {
		return EndPos;
	}
	public byte getIsKLineCal() {
		return isKLineCal;
	}
	public String getMarketID() {
		return MarketID;
	}
	public long getStartPos() {
		return StartPos;
	}
	public void setBillDataVOs(ArrayList<BillDataVO> billDataVOs) {
		this.billDataVOs = billDataVOs;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setEndPos(long endPos) {
		EndPos = endPos;
	}
	public void setIsKLineCal(byte isKLineCal) {
		this.isKLineCal = isKLineCal;
	}
	public void setMarketID(String marketID) {
		MarketID = marketID;
	}
	public void setStartPos(long startPos) {
		StartPos = startPos;
	}
	
	
}
