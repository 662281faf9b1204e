/*
 * Lists new goods available for sign-in and opens the sign-in form for the one tapped. onCreate
 * finds the views, runs initData to bind a NewSaleGoodsAdapter to MXApplication's new goods list
 * and send a request behind a loading dialog, then binds the back and item listeners. refreshGoods
 * re-reads that list into the adapter.
 */
package com.dalvanix.trade.main.salegood;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvanix.trade.main.MXApplication;
import com.dalvanix.trade.main.salegood.datas.NewSaleGoods;

import app.ui.dialog.DialogManager;

import java.util.ArrayList;

import app.core.LayoutResIds;
import app.core.StringResIds;
import app.core.ViewResIds;

import app.salehistory.NewGoodsQuery;
import app.salehistory.NewSaleGoodsAdapter;

/**
 * 新品签收 Activity
 */
public class SaleNewGoodsActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener
{
    private ListView goodsListView;// 商品列表ListView
    private TextView titleView;// 标题
    private TextView backButton;// 返回按钮
    private NewSaleGoodsAdapter goodsAdapter;// 新品列表适配器
    private ArrayList goods;// 新品列表数据
    private NewGoodsQuery presenter;// 新品列表查询

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResIds.saleNewGoods);
        // initData uses the list view and title found by initViews, so this order matters.
        initViews();
        initData();
        bindListeners();
    }

    /**
     * 初始化些数据。加载新品列表。
     */
    private void initData()
    {
        // The adapter first shows whatever new goods list MXApplication already holds. The loading
        // dialog then opens and requestNewGoods fetches fresh data, which refreshGoods re-reads.
        titleView.setText(getString(StringResIds.saleNewGoodsTitle));
        presenter = new NewGoodsQuery(this);
        goods = MXApplication.getInstance().getNewGoodsList();
        goodsAdapter = new NewSaleGoodsAdapter(goods, this);
        goodsListView.setAdapter(goodsAdapter);
        DialogManager.getInstance().showLoading(this,
                getString(StringResIds.loading));
        presenter.requestNewGoods();

    }

    /**
     * 绑定监听器
     */
    private void bindListeners()
    {
        // The item listener is attached only after initData has set the adapter.
        backButton.setOnClickListener(this);
        goodsListView.setOnItemClickListener(this);
    }

    /**
     * 初始化视图
     */
    private void initViews()
    {
        goodsListView = (ListView) findViewById(ViewResIds.newGoodsList);

        titleView = (TextView) findViewById(ViewResIds.title);

        backButton = (TextView) findViewById(ViewResIds.back);

    }

    /**
     * Re-reads the new goods list from MXApplication into the existing adapter.
     */
    public void refreshGoods()
    {
        // Calling this before initData has run would find goodsAdapter null.
        goods = MXApplication.getInstance().getNewGoodsList();
        goodsAdapter.setItems(goods);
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

    @Override
    public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3)
    {
        // 获取点击到的新品签收数据
        NewSaleGoods selected = (NewSaleGoods) goodsListView
                .getItemAtPosition(position);

        // SaleGoodInfo reads the code back from the bundle under "bundle" and key "ipo", then
        // takes the first new goods entry with that code, so the row must still be in the shared
        // list.
        Intent intent = new Intent(this, SaleGoodInfo.class);

        Bundle bundle = new Bundle();
        // 此处通过商品代码来定位到新品签收的某一条数据
        bundle.putString("ipo", selected.getCode());

        intent.putExtra("bundle", bundle);
        // With CLEAR_TOP, a SaleGoodInfo already in the task has the activities above it closed
        // instead of a second copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }

}
