/*
 * Shows bank orders for a date range typed or picked as yyyyMMdd text, starting with today's
 * orders. onCreate binds the views, stores today's date for the pickers, sends the first query
 * through BankOrderQuery and only then attaches click listeners. That order matters, because
 * query() uses the loader that loadData creates. The date pickers write zero-padded dates back
 * into the two fields. The submit button shows a loading dialog and sends whatever text the fields
 * hold. refreshRecords puts the application's history list into the adapter.
 */
package com.dalvanix.trade.main.more.view;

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

import app.ui.dialog.DialogManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import app.gold.bank.BankOrderAdapter;
import app.gold.bank.BankOrderQuery;

import app.core.ViewResIds;
import app.core.LayoutResIds;
import app.core.StringResIds;

public class EverBankActivity extends Activity implements
		View.OnClickListener {
	private BankOrderQuery dataLoader;

	private EditText startDateView;
	private EditText endDateView;

	private Button submitButton;

	private ListView resultList;

	private ArrayList records = new ArrayList();
	private BankOrderAdapter adapter;

	/**
	 * Set once by initDate, so both pickers always open on the day the screen was created,
	 * whatever the fields currently hold.
	 */
	private int year, month, day;

	private TextView backView;
	private TextView titleView;

	private void initDate() {
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, which matches what DatePickerDialog expects, so no
		// adjustment is made here.
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
	}

	private void loadData() {
		dataLoader = new BankOrderQuery(this);

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

		// Both fields start as today's date, and the first query uses that same single-day range;
		// unlike the submit button, no loading dialog is shown for it.
		String dateTime = dateFormat.format(new Date());

		startDateView.setText(dateTime);
		endDateView.setText(dateTime);
		// The adapter starts out wrapping the empty records list.
		adapter = new BankOrderAdapter(records, this);
		dataLoader.queryEverBankOrders(dateTime, dateTime);

		resultList.setAdapter(adapter);
	}

	private void bindListeners() {
		startDateView.setOnClickListener(this);
		endDateView.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		backView.setOnClickListener(this);
	}

	private void bindViews() {
		startDateView = (EditText) findViewById(ViewResIds.ET_StartDatetime);
		endDateView = (EditText) findViewById(ViewResIds.ET_EndDatetime);

		submitButton = (Button) findViewById(ViewResIds.B_Submit);

		resultList = (ListView) findViewById(ViewResIds.LV_Result);

		backView = (TextView) findViewById(ViewResIds.TV_Back);

		titleView = (TextView) findViewById(ViewResIds.TV_Title);
		titleView.setText(getString(StringResIds.EverBank));
	}

	public void query() {
		// The field text is passed as typed, so text not in yyyyMMdd form still reaches the loader
		// unchanged.
		dataLoader.queryEverBankOrders(startDateView.getText().toString(),
				endDateView.getText().toString());
	}

	/**
	 * Left-pads values below 10 with a zero, so 3 gives "03" and 12 gives "12".
	 */
	public String padTwoDigits(int value) {
		if (value < 10)
			return "0" + String.valueOf(value);
		else
			return String.valueOf(value);
	}

	/**
	 * Swaps in the application's bank order history list. It relies on loadData having created the adapter
	 * first.
	 */
	public void refreshRecords() {
		records = MXApplication.getInstance().getBankOrderHistoryList();

		adapter.setOrders(records);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ViewResIds.TV_Back) {
			finish();
		} else if (id == ViewResIds.ET_StartDatetime) {
			new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

				@Override
				public void onDateSet(DatePicker view, int year,
						int monthOfYear, int dayOfMonth) {
					// The picker's month is zero-based, so it is incremented before padding;
					// picking day 5 of the third month gives monthOfYear 2, and the field becomes
					// the year followed by "0305".
					startDateView.setText(year + padTwoDigits(++monthOfYear)
							+ padTwoDigits(dayOfMonth));
				}
			}, year, month, day).show();
		} else if (id == ViewResIds.ET_EndDatetime) {
			new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

				@Override
				public void onDateSet(DatePicker view, int year,
						int monthOfYear, int dayOfMonth) {
					endDateView.setText(year + padTwoDigits(++monthOfYear)
							+ padTwoDigits(dayOfMonth));
				}
			}, year, month, day).show();
		} else if (id == ViewResIds.B_Submit) {
			DialogManager.getInstance().showLoading(this,
					getString(StringResIds.RequestingData));

			query();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutResIds.Layout_EverBank);

		bindViews();

		initDate();

		// This must follow bindViews, because loadData writes into the date fields and the list.
		loadData();

		// Listeners are attached last, so a submit click cannot reach query() before dataLoader
		// exists.
		bindListeners();
	}

}
