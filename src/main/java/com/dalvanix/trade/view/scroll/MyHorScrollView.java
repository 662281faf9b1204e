/*
 * Horizontal scroll view that passes every scroll position change to each registered listener, so
 * several views can follow one scroll.
 */
package com.dalvanix.trade.view.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;

/**
 * 横向滚动视图，滚动时通知每一个监听者（行情表头带动各行一起滚动）
 */
public class MyHorScrollView extends HorizontalScrollView {

	/**
	 * Listeners are only ever added, never removed; adding the same one twice makes it run twice
	 * per change.
	 */
	private ArrayList<OnScrollChangedListener> listeners = new ArrayList<OnScrollChangedListener>();

	public MyHorScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// The base handling runs first, then the listeners in the order they were added.
		super.onScrollChanged(l, t, oldl, oldt);
		for (OnScrollChangedListener listener : listeners) {
			listener.onScrollChanged(l, t, oldl, oldt);
		}
	}

	/**
	 * 添加一个滚动监听，已有的监听者保留
	 */
	public void setOnScrollChangedListener(OnScrollChangedListener listener) {
		listeners.add(listener);
	}

	public interface OnScrollChangedListener {
		void onScrollChanged(int l, int t, int oldl, int oldt);
	}
}
