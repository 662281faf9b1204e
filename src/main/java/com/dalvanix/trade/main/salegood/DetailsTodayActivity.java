package com.dalvanix.trade.main.salegood;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvanix.trade.main.MXApplication;

import java.util.ArrayList;

import app.core.LayoutResIds;
import app.core.StringResIds;
import app.core.ViewResIds;

import app.salehistory.DetailsTodayAdapter;
import app.salehistory.TodayDealQuery;

/**
 * 今日成交Activity
 * 
 */
public class DetailsTodayActivity extends Activity implements View.OnClickListener
{
	private TextView titleView;// 标题
	private TextView backButton;// 返回
	private ListView recordList;// 今日成交记录数据
	private ArrayList records;// 今日成交记录
	private TodayDealQuery presenter;// 今日成交记录获取
	private DetailsTodayAdapter recordAdapter;// 今日成交适配器

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(LayoutResIds.detailsToday);
		initViews();
		initData();
		bindListeners();
	}

	/**
	 * Shows the today-deals list already held by MXApplication right away. requestTodayDeals fetches
	 * fresh data, and refreshRecords later re-reads that same list into recordAdapter.
	 */
	private void initData()
	{
		records = MXApplication.getInstance().getDetailsTodayList();
		presenter = new TodayDealQuery(this);

		// The request is sent before recordAdapter is assigned on the next lines.
		presenter.requestTodayDeals();
		recordAdapter = new DetailsTodayAdapter(this.records, this);

		recordList.setAdapter(recordAdapter);
	}

	private void bindListeners()
	{
		backButton.setOnClickListener(this);
	}

	private void initViews()
	{
		recordList = (ListView) findViewById(ViewResIds.todayDetailsList);

		titleView = (TextView) findViewById(ViewResIds.title);
		titleView.setText(getString(StringResIds.detailsTodayTitle));

		backButton = (TextView) findViewById(ViewResIds.back);
	}

	/**
	 * Re-reads the today-deals list from MXApplication and gives it to the existing adapter.
	 */
	public void refreshRecords()
	{
		records = MXApplication.getInstance().getDetailsTodayList();
		recordAdapter.setItems(records);
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if (id == ViewResIds.back)
		{
			finish();
		}
	}

}
