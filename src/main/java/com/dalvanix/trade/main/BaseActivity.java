/*
 * Ties the refresh timer to the lifecycle: onResume starts it and onPause stops it. tickTask
 * reposts itself after each tick, so ticks repeat until the timer is stopped.
 */
package com.dalvanix.trade.main;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 带定时刷新的查询界面: 界面显示期间每隔 TICK_PERIOD 在界面线程调用一次 onTick()。
 * 查询成功后请求类调用 initView(); 查询失败时调用 stopTimer() 和 onTimerStart()。
 */
public abstract class BaseActivity extends Activity {

	/** 定时刷新的间隔(毫秒) */
	public static final long TICK_PERIOD = 10000;

	private final Handler tickHandler = new Handler(Looper.getMainLooper());
	private boolean ticking = false;

	private final Runnable tickTask = new Runnable() {
		public void run() {
			onTick();
			tickHandler.postDelayed(this, TICK_PERIOD);
		}
	};

	/** 查询结果到达后刷新界面 */
	public abstract void initView();

	/** 定时刷新 */
	public abstract void onTick();

	public void onTimerStart() {
	}

	public void onTimerStop() {
	}

	/**
	 * 开始定时刷新
	 */
	public void startTimer() {
		// ticking stops a second copy of tickTask from being posted, which would double the tick
		// rate.
		if (!ticking) {
			// The first tick comes a full period after the start, not at once.
			tickHandler.postDelayed(tickTask, TICK_PERIOD);
			ticking = true;
		}
	}

	/**
	 * 停止定时刷新
	 */
	public void stopTimer() {
		tickHandler.removeCallbacks(tickTask);
		ticking = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		startTimer();
	}

	@Override
	protected void onPause() {
		super.onPause();
		stopTimer();
	}
}
