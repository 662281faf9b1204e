/*
 * Holds one order's editable values (id, type code, count, open time and price, profit and loss
 * levels, and a deal flag) as plain fields on an MXData subclass, with a getter and setter for
 * each.
 */
package com.dalvanix.trade.main.ordersearch.datas;

import com.dalvanix.trade.global.datas.MXData;

public class EditOrder extends MXData
{
	private String OrderId;
	private int OrderType;
	private int OrderCount;
	private String OpenTime;
	private double OpenPrice;
	private double Profit;
	private double Loss;
	/**
	 * Read through isDeal rather than a get prefix; it is false until setDeal runs.
	 */
	private boolean deal;

	public double getLoss()
	{
		return Loss;
	}

	public double getOpenPrice()
	{
		return OpenPrice;
	}

	public String getOpenTime()
	{
		return OpenTime;
	}

	public int getOrderCount()
	{
		return OrderCount;
	}

	public String getOrderId()
	{
		return OrderId;
	}

	public int getOrderType()
	{
		return OrderType;
	}

	public double getProfit()
	{
		return Profit;
	}

	public void setLoss(double loss)
	{
		Loss = loss;
	}

	public void setOpenPrice(double openPrice)
	{
		OpenPrice = openPrice;
	}

	public void setOpenTime(String openTime)
	{
		OpenTime = openTime;
	}

	public void setOrderCount(int orderCount)
	{
		OrderCount = orderCount;
	}

	public void setOrderId(String orderId)
	{
		OrderId = orderId;
	}

	public void setOrderType(int orderType)
	{
		OrderType = orderType;
	}

	public void setProfit(double profit)
	{
		Profit = profit;
	}

	public boolean isDeal()
	{
		return deal;
	}

	public void setDeal(boolean deal)
	{
		this.deal = deal;
	}

}
