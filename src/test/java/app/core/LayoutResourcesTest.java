/*
 * Inflates every layout listed in LAYOUTS under a light, no-title-bar platform theme and checks
 * two things for each listed view id: it is found in the layout, and it is an instance of the
 * listed class. Each row is split on '|'. The first part names a public static int field of
 * LayoutResIds. Each later part is a class simple name, a colon and comma-separated ViewResIds
 * field names. viewClass resolves the simple names against a fixed package list, and every problem
 * goes into one list, so a single run reports all broken layouts and views rather than stopping at
 * the first.
 */
package app.core;

import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Every layout the code names (an LayoutResIds field) inflates under the app's theme, and holds each
 * view id the code looks up in it (a ViewResIds field) with the type the code casts it to. The
 * fields' numbers are the pinned ids, so a layout that drifts from them breaks its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutResourcesTest {

	/** layoutField|Type:viewField,viewField|Type:... (from the lookups in the code) */
	private static final String[] LAYOUTS = {
		"activity_change_word|EditText:old_password_edit,new_password_edit,confirm_password_edit|Button:submit_button|TextView:password_type_text,title_text,back_text",
		"activity_close|TextView:header_title,order_id,order_status,order_quantity,open_price,product_name,back,detail|EditText:close_tip,close_count,other_count,new_quantity|RadioGroup:close_type_group|RadioButton:first_radio,second_radio|Button:submit|ImageView:count_minus,count_plus,other_count_minus,other_count_plus",
		"activity_details|TextView:tv_title,btn_back|ListView:lv_details",
		"activity_details_ord|TextView:tv_start_time,tv_end_time,tv_start_date,tv_end_date,tv_type_details,tv_type_undo,tv_type_trade,btn_back,tv_title|Button:btn_query",
		"activity_details_undo|EditText:et_start_date,et_end_date|Button:btn_undo_query|TextView:btn_back,tv_title|ListView:lv_undo",
		"activity_gold_menu|RelativeLayout:in_gold_layout,out_gold_layout,today_bank_layout,gold_extra_layout,ever_bank_layout|TextView:title_text,back_text",
		"activity_limit_close",
		"activity_main|EditText:userIdInput,passwordInput|Button:loginButton",
		"activity_trade_main|TextView:header_title|LinearLayout:entryBar,tabBar|FrameLayout:fragmentContainer",
		"activity_account|TextView:title_text,back_text|LinearLayout:fundsList",
		"activity_more_trade|RelativeLayout:change_password_layout,gold_layout|TextView:title_text,back_text",
		"activity_search|EditText:header_title",
		"activity_update|TextView:update_now,update_later,update_hint,update_close,version_name",
		"activityChart|TextView:backButton,openPrice,yesterdayPrice,highPrice,lowPrice,latestPrice,changeValue,changePercent,productName,productCode,refreshButton,orderButton,buyButton,sellButton|LinearLayout:sideBarLeft,sideBarRight|ViewPager:viewPager|TabPageIndicator:tabIndicator",
		"activityHolderHistory|EditText:startDateEdit,endDateEdit|Button:queryButton|TextView:backButton,titleText|ListView:historyList",
		"activityHolderPosition|TextView:backButton,titleText|ListView:holdingList|View:holdingRoot",
		"bankOrderItem|TextView:orderIdText,createDateText,priceText,orderTypeText,statusText,remarkText",
		"CONFIRM_POPUP_LAYOUT|Button:CANCEL_BUTTON,CONFIRM_BUTTON|TextView:MESSAGE_TEXT|View:POPUP_CONTENT",
		"detailsEver|EditText:startDate,endDate|Button:query|ListView:historyList|TextView:back,title",
		"detailsListItem|TextView:orderNoText,commodityText,buySellText,stateText,totalMoneyText,quantityText,commText",
		"detailsToday|ListView:todayDetailsList|TextView:title,back",
		"fragment_quote_list|MyHorScrollView:quote_scroll|ListView:quote_list|LinearLayout:quote_header",
		"fragmentNewsList|RefreshListView:newsListView",
		"fragmentOrder|TextView:buyPrice4,buyPrice3,buyPrice2,buyPrice1,buyPrice0,buyAmount4,buyAmount3,buyAmount2,buyAmount1,buyAmount0,sellPrice4,sellPrice3,sellPrice2,sellPrice1,sellPrice0,sellAmount4,sellAmount3,sellAmount2,sellAmount1,sellAmount0,chartLegend,chartLabel,holdingText,spreadUpText,spreadDownText,productNameText,currentPriceText,changeRateText,changeAmountText,statusText|LineChart:lineChart|EditText:codeInput,nameInput,priceInput,quantityInput|Button:submitButton|ImageView:increaseButton,decreaseButton",
		"holdingItem|TextView:holdingName,holdingCode,holdingAverage,holdingAmount,holdingPrice,holdingMarketValue",
		"indicatorMenu|TextView:menuRsi,menuMacd,menuPsy,menuDma,menuBias,menuCci,menuKdj,menuVol",
		"item_order_record|TextView:record_no,record_commodity,record_price,record_quantity,record_side,record_time",
		"item_quote|MyHorScrollView:quote_scroll|TextView:quote_name,quote_code,quote_price,quote_change_rate,quote_change,quote_high,quote_low,quote_volume,quote_amount,quote_prev_close",
		"item_trade_record|TextView:record_no,record_commodity,record_price,record_quantity,record_side,record_time",
		"itemNewsTitle|TextView:newsTitleText,newsTimeText",
		"itemNotice|TextView:noticeTitleText,noticeDateText",
		"klinePage|TextView:indicatorTitle,maText,indicatorText|MinusStickChart:minusStickChart|MACandleStickChart:candleStickChart",
		"Layout_EverBank|EditText:ET_StartDatetime,ET_EndDatetime|Button:B_Submit|ListView:LV_Result|TextView:TV_Back,TV_Title",
		"Layout_InGold|EditText:ET_BankName,ET_ClientName,ET_InGoldAmount,ET_InGoldRemark|TextView:TV_Title,TV_Back|Button:B_InGoldSubmit",
		"Layout_NewsInfo|TextView:TV_Back,TV_Title,TV_NewsTitle,TV_NewsTime,TV_NewsMsgBody",
		"Layout_Notice|RefreshListView:LV_NoticeList|TextView:TV_Back,TV_Title|LinearLayout:LL_EmptyNotices",
		"Layout_NoticeInfo|TextView:TV_Back,TV_Title,TV_NoticeTitle,TV_NoticeDate,TV_NoticeMsgBody",
		"Layout_OutGold|EditText:ET_BankName,ET_ClientName,ET_OutGoldAmount,ET_OutGoldRemark|TextView:TV_Title,TV_Back|Button:B_OutGoldSubmit",
		"Layout_TodayBank|ListView:LV_Result|TextView:TV_Back,TV_Title",
		"loadingDialogLayout|ImageView:loadingImage|TextView:loadingMessage",
		"mainMenuFragment|LinearLayout:homeTabLayout,orderTabLayout,reportLayout,accountLayout,positionLayout,orderSearchLayout,detailsLayout,undoDetailsLayout,holdHistoryLayout,webLayout",
		"minutePage|TextView:maText,minuteHint|LineChart:minuteLineChart",
		"orderListItem|TextView:orderNoText,commodityText,buySellText,stateText,priceText,quantityText",
		"orderSearch|TextView:title,back|ListView:orderList|View:rootLayout",
		"popupSelectItem|TextView:popupItemText",
		"refreshFooter|TextView:refreshFooterText",
		"refreshHeader|RelativeLayout:header_content|TextView:header_time,refreshHeaderText|ProgressBar:refreshHeaderProgress",
		"popupSelectList|ListView:popupListView",
		"saleEverList|EditText:startDate,endDate|Button:query|TextView:back,title|ListView:historyList",
		"saleGoodInfo|EditText:goodsCode,goodsName,goodsPrice,goodsQty|TextView:goodsAmount,back,title|Button:submit",
		"saleGoods|LinearLayout:newGoodsItem,todaySaleItem,todayDetailsItem,everListItem,everDetailsItem|TextView:title,back",
		"saleListItem|TextView:orderNoText,commodityText,priceText,quantityText,buySellText,stateText",
		"saleNewGoods|ListView:newGoodsList|TextView:title,back",
		"saleToday|ListView:saleTodayList|TextView:title,back|View:rootLayout",
		"selectItem|TextView:itemLabel",
		"selectItemDialog|ListView:itemListView|TextView:cancelView"
	};

	/**
	 * Tries each package prefix in order and returns the first class that loads. For example, View
	 * is not in android.widget, so it resolves on the second try to android.view.View. A name
	 * found in none of the packages ends in a ClassNotFoundException naming only the simple type.
	 * That exception fails the whole test instead of being recorded as one fault.
	 */
	private static Class<?> viewClass(String type) throws ClassNotFoundException {
		// Order matters here: the first package that has a class of this simple name wins.
		String[] packages = { "android.widget.", "android.view.", "android.support.v4.view.",
				"com.dalvanix.trade.main.chart.view.", "com.dalvanix.trade.view.viewpagerindicator.",
				"com.dalvanix.trade.view.refreshListView.", "com.dalvanix.trade.view.scroll." };
		for (String p : packages) {
			try {
				return Class.forName(p + type);
			} catch (ClassNotFoundException e) {
				// next package
			}
		}
		// Reached only after every prefix failed to load.
		throw new ClassNotFoundException(type);
	}

	@Test
	public void everyNamedLayoutHoldsTheViewsTheCodeLooksUp() throws Exception {
		// The ContextThemeWrapper gives the inflater a themed context, which views that read theme
		// attributes need while they are constructed.
		LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(
				RuntimeEnvironment.getApplication(), android.R.style.Theme_Light_NoTitleBar));
		// Holds one line per problem; the final assertion joins them with newlines as its failure
		// message.
		List<String> faults = new ArrayList<String>();
		for (String row : LAYOUTS) {
			// split takes a regex, so the pipe is escaped. A row with no pipe, such as
			// activity_limit_close, yields one part and is only checked for inflating.
			String[] parts = row.split("\\|");
			View root;
			try {
				// The layout id is read reflectively from the static field the row names. A
				// misspelt name throws NoSuchFieldException, which is reported here just like an
				// inflation failure. A null parent means no layout params come from a parent,
				// which does not affect id lookup.
				root = inflater.inflate(LayoutResIds.class.getField(parts[0]).getInt(null), null);
			} catch (Exception e) {
				// Inflation errors may arrive wrapped, for example an InflateException around the
				// view constructor's exception. Walking to the innermost cause puts the underlying
				// error in the report.
				Throwable cause = e;
				while (cause.getCause() != null) {
					cause = cause.getCause();
				}
				faults.add(parts[0] + ": does not inflate: " + cause);
				// A layout that did not inflate has no root to search, so its views are skipped
				// rather than each reported as missing.
				continue;
			}
			for (int i = 1; i < parts.length; i++) {
				// The text before the first colon is the expected type; the rest, after the type
				// and its colon, is the id list. For "ListView:lv_details" the type is ListView
				// and the only id is lv_details.
				String type = parts[i].substring(0, parts[i].indexOf(':'));
				for (String id : parts[i].substring(type.length() + 1).split(",")) {
					// findViewById searches the root and all its descendants, so an id nested deep
					// in the tree still counts. An unknown ViewResIds field name throws and aborts
					// the test.
					View view = root.findViewById(ViewResIds.class.getField(id).getInt(null));
					if (view == null) {
						faults.add(parts[0] + "/" + id + ": missing");
					} else if (!viewClass(type).isInstance(view)) {
						faults.add(parts[0] + "/" + id + ": " + view.getClass().getName() + " is no " + type);
					}
				}
			}
		}
		// Passes only when no fault was recorded; otherwise the message lists every fault, one per
		// line.
		assertTrue(String.join("\n", faults), faults.isEmpty());
	}
}
