package com.dalvanix.trade.main;

import android.support.v4.app.FragmentActivity;

/**
 * 交易主界面(标签页)
 */
public class TradeMainActivty extends FragmentActivity {
}
