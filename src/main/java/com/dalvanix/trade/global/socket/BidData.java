/*
 * Holds one quote snapshot for a single code in a market: prices, volumes, best bid and ask, and
 * open-interest figures, each set field by field and read back unchanged. Only the two change
 * values are derived on read, getZhangdie from closePrice and getZhangfu from curPrice, both
 * measured against yesterBalancePrice.
 */
package com.dalvanix.trade.global.socket;

import com.dalvanix.trade.global.datas.MXData;

import app.util.FormatUtil;

public class BidData extends MXData{
	/**
	 * Market and code start as empty strings, while BidName and expStr start as null, so callers
	 * that skip those setters must handle both cases.
	 */
	private String marketID = "";
	private String code = "";
    private double closePrice = 0;//最新价(收盘值)
    private double openPrice = 0;//开盘
    private double highPrice = 0;//最高
    private double lowPrice = 0;//最低
    private double curPrice = 0;//现价
    /**
     * The trade count is a long while curAmount and the bid and ask volumes are int, so only this
     * count and reserveTatolCount can hold values past 2147483647.
     */
    private long  totalAmount = 0;//成交笔数
    private double    totalMoney = 0;//成交金额
    private int curAmount = 0;
    private String  expStr;
    private double  zhangdie;//涨跌
    private String  zhangfu;//涨幅
    /**
     * consignRate and amountRate start at 0 and are never computed here; they hold whatever their
     * setters receive.
     */
    private double consignRate = 0;//委比
    private int sellAmount;//卖量
    private double sellPrice;//卖价
    private int buyAmount;//买量
    private double buyPrice;//买价
    private String BidName;//商品名称
    private double  amountRate = 0;//量比
    private double    balancePrice = 0;	//盘中   结算价/均价
    private int reserveCount = 0;	//持仓量/昨仓
    /**
     * Both derived change values read this field, so while it is still 0 getZhangdie returns
     * closePrice itself and getZhangfu returns "--".
     */
    private double yesterBalancePrice = 0;//昨结/昨收
    private int reserveChange = 0;//持仓增减
    /**
     * The total open interest is a long and the two money amounts are doubles, unlike reserveCount
     * and reserveChange, which are int.
     */
    private long reserveTatolCount = 0;
    private double reserveMoney = 0;
    private double reserveTatolMoney =0;	//持仓量额度
    
	public double getAmountRate() {
		return amountRate;
	}
	public double getBalancePrice() {
		return balancePrice;
	}
	public String getBidName() {
		return BidName;
	}
	public int getBuyAmount() {
		return buyAmount;
	}
	public double getBuyPrice() {
		return buyPrice;
	}
	public double getClosePrice() {
		return closePrice;
	}
	public String getCode() {
		return code;
	}
	public double getConsignRate() {
		return consignRate;
	}
	public int getCurAmount() {
		return curAmount;
	}
	public double getCurPrice() {
		return curPrice;
	}
	public String getExpStr() {
		return expStr;
	}
	public double getHighPrice() {
		return highPrice;
	}
	public double getLowPrice() {
		return lowPrice;
	}
	public String getMarketID() {
		return marketID;
	}
	public double getOpenPrice() {
		return openPrice;
	}

	public int getReserveChange() {
		return reserveChange;
	}
	public int getReserveCount() {
		return reserveCount;
	}
	public double getReserveMoney() {
		return reserveMoney;
	}
	public long getReserveTatolCount() {
		return reserveTatolCount;
	}
	public double getReserveTatolMoney() {
		return reserveTatolMoney;
	}
	public int getSellAmount() {
		return sellAmount;
	}
	public double getSellPrice() {
		return sellPrice;
	}
	public long getTotalAmount() {
		return totalAmount;
	}
	public double getTotalMoney() {
		return totalMoney;
	}
	public double getYesterBalancePrice() {
		return yesterBalancePrice;
	}
	/**
	 * Computed on every call with no zero check: a close of 105.5 against yesterday's 100 gives
	 * 5.5, and a close of 0 against yesterday's 100 gives -100.
	 */
	public double getZhangdie() {
		return getClosePrice() - getYesterBalancePrice();
	}
	/**
	 * Uses curPrice, whereas getZhangdie uses closePrice. The fraction goes to formatPercent; for
	 * example, current 103 against yesterday 100 gives 0.03. A current or yesterday's price of
	 * exactly 0 returns "--" instead. setZhangfu does not affect the result.
	 */
	public String getZhangfu() {
		if (getCurPrice() == 0 || getYesterBalancePrice() == 0) {
			return "--";
		}
		return FormatUtil.formatPercent((getCurPrice()-getYesterBalancePrice())/getYesterBalancePrice());
	}
	public void setAmountRate(double amountRate) {
		this.amountRate = amountRate;
	}
	public void setBalancePrice(double balancePrice) {
		this.balancePrice = balancePrice;
	}
	public void setBidName(String bidName) {
		BidName = bidName;
	}
	public void setBuyAmount(int buyAmount) {
		this.buyAmount = buyAmount;
	}
	public void setBuyPrice(double buyPrice) {
		this.buyPrice = buyPrice;
	}
	public void setClosePrice(double closePrice) {
		this.closePrice = closePrice;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setConsignRate(double consignRate) {
		this.consignRate = consignRate;
	}
	public void setCurAmount(int curAmount) {
		this.curAmount = curAmount;
	}
	public void setCurPrice(double curPrice) {
		this.curPrice = curPrice;
	}
	public void setExpStr(String expStr) {
		this.expStr = expStr;
	}
	public void setHighPrice(double highPrice) {
		this.highPrice = highPrice;
	}
	public void setLowPrice(double lowPrice) {
		this.lowPrice = lowPrice;
	}
	public void setMarketID(String marketID) {
		this.marketID = marketID;
	}
	public void setOpenPrice(double openPrice) {
		this.openPrice = openPrice;
	}

	public void setReserveChange(int reserveChange) {
		this.reserveChange = reserveChange;
	}
	public void setReserveCount(int reserveCount) {
		this.reserveCount = reserveCount;
	}
	public void setReserveMoney(double reserveMoney) {
		this.reserveMoney = reserveMoney;
	}
	public void setReserveTatolCount(long reserveTatolCount) {
		this.reserveTatolCount = reserveTatolCount;
	}
	public void setReserveTatolMoney(double reserveTatolMoney) {
		this.reserveTatolMoney = reserveTatolMoney;
	}
	public void setSellAmount(int sellAmount) {
		this.sellAmount = sellAmount;
	}
	
	
	
	public void setSellPrice(double sellPrice) {
		this.sellPrice = sellPrice;
	}

	/**
	 * An int argument such as setSellPrice(12) picks this overload and is widened, so sellPrice
	 * ends up 12.0, the same as calling the double version.
	 */
	public void setSellPrice(int sellPrice) {
		this.sellPrice = (double) sellPrice;
	}

	public void setTotalAmount(long totalAmount) {
		this.totalAmount = totalAmount;
	}
	public void setTotalMoney(double totalMoney) {
		this.totalMoney = totalMoney;
	}
	public void setYesterBalancePrice(double yesterBalancePrice) {
		this.yesterBalancePrice = yesterBalancePrice;
	}
	public void setZhangdie(double zhangdie) {
		this.zhangdie = zhangdie;
	}
	public void setZhangfu(String zhangfu) {
		this.zhangfu = zhangfu;
	}
    
}
