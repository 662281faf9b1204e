/*
 * Holds one holding record as plain fields, each with a getter and a setter, on top of MXData.
 * Values are stored and returned with no checks or computation, and unset fields keep the Java
 * defaults (0, 0.0 or null).
 */
package com.dalvanix.trade.main.holdchange.datas;

import com.dalvanix.trade.global.datas.MXData;

public class HolderInfo extends MXData{

	private double Bail;
	private double BuyAverage;
	/**
	 * BuyHolding and BuyVHolding are long counts, while the other numeric fields are double.
	 */
	private long BuyHolding;
	private long BuyVHolding;
	private String CommodityID;
	private double LPRadio;
	private double MarketValue;
	private double NewPriceLP;
	public double getBail()
	{
		return Bail;
	}
	public double getBuyAverage()
	{
		return BuyAverage;
	}
	public long getBuyHolding()
	{
		return BuyHolding;
	}
	public long getBuyVHolding()
	{
		return BuyVHolding;
	}
	public String getCommodityID()
	{
		return CommodityID;
	}
	public double getLPRadio()
	{
		return LPRadio;
	}
	public double getMarketValue()
	{
		return MarketValue;
	}
	public double getNewPriceLP()
	{
		return NewPriceLP;
	}
	/**
	 * Setters store values unchanged, with no range checks.
	 */
	public void setBail(double bail)
	{
		Bail = bail;
	}
	public void setBuyAverage(double buyAverage)
	{
		BuyAverage = buyAverage;
	}
	public void setBuyHolding(long buyHolding)
	{
		BuyHolding = buyHolding;
	}
	public void setBuyVHolding(long buyVHolding)
	{
		BuyVHolding = buyVHolding;
	}
	public void setCommodityID(String commodityID)
	{
		CommodityID = commodityID;
	}
	public void setLPRadio(double lpRadio)
	{
		LPRadio = lpRadio;
	}
	public void setMarketValue(double marketValue)
	{
		MarketValue = marketValue;
	}
	public void setNewPriceLP(double newPriceLP)
	{
		NewPriceLP = newPriceLP;
	}
	

}
