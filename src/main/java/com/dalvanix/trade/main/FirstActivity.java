/*
 * Gives closing screens an onInit hook that does nothing unless overridden.
 */
package com.dalvanix.trade.main;

import android.app.Activity;

/**
 * 平仓类界面的基类: 请求完成后 CloseOrderManager 调用 onInit() 重置界面。
 */
public abstract class FirstActivity extends Activity {

	public void onInit() {
	}
}
