/*
 * Holds one price point and derives an up or down flag when the price is set, by comparing it with
 * the stored previous close. The price is kept raw and formatted only when read, using
 * HqExchFigures as the decimal count.
 */
package com.dalvanix.trade.main.chart.data;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.FormatUtil;

public class ChartRightItemData implements Parcelable{

    private String AtTime="";
    private String time="";
    private String price ="";
    private String preClose ="";
    private int color=0;
    private String HqExchFigures = "0";

    /**
     * -1 is also the starting value and the result when price equals preClose.
     */
    private int upOrDown = -1;//这里的1是上涨  0是下跌

    public String getHqExchFigures() {
        if (HqExchFigures == null){
            HqExchFigures = "0";
        }
        return HqExchFigures;
    }

    public void setHqExchFigures(String hqExchFigures) {
        HqExchFigures = hqExchFigures;
    }

    public String getAtTime() {
        return AtTime;
    }

    public void setPreClose(String preClose) {
        this.preClose = preClose;
    }

    public String getPreClose() {
        return preClose;
    }

    /**
     * Reads the decimals through the null fallback above; they start at "0". parseInt throws
     * unless they hold an integer.
     */
    public String getPrice() {
        return FormatUtil.formatStringWithDecimals(price,Integer.parseInt(getHqExchFigures()));
    }

    public String getTime() {
        return time;
    }

    /**
     * Uses String.compareTo, so the comparison is by characters: with preClose "10.5" and price
     * "10.8", the first difference is '8' against '5', giving 1. Set preClose first; changing it
     * later does not update upOrDown. A null price throws.
     */
    public void setPrice(String price) {
        if (price.compareTo(preClose) > 0) {
            upOrDown = 1;
        } else if (price.compareTo(preClose) < 0) {
            upOrDown = 0;
        } else if (price.compareTo(preClose) == 0) {
            upOrDown = -1;
        }

        this.price = price;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
