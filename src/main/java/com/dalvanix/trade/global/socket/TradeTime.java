/*
 * Describes one trading session: its status, a serial number, the trade date, and the begin and
 * end date and time, all as ints starting at 0.
 */
package com.dalvanix.trade.global.socket;

import com.dalvanix.trade.global.datas.MXData;

public class TradeTime extends MXData{
	
	/**
	 * Since Status starts at 0 and the field comment reads 0 as closed, a TradeTime whose
	 * setStatus was never called reads as closed.
	 */
	private int Status;	//状态(0:休市 非0:交易 1:集合竞价 2:盘 中3:收市)
	private int Orderid;	//流水号
	private int TradeDate;	//交易日期
	private int Begindate;	//开始日期
	private int Begintime;	//开始时间
	private int Enddate;	//结束日期
	private int Endtime;	//结束时间
	public int getBegindate() {
		return Begindate;
	}
	public int getBegintime() {
		return Begintime;
	}
	public int getEnddate() {
		return Enddate;
	}
	public int getEndtime() {
		return Endtime;
	}
	public int getOrderid() {
		return Orderid;
	}
	public int getStatus() {
		return Status;
	}
	public int getTradeDate() {
		return TradeDate;
	}
	public void setBegindate(int begindate) {
		Begindate = begindate;
	}
	public void setBegintime(int begintime) {
		Begintime = begintime;
	}
	public void setEnddate(int enddate) {
		Enddate = enddate;
	}
	public void setEndtime(int endtime) {
		Endtime = endtime;
	}
	public void setOrderid(int orderid) {
		Orderid = orderid;
	}
	public void setStatus(int status) {
		Status = status;
	}
	public void setTradeDate(int tradeDate) {
		TradeDate = tradeDate;
	}
	
}
