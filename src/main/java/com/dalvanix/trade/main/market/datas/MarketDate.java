/*
 * Holds a Marketid with Date and Time stored as plain ints; until set, Date and Time read as 0 and
 * Marketid as null, and the setters store values unchecked.
 */
package com.dalvanix.trade.main.market.datas;

import com.dalvanix.trade.global.datas.MXData;

public class MarketDate extends MXData {
    private int Date;
    private String Marketid;
    private int Time;

    public int getDate() {
        return this.Date;
    }

    public String getMarketid() {
        return this.Marketid;
    }

    public int getTime() {
        return this.Time;
    }

    public void setDate(int date) {
        this.Date = date;
    }

    public void setMarketid(String marketid) {
        this.Marketid = marketid;
    }

    public void setTime(int time) {
        this.Time = time;
    }
}
