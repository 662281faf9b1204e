package com.dalvanix.trade.main.news.datas;

/**
 * Holds the body text of one news item.
 */
public class NewsInfo {
	public String Msg;

	public String getMsg() {
		return Msg;
	}

	public void setMsg(String msg) {
		Msg = msg;
	}
}
