package com.dalvanix.trade.global.datas;

import app.util.FormatUtil;

/**
 * Plain holder of one quote. No setter checks its input. The strings start as "", the numbers as 0
 * and the four arrays as null.
 */
public class Product extends MXData {

	private String marketID = "";// 市场id
	
	private String code = "";// 代码
	
	/**
	 * Date and time are stored as plain ints named for their digit layout; 0 means never set.
	 */
	private int yyyyMMdd = 0;// 日期
	
	private int hhmmss = 0;// 时间
	
	private double closePrice = 0;// 收盘价
	
	private double openPrice = 0;// 开盘价
	
	private double highPrice = 0;// 最高价
	
	private double lowPrice = 0;// 最低价
	
	/**
	 * These double prices are kept apart from the float fields at the end of the class. Setting
	 * openPrice does not change Open, nor the reverse.
	 */
	private double curPrice = 0;// 当前价

	/**
	 * This total is a long, while curAmount and the other counts are int.
	 */
	private long totalAmount = 0;// 总量
	
	private double totalMoney = 0;// 总金额

	private int curAmount = 0;// 现量
	
	private double consignRate = 0;// 委比
	
	private double amountRate =0;//量比

	private double balancePrice=0;//结算价
	
	private int reserveCount=0; //持仓总量
	
	/**
	 * Both getZhangdie and getZhangfu use this value as their base.
	 */
	private double yesterBalancePrice=0;//昨结算价
	
	private int reserveChange=0;//仓差
	
	private int inAmount=0;// 内盘
	
	private int outAmount=0;// 外盘
	
	/**
	 * The four *Length counts are stored on their own and are never checked against the lengths of
	 * the buy and sell arrays below.
	 */
	private int buyAmountLength=0;//多少档买量可显示
	
	private int sellAmountLength=0;//多少档卖量可显示
	
	private int buyPriceLength=0;//多少档买价可显示
	
	private int sellPriceLength=0;//多少档卖价可显示
	
	/**
	 * Starts as ""; setExpStr stores whatever it is given, null included.
	 */
	private String expStr = "";//自定义公式
	
	/**
	 * This field is separate from reserveCount above and is held as a long instead of an int.
	 */
	private long reserveTatolCount=0;//持仓总量
	private double reserveMoney=0;
	private double reserveTatolMoney=0;

	/**
	 * The four arrays stay null until set. Getters return the stored array itself, so writing
	 * through it changes this object.
	 */
	private int[] buyAmount;//买量
	
	private int[] sellAmount;//卖量
	
	private double[] buyPrice;//买价
	
	private double[] sellPrice;//卖价
	
	
	
	/**
	 * 获得 amountRate的属性
	 * @return double amountRate
	 */
	public double getAmountRate() {
		return amountRate;
	}

	/**
	 * 获得 balancePrice的属性
	 * @return double balancePrice
	 */
	public double getBalancePrice() {
		return balancePrice;
	}

	/**
	 * 获得 买一价的属性
	 * @return float Buy
	 */
	public float getBuy() {
		// Reads the float Buy declared at the end of the class, not the buyPrice array.
		return Buy;
	}

	/**
	 * 获得 buyAmount的属性
	 * @return int[] buyAmount
	 */
	public int[] getBuyAmount() {
		// Returns the array reference, not a copy, and may return null.
		return buyAmount;
	}

	/**
	 * 获得 buyAmountLength的属性
	 * @return int buyAmountLength
	 */
	public int getBuyAmountLength() {
		return buyAmountLength;
	}

	/**
	 * 获得 buyPrice的属性
	 * @return double[] buyPrice
	 */
	public double[] getBuyPrice() {
		return buyPrice;
	}

	/**
	 * 获得 buyPriceLength的属性
	 * @return int buyPriceLength
	 */
	public int getBuyPriceLength() {
		return buyPriceLength;
	}

	/**
	 * 获得 closeDate的属性
	 * @return int closeDate
	 */
	public int getCloseDate() {
		return closeDate;
	}

	/**
	 * 获得 closePrice的属性
	 * @return double closePrice
	 */
	public double getClosePrice() {
		return closePrice;
	}

	/**
	 * 获得 closeTime的属性
	 * @return int closeTime
	 */
	public int getCloseTime() {
		return CloseTime;
	}

	/**
	 * 获得 code的属性
	 * @return String code
	 */
	public String getCode() {
		return code;
	}

	/**
	 * 获得 consignRate的属性
	 * @return double consignRate
	 */
	public double getConsignRate() {
		return consignRate;
	}

	/**
	 * 获得 curAmount的属性
	 * @return int curAmount
	 */
	public int getCurAmount() {
		return curAmount;
	}

	/**
	 * 获得 curPrice的属性
	 * @return double curPrice
	 */
	public double getCurPrice() {
		return curPrice;
	}

	/**
	 * 获得 date的属性
	 * @return int date
	 */
	public int getDate() {
		// Reads the int Date at the end of the class, which is separate from yyyyMMdd.
		return Date;
	}

	/**
	 * 获得 expStr的属性
	 * @return String expStr
	 */
	public String getExpStr() {
		return expStr;
	}

	/**
	 * 获得 hhmmss的属性
	 * @return int hhmmss
	 */
	public int getHhmmss() {
		return hhmmss;
	}

	/**
	 * 获得 high的属性
	 * @return float high
	 */
	public float getHigh() {
		// Reads the float High, not highPrice; the two are set independently.
		return High;
	}

	/**
	 * 获得 highPrice的属性
	 * @return double highPrice
	 */
	public double getHighPrice() {
		return highPrice;
	}

	/**
	 * 获得 inAmount的属性
	 * @return int inAmount
	 */
	public int getInAmount() {
		return inAmount;
	}

	/**
	 * 获得 low的属性
	 * @return float low
	 */
	public float getLow() {
		return Low;
	}

	/**
	 * 获得 lowPrice的属性
	 * @return double lowPrice
	 */
	public double getLowPrice() {
		return lowPrice;
	}

	/**
	 * 获得 marketID的属性
	 * @return String marketID
	 */
	public String getMarketID() {
		return marketID;
	}

	/**
	 * 获得 name的属性
	 * @return String name
	 */
	public String getName() {
		return Name;
	}

	/**
	 * 获得 open的属性
	 * @return float open
	 */
	public float getOpen() {
		return Open;
	}

	/**
	 * 获得 openDate的属性
	 * @return int openDate
	 */
	public int getOpenDate() {
		return OpenDate;
	}

	/**
	 * 获得 openPrice的属性
	 * @return double openPrice
	 */
	public double getOpenPrice() {
		return openPrice;
	}

	/**
	 * 获得 openTime的属性
	 * @return int openTime
	 */
	public int getOpenTime() {
		return OpenTime;
	}

	/**
	 * 获得 outAmount的属性
	 * @return int outAmount
	 */
	public int getOutAmount() {
		return outAmount;
	}

	/**
	 * 获得 pid的属性
	 * @return int pid
	 */
	public int getPid() {
		return Pid;
	}

	/**
	 * 获得 reserveChange的属性
	 * @return int reserveChange
	 */
	public int getReserveChange() {
		return reserveChange;
	}

	/**
	 * 获得 reserveCount的属性
	 * @return int reserveCount
	 */
	public int getReserveCount() {
		return reserveCount;
	}

	/**
	 * 获得 reserveMoney的属性
	 * @return double reserveMoney
	 */
	public double getReserveMoney() {
		return reserveMoney;
	}

	/**
	 * 获得 reserveTatolCount的属性
	 * @return long reserveTatolCount
	 */
	public long getReserveTatolCount() {
		return reserveTatolCount;
	}

	/**
	 * 获得 reserveTatolMoney的属性
	 * @return double reserveTatolMoney
	 */
	public double getReserveTatolMoney() {
		return reserveTatolMoney;
	}

	/**
	 * 获得 卖一的属性
	 * @return float Sell
	 */
	public float getSell() {
		return Sell;
	}

	/**
	 * 获得 sellAmount的属性
	 * @return int[] sellAmount
	 */
	public int[] getSellAmount() {
		return sellAmount;
	}

	/**
	 * 获得 sellAmountLength的属性
	 * @return int sellAmountLength
	 */
	public int getSellAmountLength() {
		return sellAmountLength;
	}

	/**
	 * 获得 sellPrice的属性
	 * @return double[] sellPrice
	 */
	public double[] getSellPrice() {
		return sellPrice;
	}

	/**
	 * 获得 sellPriceLength的属性
	 * @return int sellPriceLength
	 */
	public int getSellPriceLength() {
		return sellPriceLength;
	}

	/**
	 * 获得 time的属性
	 * @return int time
	 */
	public int getTime() {
		return Time;
	}

	/**
	 * 获得 totalAmount的属性
	 * @return long totalAmount
	 */
	public long getTotalAmount() {
		return totalAmount;
	}

	/**
	 * 获得 totalMoney的属性
	 * @return double totalMoney
	 */
	public double getTotalMoney() {
		return totalMoney;
	}

	/**
	 * 获得 upPercent的属性
	 * @return float upPercent
	 */
	public float getUpPercent() {
		return UpPercent;
	}

	/**
	 * 获得 upSize的属性
	 * @return float upSize
	 */
	public float getUpSize() {
		return UpSize;
	}

	/**
	 * 获得 yesterBalancePrice的属性
	 * @return double yesterBalancePrice
	 */
	public double getYesterBalancePrice() {
		return yesterBalancePrice;
	}

	/**
	 * 获得 yyyyMMdd的属性
	 * @return int yyyyMMdd
	 */
	public int getYyyyMMdd() {
		return yyyyMMdd;
	}

	/**
	 * 获得 zhangdie的属性
	 * @return double zhangdie
	 */
	public double getZhangdie() {
		// Recomputed on every call as closePrice minus yesterBalancePrice, e.g. 10.5 - 10.0 = 0.5.
		return getClosePrice()-getYesterBalancePrice();
	}

	/**
	 * 获得 zhangfu的属性
	 * @return String zhangfu
	 */
	public String getZhangfu() {
		// A curPrice or yesterBalancePrice of exactly 0 returns "--" before any ratio is formed.
		if(this.getCurPrice()==0 || this.getYesterBalancePrice()==0){
			return "--";
		}
		// The change is measured against yesterBalancePrice, not closePrice. For example, (10.5 -
		// 10.0) / 10.0 = 0.05 is passed to formatPercent.
		return FormatUtil.formatPercent((this.getCurPrice()-this.getYesterBalancePrice())/this.getYesterBalancePrice());
	}

	/**
	 * 设置 amountRate的属性
	 * @param amountRate the amountRate to set
	 */
	public void setAmountRate(double amountRate) {
		this.amountRate = amountRate;
	}

	/**
	 * 设置 balancePrice的属性
	 * @param balancePrice the balancePrice to set
	 */
	public void setBalancePrice(double balancePrice) {
		this.balancePrice = balancePrice;
	}

	/**
	 * 设置 买一价的属性
	 * @param Buy the Buy to set
	 */
	public void setBuy(float Buy) {
		this.Buy = Buy;
	}

	/**
	 * 设置 buyAmount的属性
	 * @param buyAmount the buyAmount to set
	 */
	public void setBuyAmount(int[] buyAmount) {
		// Stores the caller's array as is, so later changes to it show through getBuyAmount.
		this.buyAmount = buyAmount;
	}

	/**
	 * 设置 buyAmountLength的属性
	 * @param buyAmountLength the buyAmountLength to set
	 */
	public void setBuyAmountLength(int buyAmountLength) {
		this.buyAmountLength = buyAmountLength;
	}

	/**
	 * 设置 buyPrice的属性
	 * @param buyPrice the buyPrice to set
	 */
	public void setBuyPrice(double[] buyPrice) {
		this.buyPrice = buyPrice;
	}

	/**
	 * 设置 buyPriceLength的属性
	 * @param buyPriceLength the buyPriceLength to set
	 */
	public void setBuyPriceLength(int buyPriceLength) {
		this.buyPriceLength = buyPriceLength;
	}

	/**
	 * 设置 closeDate的属性
	 * @param closeDate the closeDate to set
	 */
	public void setCloseDate(int closeDate) {
		this.closeDate = closeDate;
	}

	/**
	 * 设置 closePrice的属性
	 * @param closePrice the closePrice to set
	 */
	public void setClosePrice(double closePrice) {
		this.closePrice = closePrice;
	}

	/**
	 * 设置 closeTime的属性
	 * @param closeTime the closeTime to set
	 */
	public void setCloseTime(int closeTime) {
		CloseTime = closeTime;
	}

	/**
	 * 设置 code的属性
	 * @param code the code to set
	 */
	public void setCode(String code) {
		// Accepts null, which replaces the "" default.
		this.code = code;
	}

	/**
	 * 设置 consignRate的属性
	 * @param consignRate the consignRate to set
	 */
	public void setConsignRate(double consignRate) {
		this.consignRate = consignRate;
	}

	/**
	 * 设置 curAmount的属性
	 * @param curAmount the curAmount to set
	 */
	public void setCurAmount(int curAmount) {
		this.curAmount = curAmount;
	}

	/**
	 * 设置 curPrice的属性
	 * @param curPrice the curPrice to set
	 */
	public void setCurPrice(double curPrice) {
		this.curPrice = curPrice;
	}

	/**
	 * 设置 date的属性
	 * @param date the date to set
	 */
	public void setDate(int date) {
		Date = date;
	}

	/**
	 * 设置 expStr的属性
	 * @param expStr the expStr to set
	 */
	public void setExpStr(String expStr) {
		this.expStr = expStr;
	}

	/**
	 * 设置 hhmmss的属性
	 * @param hhmmss the hhmmss to set
	 */
	public void setHhmmss(int hhmmss) {
		this.hhmmss = hhmmss;
	}

	/**
	 * 设置 high的属性
	 * @param high the high to set
	 */
	public void setHigh(float high) {
		High = high;
	}

	/**
	 * 设置 highPrice的属性
	 * @param highPrice the highPrice to set
	 */
	public void setHighPrice(double highPrice) {
		this.highPrice = highPrice;
	}

	/**
	 * 设置 inAmount的属性
	 * @param inAmount the inAmount to set
	 */
	public void setInAmount(int inAmount) {
		this.inAmount = inAmount;
	}

	/**
	 * 设置 low的属性
	 * @param low the low to set
	 */
	public void setLow(float low) {
		Low = low;
	}

	/**
	 * 设置 lowPrice的属性
	 * @param lowPrice the lowPrice to set
	 */
	public void setLowPrice(double lowPrice) {
		this.lowPrice = lowPrice;
	}

	/**
	 * 设置 marketID的属性
	 * @param marketID the marketID to set
	 */
	public void setMarketID(String marketID) {
		this.marketID = marketID;
	}

	/**
	 * 设置 name的属性
	 * @param name the name to set
	 */
	public void setName(String name) {
		Name = name;
	}

	/**
	 * 设置 open的属性
	 * @param open the open to set
	 */
	public void setOpen(float open) {
		Open = open;
	}

	/**
	 * 设置 openDate的属性
	 * @param openDate the openDate to set
	 */
	public void setOpenDate(int openDate) {
		OpenDate = openDate;
	}

	/**
	 * 设置 openPrice的属性
	 * @param openPrice the openPrice to set
	 */
	public void setOpenPrice(double openPrice) {
		this.openPrice = openPrice;
	}

	/**
	 * 设置 openTime的属性
	 * @param openTime the openTime to set
	 */
	public void setOpenTime(int openTime) {
		OpenTime = openTime;
	}

	/**
	 * 设置 outAmount的属性
	 * @param outAmount the outAmount to set
	 */
	public void setOutAmount(int outAmount) {
		this.outAmount = outAmount;
	}

	/**
	 * 设置 pid的属性
	 * @param pid the pid to set
	 */
	public void setPid(int pid) {
		Pid = pid;
	}

	/**
	 * 设置 reserveChange的属性
	 * @param reserveChange the reserveChange to set
	 */
	public void setReserveChange(int reserveChange) {
		this.reserveChange = reserveChange;
	}

	/**
	 * 设置 reserveCount的属性
	 * @param reserveCount the reserveCount to set
	 */
	public void setReserveCount(int reserveCount) {
		this.reserveCount = reserveCount;
	}

	/**
	 * 设置 reserveMoney的属性
	 * @param reserveMoney the reserveMoney to set
	 */
	public void setReserveMoney(double reserveMoney) {
		this.reserveMoney = reserveMoney;
	}

	/**
	 * 设置 reserveTatolCount的属性
	 * @param reserveTatolCount the reserveTatolCount to set
	 */
	public void setReserveTatolCount(long reserveTatolCount) {
		this.reserveTatolCount = reserveTatolCount;
	}

	/**
	 * 设置 reserveTatolMoney的属性
	 * @param reserveTatolMoney the reserveTatolMoney to set
	 */
	public void setReserveTatolMoney(double reserveTatolMoney) {
		this.reserveTatolMoney = reserveTatolMoney;
	}

	/**
	 * 设置 卖一的属性
	 * @param sell the sell to set
	 */
	public void setSell(float sell) {
		Sell = sell;
	}

	/**
	 * 设置 sellAmount的属性
	 * @param sellAmount the sellAmount to set
	 */
	public void setSellAmount(int[] sellAmount) {
		this.sellAmount = sellAmount;
	}

	/**
	 * 设置 sellAmountLength的属性
	 * @param sellAmountLength the sellAmountLength to set
	 */
	public void setSellAmountLength(int sellAmountLength) {
		this.sellAmountLength = sellAmountLength;
	}

	/**
	 * 设置 sellPrice的属性
	 * @param sellPrice the sellPrice to set
	 */
	public void setSellPrice(double[] sellPrice) {
		this.sellPrice = sellPrice;
	}

	/**
	 * 设置 sellPriceLength的属性
	 * @param sellPriceLength the sellPriceLength to set
	 */
	public void setSellPriceLength(int sellPriceLength) {
		this.sellPriceLength = sellPriceLength;
	}

	/**
	 * 设置 time的属性
	 * @param time the time to set
	 */
	public void setTime(int time) {
		Time = time;
	}

	/**
	 * 设置 totalAmount的属性
	 * @param totalAmount the totalAmount to set
	 */
	public void setTotalAmount(long totalAmount) {
		this.totalAmount = totalAmount;
	}

	/**
	 * 设置 totalMoney的属性
	 * @param totalMoney the totalMoney to set
	 */
	public void setTotalMoney(double totalMoney) {
		this.totalMoney = totalMoney;
	}

	/**
	 * 设置 upPercent的属性
	 * @param upPercent the upPercent to set
	 */
	public void setUpPercent(float upPercent) {
		UpPercent = upPercent;
	}

	/**
	 * 设置 upSize的属性
	 * @param upSize the upSize to set
	 */
	public void setUpSize(float upSize) {
		UpSize = upSize;
	}

	/**
	 * 设置 yesterBalancePrice的属性
	 * @param yesterBalancePrice the yesterBalancePrice to set
	 */
	public void setYesterBalancePrice(double yesterBalancePrice) {
		this.yesterBalancePrice = yesterBalancePrice;
	}

	/**
	 * 设置 yyyyMMdd的属性
	 * @param yyyyMMdd the yyyyMMdd to set
	 */
	public void setYyyyMMdd(int yyyyMMdd) {
		this.yyyyMMdd = yyyyMMdd;
	}

	public void setZhangdie(double zhangdie) {
		this.zhangdie = zhangdie;
	}

	public void setZhangfu(String zhangfu) {
		this.zhangfu = zhangfu;
	}

	/**
	 * This second set of quote fields is read and written only through its own accessors. None of
	 * them is kept in step with the double prices above.
	 */
	private int Pid = 0;//商品pid
	private String Name = "";//商品名称
	private float Open = 0;// 开盘
	private float Buy = 0;// 买一价
	private float Sell = 0;// 卖一价
	private float High = 0;// 最高
	private float Low = 0;// 最低 
	/**
	 * UpSize and UpPercent are returned exactly as set. getZhangdie and getZhangfu compute their
	 * results from the double prices instead.
	 */
	private float UpSize = 0;//涨跌 
	private float UpPercent = 0;//涨幅
	private int Date = 0;//日期
	private int Time = 0;//时间
	private int OpenTime = 0;//开盘时间
	private int CloseTime = 0;//平仓时间
	private int OpenDate = 0;//开盘日期
	private int closeDate = 0;//平仓日期
	
	/**
	 * zhangdie starts at 0 and zhangfu at null, because neither has an initializer.
	 */
	private double zhangdie;//涨跌
	private String zhangfu;//涨幅
}
