/*
 * onCreate sets the layout, looks up the views and shows the loading dialog, then starts a
 * TradeQueryTask bound to this activity. initView, an override not called in this class, later
 * reads the shared list and attaches an adapter only when it is non-empty.
 */
package com.dalvanix.trade.main.details;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvanix.trade.main.BaseActivity;
import com.dalvanix.trade.main.MXApplication;
import com.dalvanix.trade.main.TradeMainActivty;

import java.util.ArrayList;

import app.config.ServerConfig;
import app.core.LayoutResIds;
import app.core.StringResIds;
import app.core.ViewResIds;
import app.ui.dialog.DialogManager;
import app.ui.details.TradeQueryTask;
import app.ui.details.TradeRecordAdapter;

/**
 * Lists trade records taken from the application's shared trade details list. The loading dialog is shown
 * when the view is created, and the query is sent right after.
 */
public class DetailsActivity extends BaseActivity implements View.OnClickListener {
    private TradeRecordAdapter adapter;
    private ListView listView;
    private TextView titleView;
    private ArrayList orders = new ArrayList();
    private TextView backButton;
    private String startDate = "";
    private String endDate = "";
    private TradeQueryTask loader;

    private void loadDetails() {
        // A new task is created on each call, with this activity passed to it.
        loader = new TradeQueryTask(this);
        loader.sendQuery();
    }

    private void initViews() {
        titleView = (TextView) findViewById(ViewResIds.tv_title);
        titleView.setText(getString(StringResIds.details_title));
        backButton = (TextView) findViewById(ViewResIds.btn_back);
        backButton.setOnClickListener(this);
        listView = (ListView) findViewById(ViewResIds.lv_details);
        DialogManager.getInstance().showLoading(this, getString(StringResIds.loading_message));
    }

    @Override
    public void initView() {
        // Reads the shared list at call time. An empty result leaves the ListView with no adapter
        // and with the visibility the layout gave it.
        orders = MXApplication.getInstance().getTradeDetailsList();
        if (orders.size() > 0) {
            adapter = new TradeRecordAdapter(orders, this);
            listView.setAdapter(adapter);
            listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTick() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewResIds.btn_back) {
            finish();
        } else if (id == ViewResIds.btn_trade) {
            // Opens the trade screen with a fixed code stored under ServerConfig.tradeKeyName,
            // wrapped in a Bundle under the extra name "bundle".
            Intent intent = new Intent(this, TradeMainActivty.class);
            Bundle bd = new Bundle();
            bd.putString(ServerConfig.tradeKeyName, "12");
            intent.putExtra("bundle", bd);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, which looks up views by id.
        setContentView(LayoutResIds.activity_details);
        initViews();
        loadDetails();

    }

}
