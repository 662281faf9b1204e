/*
 * Holds one order or position record as plain fields with matching getters and setters, on top of
 * MXData. Nothing here derives one value from another or validates input. Many fields have
 * explicit starting values (0, an empty string or false), while the rest start as null or zero by
 * Java default, so a record read before it is filled returns those values.
 */
package com.dalvanix.trade.main.holdchange.datas;

import com.dalvanix.trade.global.datas.MXData;

public class OrderInfoData extends MXData{

	/**
	 * CommodityID, CommodityName, Date and OrderNO have no initializer, so they read as null until
	 * set, unlike the string fields below that start empty.
	 */
	private String CommodityID;
	private String CommodityName;
	private String Date;
	private String OrderNO;
	/**
	 * OrderPrice and TradePrice are double, while most other prices and amounts in this class are
	 * float, so copying between them can lose precision in the float fields.
	 */
	private double OrderPrice;
	private int OrderType = 0; // 成交类型
	private String OpenTime = "";
	/**
	 * OrderNum and OrderID are strings that start empty, while ContractNumber is an int that
	 * starts at 0; nothing here ties the three together.
	 */
	private String OrderNum = "";
	private String OrderID = "";
	/**
	 * OrderCount is a float, so it can hold fractional counts, unlike the int and long quantity
	 * fields.
	 */
	private float OrderCount = 0;
	private boolean Deal = false;//是否成交
	
	/**
	 * IsSell and IsBuy are separate flags, both false at the start; nothing in this class stops
	 * both from being true or matches them to BuySell.
	 */
	private boolean IsSell = false;//是否卖
	private boolean IsBuy = false;//是否买
	private float LossPoin = 0;//止损点
	private float Loss = 0;//止损价
	private float ProfitPoint = 0;//止盈点
	private float Profit = 0;//止盈价
	private float OpenPrice = 0;//买入价
	private float Deposit = 0;//保证金
	private String UpdateTime  = "";//时间
	private float LastClose = 0;//昨收
	private int ContractNumber = 0;//委托单号
	private float ProfitSize = 0 ;//盈亏点位
	private float LossSize = 0;//盈亏金额
	
	private String ProductId = "";
	private String ProductName = "";
	private float ProfitAndLoss = 0;
	private float Interest = 0;//利息
	private float NetProfit = 0;//净利润
	private float OccupyFunds = 0;//占用资金
	
	
	
	/**
	 * These fields have no initializer, so the ints read as 0, the double as 0.0 and the strings
	 * as null until set.
	 */
	private int BuySell;
	/**
	 * OrderQuantity is an int and TradeQuantity is a long, so a traded amount above the int range
	 * fits only the latter.
	 */
	private int OrderQuantity;
	private int State;
	private int Status;
	private String Time;
	private double TradePrice;
	private long TradeQuantity;
	private String time;
	public int getBuySell()
	{
		return BuySell;
	}
	public String getCommodityID()
	{
		return CommodityID;
	}
	public String getCommodityName()
	{
		return CommodityName;
	}
	public int getContractNumber()
	{
		return ContractNumber;
	}
	public String getDate()
	{
		return Date;
	}
	public float getDeposit()
	{
		return Deposit;
	}
	public float getInterest()
	{
		return Interest;
	}
	public float getLastClose()
	{
		return LastClose;
	}
	public float getLoss()
	{
		return Loss;
	}
	public float getLossPoin()
	{
		return LossPoin;
	}
	public float getLossSize()
	{
		return LossSize;
	}
	public float getNetProfit()
	{
		return NetProfit;
	}
	public float getOccupyFunds()
	{
		return OccupyFunds;
	}
	public float getOpenPrice()
	{
		return OpenPrice;
	}
	public String getOpenTime()
	{
		return OpenTime;
	}
	public float getOrderCount()
	{
		return OrderCount;
	}
	public String getOrderID()
	{
		return OrderID;
	}
	public String getOrderNO()
	{
		return OrderNO;
	}
	public String getOrderNum()
	{
		return OrderNum;
	}
	public double getOrderPrice()
	{
		return OrderPrice;
	}
	public int getOrderQuantity()
	{
		return OrderQuantity;
	}
	public int getOrderType()
	{
		return OrderType;
	}
	public String getProductId()
	{
		return ProductId;
	}
	public String getProductName()
	{
		return ProductName;
	}
	public float getProfit()
	{
		return Profit;
	}
	public float getProfitAndLoss()
	{
		return ProfitAndLoss;
	}
	public float getProfitPoint()
	{
		return ProfitPoint;
	}
	public float getProfitSize()
	{
		return ProfitSize;
	}
	public int getState()
	{
		return State;
	}
	public int getStatus()
	{
		return Status;
	}
	public String getTime()
	{
		return time;
	}
	public double getTradePrice()
	{
		return TradePrice;
	}
	public long getTradeQuantity()
	{
		return TradeQuantity;
	}
	public String getUpdateTime()
	{
		return UpdateTime;
	}
	/**
	 * Boolean accessors add the is prefix to the field name, which yields isIsBuy and isIsSell for
	 * the flags whose names already start with Is.
	 */
	public boolean isDeal()
	{
		return Deal;
	}
	public boolean isIsBuy()
	{
		return IsBuy;
	}
	public boolean isIsSell()
	{
		return IsSell;
	}
	/**
	 * Setters assign directly; no value is rounded, clamped or rejected.
	 */
	public void setBuySell(int buySell)
	{
		BuySell = buySell;
	}
	public void setCommodityID(String commodityID)
	{
		CommodityID = commodityID;
	}
	public void setCommodityName(String commodityName)
	{
		CommodityName = commodityName;
	}
	public void setContractNumber(int contractNumber)
	{
		ContractNumber = contractNumber;
	}
	public void setDate(String date)
	{
		Date = date;
	}
	public void setDeal(boolean deal)
	{
		Deal = deal;
	}
	public void setDeposit(float deposit)
	{
		Deposit = deposit;
	}
	public void setInterest(float interest)
	{
		Interest = interest;
	}
	public void setIsBuy(boolean isBuy)
	{
		IsBuy = isBuy;
	}
	public void setIsSell(boolean isSell)
	{
		IsSell = isSell;
	}
	public void setLastClose(float lastClose)
	{
		LastClose = lastClose;
	}
	public void setLoss(float loss)
	{
		Loss = loss;
	}
	public void setLossPoin(float lossPoin)
	{
		LossPoin = lossPoin;
	}
	public void setLossSize(float lossSize)
	{
		LossSize = lossSize;
	}
	public void setNetProfit(float netProfit)
	{
		NetProfit = netProfit;
	}
	public void setOccupyFunds(float occupyFunds)
	{
		OccupyFunds = occupyFunds;
	}
	public void setOpenPrice(float openPrice)
	{
		OpenPrice = openPrice;
	}
	public void setOpenTime(String openTime)
	{
		OpenTime = openTime;
	}
	public void setOrderCount(float orderCount)
	{
		OrderCount = orderCount;
	}
	public void setOrderID(String orderID)
	{
		OrderID = orderID;
	}
	public void setOrderNO(String orderNO)
	{
		OrderNO = orderNO;
	}
	public void setOrderNum(String orderNum)
	{
		OrderNum = orderNum;
	}
	public void setOrderPrice(double orderPrice)
	{
		OrderPrice = orderPrice;
	}
	public void setOrderQuantity(int orderQuantity)
	{
		OrderQuantity = orderQuantity;
	}
	public void setOrderType(int orderType)
	{
		OrderType = orderType;
	}
	public void setProductId(String productId)
	{
		ProductId = productId;
	}
	public void setProductName(String productName)
	{
		ProductName = productName;
	}
	public void setProfit(float profit)
	{
		Profit = profit;
	}
	public void setProfitAndLoss(float profitAndLoss)
	{
		ProfitAndLoss = profitAndLoss;
	}
	public void setProfitPoint(float profitPoint)
	{
		ProfitPoint = profitPoint;
	}
	public void setProfitSize(float profitSize)
	{
		ProfitSize = profitSize;
	}
	public void setState(int state)
	{
		State = state;
	}
	public void setStatus(int status)
	{
		Status = status;
	}
	public void setTime(String time)
	{
		this.time = time;
	}
	public void setTradePrice(double tradePrice)
	{
		TradePrice = tradePrice;
	}
	public void setTradeQuantity(long tradeQuantity)
	{
		TradeQuantity = tradeQuantity;
	}
	public void setUpdateTime(String updateTime)
	{
		UpdateTime = updateTime;
	}

	

}
