/*
 * Shows the limit-close layout; its click, radio and message callbacks are empty, and the items
 * list is only created empty.
 */
package com.dalvanix.trade.main.trade;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import app.core.LayoutResIds;
import app.event.MessageListener;

import com.dalvanix.trade.global.datas.MessageEvent;
import com.dalvanix.trade.main.FirstActivity;

import java.util.ArrayList;

public class LimitCloseActivity extends FirstActivity implements
		MessageListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	private ArrayList items;

	/**
	 * Starts items as an empty list.
	 */
	public LimitCloseActivity() {
		super();
		this.items = new ArrayList();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
	}

	@Override
	public void onClick(View view) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(LayoutResIds.activity_limit_close);
	}

	@Override
	public void onMessage(MessageEvent event) {
	}
}
