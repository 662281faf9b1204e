/*
 * Lets the user pick start and end dates and times, all preset to the current moment, then opens
 * DetailsActivity for one of four query types. Each type view calls openDetailsList with its own
 * fixed code string. That method passes the code and the combined date-time strings in a Bundle
 * under the extra name "bundle". onCreate must bind the views before initDateTime writes the
 * default texts and before bindListeners makes this activity the click handler.
 */
package com.dalvanix.trade.main.details;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import app.core.LayoutResIds;
import app.core.StringResIds;
import app.core.ViewResIds;
import app.util.DateFormatUtil;

import java.util.Calendar;

public class DetailsOrdActivtiy extends Activity implements View.OnClickListener {
    private TextView startDateView;

    private TextView endDateView;

    private TextView startTimeView;
    private TextView endTimeView;

    private TextView detailsTypeView;

    private TextView undoTypeView;
    private TextView tradeTypeView;
    private Button queryButton;
    private TextView backButton;
    private TextView titleView;
    /**
     * The moment captured at creation. The pickers always open at these values, not at the last
     * value picked, because the picker callbacks update only the text views.
     */
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;

    private void initDateTime() {

        titleView.setText(getString(StringResIds.details_title));
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar months run 0 to 11, so the stored month is one less than the month shown.
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        setDefaultDate(year, month, day);
        setDefaultTime(hour, minute);

    }

    private void setDefaultDate(int year, int month, int day) {
        // Shows dates as year-MM-dd with dashes, so month index 0 and day 5 become "-01-05" after
        // the year.
        startDateView.setText(year + "-"

        + (twoDigits(month + 1)) + "-" + twoDigits(day));
        endDateView.setText(year + "-"
                + (twoDigits(month + 1)) + "-" + twoDigits(day));
    }

    private void bindListeners() {
        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
        startDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);
        detailsTypeView.setOnClickListener(this);
        undoTypeView.setOnClickListener(this);
        tradeTypeView.setOnClickListener(this);
        queryButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    private void setDefaultTime(int hour, int minute) {
        // Times are 24-hour HH:mm, matching the true flag passed to the time pickers.
        startTimeView.setText(twoDigits(hour) + ":"

        + (twoDigits(minute)));
        endTimeView.setText(twoDigits(hour) + ":"

        + (twoDigits(minute)));
    }

    private void bindViews() {
        startTimeView = (TextView) findViewById(ViewResIds.tv_start_time);
        endTimeView = (TextView) findViewById(ViewResIds.tv_end_time);
        startDateView = (TextView) findViewById(ViewResIds.tv_start_date);
        endDateView = (TextView) findViewById(ViewResIds.tv_end_date);
        detailsTypeView = (TextView) findViewById(ViewResIds.tv_type_details);
        undoTypeView = (TextView) findViewById(ViewResIds.tv_type_undo);
        tradeTypeView = (TextView) findViewById(ViewResIds.tv_type_trade);
        queryButton = (Button) findViewById(ViewResIds.btn_query);
        backButton = (TextView) findViewById(ViewResIds.btn_back);
        titleView = (TextView) findViewById(ViewResIds.tv_title);

    }

    /**
     * Reads the text views at click time, so the values sent are whatever the pickers last set, or
     * the defaults.
     */
    public void openDetailsList(String detailsType) {
        Intent intent = new Intent(this, DetailsActivity.class);
        Bundle bd = new Bundle();
        bd.putString("details", detailsType);

        // The date text and time text are combined by DateFormatUtil.joinWithSeconds into one
        // value each for start and end.
        bd.putString("start", DateFormatUtil.joinWithSeconds(startDateView.getText().toString()

        , startTimeView.getText().toString()));
        bd.putString("end", DateFormatUtil.joinWithSeconds(endDateView.getText().toString()

        , endTimeView.getText().toString()));
        intent.putExtra("bundle", bd);
        startActivity(intent);
    }

    /**
     * Pads values below 10 with a leading zero: 7 gives "07" and 12 stays "12".
     */
    public String twoDigits(int n) {
        if (n < 10) {
            return "0" + String.valueOf(n);
        } else {
            return String.valueOf(n);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewResIds.tv_start_date) {
            new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year,

                int monthOfYear, int dayOfMonth) {

                    // monthOfYear is zero-based like Calendar.MONTH, hence the +1.
                    String date = year + "-"

                    + twoDigits(monthOfYear + 1) + "-" + twoDigits(dayOfMonth)

                    ;
                    startDateView.setText(date);
                }
            }, year, month, day).show();

        } else if (id == ViewResIds.tv_start_time) {

            // The final true argument opens the picker in 24-hour mode.
            new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {

                @Override
                public void onTimeSet(TimePicker view, int hour, int minute) {

                    String time = twoDigits(hour) + ":"
                            + twoDigits(minute);

                    startTimeView.setText(time);
                }
            }, hour, minute, true).show();

        } else if (id == ViewResIds.tv_end_date) {
            new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year,

                int monthOfYear, int dayOfMonth) {

                    String date = year + "-"

                    + twoDigits(monthOfYear + 1) + "-" + twoDigits(dayOfMonth)

                    ;

                    endDateView.setText(date);
                }
            }, year, month, day).show();

        } else if (id == ViewResIds.tv_end_time) {

            new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {

                @Override
                public void onTimeSet(TimePicker view, int hour, int minute) {

                    String time = twoDigits(hour)

                    + ":" + twoDigits(minute)

                    ;

                    endTimeView.setText(time);
                }
            }, hour, minute, true).show();

        } else if (id == ViewResIds.btn_back) {
            finish();
        } else if (id == ViewResIds.btn_query) {
            // The query button and the three type views each send their own code. An id that
            // matches no branch does nothing.
            openDetailsList("104");
        } else if (id == ViewResIds.tv_type_details) {
            openDetailsList("101");
        } else if (id == ViewResIds.tv_type_undo) {
            openDetailsList("102");
        } else if (id == ViewResIds.tv_type_trade) {
            openDetailsList("103");
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView, which is why it comes first.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(LayoutResIds.activity_details_ord);
        bindViews();
        initDateTime();
        bindListeners();
    }
}
