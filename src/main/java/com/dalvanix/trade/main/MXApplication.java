/*
 * Keeps one process-wide store that every screen reaches through getInstance. It holds the quote
 * connection, market data lists, login state, the current trade main screen and the lists filled
 * by trade queries. The instance is recorded in onCreate, which Android runs before any activity,
 * so screens can read it from their own onCreate. Most lists are final and created once, so
 * readers and writers share one object for the whole process and refill it in place. The tick
 * list, trade time list, cache map and time labels can instead be replaced through setters.
 * Nothing here synchronizes access, so callers on different threads must coordinate.
 */
package com.dalvanix.trade.main;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dalvanix.trade.global.datas.Product;
import com.dalvanix.trade.global.socket.BidData;
import com.dalvanix.trade.global.socket.ChartDataV;
import com.dalvanix.trade.global.socket.DetailsALL;
import com.dalvanix.trade.global.socket.KDetailsData;
import com.dalvanix.trade.global.socket.KLineMinute;
import com.dalvanix.trade.global.socket.TradeMarket;
import com.dalvanix.trade.global.socket.TradeTime;
import com.dalvanix.trade.main.details.datas.DetailsData;
import com.dalvanix.trade.main.holdchange.datas.HolderInfo;
import com.dalvanix.trade.main.holdchange.datas.OrderInfoData;
import com.dalvanix.trade.main.login.datas.LoginInfo;
import com.dalvanix.trade.main.more.datas.BankAccount;
import com.dalvanix.trade.main.more.datas.BankOrder;
import com.dalvanix.trade.main.news.datas.NewsTitle;
import com.dalvanix.trade.main.notice.datas.Notice;
import com.dalvanix.trade.main.salegood.datas.DetailsToday;
import com.dalvanix.trade.main.salegood.datas.NewSaleGoods;
import com.dalvanix.trade.main.salegood.datas.SaleToday;
import com.dalvanix.trade.main.trade.control.OpenProduct;
import com.dalvanix.trade.main.update.datas.FirmInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.model.Record;
import app.socket.TradeSocketClient;

/**
 * 全局应用: 行情连接、登录信息和各界面共用的数据列表
 */
public class MXApplication extends Application {

	/**
	 * Static, so code without a Context can reach the store.
	 */
	private static MXApplication instance;

	// 行情
	private TradeSocketClient dataManager;
	/**
	 * Replaced wholesale by setTickList, so a reference taken earlier can point to an old list.
	 */
	private ArrayList<BidData> tickList = new ArrayList<BidData>();
	/**
	 * final, so the minute list object never changes, unlike tickList.
	 */
	private final ArrayList<BidData> minuteList = new ArrayList<BidData>();
	private final ArrayList<Record> productNameList = new ArrayList<Record>();
	private final List<TradeMarket> quoteList = new ArrayList<TradeMarket>();
	private ArrayList<TradeTime> tradeTimeList = new ArrayList<TradeTime>();
	/**
	 * A plain HashMap, so putting the same code again replaces its earlier Product.
	 */
	private Map<String, Product> cacheMap = new HashMap<String, Product>();
	private ChartDataV chartData;
	private DetailsALL detailsAll;
	private KDetailsData kDetailsData;
	private KLineMinute kLineMinute;
	private KLineMinute kLineMinuteLast;
	/**
	 * Starts as an empty list rather than null, so readers can iterate before any labels arrive.
	 */
	private List<String> timeLabelList = new ArrayList<String>();

	// 登录
	private LoginInfo loginInfo;
	private String account;
	/**
	 * TradeMainActivty.onCreate sets this before its fragments are built; nothing here clears it.
	 */
	private TradeMainActivty tradeMainActivity;

	// 交易查询结果
	private final ArrayList<HolderInfo> holderList = new ArrayList<HolderInfo>();
	private final ArrayList<NewSaleGoods> newGoodsList = new ArrayList<NewSaleGoods>();
	private final ArrayList<SaleToday> saleTodayList = new ArrayList<SaleToday>();
	private final ArrayList<DetailsToday> detailsTodayList = new ArrayList<DetailsToday>();
	private final ArrayList<SaleToday> saleHistoryList = new ArrayList<SaleToday>();
	private final ArrayList<DetailsToday> detailsHistoryList = new ArrayList<DetailsToday>();
	private final ArrayList<BankAccount> bankAccountList = new ArrayList<BankAccount>();
	private final ArrayList<BankOrder> bankOrderTodayList = new ArrayList<BankOrder>();
	private final ArrayList<BankOrder> bankOrderHistoryList = new ArrayList<BankOrder>();
	private final ArrayList<Notice> noticeList = new ArrayList<Notice>();
	private final ArrayList<FirmInfo> firmInfoList = new ArrayList<FirmInfo>();
	private final ArrayList<OrderInfoData> weekOrderList = new ArrayList<OrderInfoData>();
	private final ArrayList<OrderInfoData> orderHistoryList = new ArrayList<OrderInfoData>();
	private final ArrayList<NewsTitle> newsTitleList = new ArrayList<NewsTitle>();
	private final ArrayList<OpenProduct> openProductList = new ArrayList<OpenProduct>();
	private final ArrayList<DetailsData> hisTradeOrderList = new ArrayList<DetailsData>();
	private final ArrayList<DetailsData> tradeDetailsList = new ArrayList<DetailsData>();
	private NewsTitle newsTitle;

	/**
	 * Returns null until onCreate has run.
	 */
	public static MXApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	/** 本应用的安装包信息(版本号) */
	public PackageInfo getPackageInfo() {
		try {
			// Asks the package manager for this app's own entry with no extra flags.
			// NameNotFoundException gives null, so callers that read versionName must handle that
			// case.
			return getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public TradeSocketClient getDataManager() {
		return dataManager;
	}

	public void setDataManager(TradeSocketClient dataManager) {
		this.dataManager = dataManager;
	}

	public ArrayList<BidData> getTickList() {
		return tickList;
	}

	/**
	 * Stores the caller's list itself, so later edits to that list show up here.
	 */
	public void setTickList(ArrayList<BidData> tickList) {
		this.tickList = tickList;
	}

	/**
	 * There is no setter, so the same list lives for the whole process.
	 */
	public ArrayList<BidData> getMinuteList() {
		return minuteList;
	}

	/** 商品名称列表(3号包与 productinfo.dat) */
	public ArrayList<Record> getProductNameList() {
		return productNameList;
	}

	/**
	 * Returned as a List, but the object behind it is the ArrayList created with the store.
	 */
	public List<TradeMarket> getQuoteList() {
		return quoteList;
	}

	/** 交易时段 */
	public ArrayList<TradeTime> getTradeTimeList() {
		return tradeTimeList;
	}

	public void setTradeTimeList(ArrayList<TradeTime> tradeTimeList) {
		this.tradeTimeList = tradeTimeList;
	}

	/** 以商品代码为键的五档行情 */
	public Map<String, Product> getCacheMap() {
		// Returns the live map, not a copy.
		return cacheMap;
	}

	public void setCacheMap(Map<String, Product> cacheMap) {
		this.cacheMap = cacheMap;
	}

	public ChartDataV getChartData() {
		return chartData;
	}

	public void setChartData(ChartDataV chartData) {
		this.chartData = chartData;
	}

	public void setDetailsAll(DetailsALL detailsAll) {
		this.detailsAll = detailsAll;
	}

	public KDetailsData getKDetailsData() {
		return kDetailsData;
	}

	public void setKDetailsData(KDetailsData kDetailsData) {
		this.kDetailsData = kDetailsData;
	}

	public KLineMinute getKLineMinute() {
		return kLineMinute;
	}

	public void setKLineMinute(KLineMinute kLineMinute) {
		this.kLineMinute = kLineMinute;
	}

	/** 历史K线文件 */
	public KLineMinute getKLineMinuteLast() {
		return kLineMinuteLast;
	}

	public void setKLineMinuteLast(KLineMinute kLineMinuteLast) {
		this.kLineMinuteLast = kLineMinuteLast;
	}

	public List<String> getTimeLabelList() {
		return timeLabelList;
	}

	/**
	 * Replaces the label list; readers holding the old list keep seeing the old labels.
	 */
	public void setTimeLabelList(List<String> timeLabelList) {
		this.timeLabelList = timeLabelList;
	}

	public LoginInfo getLoginInfo() {
		return loginInfo;
	}

	/**
	 * MainActivity.parseLogin sets this once RetCode parses as a positive number.
	 */
	public void setLoginInfo(LoginInfo loginInfo) {
		this.loginInfo = loginInfo;
	}

	/** 自选股的账户键 */
	public String getAccount() {
		return account;
	}

	/**
	 * parseLogin stores the user id here, and MainActivity uses it as the key for default choices.
	 */
	public void setAccount(String account) {
		this.account = account;
	}

	/** 登录返回的 token */
	public String getToken() {
		// Needs a completed login: loginInfo is null before setLoginInfo, and this call then
		// throws NullPointerException.
		return loginInfo.getToken();
	}

	public TradeMainActivty getTradeMainActivity() {
		return tradeMainActivity;
	}

	/**
	 * Each new TradeMainActivty registers itself here, so the most recently created one wins.
	 */
	public void setTradeMainActivity(TradeMainActivty tradeMainActivity) {
		this.tradeMainActivity = tradeMainActivity;
	}

	public ArrayList<HolderInfo> getHolderList() {
		return holderList;
	}

	public ArrayList<NewSaleGoods> getNewGoodsList() {
		return newGoodsList;
	}

	public ArrayList<SaleToday> getSaleTodayList() {
		return saleTodayList;
	}

	public ArrayList<DetailsToday> getDetailsTodayList() {
		return detailsTodayList;
	}

	public ArrayList<SaleToday> getSaleHistoryList() {
		return saleHistoryList;
	}

	public ArrayList<DetailsToday> getDetailsHistoryList() {
		return detailsHistoryList;
	}

	public ArrayList<BankAccount> getBankAccountList() {
		return bankAccountList;
	}

	public ArrayList<BankOrder> getBankOrderTodayList() {
		return bankOrderTodayList;
	}

	public ArrayList<BankOrder> getBankOrderHistoryList() {
		return bankOrderHistoryList;
	}

	public ArrayList<Notice> getNoticeList() {
		return noticeList;
	}

	public ArrayList<FirmInfo> getFirmInfoList() {
		return firmInfoList;
	}

	public ArrayList<OrderInfoData> getWeekOrderList() {
		return weekOrderList;
	}

	public ArrayList<OrderInfoData> getOrderHistoryList() {
		return orderHistoryList;
	}

	public ArrayList<NewsTitle> getNewsTitleList() {
		return newsTitleList;
	}

	public NewsTitle getNewsTitle() {
		return newsTitle;
	}

	/**
	 * Holds one chosen news title, apart from the title list.
	 */
	public void setNewsTitle(NewsTitle newsTitle) {
		this.newsTitle = newsTitle;
	}

	public ArrayList<OpenProduct> getOpenProductList() {
		return openProductList;
	}

	public ArrayList<DetailsData> getHisTradeOrderList() {
		return hisTradeOrderList;
	}

	public ArrayList<DetailsData> getTradeDetailsList() {
		return tradeDetailsList;
	}
}
