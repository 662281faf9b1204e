/*
 * Queries executed trades between two dates typed as yyyyMMdd text. onCreate finds the views, then
 * initDate puts today's date in both fields and binds a DetailsTodayAdapter to the details history
 * list held by MXApplication, sending no request until the query button is pressed. The date
 * fields open pickers seeded with today's date, and the query button hands both texts to
 * HisTradeQueryService.requestHistory. refreshRecords re-reads the shared list into the adapter
 * once new data is in place.
 */
package com.dalvanix.trade.main.salegood;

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

import app.core.LayoutResIds;
import app.core.StringResIds;
import app.core.ViewResIds;

import app.salehistory.DetailsTodayAdapter;
import app.salehistory.HisTradeQueryService;

/**
 * 历史成交Activity
 * 
 */
public class DetailsEverActivity extends Activity implements View.OnClickListener
{
	private TextView titleView;// 标题
	private TextView backButton;// 返回
	private EditText startDateEdit;// 开始时间
	private EditText endDateEdit;// 结束时间
	private Button queryButton;// 查询
	private ListView recordList;// 记录
	private ArrayList records;// 记录数据
	private DetailsTodayAdapter recordAdapter;// 记录适配器
	private HisTradeQueryService presenter;// 记录获取

	/**
	 * Today's year, zero-based month and day, captured once by initDate and used as every date
	 * picker's starting point.
	 */
	private int year;
	private int month;
	private int day;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(LayoutResIds.detailsEver);
		// initViews must run first, since initDate writes into the date fields and list view it
		// finds.
		initViews();
		initDate();
		
		bindListeners();
	}
	
	private void initDate()
	{
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);	
		fillDateAndLoad(year, month, day);
	}

	private void fillDateAndLoad(int year, int monthOfYear, int dayOfMonth)
	{
		// Builds yyyyMMdd text: monthOfYear is zero-based, so month index 2 and day 7 append "03"
		// and "07" to the year.
		startDateEdit.setText(year + padTwoDigits(monthOfYear + 1)
				+ padTwoDigits(dayOfMonth));
		endDateEdit.setText(year + padTwoDigits(monthOfYear + 1)
				+ padTwoDigits(dayOfMonth));
		// The presenter and adapter are made here, so queryRecords and refreshRecords rely on
		// initDate having run.
		presenter = new HisTradeQueryService(this);
		records = MXApplication.getInstance().getDetailsHistoryList();
		recordAdapter = new DetailsTodayAdapter(this.records, this);
		recordList.setAdapter(recordAdapter);
	}

	private void bindListeners()
	{
		startDateEdit.setOnClickListener(this);
		endDateEdit.setOnClickListener(this);
		queryButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	private void initViews()
	{
		startDateEdit = (EditText) findViewById(ViewResIds.startDate);
		endDateEdit = (EditText) findViewById(ViewResIds.endDate);

		queryButton = (Button) findViewById(ViewResIds.query);
		recordList = (ListView) findViewById(ViewResIds.historyList);

		backButton = (TextView) findViewById(ViewResIds.back);

		titleView = (TextView) findViewById(ViewResIds.title);
		titleView.setText(getString(StringResIds.detailsEverTitle));
	}

	/**
	 * 查询历史成交
	 */
	public void queryRecords()
	{
		// The fields' text is sent unchecked, so whatever was typed or picked reaches
		// requestHistory as is.
		presenter.requestHistory(startDateEdit.getText().toString(), endDateEdit
				.getText().toString());
	}

	/**
	 * Left-pads one-digit values with a zero: 7 gives "07", 12 gives "12".
	 */
	public String padTwoDigits(int value)
	{
		if (value < 10)
		{
			return "0" + String.valueOf(value);
		}
		else
		{
			return String.valueOf(value);
		}
	}

	/**
	 * Re-reads the details history list from MXApplication and hands it to the existing adapter.
	 */
	public void refreshRecords()
	{
		records = MXApplication.getInstance().getDetailsHistoryList();
		recordAdapter.setItems(records);
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if (id == ViewResIds.startDate)
		{
			// The picker opens on today's date from initDate rather than on the field's current
			// text, and choosing a date only rewrites the field; the year, month and day fields
			// keep their values.
			DatePickerDialog pick = new DatePickerDialog(this,
					new DatePickerDialog.OnDateSetListener()
					{
						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth)
						{
							startDateEdit.setText(year + padTwoDigits(monthOfYear + 1)
									+ padTwoDigits(dayOfMonth));
						}
					}, year, month, day);
			pick.show();
		}
		else if (id == ViewResIds.endDate)
		{
			DatePickerDialog pick = new DatePickerDialog(this,
					new DatePickerDialog.OnDateSetListener()
					{
						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth)
						{
							endDateEdit.setText(year + padTwoDigits(monthOfYear + 1)
									+ padTwoDigits(dayOfMonth));
						}
					}, year, month, day);
			pick.show();
		}
		else if (id == ViewResIds.back)
		{
			finish();
		}
		else if (id == ViewResIds.query)
		{// 查询历史成交记录
			queryRecords();
		}

	}

}
