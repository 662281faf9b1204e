/*
 * Shows today's bank orders in a list. onCreate binds the views, wires the back button and then
 * loadData shows a loading dialog and sends a query whose start and end are both today's date in
 * yyyyMMdd form. The list starts with an adapter over an empty list. refreshRecords later replaces
 * that list with the application's today list. The only click handled is back, which finishes the
 * screen.
 */
package com.dalvanix.trade.main.more.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvanix.trade.main.MXApplication;

import app.ui.dialog.DialogManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.gold.bank.BankOrderAdapter;
import app.gold.bank.BankOrderQuery;

import app.core.ViewResIds;
import app.core.LayoutResIds;
import app.core.StringResIds;

public class TodayBankActivity extends Activity implements View.OnClickListener {
	private BankOrderQuery dataLoader;

	private ListView resultList;

	private ArrayList records = new ArrayList();
	private BankOrderAdapter adapter;

	private TextView backView;
	private TextView titleView;

	/**
	 * Needs bindViews first, because the adapter is attached to resultList here.
	 */
	private void loadData() {
		DialogManager.getInstance().showLoading(this,
				getString(StringResIds.RequestingData));
		dataLoader = new BankOrderQuery(this);

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
		String dateTime = dateFormat.format(new Date());
		// Created before the query is sent, so refreshRecords has an adapter to update.
		adapter = new BankOrderAdapter(records, this);
		dataLoader.queryTodayBankOrders(dateTime, dateTime);

		resultList.setAdapter(adapter);
	}

	private void bindViews() {
		resultList = (ListView) findViewById(ViewResIds.LV_Result);
		backView = (TextView) findViewById(ViewResIds.TV_Back);

		titleView = (TextView) findViewById(ViewResIds.TV_Title);
		titleView.setText(getString(StringResIds.Today));

		// Back is the only listener on this screen, so clicks on other views are ignored.
		backView.setOnClickListener(this);
	}

	public void refreshRecords() {
		// This screen shows today's bank order list, while the range screen uses the history one.
		records = MXApplication.getInstance().getBankOrderTodayList();

		adapter.setOrders(records);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == ViewResIds.TV_Back) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResIds.Layout_TodayBank);

		bindViews();

		loadData();
	}
}
