/*
 * Looks up signed-for goods over a date range entered as yyyyMMdd text. After initViews finds the
 * views, initDate writes today into both date fields, sets the title, creates
 * SaleHistoryQueryService and binds a SaleTodayAdapter to MXApplication's sale history list,
 * without sending any request. Tapping a date field opens a picker whose choice rewrites that
 * field, and the query button passes both texts to requestHistory. refreshGoods swaps the latest
 * shared list into the adapter.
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

import app.salehistory.SaleHistoryQueryService;
import app.salehistory.SaleTodayAdapter;

/**
 * 历史签收看板
 * 
 */
public class SaleEverListGoodsActivity extends Activity implements
		View.OnClickListener
{
	private TextView titleView;// 标题
	private TextView backButton;// 返回
	private EditText startDateEdit;// 开始时间
	private EditText endDateEdit;// 结束时间
	private Button queryButton;// 查询
	private ListView goodsListView;// 商品列表
	private ArrayList goods;// 商品列表数据
	private SaleTodayAdapter goodsAdapter;// 商品列表适配器
	private SaleHistoryQueryService presenter;// 商品列表查询服务

	/**
	 * Year, zero-based month and day of the moment initDate ran; both pickers start here however
	 * often they are reopened.
	 */
	private int year;
	private int month;
	private int day;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(LayoutResIds.saleEverList);

		// initDate depends on the views from initViews, and listeners are bound last, once the
		// presenter and adapter exist.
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
		// monthOfYear counts from 0, hence the +1: month index 10 and day 3 give "11" and "03"
		// after the year.
		startDateEdit.setText(year + padTwoDigits(monthOfYear + 1)
				+ padTwoDigits(dayOfMonth));
		endDateEdit.setText(year + padTwoDigits(monthOfYear + 1) + padTwoDigits(dayOfMonth));
		// Unlike the details history screen, the title is set here rather than in initViews.
		titleView.setText(getString(StringResIds.saleEverTitle));
		presenter = new SaleHistoryQueryService(this);

		goods = MXApplication.getInstance().getSaleHistoryList();
		goodsAdapter = new SaleTodayAdapter(this.goods, this);
		goodsListView.setAdapter(goodsAdapter);

	}

	private void bindListeners()
	{
		startDateEdit.setOnClickListener(this);
		endDateEdit.setOnClickListener(this);
		backButton.setOnClickListener(this);
		queryButton.setOnClickListener(this);
	}

	private void initViews()
	{
		startDateEdit = (EditText) findViewById(ViewResIds.startDate);
		endDateEdit = (EditText) findViewById(ViewResIds.endDate);
		queryButton = (Button) findViewById(ViewResIds.query);

		backButton = (TextView) findViewById(ViewResIds.back);
		titleView = (TextView) findViewById(ViewResIds.title);
		goodsListView = (ListView) findViewById(ViewResIds.historyList);
	}

	public void queryGoods()
	{
		// No format or order check is made on the two dates before they go to the service.
		presenter.requestHistory(startDateEdit.getText().toString(), endDateEdit
						.getText().toString());
	}

	/**
	 * Values under 10 get a leading zero, so 5 becomes "05"; larger values pass through unchanged.
	 */
	public String padTwoDigits(int value)
	{
		if (value < 10)
			return "0" + String.valueOf(value);
		else
			return String.valueOf(value);
	}

	/**
	 * Re-reads the sale history list from MXApplication and gives it to the existing adapter.
	 */
	public void refreshGoods()
	{
		// Needs goodsAdapter from fillDateAndLoad, so it is only usable after onCreate has run.
		goods = MXApplication.getInstance().getSaleHistoryList();
		goodsAdapter.setItems(goods);
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if (id == ViewResIds.startDate)
		{
			// Seeded with the stored date, not with what the start field shows, so each new pick
			// starts from today again.
			DatePickerDialog pick = new DatePickerDialog(
					SaleEverListGoodsActivity.this,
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
			DatePickerDialog pick = new DatePickerDialog(
					SaleEverListGoodsActivity.this,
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
		{
			queryGoods();
		}

	}

}
