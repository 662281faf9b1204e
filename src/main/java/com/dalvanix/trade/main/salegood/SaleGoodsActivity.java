/*
 * Menu screen whose five rows each open one sale-related screen: new goods, today's sales, today's
 * details, sale history and details history. onCreate inflates the layout, looks up the rows and
 * title, then binds this activity as the single click listener for every row and the back button.
 */
package com.dalvanix.trade.main.salegood;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.LayoutResIds;
import app.core.StringResIds;
import app.core.ViewResIds;

/**
 * 商品签收 Activity
 * 
 */
public class SaleGoodsActivity extends Activity implements View.OnClickListener
{
	private LinearLayout newGoodsItem;// 新品签收
	private LinearLayout todaySaleItem;// 当日签收
	private LinearLayout todayDetailsItem;// 当日明细
	private LinearLayout everListItem;// 历史签收
	private LinearLayout everDetailsItem;// 历史明细

	private TextView backButton;// 返回
	private TextView titleView;// 标题

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(LayoutResIds.saleGoods);
		initViews();
		bindListeners();
	}

	private void bindListeners()
	{
		// Every row shares one listener, and onClick tells them apart by view id, so the ids here
		// must match those in onClick.
		newGoodsItem.setOnClickListener(this);
		todaySaleItem.setOnClickListener(this);
		todayDetailsItem.setOnClickListener(this);
		everListItem.setOnClickListener(this);
		everDetailsItem.setOnClickListener(this);

		backButton.setOnClickListener(this);
	}

	private void initViews()
	{
		newGoodsItem = (LinearLayout) findViewById(ViewResIds.newGoodsItem);
		todaySaleItem = (LinearLayout) findViewById(ViewResIds.todaySaleItem);
		todayDetailsItem = (LinearLayout) findViewById(ViewResIds.todayDetailsItem);
		everListItem = (LinearLayout) findViewById(ViewResIds.everListItem);
		everDetailsItem = (LinearLayout) findViewById(ViewResIds.everDetailsItem);
		titleView = (TextView) findViewById(ViewResIds.title);
		titleView.setText(getString(StringResIds.saleGoodsTitle));
		backButton = (TextView) findViewById(ViewResIds.back);

	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		// intent stays null for the back button and any unmatched id, so only the five row ids
		// start an activity.
		Intent intent = null;
		if (id == ViewResIds.newGoodsItem)
		{
			intent = new Intent(this, SaleNewGoodsActivity.class);
		}
		else if (id == ViewResIds.todaySaleItem)
		{
			intent = new Intent(this, SaleTodayActivity.class);
		}
		else if (id == ViewResIds.todayDetailsItem)
		{
			intent = new Intent(this, DetailsTodayActivity.class);
		}
		else if (id == ViewResIds.everListItem)
		{
			intent = new Intent(this, SaleEverListGoodsActivity.class);
		}
		else if (id == ViewResIds.everDetailsItem)
		{
			intent = new Intent(this, DetailsEverActivity.class);
		}
		else if (id == ViewResIds.back)
		{
			// Back finishes this screen and, with intent still null, starts nothing.
			finish();
		}
		if (intent != null)
			startActivity(intent);

	}
}
