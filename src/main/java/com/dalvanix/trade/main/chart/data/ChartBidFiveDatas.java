/*
 * Carries one quote entry as two strings, a number and a price, both starting empty so the getters
 * return "" rather than null until a setter runs.
 */
package com.dalvanix.trade.main.chart.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ChartBidFiveDatas implements Parcelable {

    /**
     * Both values stay strings: nothing here parses or checks them, so whatever text the caller
     * passes comes back unchanged, including null.
     */
    private String buyNum="";
    private String buyPrice="";

    public ChartBidFiveDatas() {
    }

    public ChartBidFiveDatas(String buyNum, String buyPrice) {
        this.buyNum = buyNum;
        this.buyPrice = buyPrice;
    }

    public String getBuyNum() {
        return buyNum;
    }

    public String getBuyPrice() {
        return buyPrice;
    }

    public void setBuyNum(String buyNum) {
        this.buyNum = buyNum;
    }

    public void setBuyPrice(String buyPrice) {
        this.buyPrice = buyPrice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
