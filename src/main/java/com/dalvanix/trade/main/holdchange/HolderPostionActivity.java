/*
 * Lists the user's current holdings and lets one be picked for a trade. Creation shows a loading
 * dialog, binds HoldingAdapter to an empty list, and has HoldingRequester query holdings; onTick
 * repeats that query. initView copies the holder list stored in MXApplication into the adapter.
 * Picking a row opens a ConfirmPopup, and its confirm button starts TradeMainActivty with the
 * chosen commodity id.
 */
package com.dalvanix.trade.main.holdchange;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvanix.trade.main.BaseActivity;
import com.dalvanix.trade.main.MXApplication;
import com.dalvanix.trade.main.MainActivity;
import com.dalvanix.trade.main.TradeMainActivty;
import com.dalvanix.trade.main.holdchange.datas.HolderInfo;

import java.util.ArrayList;

import app.holding.HoldingAdapter;
import app.holding.HoldingRequester;

import app.ui.popup.ConfirmPopup;

import app.ui.dialog.DialogManager;

import app.config.ServerConfig;

import app.core.ViewResIds;
import app.core.LayoutResIds;
import app.core.StringResIds;

public class HolderPostionActivity extends BaseActivity implements AdapterView.OnItemClickListener,View.OnClickListener {

	private TextView backView; 
	private TextView titleView;
	private ListView listView; 
	
	/**
	 * Starts empty so the adapter has a list before the first load; initView later swaps in the
	 * list from MXApplication.
	 */
	private ArrayList<HolderInfo> holderList = new ArrayList<HolderInfo>();
	private HoldingAdapter adapter;
	private HoldingRequester loader;
	
	private ArrayList nameMappings;
	
	private ConfirmPopup popupWindow; /**确认窗口*/
	
	/**
	 * Saved on each row click and read when the confirm button fires, so the trade screen gets the
	 * row picked last.
	 */
	private String selectedCommodityId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this call comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(LayoutResIds.activityHolderPosition);
		initViews();
		initLoader();
	}
	
	private void initViews()
	{
		backView = (TextView)findViewById(ViewResIds.backButton);
		titleView = (TextView)findViewById(ViewResIds.titleText);
		listView = (ListView)findViewById(ViewResIds.holdingList);
		titleView.setText(getString(StringResIds.holdingTitle));
		backView.setOnClickListener(this);
		DialogManager.getInstance().showLoading(this,getString(StringResIds.loadingMessage));
		listView.setOnItemClickListener(this);
		nameMappings = MXApplication.getInstance().getProductNameList();
		adapter = new HoldingAdapter(holderList, this,nameMappings);
		listView.setAdapter(adapter);
	}

	@Override
	public void onTimerStart()
	{
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
	}

	@Override
	public void initView()
	{
		holderList = MXApplication.getInstance().getHolderList();
		adapter.setItems(holderList);
	}

	@Override
	public void onTick()
	{
		loader.queryHoldings();
	}
	
	
	/** 请求数据类*/
	public void initLoader()
	{
		loader = new HoldingRequester(this);
		loader.queryHoldings();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ViewResIds.backButton) {///返回
			finish();
		}else if (id == ViewResIds.CONFIRM_BUTTON) {///确定下单
			popupWindow.dismiss();
			Intent intent = new Intent(this,TradeMainActivty.class);
			Bundle bundle = new Bundle();
			bundle.putString("holderID", selectedCommodityId);
			bundle.putInt("direc", 1);
			bundle.putString(ServerConfig.tradeKeyName, "14");
			// The values travel inside one nested Bundle under the extra key "bundle", so the
			// receiving activity must fetch that bundle before it can read holderID, direc and the
			// trade key.
			intent.putExtra("bundle", bundle);
			startActivity(intent);
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,int position, long Id) {
		HolderInfo info = (HolderInfo)listView.getItemAtPosition(position);
		selectedCommodityId = info.getCommodityID();
		// Any popup still on screen is closed before a new one is built for the newly picked row,
		// so only one is shown at a time.
		if(popupWindow != null && popupWindow.isShowing())
		{
			popupWindow.dismiss();
			popupWindow = null;
		}
		
		popupWindow = new ConfirmPopup(this, this, info.getCommodityID());
		if(popupWindow.isShowing() == false)
		{
			popupWindow.showAtLocation((View) findViewById(ViewResIds.holdingRoot),Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);		
		}
		
	}
}
