/*
 * Wraps a single market id string, which is null until setMarketid is called.
 */
package com.dalvanix.trade.global.socket;

import com.dalvanix.trade.global.datas.MXData;

public class TradeMarket extends MXData{
	private String Marketid;

	public String getMarketid() {
		return Marketid;
	}

	public void setMarketid(String marketid) {
		Marketid = marketid;
	}
	
}
