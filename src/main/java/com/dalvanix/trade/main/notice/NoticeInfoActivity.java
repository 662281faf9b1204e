/*
 * Shows one notice's details. onCreate binds the views, then loadNotice reads the notice id from
 * the intent, shows a loading dialog and asks NoticeInfoRequest for the details. The result is
 * stored with setNotice and drawn by showNotice, which uses only the stored NoticeInfo for title,
 * date and body. Back finishes the screen.
 */
package com.dalvanix.trade.main.notice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalvanix.trade.main.notice.datas.NoticeInfo;

import app.ui.dialog.DialogManager;

import notice.data.NoticeInfoRequest;

import app.core.ViewResIds;
import app.core.LayoutResIds;
import app.core.StringResIds;

public class NoticeInfoActivity extends Activity implements View.OnClickListener {

	private NoticeInfoRequest detailLoader;

	private TextView backView;
	private TextView titleView;

	private TextView titleTextView;
	private TextView dateView;
	private TextView msgBodyView;

	private NoticeInfo notice;
	private String noticeId;

	private void loadNotice() {
		Intent intent = getIntent();

		// Requires a "bundle" extra holding a "notice" string, as the notice list sends; without
		// the extra, getBundleExtra returns null and this line throws.
		noticeId = intent.getBundleExtra("bundle").getString("notice");

		detailLoader = new NoticeInfoRequest(this);
		DialogManager.getInstance().showLoading(this,
				getString(StringResIds.RequestingData));
		detailLoader.requestNoticeInfo(noticeId);
	}

	private void bindViews() {
		backView = (TextView) findViewById(ViewResIds.TV_Back);
		backView.setOnClickListener(this);

		titleView = (TextView) findViewById(ViewResIds.TV_Title);
		titleView.setText(getString(StringResIds.NoticeTitle));

		titleTextView = (TextView) findViewById(ViewResIds.TV_NoticeTitle);
		dateView = (TextView) findViewById(ViewResIds.TV_NoticeDate);
		msgBodyView = (TextView) findViewById(ViewResIds.TV_NoticeMsgBody);
	}

	public NoticeInfo getNotice() {
		return notice;
	}

	/**
	 * Does nothing while notice is still null, so it has an effect only after setNotice supplies a
	 * result.
	 */
	public void showNotice() {
		if (getNotice() != null) {
			titleTextView.setText(getNotice().getTitle());
			dateView.setText(getNotice().getDate());
			msgBodyView.setText(getNotice().getMsgBody());
		}
	}

	public void setNotice(NoticeInfo info) {
		this.notice = info;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ViewResIds.TV_Back) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutResIds.Layout_NoticeInfo);

		bindViews();

		// Must follow bindViews, so the views exist before any result can be shown.
		loadNotice();
	}
}
