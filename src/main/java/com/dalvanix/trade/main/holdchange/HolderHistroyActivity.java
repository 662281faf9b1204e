/*
 * Shows order history for a date range. On creation it fills both date fields with today's date,
 * binds an adapter to the order history list held by MXApplication, and wires up the clicks.
 * Tapping a date field opens a picker that rewrites only that field. The query button passes both
 * field texts to OrderHistoryRequester, and reloadList re-reads the shared list and hands it to
 * the adapter. The year, month and day fields are shared by initDate and both pickers.
 */
package com.dalvanix.trade.main.holdchange;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvanix.trade.main.MXApplication;

import java.util.ArrayList;
import java.util.Calendar;

import app.holding.OrderHistoryRequester;

import app.core.ViewResIds;
import app.core.LayoutResIds;
import app.core.StringResIds;

import app.holdorder.OrderHistoryAdapter;

/**
 * 历史查询界面
 */
public class HolderHistroyActivity extends Activity implements View.OnClickListener{

	private EditText startDateText;
	private EditText endDateText;
	private Button queryButton;
	private TextView backView;
	private ListView listView;
	private TextView titleText;
	private OrderHistoryAdapter adapter;
	private ArrayList dataList;
	private OrderHistoryRequester queryHelper;
	/**
	 * Set once in initDate and not updated by the pickers, so both pickers open at the day the
	 * screen was created rather than at the date last picked. Month is zero-based, as Calendar
	 * returns it.
	 */
	private int year;
	private int month;
	private int day;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResIds.activityHolderHistory);
		// findViews must run before initDate, because applyDate writes to the date fields, the
		// list and the title that are looked up here.
		findViews();
		initDate();
		bindListeners();
	}
	
	private void initDate()
	{
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		applyDate(year, month, day);
	}
	
	private void applyDate(int year,int month,int day)
	{
		// Calendar months start at 0, so one is added: month index 2 and day 5 append "03" and
		// "05" to the year, giving an eight-digit text. Because year is an int added to a String,
		// the plus joins text rather than summing.
		startDateText.setText(year + padTwoDigits(month + 1) + padTwoDigits(day));
		endDateText.setText(year + padTwoDigits(month + 1) + padTwoDigits(day));
		dataList = MXApplication.getInstance().getOrderHistoryList();
		queryHelper = new OrderHistoryRequester(this);
		adapter = new OrderHistoryAdapter(dataList, HolderHistroyActivity.this);
		listView.setAdapter(adapter);
		titleText.setText(getString(StringResIds.historyTitle));
	}
	
	private void bindListeners()
	{
		startDateText.setOnClickListener(this);
		endDateText.setOnClickListener(this);
		queryButton.setOnClickListener(this);
		backView.setOnClickListener(this);
	}
	
	private void findViews()
	{
		startDateText = (EditText)findViewById(ViewResIds.startDateEdit);
		endDateText = (EditText)findViewById(ViewResIds.endDateEdit);
		queryButton = (Button)findViewById(ViewResIds.queryButton);
		backView = (TextView)findViewById(ViewResIds.backButton);
		listView = (ListView)findViewById(ViewResIds.historyList);
		titleText = (TextView)findViewById(ViewResIds.titleText);
		
	}
	
	/** 查询历史订单 */
	public void queryHistory()
	{
		String startDate = startDateText.getText().toString();
		String endDate = endDateText.getText().toString();
		// The texts go to the requester as they stand; nothing here parses them or compares the
		// start date with the end date.
		queryHelper.queryOrders(startDate, endDate);
	}
	
	/** 日期补位 */
	public String padTwoDigits(int date)
	{
		// Pads one-digit values with a leading zero: 7 becomes "07", while 12 stays "12".
		if (date < 10) {
			return "0" + String.valueOf(date);
		}else {
			return String.valueOf(date);
		}
	}
	
	///刷新列表
	public void reloadList()
	{
		dataList = MXApplication.getInstance().getOrderHistoryList();
		adapter.setItems(dataList);
	}
	

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ViewResIds.startDateEdit) {///选择开始日期
			DatePickerDialog.OnDateSetListener dateShowListener = new DatePickerDialog.OnDateSetListener() {
				
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear,
						int dayOfMonth) {
					startDateText.setText(year + padTwoDigits(monthOfYear + 1) + padTwoDigits(dayOfMonth));
					
				}
			};
			DatePickerDialog dateDialog = new DatePickerDialog(this, dateShowListener, year, month, day);
			dateDialog.show();
		}else if (id == ViewResIds.endDateEdit) {///选择结束日期
			DatePickerDialog.OnDateSetListener dateShowListener = new DatePickerDialog.OnDateSetListener() {
				
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear,
						int dayOfMonth) {
					endDateText.setText(year + padTwoDigits(monthOfYear + 1) + padTwoDigits(dayOfMonth));
					
				}
			};
			DatePickerDialog dateDialog = new DatePickerDialog(this, dateShowListener, year, month, day);
			dateDialog.show();
		}else if (id == ViewResIds.backButton) {///返回
			finish();
		}else if (id == ViewResIds.queryButton) {//查询按钮
			queryHistory();
		}
		
	}
}
