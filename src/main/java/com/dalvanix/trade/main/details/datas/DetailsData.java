/*
 * Holds one trade record as plain fields, with a getter and a setter for each, on top of MXData.
 * Nothing here computes, checks or converts a value, so each getter returns exactly what its
 * setter last stored, or the Java default (0, 0.0 or null) if that setter was never called.
 */
package com.dalvanix.trade.main.details.datas;

import com.dalvanix.trade.global.datas.MXData;

public class DetailsData extends MXData{
	/**
	 * An int code whose values are not defined in this class; it is stored and returned unchanged.
	 */
	private int BuySell;
	private double Comm;
	private String CommodityID;
	/**
	 * Date, Time and TradeTime stay as strings as received, so any parsing or ordering by time has
	 * to happen outside this class.
	 */
	private String Date;
	private String OrderNO;
	private String Time;
	private String TradeNO;
	private double TradePrice;
	private int TradeQuantity;
	private String TradeTime;
	private double TransferPL;
	private double TransferPrice;
	public int getBuySell()
	{
		return BuySell;
	}
	public double getComm()
	{
		return Comm;
	}
	public String getCommodityID()
	{
		return CommodityID;
	}
	public String getDate()
	{
		return Date;
	}
	public String getOrderNO()
	{
		return OrderNO;
	}
	public String getTime()
	{
		return Time;
	}
	public String getTradeNO()
	{
		return TradeNO;
	}
	public double getTradePrice()
	{
		return TradePrice;
	}
	public int getTradeQuantity()
	{
		return TradeQuantity;
	}
	public String getTradeTime()
	{
		return TradeTime;
	}
	public double getTransferPL()
	{
		return TransferPL;
	}
	public double getTransferPrice()
	{
		return TransferPrice;
	}
	public void setBuySell(int buySell)
	{
		BuySell = buySell;
	}
	public void setComm(double comm)
	{
		Comm = comm;
	}
	public void setCommodityID(String commodityID)
	{
		CommodityID = commodityID;
	}
	public void setDate(String date)
	{
		Date = date;
	}
	public void setOrderNO(String orderNO)
	{
		OrderNO = orderNO;
	}
	public void setTime(String time)
	{
		Time = time;
	}
	public void setTradeNO(String tradeNO)
	{
		TradeNO = tradeNO;
	}
	public void setTradePrice(double tradePrice)
	{
		TradePrice = tradePrice;
	}
	public void setTradeQuantity(int tradeQuantity)
	{
		TradeQuantity = tradeQuantity;
	}
	public void setTradeTime(String tradeTime)
	{
		TradeTime = tradeTime;
	}
	public void setTransferPL(double transferPL)
	{
		TransferPL = transferPL;
	}
	public void setTransferPrice(double transferPrice)
	{
		TransferPrice = transferPrice;
	}
	

}
