/*
 * onCreate looks up the views, fills both date fields with today's date, builds the adapter and
 * the HisOrderQueryTask, and then attaches click listeners. Tapping a date field opens a date
 * picker. The query button passes both field texts to queryHistory, and refreshList reloads the
 * shared list into the adapter.
 */
package com.dalvanix.trade.main.details;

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
import app.ui.details.HisOrderQueryTask;
import app.ui.details.OrderRecordAdapter;

/**
 * Queries historical orders over a date range and lists them from the application's history trade order
 * list.
 */
public class DetailsUndoActivity extends Activity implements View.OnClickListener {
    private EditText startDateView;

    private EditText endDateView;
    private Button queryButton;
    private TextView backButton;
    private TextView titleView;
    private int year;
    private int month;
    private int day;
    /**
     * refreshList replaces this reference rather than changing the list, and the adapter receives
     * the new list through setOrders.
     */
    private ArrayList orders;
    private ListView listView;
    private OrderRecordAdapter adapter;
    private HisOrderQueryTask undoLoader;

    private void initDate() {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        setDefaultDate(year, month, day);
    }

    private void setDefaultDate(int year, int month, int day) {
        // Dates here are compact yyyyMMdd with no separators, unlike the dashed form in
        // DetailsOrdActivtiy. The pickers below write the same compact form.
        startDateView.setText(year +

        twoDigits(month + 1) + twoDigits(day));
        endDateView.setText(year +

        twoDigits(month + 1) + twoDigits(day));
        // Besides the dates, this builds the list adapter and the query task, so queryUndo and
        // refreshList only work after initDate has run.
        orders = MXApplication.getInstance().getHisTradeOrderList();
        undoLoader = new HisOrderQueryTask(this);
        adapter = new OrderRecordAdapter(orders, this);
        listView.setAdapter(adapter);
        titleView.setText(getString(StringResIds.undo_title));
    }

    private void bindListeners() {
        startDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);
        queryButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

    }

    private void bindViews() {
        startDateView = (EditText) findViewById(ViewResIds.et_start_date);
        endDateView = (EditText) findViewById(ViewResIds.et_end_date);
        queryButton = (Button) findViewById(ViewResIds.btn_undo_query);
        backButton = (TextView) findViewById(ViewResIds.btn_back);
        listView = (ListView) findViewById(ViewResIds.lv_undo);
        titleView = (TextView) findViewById(ViewResIds.tv_title);
    }

    public void queryUndo() {
        // Sends the current field text for both ends of the range as it stands, with no parsing or
        // checks.
        undoLoader.queryHistory(startDateView.getText().toString()

        , endDateView.getText().toString());
    }

    public String twoDigits(int n) {
        if (n < 10) {
            return "0" + String.valueOf(n);
        } else {
            return String.valueOf(n);
        }
    }

    /**
     * Re-reads the shared list and hands it to the adapter. Whether the list redraws depends on
     * setOrders.
     */
    public void refreshList() {
        orders = MXApplication.getInstance().getHisTradeOrderList();
        adapter.setOrders(orders);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewResIds.et_start_date) {
            // Opens at the date captured in initDate every time, since a pick only changes the
            // field text.
            new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year,

                int monthOfYear, int dayOfMonth) {

                    // twoDigits returns a String, so each + here joins strings and never adds
                    // numbers: the year is followed by two-digit month and day.
                    String date = year

                    + twoDigits(monthOfYear + 1) + twoDigits(dayOfMonth)

                    ;
                    startDateView.setText(date);
                }
            }, year, month, day).show();

        } else if (id == ViewResIds.et_end_date) {
            new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year,

                int monthOfYear, int dayOfMonth) {

                    String date = year

                    + twoDigits(monthOfYear + 1)

                    + twoDigits(dayOfMonth)

                    ;

                    endDateView.setText(date);
                }
            }, year, month, day).show();

        } else if (id == ViewResIds.btn_back) {
            finish();
        } else if (id == ViewResIds.btn_undo_query) {
            queryUndo();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before bindViews looks up views by id, and listeners are attached
        // last.
        super.onCreate(savedInstanceState);
        setContentView(LayoutResIds.activity_details_undo);
        bindViews();
        initDate();
        bindListeners();
    }
}
