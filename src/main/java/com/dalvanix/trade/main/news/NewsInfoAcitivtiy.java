/*
 * Shows one news item. loadData takes the currently selected title from the application and asks
 * NewsDetailRequest for its details by id, with a loading dialog shown. The detail arrives through
 * setNewsInfo and is drawn by showNews. showNews combines both sources: heading and time come from
 * the stored title, and only the body comes from the detail. Back does not finish this screen; it
 * reopens the main trade screen with CLEAR_TOP.
 */
package com.dalvanix.trade.main.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalvanix.trade.main.MXApplication;
import com.dalvanix.trade.main.TradeMainActivty;
import com.dalvanix.trade.main.news.datas.NewsInfo;
import com.dalvanix.trade.main.news.datas.NewsTitle;

import app.ui.dialog.DialogManager;

import news.data.NewsDetailRequest;

import app.core.ViewResIds;
import app.core.LayoutResIds;
import app.core.StringResIds;

import app.config.ServerConfig;

public class NewsInfoAcitivtiy extends Activity implements View.OnClickListener {
	private NewsDetailRequest detailLoader;

	private TextView backView;
	private TextView titleView;

	private TextView titleTextView;
	private TextView timeView;
	private TextView msgView;

	private NewsInfo newsInfo;
	private NewsTitle newsTitle;

	private void bindViews() {
		backView = (TextView) findViewById(ViewResIds.TV_Back);
		backView.setOnClickListener(this);

		titleView = (TextView) findViewById(ViewResIds.TV_Title);
		titleView.setText(getString(StringResIds.NewsInfoTtile));

		titleTextView = (TextView) findViewById(ViewResIds.TV_NewsTitle);
		timeView = (TextView) findViewById(ViewResIds.TV_NewsTime);

		msgView = (TextView) findViewById(ViewResIds.TV_NewsMsgBody);
	}

	public NewsInfo getNewsInfo() {
		return newsInfo;
	}

	public void loadData() {
		// The title is read once here and reused in showNews, so the screen shows this one item
		// even if the application's selection changes later.
		newsTitle = MXApplication.getInstance().getNewsTitle();
		detailLoader = new NewsDetailRequest(this);
		DialogManager.getInstance().showLoading(this,
				getString(StringResIds.RequestingData));
		detailLoader.requestDetail(newsTitle.getId());
	}

	/**
	 * Does nothing until setNewsInfo has supplied a non-null detail, so it should be called after
	 * setNewsInfo.
	 */
	public void showNews() {
		if (getNewsInfo() != null) {
			titleTextView.setText(newsTitle.getTitle());
			timeView.setText(newsTitle.getTime());
			msgView.setText(getNewsInfo().getMsg());
		}
	}

	public void setNewsInfo(NewsInfo info) {
		this.newsInfo = info;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ViewResIds.TV_Back) {
			Intent intent = new Intent(this, TradeMainActivty.class);
			Bundle bundle = new Bundle();
			// The main screen receives the string "13" under the configured trade key, inside a
			// Bundle stored under "bundle".
			bundle.putString(
					ServerConfig.tradeKeyName,
					"13");
			intent.putExtra("bundle", bundle);

			// CLEAR_TOP removes activities above an existing main screen in the task, so this
			// screen and any above it are closed instead of stacking a new main screen.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResIds.Layout_NewsInfo);

		bindViews();

		loadData();
	}

}
