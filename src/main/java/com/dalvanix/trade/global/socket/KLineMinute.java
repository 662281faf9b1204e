package com.dalvanix.trade.global.socket;

import com.dalvanix.trade.global.datas.MXData;
import com.dalvanix.trade.main.chart.data.ChartData;

import java.util.ArrayList;

/**
 * One page of bars for a code and market. The bars are ChartData, not KLineData. getkLineDatas
 * returns null until set, and StartPage as a short holds at most 32767.
 */
public class KLineMinute extends MXData {
	private String Code;
	private String Marketid;
	private short StartPage;
	private int Type;
	private ArrayList<ChartData> kLineDatas;
	public String getCode() {
		return Code;
	}
	public String getMarketid() {
		return Marketid;
	}
	public short getStartPage() {
		return StartPage;
	}
	public int getType() {
		return Type;
	}
	public ArrayList<ChartData> getkLineDatas() {
		return kLineDatas;
	}
	public void setCode(String code) {
		Code = code;
	}
	public void setMarketid(String marketid) {
		Marketid = marketid;
	}
	public void setStartPage(short startPage) {
		StartPage = startPage;
	}
	public void setType(int type) {
		Type = type;
	}
	public void setkLineDatas(ArrayList<ChartData> kLineDatas) {
		this.kLineDatas = kLineDatas;
	}
	
	
	
}
