/*
 * Extends the chart entry with its own copy of the amount string and five doubles named after
 * indicator values, which are only stored and read here; nothing in this class computes them.
 * reset clears the price and indicator values so one instance can be refilled.
 */
package com.dalvanix.trade.main.chart.data;

import android.os.Parcel;
import android.os.Parcelable;

import chart.ChartEntry;

public class ChartData extends ChartEntry implements Parcelable {
    private double mEMA12;
    private double mEMA26;
    private double mDIF;
    private double mDEA;
    private double mMACD;
    private String mAmount = ""; // 成交量金额

    public ChartData() {
    }

    /**
     * The amount goes both to the parent constructor and to mAmount, and getAmount reads mAmount;
     * a later setAmount changes only this class's copy.
     */
    public ChartData(double open, double high, double low, double close, double volume, double holdVolume,
                     String amount) {
        super(open, high, low, close, volume, holdVolume, amount);
        mAmount = amount;
    }

    /**
     * Zeroes open, high, low and close through the parent setters and empties the amount, but
     * leaves the volume and hold volume as they were.
     */
    public void reset() {
        setOpen(0);
        setHigh(0);
        setLow(0);
        setClose(0);
        mAmount = "";
        // The five indicator fields go back to 0, the same value they have after either
        // constructor, since neither constructor sets them.
        mEMA12 = 0;
        mEMA26 = 0;
        mDIF = 0;
        mDEA = 0;
        mMACD = 0;
    }

    public String getAmount() {
        return mAmount;
    }

    public void setAmount(String amount) {
        this.mAmount = amount;
    }

    public double getEMA12() {
        return mEMA12;
    }

    public void setEMA12(double mEMA12) {
        this.mEMA12 = mEMA12;
    }

    public double getEMA26() {
        return mEMA26;
    }

    public void setEMA26(double mEMA26) {
        this.mEMA26 = mEMA26;
    }

    public double getDIF() {
        return mDIF;
    }

    public void setDIF(double mDIF) {
        this.mDIF = mDIF;
    }

    public double getDEA() {
        return mDEA;
    }

    public void setDEA(double mDEA) {
        this.mDEA = mDEA;
    }

    public double getMACD() {
        return mMACD;
    }

    public void setMACD(double mMACD) {
        this.mMACD = mMACD;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }


}
