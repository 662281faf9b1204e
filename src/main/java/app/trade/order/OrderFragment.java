/*
 * Order-entry screen for buying or selling a commodity. It shows five bid and five ask levels, the
 * current price and change, a minute-price chart with a second average line, and code, name, price
 * and quantity fields that are sent as an order. onCreateView binds the views, then loadData reads
 * the application's shared quote, holding, name and trade-time lists, picks the current code
 * through setupTitle, posts a message that builds the minute labels on the main thread, and
 * requests a quote. onMessage redraws the price board on retCode 4, and posts a chart refresh on
 * retCode 6 when the chart data belongs to currentCode. The chart builders share the fields
 * timeStrings, minDataList and currentBidData, so timeStrings must be filled before a refresh can
 * draw anything.
 */
package app.trade.order;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvanix.trade.global.datas.MessageEvent;
import com.dalvanix.trade.global.datas.Product;
import com.dalvanix.trade.global.datas.SendMessageContent;
import com.dalvanix.trade.global.socket.BidData;
import com.dalvanix.trade.global.socket.ChartDataV;
import com.dalvanix.trade.global.socket.MinDataV;
import com.dalvanix.trade.global.socket.TradeTime;
import com.dalvanix.trade.main.MXApplication;
import com.dalvanix.trade.main.TradeMainActivty;
import com.dalvanix.trade.main.chart.view.AxisChartView;
import com.dalvanix.trade.main.chart.view.LineChart;
import com.dalvanix.trade.main.holdchange.datas.HolderInfo;
import com.dalvanix.trade.main.trade.control.OpenProduct;
import com.dalvanix.trade.main.trade.datas.CreateOrder;
import com.dalvanix.trade.main.update.datas.FirmInfo;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.core.BaseFragment;
import app.core.DimenResIds;
import app.core.ViewResIds;
import app.core.LayoutResIds;
import app.core.StringResIds;
import app.util.DateFormatUtil;
import app.util.FormatUtil;
import app.ui.dialog.LoadingDialogHolder;
import app.trading.OrderSubmitter;
import app.model.Record;
import chart.LineData;
import app.chart.callback.ChartListener;

/**
 * 交易面板
 */
public class OrderFragment extends BaseFragment implements View.OnClickListener, ChartListener {
	/**
	 * Inflated once in onCreateView. Every findViewById lookup in this class goes through it.
	 */
	View rootView;// 缓存Fragment view

	/**
	 * Read back from the arguments in onCreate. It picks the code-list source, the title texts,
	 * the submit path, and whether refreshFunds writes the holding field.
	 */
	private int mode;// 买入模式值为0卖出模式值为1

	private TextView productNameText;// 商品名称

	private TextView currentPriceText;// 现价

	private TextView changeRateText;// 涨幅

	private TextView changeAmountText;// 涨跌

	private TextView sellPrice4Text, sellPrice3Text, sellPrice2Text, sellPrice1Text, sellPrice0Text;// 卖价

	private TextView sellAmount4Text, sellAmount3Text, sellAmount2Text, sellAmount1Text, sellAmount0Text;// 卖量

	private TextView buyPrice4Text, buyPrice3Text, buyPrice2Text, buyPrice1Text, buyPrice0Text;// 买价

	private TextView buyAmount4Text, buyAmount3Text, buyAmount2Text, buyAmount1Text, buyAmount0Text;// 买量

	private EditText quantityInput;// 买卖数量输入框

	private EditText priceInput;// 买卖价格输入框

	private EditText nameInput;// 商品名称输入框

	private TextView holdingText;// 持有量

	private EditText codeInput;// 商品代码

	private Button submitButton;// 委托按钮

	private TextView spreadUpText;// 价差上限

	private TextView spreadDownText;// 价差下限

	private ImageView increaseButton;// 加一分

	private ImageView decreaseButton;// 减一分

	private TextView statusText;// 委托类型 买入委托

	/**
	 * May carry leading zeros. Sell mode and the picker strip them through
	 * FormatUtil.stripLeadingZeros before the value becomes currentCode, while buy mode in
	 * setupTitle copies it unchanged.
	 */
	private String commodityId = "";// 商品ID

	private OpenProduct openProduct;// 开仓商品

	private BidData currentBidData;// 当前商品报价

	private Product product = null;// 报价详情

	private HolderInfo holderInfo;// 持仓详情

	/**
	 * Key for the application cache map, for the chart-data match in onMessage and for the
	 * buyable-amount queries.
	 */
	private String currentCode;// 当前商品

	/**
	 * In buy mode it is set from the cached product's reserve count, and in sell mode from the
	 * holding. refreshFunds compares it with availableFunds.
	 */
	private double reserveCount = 0;// 持有量

	private TradeMainActivty tradeMainActivity;// 交易主界面

	private ArrayList<BidData> bidDataList;// 行情接口接收到的所有报价

	private ArrayList<OpenProduct> openProductList;// 接口返回的开仓品种的所有库存

	private ArrayList<HolderInfo> holderInfoList;// 接口返回的持仓商品的所有库存

	private ArrayList<Record> productNameEntries;// 提示交易商品名称

	private ArrayList<TradeTime> tradeTimes;// 交易时间详情

	/**
	 * buildM1Line replaces this field with a new M1 series on each call. buildAvgLine builds its
	 * own local list of the same name.
	 */
	private List<Double> avgDataList;

	/**
	 * The application-wide label list, with one "yyyy-MM-dd HH:mm:ss" entry per trading minute.
	 * Both chart lines use it as their x labels and must match its length.
	 */
	private List timeStrings;

	/**
	 * Replaced by loadMinData from chartDataV before each chart refresh.
	 */
	private ArrayList<MinDataV> minDataList;

	private TextView chartLabelText;// 图表说明

	/**
	 * Together with the three arrays below, it is copied from the cached Product in
	 * refreshPriceBoard, which reads indexes 0 to 4.
	 */
	private double[] sellPrices;

	private double[] buyPrices;

	private int[] sellAmounts;

	private int[] buyAmounts;

	/**
	 * Set in onMessage on retCode 6. loadMinData reads it, so a refresh before the first such
	 * event fails inside refreshChart and is dropped.
	 */
	private ChartDataV chartDataV;

	private OrderSubmitter orderSubmitter;

	/**
	 * The first FirmInfo's real funds, truncated to an int. It is 0 when there is no firm info.
	 */
	private int availableFunds = 0;// 可用资金

	/**
	 * Codes offered by the picker: quote codes in buy mode, holding IDs in sell mode.
	 * buildCodeList leaves it unset when its source list is empty.
	 */
	private ArrayList codeList;

	private SelectItemDialog pickerDialog;

	/**
	 * Two-decimal text of yesterday's balance price, written by fillChart. updateChart parses it
	 * for the legend when there is no minute data.
	 */
	private String yesterdayPrice = "";

	private LoadingDialogHolder loadingDialog;
	
	/**
	 * Every edit of the price field that parses to a nonzero number asks orderSubmitter for the
	 * buyable amount at that price. Empty or non-numeric text throws inside the try and is
	 * ignored, and zero asks nothing. Programmatic setText calls fire it too.
	 */
	private TextWatcher priceWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

			try {
				if (Double.parseDouble(priceInput.getText().toString()) != 0) {
					orderSubmitter.queryBuyableAmount(currentCode,
							Double.parseDouble(priceInput.getText().toString()));
				}
			} catch (Exception e) {
			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	/**
	 * mode 0 is buy and 1 is sell. An empty commodityId lets setupTitle fall back to the first
	 * quote or holding. Both are kept as arguments too, so onCreate reads them back when the
	 * system recreates the fragment through the empty constructor.
	 */
	public OrderFragment(int mode, String commodityId) {
		this.mode = mode;
		this.commodityId = commodityId;
		Bundle arguments = new Bundle();
		arguments.putInt("mode", mode);
		arguments.putString("commodityId", commodityId);
		setArguments(arguments);
	}

	public OrderFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needs arguments on the fragment: the two-argument constructor sets them, and the system
		// restores them when it recreates the fragment through the empty constructor.
		mode = getArguments().getInt("mode");
		commodityId = getArguments().getString("commodityId");
	}

	// 在主线程处理生成时间点和刷新图表的消息
	Handler uiHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {

			// what 1 comes from sendLoadMessage and builds the minute labels. what 2 comes from
			// sendRefreshChartMessage and redraws the chart. Any other value is ignored.
			switch (msg.what) {
			case 1:

				buildTimeStrings();

				break;
			case 2:
				// Type 1 makes isModeTwo false, so updateChart skips the left-margin and
				// start-index reset.
				refreshChart(currentCode, 1);
				break;
			}

			super.handleMessage(msg);
		};
	};

	/**
	 * Linear scan in which the first quote with an equal code wins. With no match, currentBidData
	 * keeps its previous value.
	 */
	private void findBidData(String code) {
		for (int i = 0; i < bidDataList.size(); i++) {
			if (code.equals(bidDataList.get(i).getCode())) {
				currentBidData = bidDataList.get(i);
				break;
			}
		}
	}

	/**
	 * 根据返回来的持仓信息寻找持仓数据
	 */
	private void findHolderInfo(String code) {
		// Re-reads the application holding list on each call. This local list hides the field of
		// the same name.
		ArrayList holderInfoList = MXApplication.getInstance().getHolderList();
		// An empty code selects the first holding and copies its ID into commodityId, so the loop
		// below matches it. This path needs at least one holding.
		if (code.equals("")) {
			holderInfo = (HolderInfo) holderInfoList.get(0);
			commodityId = holderInfo.getCommodityID();
		}
		// There is no break, so when several holdings share an ID the last one wins.
		for (int i = 0; i < holderInfoList.size(); i++) {
			if (commodityId.equals(((HolderInfo) holderInfoList.get(i)).getCommodityID())) {
				holderInfo = (HolderInfo) holderInfoList.get(i);
			}
		}
	}

	/**
	 * 根据报价中的开放时间生成所有能显示点的时间
	 */
	private void buildTimeStrings() {
		long start;
		long end;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		// The list belongs to the application. Once any call has filled it, later calls return at
		// once, so the labels are built only once for that list.
		timeStrings = MXApplication.getInstance().getTimeLabelList();
		if (timeStrings.size() != 0) {
			return;
		}
		try {
			// Each trade session adds its begin and end as millisecond times. The combined strings
			// from DateFormatUtil must parse with the seconds pattern above. A ParseException ends
			// the whole build but keeps the labels already added.
			for (int i = 0; i < tradeTimes.size(); i++) {
				start = sdf
						.parse(DateFormatUtil.formatDateAndHhmm(tradeTimes.get(i).getBegindate(),
								tradeTimes.get(i).getBegintime()))
						.getTime();
				end = sdf
						.parse(DateFormatUtil.formatDateAndHhmm(tradeTimes.get(i).getEnddate(),
								tradeTimes.get(i).getEndtime()))
						.getTime();
				// Both ends are inclusive in one-minute steps. For example, 09:00 to 09:03 adds
				// 09:00, 09:01, 09:02 and 09:03, which is four labels.
				while (start <= end) {
					timeStrings.add(sdf.format(new Date(start)));
					start += 60 * 1000;
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 计算当前应显示的时间点数量
	 */
	private int countVisibleTimePoints() {
		// Counts the leading labels that are not later than now, and stops at the first later one,
		// so it relies on ascending labels. The minute pattern reads only the start of each label
		// and ignores the seconds. Example: labels from 09:00 to 11:30 at 10:15:30 give 09:00 to
		// 10:15, which is 76 points.
		List<String> timeStringsTemp = null;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(new Date());
			Date currentDate = calendar.getTime();
			timeStringsTemp = new ArrayList<String>();
			for (int j = 0; j < timeStrings.size(); j++) {
				if (sdf.parse((String) timeStrings.get(j)).getTime() > currentDate.getTime()) {
					break;
				} else {
					timeStringsTemp.add((String) timeStrings.get(j));
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// After a ParseException it returns the count reached so far, because the list was created
		// before the loop.
		return timeStringsTemp.size();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// initViews must run first, because loadData writes to the views and shows the loading
		// dialog that initViews creates.
		rootView = inflater.inflate(LayoutResIds.fragmentOrder, container, false);
		initViews();
		loadData();
		bindClickListeners();
		return rootView;
	}

	/**
	 * 从开仓品种中寻找当前商品
	 */
	private void findOpenProduct() {
		// The first open product whose ID equals currentCode is taken. With no match, openProduct
		// keeps its previous value, which starts as null.
		openProductList = MXApplication.getInstance().getOpenProductList();
		for (int i = 0; i < openProductList.size(); i++) {
			if (currentCode.equals(openProductList.get(i).getCommodityID())) {
				openProduct = openProductList.get(i);
				break;
			}
		}
	}

	/**
	 * 数据加载
	 */
	private void loadData() {
		// The dialog is dismissed either by refreshPriceBoard, when the cache holds the current
		// product, or by the catch below.
		loadingDialog.showDialog();
		bidDataList = MXApplication.getInstance().getTickList();
		holderInfoList = MXApplication.getInstance().getHolderList();
		productNameEntries = MXApplication.getInstance().getProductNameList();
		
		try {
			// With no quotes, currentBidData stays null and the next line throws. The catch then
			// dismisses the dialog and the remaining setup steps are skipped.
			if(bidDataList.size()>0){
				currentBidData = bidDataList.get(0);
			}
			currentCode = currentBidData.getCode();
			// In buy mode with a non-empty commodityId, or in sell mode, this replaces currentCode
			// with the chosen commodity.
			setupTitle();

			tradeTimes = MXApplication.getInstance().getTradeTimeList();

			buildCodeList();
			codeInput.setText(this.currentCode);

			findOpenProduct();
			refreshSpread();

			// A null openProduct throws here, which skips the label message and the quote request.
			nameInput.setText(openProduct.getCommodityName());
			// The thread only posts message 1. The labels themselves are built by uiHandler on the
			// main looper.
			new Thread(new Runnable() {

				@Override
				public void run() {
					sendLoadMessage();
				}
			}).start();

			requestQuote();

		} catch (Exception e) {
			loadingDialog.dismissDialog();
		}
		// Runs even after a failure above. It returns early when the cache has no product for
		// currentCode.
		refreshPriceBoard();
	}

	private void bindPriceViews() {
		buyPrice4Text = (TextView) rootView.findViewById(ViewResIds.buyPrice4);
		buyPrice3Text = (TextView) rootView.findViewById(ViewResIds.buyPrice3);
		buyPrice2Text = (TextView) rootView.findViewById(ViewResIds.buyPrice2);
		buyPrice1Text = (TextView) rootView.findViewById(ViewResIds.buyPrice1);
		buyPrice0Text = (TextView) rootView.findViewById(ViewResIds.buyPrice0);

		buyAmount4Text = (TextView) rootView.findViewById(ViewResIds.buyAmount4);
		buyAmount3Text = (TextView) rootView.findViewById(ViewResIds.buyAmount3);
		buyAmount2Text = (TextView) rootView.findViewById(ViewResIds.buyAmount2);
		buyAmount1Text = (TextView) rootView.findViewById(ViewResIds.buyAmount1);
		buyAmount0Text = (TextView) rootView.findViewById(ViewResIds.buyAmount0);

		sellPrice4Text = (TextView) rootView.findViewById(ViewResIds.sellPrice4);
		sellPrice3Text = (TextView) rootView.findViewById(ViewResIds.sellPrice3);
		sellPrice2Text = (TextView) rootView.findViewById(ViewResIds.sellPrice2);
		sellPrice1Text = (TextView) rootView.findViewById(ViewResIds.sellPrice1);
		sellPrice0Text = (TextView) rootView.findViewById(ViewResIds.sellPrice0);

		sellAmount4Text = (TextView) rootView.findViewById(ViewResIds.sellAmount4);
		sellAmount3Text = (TextView) rootView.findViewById(ViewResIds.sellAmount3);
		sellAmount2Text = (TextView) rootView.findViewById(ViewResIds.sellAmount2);
		sellAmount1Text = (TextView) rootView.findViewById(ViewResIds.sellAmount1);
		sellAmount0Text = (TextView) rootView.findViewById(ViewResIds.sellAmount0);
	}

	/**
	 * 提取当前行情中的商品ID
	 */
	private void buildCodeList() {

		// Buy mode offers every quoted code, and sell mode offers every held commodity ID.
		if (mode == 0) {
			if (bidDataList.size() > 0) {
				codeList = new ArrayList<String>();
				for (int i = 0; i < bidDataList.size(); i++) {
					codeList.add(bidDataList.get(i).getCode());
				}

			}
		} else {
			if (holderInfoList.size() > 0) {
				codeList = new ArrayList<String>();
				for (int i = 0; i < holderInfoList.size(); i++) {
					codeList.add(holderInfoList.get(i).getCommodityID());
				}

			}
		}
	}

	/**
	 * 添加点击事件监听
	 */
	private void bindClickListeners() {
		// Every listener is this fragment, and onClick dispatches on the view id.
		submitButton.setOnClickListener(this);
		increaseButton.setOnClickListener(this);
		decreaseButton.setOnClickListener(this);
		codeInput.setOnClickListener(this);

		sellPrice4Text.setOnClickListener(this);
		sellPrice3Text.setOnClickListener(this);
		sellPrice2Text.setOnClickListener(this);
		sellPrice1Text.setOnClickListener(this);
		sellPrice0Text.setOnClickListener(this);

		buyPrice4Text.setOnClickListener(this);
		buyPrice3Text.setOnClickListener(this);
		buyPrice2Text.setOnClickListener(this);
		buyPrice1Text.setOnClickListener(this);
		buyPrice0Text.setOnClickListener(this);
		quantityInput.setOnClickListener(this);
	}

	/**
	 * 生成均价线
	 * 
	 * @param x
	 *            小于2时不生成
	 * @param minDataList
	 *            M1分钟数据
	 */
	private List buildAvgLine(int x, ArrayList<MinDataV> minDataList) {
		// Returns null when x is below 2; otherwise x is not used. For each label, the result
		// holds the last minute-data average price reached so far, rounded to two decimals,
		// starting from yesterday's balance price. Labels without an entry repeat the previous
		// value. Example: labels 09:00, 09:01, 09:02 with entries [09:00 avg 10, 09:00 avg 11,
		// 09:02 avg 12] give [11, 11, 12].
		long startTime = 0;
		long endTime = 0;
		if (x < 2) {
			return null;
		}
		List<Double> avgDataList = null;
		try {
			startTime = System.currentTimeMillis();
			avgDataList = new ArrayList<Double>();
			avgDataList.clear();

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
			SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
			SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
			Calendar calendar = Calendar.getInstance();// 设置时间，赋值给Calendar
			calendar.setTime(new Date());
			sdf3.format(calendar.getTime());

			// The data is walked only when entries exist and the first label is earlier than the
			// last entry's time. Otherwise every label gets yesterday's balance price, which is a
			// flat line.
			if (minDataList.size() != 0
					&& sdf2.parse((String) timeStrings.get(0)).getTime() < sdf2
							.parse(minDataList.get(minDataList.size() - 1).getchartTime()).getTime()) {
				double curPrice = currentBidData.getYesterBalancePrice();
				// 有传回来的值从此开始
				int matched = 0;
				int j = 0;
				for (int i = 0; i < timeStrings.size(); i++) {
					// A label is matched only from the first entry's minute onward, and only while
					// some entries are still unmatched. After that the last value carries forward.
					if (sdf.parse((String) timeStrings.get(i)).getTime() >= sdf
							.parse(minDataList.get(0).getchartTime()).getTime() && matched < minDataList.size()) {
						int lastJ = j;
						// j walks the entries in step with the labels. It moves past entries
						// earlier than the label, takes the price on an equal minute, and on a
						// later entry or the end of the list it returns to lastJ so the next label
						// restarts from there.
						while (true) {
							if (j < minDataList.size()) {
								if (sdf.parse((String) timeStrings.get(i)).getTime() == sdf
										.parse(minDataList.get(j).getchartTime()).getTime()) {
									curPrice = FormatUtil.roundTo2Decimals(minDataList.get(j).getAvePrice());
									matched++;
									// 同一时间点有多条数据时取最后一条
									if (j == minDataList.size() - 1
											|| sdf.parse(minDataList.get(j).getchartTime()).getTime() != sdf
													.parse(minDataList.get(j + 1).getchartTime()).getTime()) {
										break;
									}
									lastJ = j;
									j++;
									continue;
								}
								if (sdf.parse((String) timeStrings.get(i)).getTime() >= sdf
										.parse(minDataList.get(j).getchartTime()).getTime()) {
									j++;
									continue;
								}
							}
							// Undoes the look-ahead, because the entry at j belongs to a later
							// label.
							j = lastJ;
							break;
						}
					}

					avgDataList.add(curPrice);

				}
			} else {
				for (int i = 0; i < timeStrings.size(); i++) {
					avgDataList.add(currentBidData.getYesterBalancePrice());
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// The elapsed time is printed to standard output. startTime stays 0 only if x was below 2,
		// and that path has already returned.
		endTime = System.currentTimeMillis();
		System.out.println("买入退出耗时" + (endTime - startTime));
		return avgDataList;
	}

	/**
	 * 生成M1分钟数据
	 * 
	 * @param minDataList
	 *            返回的数据以M1线方式生成完整数据集
	 */
	private List buildM1Line(ArrayList<MinDataV> minDataList) {// 参加绘图的M1队列

		// Uses the same walk as buildAvgLine, but takes each entry's current price. The result is
		// both stored in the avgDataList field and returned.
		avgDataList = new ArrayList<Double>();
		avgDataList.clear();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		try {

			// The same gate as in buildAvgLine: no entries, or none after the first label, give
			// yesterday's balance price at every label.
			if (minDataList.size() != 0
					&& sdf2.parse((String) timeStrings.get(0)).getTime() < sdf2
							.parse(minDataList.get(minDataList.size() - 1).getchartTime()).getTime()) {// 如果没有数据则现价为昨收
				// 有传回来的值从此开始
				double curPrice = currentBidData.getYesterBalancePrice();
				int matched = 0;
				int j = 0;
				for (int i = 0; i < timeStrings.size(); i++) {
					try {
						if (!(sdf.parse((String) timeStrings.get(i)).getTime() < sdf
								.parse(minDataList.get(0).getchartTime()).getTime())
								&& matched < minDataList.size()) {
							int lastJ = j;
							while (true) {
								try {
									// Past the last entry the label has no data, so j returns to
									// lastJ.
									if (j >= minDataList.size()) {
										j = lastJ;
										break;
									}
									if (sdf.parse((String) timeStrings.get(i)).getTime() != sdf
											.parse(minDataList.get(j).getchartTime()).getTime()) {
										// The entry is later than the label, so this minute has no
										// data and the walk stops without advancing.
										if (sdf.parse((String) timeStrings.get(i)).getTime() < sdf
												.parse(minDataList.get(j).getchartTime()).getTime()) {
											j = lastJ;
											break;
										}
										j++;
										continue;
									}
									curPrice = FormatUtil.roundTo2Decimals(minDataList.get(j).getCurPrice());
									matched++;
								} catch (ParseException e) {
									j = lastJ;
									throw e;
								}
								// 同一时间点有多条数据时取最后一条
								if (j == minDataList.size() - 1
										|| sdf.parse(minDataList.get(j).getchartTime()).getTime() != sdf
												.parse(minDataList.get(j + 1).getchartTime()).getTime()) {
									break;
								}
								lastJ = j;
								j++;
							}
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
					avgDataList.add(curPrice);
				}
			} else {
				for (int i = 0; i < timeStrings.size(); i++) {
					avgDataList.add(currentBidData.getYesterBalancePrice());
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return avgDataList;

	}

	/**
	 * 生成折线图样式
	 */
	private void initChart(View view) {
		// Styles the chart once, when the views are bound. Later refreshes only change its data
		// and range, and this fragment is registered as its listener.
		TextView chartlegend = (TextView) view.findViewById(ViewResIds.chartLegend);
		chartLabelText = (TextView) view.findViewById(ViewResIds.chartLabel);
		chartlegend.setTextSize(12);
		LineChart chart = (LineChart) view.findViewById(ViewResIds.lineChart);
		chart.setAxisXColor(Color.LTGRAY);
		chart.setAxisYColor(Color.LTGRAY);
		chart.setBorderColor(Color.LTGRAY);
		int dimension = MXApplication.getInstance().getResources().getDimensionPixelSize(DimenResIds.chartTextSize);
		chart.setLongitudeFontSize(dimension);
		chart.setLatitudeFontSize(dimension);
		chart.setLongitudeColor(Color.GRAY);
		chart.setLongitudeFontColor(Color.GRAY);
		chart.setLatitudeNum(4);
		chart.setLongitudeNum(1);
		chart.setStartIndex(-1);
		chart.setLatitudeColor(Color.GRAY);
		chart.setLatitudeFontColor(Color.GRAY);
		chart.setBackgroundColor(Color.WHITE);
		chart.setMaxPointNum(2000);
		chart.setDisplayAxisXTitle(true);
		chart.setDisplayAxisYTitle(true);
		chart.setDisplayLatitude(true);
		chart.setDisplayLongitude(true);
		chart.setDisplayCrossXOnTouch(true);
		chart.setDisplayCrossYOnTouch(true);
		chart.addChartListener(this);
	}

	@Override
	public void onChartEvent(int event, AxisChartView view) {

	}

	/**
	 * 初始化控件实例
	 */
	private void initViews() {
		// Created first, because loadData shows this dialog.
		loadingDialog = new LoadingDialogHolder(getActivity(), getActivity().getString(StringResIds.loadingMessage));
		codeInput = (EditText) rootView.findViewById(ViewResIds.codeInput);
		nameInput = (EditText) rootView.findViewById(ViewResIds.nameInput);
		priceInput = (EditText) rootView.findViewById(ViewResIds.priceInput);
		quantityInput = (EditText) rootView.findViewById(ViewResIds.quantityInput);
		holdingText = (TextView) rootView.findViewById(ViewResIds.holdingText);

		spreadUpText = (TextView) rootView.findViewById(ViewResIds.spreadUpText);
		spreadDownText = (TextView) rootView.findViewById(ViewResIds.spreadDownText);
		submitButton = (Button) rootView.findViewById(ViewResIds.submitButton);
		increaseButton = (ImageView) rootView.findViewById(ViewResIds.increaseButton);
		decreaseButton = (ImageView) rootView.findViewById(ViewResIds.decreaseButton);

		bindPriceViews();
		initChart(rootView);

		productNameText = (TextView) rootView.findViewById(ViewResIds.productNameText);
		currentPriceText = (TextView) rootView.findViewById(ViewResIds.currentPriceText);

		changeRateText = (TextView) rootView.findViewById(ViewResIds.changeRateText);
		changeAmountText = (TextView) rootView.findViewById(ViewResIds.changeAmountText);
		// The submitter is given this fragment and serves the buyable-amount queries and order
		// creation.
		orderSubmitter = new OrderSubmitter(this);
		statusText = (TextView) rootView.findViewById(ViewResIds.statusText);
		tradeMainActivity = MXApplication.getInstance().getTradeMainActivity();
		// Attached before loadData, so the price set in setupTitle, refreshHolding and onClick
		// already fires a buyable-amount query.
		priceInput.addTextChangedListener(priceWatcher);
		tradeMainActivity.getTabBar().setVisibility(View.VISIBLE);
	}

	/**
	 * 刷新折线图
	 */
	private void refreshChart(String productID, int type) {
		// Any exception, for example when no chart data has arrived yet, silently abandons this
		// redraw.
		try {

			loadMinData();
			boolean first = isModeTwo(type);
			updateChart(first, minDataList);
		} catch (Exception e) {
			return;
		}
	}

	/**
	 * 发一条刷新图表的消息
	 */
	private void sendRefreshChartMessage() {
		// Posting to uiHandler makes the redraw run on the main looper, whatever thread onMessage
		// was called on.
		Message msg = Message.obtain();
		msg.what = 2;
		uiHandler.sendMessage(msg);
	}

	/**
	 * 发一条生成时间点的消息
	 */
	private void sendLoadMessage() {
		Message msg = Message.obtain();
		msg.what = 1;
		uiHandler.sendMessage(msg);
	}

	/**
	 * 生成图表
	 * 
	 * @param isChartInit
	 *            图表是否为初始化
	 * @param minDataList
	 *            M1数据
	 */
	private void updateChart(boolean isChartInit, ArrayList minDataList) {

		// 绑定折线图
		LineChart chart = (LineChart) rootView.findViewById(ViewResIds.lineChart);

		fillChart(chart, minDataList);

		if (isChartInit) {
			chart.setNotifyAxisMarginLeft(42);
			chart.setStartIndex(-1);
		}
		chart.invalidate();
		LineData firstData;
		LineData secondData;
		// When no line data is set, there is nothing to read for the legend.
		if (chart.getLineData().size() == 0) {
			return;
		} else {
			firstData = chart.getLineData().get(0);
			secondData = chart.getLineData().get(1);
		}

		if (firstData.getValues() == null || secondData.getValues() == null) {
			return;
		}

		double firstPrice;
		double secondPrice;
		// With no minute data, both legend values are yesterday's price parsed from the text that
		// fillChart stored.
		if (minDataList.size() == 0) {
			firstPrice = Double.parseDouble(yesterdayPrice);
			secondPrice = Double.parseDouble(yesterdayPrice);
		} else {
			firstPrice = (Double) firstData.getValues().get(firstData.getValues().size() - 1);
			secondPrice = (Double) secondData.getValues().get(secondData.getValues().size() - 1);
		}

		showChartLegend((TextView) rootView.findViewById(ViewResIds.chartLegend), firstPrice, secondPrice);
	}

	/**
	 * 请求当前商品的行情数据
	 */
	private void requestQuote() {
		// Sends an empty message with the current quote through the data manager, and does nothing
		// when there is no data manager. Updates come back later through onMessage.
		SendMessageContent sendMsgContentTick = new SendMessageContent();
		if (MXApplication.getInstance().getDataManager() != null) {
			MXApplication.getInstance().getDataManager().sendInBackground(sendMsgContentTick, currentBidData, 6, 0);
		}
	}

	/**
	 * 更新报价面板
	 */
	private void refreshPriceBoard() {
		// Does nothing when the cache map is missing or holds no product for currentCode, and in
		// that case the loading dialog stays up. Each depth array must hold at least five entries.
		if (MXApplication.getInstance().getCacheMap() != null) {
			if (MXApplication.getInstance().getCacheMap().get(currentCode) == null) {
				return;
			}
			product = MXApplication.getInstance().getCacheMap().get(currentCode);// 当前展示的Product

			sellAmounts = product.getSellAmount();
			sellPrices = product.getSellPrice();

			sellAmount4Text.setText(sellAmounts[4] + "");
			sellAmount3Text.setText(sellAmounts[3] + "");
			sellAmount2Text.setText(sellAmounts[2] + "");
			sellAmount1Text.setText(sellAmounts[1] + "");
			sellAmount0Text.setText(sellAmounts[0] + "");

			sellPrice4Text.setText(FormatUtil.formatWithDecimals(sellPrices[4], 2));
			sellPrice3Text.setText(FormatUtil.formatWithDecimals(sellPrices[3], 2));
			sellPrice2Text.setText(FormatUtil.formatWithDecimals(sellPrices[2], 2));
			sellPrice1Text.setText(FormatUtil.formatWithDecimals(sellPrices[1], 2));
			sellPrice0Text.setText(FormatUtil.formatWithDecimals(sellPrices[0], 2));

			buyAmounts = product.getBuyAmount();
			buyPrices = product.getBuyPrice();

			buyAmount4Text.setText(buyAmounts[4] + "");
			buyAmount3Text.setText(buyAmounts[3] + "");
			buyAmount2Text.setText(buyAmounts[2] + "");
			buyAmount1Text.setText(buyAmounts[1] + "");
			buyAmount0Text.setText(buyAmounts[0] + "");

			buyPrice4Text.setText(FormatUtil.formatWithDecimals(buyPrices[4], 2));
			buyPrice3Text.setText(FormatUtil.formatWithDecimals(buyPrices[3], 2));
			buyPrice2Text.setText(FormatUtil.formatWithDecimals(buyPrices[2], 2));
			buyPrice1Text.setText(FormatUtil.formatWithDecimals(buyPrices[1], 2));
			buyPrice0Text.setText(FormatUtil.formatWithDecimals(buyPrices[0], 2));
			changeRateText.setText(product.getZhangfu());
			changeAmountText.setText(FormatUtil.formatWithDecimals(product.getZhangdie(), 2));

			// Shows an empty name when productNameEntries has no matching code.
			nameInput.setText(findProductName(product));
			productNameText.setText(findProductName(product));
			currentPriceText.setText(FormatUtil.formatWithDecimals(product.getCurPrice(), 2));

			// Buy mode also updates the affordable amount, so reserveCount must be set before
			// refreshFunds compares it.
			if (mode == 0) {
				reserveCount = product.getReserveCount();
				refreshFunds();
			}
			loadingDialog.dismissDialog();
		}
	}

	/**
	 * 设置标题
	 */
	private void setupTitle() {
		// In buy mode an empty commodityId returns at once, so currentCode stays the first quote's
		// code, and loadData then fills the code and name fields.
		if (mode == 0) {
			if (commodityId.equals("")) {
				return;
			}

			currentCode = commodityId;
			findBidData(currentCode);

			nameInput.setText(findNameByCode(FormatUtil.stripLeadingZeros(commodityId)));

			codeInput.setText(FormatUtil.stripLeadingZeros(commodityId));

			statusText.setText(getActivity().getString(StringResIds.buyStatus));
			submitButton.setText(getActivity().getString(StringResIds.buyButton));

			// A current price of 0.0 leaves the price field as it was.
			if (currentBidData.getCurPrice() != 0.0) {
				priceInput.setText(FormatUtil.roundTo2Decimals(currentBidData.getCurPrice()) + "");
			}
			tradeMainActivity.setHeaderTitle(getString(StringResIds.buyTitle));
		} else {

			// Sell mode resolves the holding first, because an empty commodityId is replaced there
			// by the first holding's ID, which the steps below then use.
			findHolderInfo(commodityId);
			findBidData(FormatUtil.stripLeadingZeros(commodityId));
			nameInput.setText(findNameByCode(FormatUtil.stripLeadingZeros(commodityId)));
			codeInput.setText(FormatUtil.stripLeadingZeros(commodityId));
			statusText.setText(getActivity().getString(StringResIds.sellStatus));
			holdingText.setText("" + holderInfo.getBuyHolding());
			submitButton.setText(getActivity().getString(StringResIds.sellButton));
			// The holding's average price is shown unrounded here, while refreshHolding rounds it
			// to two decimals.
			priceInput.setText(holderInfo.getBuyAverage() + "");
			currentCode = FormatUtil.stripLeadingZeros(commodityId);
			tradeMainActivity.setHeaderTitle(getString(StringResIds.sellTitle));
		}
	}

	/**
	 * 刷新持有量
	 */
	private void refreshHolding() {
		// Sell mode only: reloads the holding for commodityId and resets the holding text,
		// reserveCount and price from it.
		if (mode == 1) {
			findHolderInfo(commodityId);
			holdingText.setText("" + holderInfo.getBuyHolding());
			reserveCount = holderInfo.getBuyHolding();
			priceInput.setText(FormatUtil.roundTo2Decimals(holderInfo.getBuyAverage()) + "");
		}
	}

	/**
	 * 提交买入订单
	 */
	private void submitBuy() {
		// BUY_SELL 1 with the commodity formed as market ID plus code, taken from the cached
		// product when there is one, else from the quote. Any exception, such as an empty
		// quantity, sends nothing.
		try {
			CreateOrder orderData = new CreateOrder();
			orderData.setBUY_SELL(1);
			if (product == null) {
				orderData.setCOMMODITY(currentBidData.getMarketID() + currentBidData.getCode());
			} else {
				orderData.setCOMMODITY(this.product.getMarketID() + product.getCode());
			}
			orderData.setQTY(Integer.parseInt(quantityInput.getText().toString()));
			orderData.setPrice(Double.parseDouble(priceInput.getText().toString()));

			orderSubmitter.createOrder(orderData);
		} catch (Exception e) {
		}
	}

	/**
	 * 提交卖出订单
	 */
	private void submitSell() {
		// As in submitBuy, an empty or non-numeric field sends nothing. holderInfo must have been
		// set by setupTitle or refreshHolding.
		try {
			CreateOrder orderData = new CreateOrder();
			// BUY_SELL 2 with the holding's commodity ID as it stands, without the market-ID
			// prefix that the buy path adds.
			orderData.setBUY_SELL(2);
			orderData.setCOMMODITY(holderInfo.getCommodityID());
			orderData.setQTY(Integer.parseInt(quantityInput.getText().toString()));
			orderData.setPrice(Double.parseDouble(priceInput.getText().toString()));

			orderSubmitter.createOrder(orderData);
		} catch (NumberFormatException e) {
		}
	}

	/**
	 * 显示选择框
	 */
	private void showPicker() {
		// On a pick, commodityId keeps the raw item and currentCode gets the stripped code.
		// currentCode must be set before findOpenProduct and refreshPriceBoard, because both look
		// up by it.
		pickerDialog = new SelectItemDialog(codeList, getActivity());
		pickerDialog.setItemSelectListener(new SelectItemDialog.ItemSelectListener() {
			@Override
			public void onItemSelected(String item) {
				loadingDialog.showDialog();
				commodityId = item;
				String replacedCommodityId = FormatUtil.stripLeadingZeros(item);
				setCurrentCode(replacedCommodityId);
				codeInput.setText(replacedCommodityId);
				findOpenProduct();
				System.out.println("全部" + openProduct.getCommodityID());
				refreshSpread();
				nameInput.setText(findNameByCode(replacedCommodityId));
				findBidData(replacedCommodityId);
				refreshHolding();
				refreshPriceBoard();
				requestQuote();
			}
		});
		// Sizes the window before show, so the dialog opens at its final size.
		sizePickerDialog();
		pickerDialog.show();
	}

	/**
	 * 画折线图
	 * 
	 * @param chart
	 *            折线图
	 * @param itemList
	 *            M1数据
	 */
	private void fillChart(LineChart chart, ArrayList itemList) {

		// Without minute labels there is nothing to plot, and the previous line data stays.
		if (timeStrings.size() == 0) {
			return;
		}
		List<LineData> list = new ArrayList<LineData>();

		addM1Line(itemList, list);
		addAvgLine(itemList, list);

		// When the high is not above the low, for example when both are equal, the top mirrors the
		// low around yesterday's price. Example: yesterday 10, low 9.5 and high 9.5 give a range
		// from 9.5 to 10.5.
		double max = currentBidData.getHighPrice();
		double min = currentBidData.getLowPrice();
		if (max <= min) {
			chart.setMinValue(FormatUtil.roundTo2Decimals(min));
			max = currentBidData.getYesterBalancePrice()
					+ Math.abs(currentBidData.getYesterBalancePrice() - min);
		} else {
			chart.setMinValue(FormatUtil.roundTo2Decimals(min));
		}
		chart.setMaxValue(FormatUtil.roundTo2Decimals(max));
		yesterdayPrice = FormatUtil.formatWithDecimals(currentBidData.getYesterBalancePrice(), 2);
		chart.appendValue(yesterdayPrice, currentPriceText.getText().toString(), "2");
		chart.setLineData(list);
		// Passes the number of labels not later than now, from countVisibleTimePoints.
		chart.setDatasNum(countVisibleTimePoints());
		chart.setDecimalNum(2);

	}

	private void addAvgLine(ArrayList itemList, List<LineData> list) {
		LineData pointLine;
		pointLine = new LineData();
		pointLine.setLabel("AVG10");
		pointLine.setColor(Color.BLACK);
		// The 5 only has to be at least 2 for buildAvgLine to build a list.
		pointLine.setValues(buildAvgLine(5, itemList));
		pointLine.setXLabels(timeStrings);
		list.add(pointLine);
	}

	private void addM1Line(ArrayList itemList, List<LineData> list) {
		LineData lineDataEntry;
		lineDataEntry = new LineData();
		lineDataEntry.setLabel("M1");
		// Opaque ARGB color for the M1 line.
		lineDataEntry.setColor(0xFF66CCFF);
		lineDataEntry.setValues(buildM1Line(itemList));
		lineDataEntry.setXLabels(timeStrings);
		list.add(lineDataEntry);

	}

	/**
	 * 刷新价差
	 */
	private void refreshSpread() {

		// Spread limits are shown only when an open product was found. Otherwise the previous
		// texts stay.
		if (openProduct != null) {
			spreadUpText.setText(openProduct.getSpreadUp() + "");
			spreadDownText.setText(openProduct.getSpreadDown() + "");
		}
		// As in priceWatcher, an empty or non-numeric price field asks nothing.
		try {
			if (Double.parseDouble(priceInput.getText().toString()) != 0) {
				orderSubmitter.queryBuyableAmount(currentCode, Double.parseDouble(priceInput.getText().toString()));
			}
		} catch (NumberFormatException e) {
		}

	}

	/**
	 * 调整选择框的大小
	 */
	private void sizePickerDialog() {
		// Example: a 1080 by 1920 display gives a dialog 864 pixels wide and 1344 pixels high.
		Display display = this.getActivity().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams layoutParams = pickerDialog.getWindow().getAttributes();
		layoutParams.height = (int) (display.getHeight() * 0.7);
		layoutParams.width = (int) (display.getWidth() * 0.8);
		pickerDialog.getWindow().setAttributes(layoutParams);
	}

	/**
	 * 找到报价对应的产品名称
	 */
	public String findProductName(Product product) {
		// The first entry with the product's code wins. An empty string means no entry matched.
		for (int i = 0; i < productNameEntries.size(); i++) {
			if (product.getCode().equals(productNameEntries.get(i).getCode())) {
				return productNameEntries.get(i).getDisplayName();
			}
		}
		return "";
	}

	/**
	 * 根据产品num找到name
	 */
	public String findNameByCode(String code) {
		// The first matching entry wins, and an empty string means none matched.
		for (int i = 0; i < productNameEntries.size(); i++) {
			// Matches either name followed by code, or the code alone, and returns the record's
			// displayName field as the display text.
			if (code.equals(productNameEntries.get(i).getName()
					+ productNameEntries.get(i).getCode())
					|| code.equals(productNameEntries.get(i).getCode())) {
				return productNameEntries.get(i).getDisplayName();
			}
		}
		return "";
	}

	/**
	 * Only retCodes 4 and 6 are handled, and every other event is ignored.
	 */
	@Override
	public void onMessage(MessageEvent event) {
		// 报价更新
		if (event.getRetCode() == 4) {
			refreshPriceBoard();
			return;
		}
		// 图表数据更新
		if (event.getRetCode() == 6) {
			chartDataV = MXApplication.getInstance().getChartData();
			// Chart data for another code is stored in chartDataV but posts no refresh.
			if (chartDataV.getCode().equals(currentCode)) {
				sendRefreshChartMessage();
			}
			return;
		}
	}

	/**
	 * 是否为模式二
	 */
	public boolean isModeTwo(int mode) {
		// True only for 2. The handler passes 1.
		if (mode == 2) {
			return true;
		}
		return false;
	}

	/**
	 * 刷新可用资金
	 */
	public void refreshFunds() {
		// Buy mode shows the smaller of funds and reserveCount. Example: funds 5000.7 become 5000,
		// and with a reserve of 3000.0 the field shows "3000.0". With funds of 2000 it shows
		// "2000".
		ArrayList infoList = MXApplication.getInstance().getFirmInfoList();
		availableFunds = (int) (infoList.size() > 0
				? ((FirmInfo) infoList.get(0)).getRealFunds() : 0);
		if (mode == 0) {
			holdingText.setText(availableFunds < reserveCount ? (availableFunds + "") : (reserveCount + "") + "");
		}
	}

	/**
	 * 修改买价
	 * 
	 * 在原来基础上减1分，结果不大于0时保留原价
	 */
	public String stepDownPrice(String buyPrice) {
		// Expects empty or numeric text, since non-numeric text makes parseDouble throw. Empty
		// text gives "0.01". "5" gives 4.99 with two decimals. "0.01" would drop to 0.0, so the
		// original value comes back as "0.01".
		String downedPrice = "";
		if ("".equals(buyPrice)) {
			downedPrice = "0.01";
		} else {
			double priceTemp = Double.parseDouble(buyPrice);
			double priceDowned = priceTemp - 0.01;
			if (priceDowned > 0.0) {
				downedPrice = FormatUtil.formatWithDecimals(priceDowned, 2);
			} else {
				downedPrice = priceTemp + "";
			}
		}
		return downedPrice;
	}

	/**
	 * 刷新持仓量
	 */
	public void refreshHoldingCheck() {
		// Sell mode only: refreshes just the holding text for the current holding's ID. Unlike
		// refreshHolding, it leaves reserveCount and the price alone and needs holderInfo to be
		// set already.
		if (mode == 1) {
			holderInfoList = MXApplication.getInstance().getHolderList();
			for (int i = 0; i < holderInfoList.size(); i++) {
				if (holderInfo.getCommodityID().equals(holderInfoList.get(i).getCommodityID())) {
					holderInfo = holderInfoList.get(i);
					holdingText.setText(holderInfo.getBuyHolding() + "");
				}
			}
		}
	}

	/**
	 * 当有新的获取M1分钟数据消息时刷新内存中的M1数据
	 */
	public void loadMinData() {
		minDataList = chartDataV.getMinDataVs();
	}

	public void setCurrentCode(String replacedCommodityId) {
		this.currentCode = replacedCommodityId;
	}

	/**
	 * 显示图表说明
	 * 
	 * @param chartlegend
	 *            说明文字控件
	 * @param curPrice
	 *            M1价格
	 * @param avgPrice
	 *            均价
	 */
	public void showChartLegend(TextView chartlegend, double curPrice, double avgPrice) {
		// The legend is written only while chartLabelText is not visible. Once shown, the legend
		// replaces the label and the label stays gone.
		if (chartLabelText.getVisibility() == View.VISIBLE) {
			return;
		}

		chartlegend.setVisibility(View.VISIBLE);
		chartLabelText.setVisibility(View.GONE);
		// Grouping off, with exactly two decimals: 1234.5 becomes "1234.50" in a locale whose
		// decimal separator is a point.
		NumberFormat format = NumberFormat.getInstance();
		format.setGroupingUsed(false);
		format.setMaximumFractionDigits(2);
		format.setMinimumFractionDigits(2);

		chartlegend.setText(Html.fromHtml(
				String.format("<font color='#77CCFF'>M1:%s </font>" + "<font color='#000000'>AVG10:%s</font>",
						format.format(curPrice), format.format(avgPrice))));
		System.gc();
	}

	/**
	 * 为价格设置加1分
	 */
	public String stepUpPrice(String buyPrice) {
		// Empty text gives "0.01". Otherwise 0.01 is added and formatted with two decimals, and a
		// result that is still not positive, such as -0.5 + 0.01, falls back to "0.01".
		String upedPrice = "";
		if ("".equals(buyPrice)) {
			upedPrice = "0.01";
		} else {
			double priceTemp = Double.parseDouble(buyPrice);
			priceTemp = priceTemp + 0.01;
			if (priceTemp > 0.0) {
				upedPrice = FormatUtil.formatWithDecimals(priceTemp, 2);
			} else {
				upedPrice = "0.01";
			}
		}
		return upedPrice;
	}

	/**
	 * Dispatches on the view id. The price-level and step clicks write to priceInput, which fires
	 * priceWatcher and a new buyable-amount query.
	 */
	@Override
	public void onClick(View v) {
		// 提交订单
		if (v.getId() == ViewResIds.submitButton) {
			if (mode == 0) {
				submitBuy();
			} else {
				submitSell();
			}
			// 选择商品
		} else if (v.getId() == ViewResIds.codeInput) {
			showPicker();
			// 加一分
		} else if (v.getId() == ViewResIds.increaseButton) {
			priceInput.setText(stepUpPrice(priceInput.getText().toString()));
			// 减一分
		} else if (v.getId() == ViewResIds.decreaseButton) {
			priceInput.setText(stepDownPrice(priceInput.getText().toString()));
			// 买入卖出点击
		} else if (v.getId() == ViewResIds.buyPrice4) {
			priceInput.setText(buyPrice4Text.getText().toString());
		} else if (v.getId() == ViewResIds.buyPrice3) {
			priceInput.setText(buyPrice3Text.getText().toString());
		} else if (v.getId() == ViewResIds.buyPrice2) {
			priceInput.setText(buyPrice2Text.getText().toString());
		} else if (v.getId() == ViewResIds.buyPrice1) {
			priceInput.setText(buyPrice1Text.getText().toString());
		} else if (v.getId() == ViewResIds.buyPrice0) {
			priceInput.setText(buyPrice0Text.getText().toString());
		} else if (v.getId() == ViewResIds.sellPrice4) {
			priceInput.setText(sellPrice4Text.getText().toString());
		} else if (v.getId() == ViewResIds.sellPrice3) {
			priceInput.setText(sellPrice3Text.getText().toString());
		} else if (v.getId() == ViewResIds.sellPrice2) {
			priceInput.setText(sellPrice2Text.getText().toString());
		} else if (v.getId() == ViewResIds.sellPrice1) {
			priceInput.setText(sellPrice1Text.getText().toString());
		} else if (v.getId() == ViewResIds.sellPrice0) {
			priceInput.setText(sellPrice0Text.getText().toString());
		}

	}
}
