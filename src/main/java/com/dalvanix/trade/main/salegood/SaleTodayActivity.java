/*
 * Shows today's sign-ins and lets the user cancel one. onCreate finds the views, then initData
 * sends a TodaySaleQuery request and binds a SaleTodayAdapter to MXApplication's sale today list,
 * and bindListeners hooks up the back button and row taps. A row tap stores its order number and
 * raises a ConfirmPopup, and the confirm button id is handled in onClick with a loading dialog and
 * a cancel request.
 */
package com.dalvanix.trade.main.salegood;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvanix.trade.main.MXApplication;
import com.dalvanix.trade.main.salegood.datas.SaleToday;

import java.util.ArrayList;

import app.core.LayoutResIds;
import app.core.StringResIds;
import app.core.ViewResIds;

import app.ui.dialog.DialogManager;
import app.ui.popup.ConfirmPopup;

import app.salehistory.SaleTodayAdapter;
import app.salehistory.TodaySaleQuery;

/**
 * 当日签收 Activity
 * 
 * 
 */
public class SaleTodayActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener
{
    /**
     * Today's sign-ins from the sale today list held by MXApplication. Tapping one opens a confirm
     * popup, and confirming cancels that order through TodaySaleQuery.
     */
    private TextView titleView;// 标题
    private TextView backButton;// 返回
    private ListView saleListView;// 签收商品列表
    private ArrayList sales;// 签收商品数据列表
    private SaleTodayAdapter saleAdapter;// 签收商品适配器
    private TodaySaleQuery presenter;// 签收商品列表查询
    /**
     * At most one popup is kept; onItemClick dismisses the showing one before replacing it.
     */
    private ConfirmPopup detailPopup;
    /**
     * Set on each row tap and read by onClick when cancelling.
     */
    private String selectedOrderNo;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        setContentView(LayoutResIds.saleToday);
        initViews();
        initData();
        bindListeners();
    }

    private void initData()
    {
        // The adapter starts with the current sale today list. requestTodayOrders fetches fresh data,
        // and refreshSales re-reads the list into the adapter.
        sales = MXApplication.getInstance().getSaleTodayList();
        presenter = new TodaySaleQuery(this);
        // 通知Presenter去请求数据更新UI
        presenter.requestTodayOrders();
        saleAdapter = new SaleTodayAdapter(sales, this);
        saleListView.setAdapter(saleAdapter);
    }

    private void bindListeners()
    {
        backButton.setOnClickListener(this);
        saleListView.setOnItemClickListener(this);
    }

    private void initViews()
    {
        saleListView = (ListView) findViewById(ViewResIds.saleTodayList);

        titleView = (TextView) findViewById(ViewResIds.title);
        titleView.setText(getString(StringResIds.saleTodayTitle));
        backButton = (TextView) findViewById(ViewResIds.back);
    }

    /**
     * Sends a new request only; the adapter changes when refreshSales later re-reads the shared
     * list.
     */
    public void reloadSales()
    {
        // 重新获取数据更新UI
        presenter.requestTodayOrders();
    }

    /**
     * Re-reads MXApplication's sale today list into the existing adapter, so initData must have
     * run first.
     */
    public void refreshSales()
    {
        sales = MXApplication.getInstance().getSaleTodayList();
        saleAdapter.setItems(sales);

    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == ViewResIds.back)
        {
            finish();
        }
        else if (id == ViewResIds.CONFIRM_BUTTON)
        {
            // Loading dialog first, then the cancel request for the last tapped order, then the
            // popup closes.
            DialogManager.getInstance().showLoading(this,
                    getString(StringResIds.loading));
            presenter.cancelOrder(selectedOrderNo);
            detailPopup.dismiss();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
            long arg3)
    {
        // 获取点击到的签收商品
        SaleToday sale = (SaleToday) saleListView
                .getItemAtPosition(position);
        selectedOrderNo = sale.getOrderNO();
        // Dismissing the open popup first means a new tap never leaves two popups on screen.
        if (detailPopup != null && detailPopup.isShowing())
        {
            detailPopup.dismiss();
            detailPopup = null;
        }
        detailPopup = new ConfirmPopup(this,this ,sale.getOrderNO());

        // Opens the new popup at the bottom centre of the root layout unless it already shows.
        if (!detailPopup.isShowing())
        {
            detailPopup.showAtLocation((View) findViewById(ViewResIds.rootLayout),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

}
