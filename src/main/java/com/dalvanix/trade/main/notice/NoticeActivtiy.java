/*
 * Loads notices through NoticeRequest, showing a loading dialog first, and draws them with
 * showNotices. showNotices either shows the list or an empty view and always ends the refresh
 * state. Pull-to-refresh runs the same load path again. Tapping a notice opens NoticeInfoActivity
 * and passes the notice id under "notice" inside a Bundle stored as "bundle", which is where that
 * screen reads it.
 */
package com.dalvanix.trade.main.notice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvanix.trade.main.MXApplication;
import com.dalvanix.trade.main.notice.datas.Notice;
import com.dalvanix.trade.view.refreshListView.RefreshListView;

import app.ui.dialog.DialogManager;

import java.util.ArrayList;

import notice.data.NoticeAdapter;
import notice.data.NoticeRequest;

import app.core.ViewResIds;
import app.core.LayoutResIds;
import app.core.StringResIds;

import app.util.DateFormatUtil;

/**
 * Lists notices from the application's notice list, with pull-to-refresh. Load-more is enabled
 * but only reports that there is nothing more to load.
 */
public class NoticeActivtiy extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, RefreshListView.RefreshListViewListener {

	private NoticeRequest loader;

	private TextView backView;
	private TextView titleView;
	private LinearLayout emptyView;

	private RefreshListView listView;
	private ArrayList notices;
	private NoticeAdapter noticeAdapter;

	private void loadNotices() {
		// A new loader is created and the loading dialog shown on every call, including each
		// pull-to-refresh.
		loader = new NoticeRequest(this);
		DialogManager.getInstance().showLoading(this,
				getString(StringResIds.RequestingData));
		loader.requestNotices();

		// Set again on every refresh; setting it again only replaces the same listener.
		listView.setOnItemClickListener(this);
	}

	private void bindViews() {
		listView = (RefreshListView) findViewById(ViewResIds.LV_NoticeList);

		backView = (TextView) findViewById(ViewResIds.TV_Back);
		backView.setOnClickListener(this);

		titleView = (TextView) findViewById(ViewResIds.TV_Title);
		titleView.setText(getString(StringResIds.NoticeTitle));

		emptyView = (LinearLayout) findViewById(ViewResIds.LL_EmptyNotices);

		// Load-more is shown, but onLoadMore only reports that nothing more exists.
		listView.setPullLoadEnable(true);
		listView.setRefreshListViewListener(this);
	}

	/**
	 * Called on every outcome, including an empty list or a failed request (from NoticeRequest), so
	 * refresh and load-more both stop and the refresh time is updated.
	 */
	public void finishRefresh() {
		// 停止刷新或加载
		listView.stopRefresh();
		listView.stopLoadMore();

		listView.setRefreshTime(DateFormatUtil.currentTimeText());
	}

	@Override
	public void onLoadMore() {
		DialogManager.getInstance().showToast(this, getString(StringResIds.NoLoadMore));
		finishRefresh();
	}

	public void showNotices() {
		// Reads the list from the application each time, so it reflects whatever was last stored
		// there.
		notices = MXApplication.getInstance().getNoticeList();

		if (notices.size() > 0) {
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			// A new adapter is built on each call rather than updating the old one.
			noticeAdapter = new NoticeAdapter(notices, this);
			noticeAdapter.setNotices(notices);
			listView.setAdapter(noticeAdapter);
		} else {
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
		finishRefresh();
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == ViewResIds.TV_Back) {
			finish();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is added, so this comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(LayoutResIds.Layout_Notice);

		bindViews();

		loadNotices();
	}

	@Override
	public void onRefresh() {
		loadNotices();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item is taken from listView rather than from notices by index, so the list view's
		// own position mapping is used.
		Notice notice = (Notice) listView.getItemAtPosition(position);
		
		Intent intent = new Intent(this, NoticeInfoActivity.class);
		
		Bundle bundle = new Bundle();
		bundle.putString("notice",notice.getId());
		intent.putExtra("bundle", bundle);

		// CLEAR_TOP reuses an existing notice detail screen in the task instead of stacking
		// another one.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
}
