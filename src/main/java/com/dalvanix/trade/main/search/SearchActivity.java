/*
 * Shows the search layout and keeps a handle to its header_title view as an EditText.
 */
package com.dalvanix.trade.main.search;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import app.core.LayoutResIds;
import app.core.ViewResIds;

public class SearchActivity extends Activity {
	private EditText searchInput;

	private void bindViews() {
		// The cast requires the view under header_title in activity_search to be an EditText; any
		// other widget type throws ClassCastException here.
		searchInput = (EditText) findViewById(ViewResIds.header_title);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResIds.activity_search);
		bindViews();
	}
}
