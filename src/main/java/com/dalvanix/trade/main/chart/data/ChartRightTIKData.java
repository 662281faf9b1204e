/*
 * Carries one tick record as fourteen strings: time, price, ask and bid with their volumes,
 * exchange date, hold volume and hold increment, an order id, trade direction, trade kind,
 * turnover and volume. Each field is read and written through a plain getter and setter with no
 * parsing. Values stay in whatever text form the caller supplies, and no field depends on another.
 */
package com.dalvanix.trade.main.chart.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ChartRightTIKData implements Parcelable {

    /**
     * Starting each field at "" means a getter returns an empty string, not null, for anything
     * never set; a setter given null stores null, and that null is what the getter then returns.
     */
    private String AtTime="";
    private String Price="";
    private String Ask="";
    private String AskVolume="";
    private String Bid="";
    private String BidVolume="";
    private String ExchangeDate="";
    private String HoldIncrement="";
    private String HoldVolume = "";
    private String OrderId = "";
    private String TradeDirection="";
    private String TradeKind="";
    private String Turnover="";
    private String Volume="";

    public String getAsk() {
        return Ask;
    }

    public String getAskVolume() {
        return AskVolume;
    }

    public String getAtTime() {
        return AtTime;
    }

    public String getBid() {


        return Bid;
    }

    public String getBidVolume() {
        return BidVolume;
    }

    public String getExchangeDate() {
        return ExchangeDate;
    }

    public String getHoldIncrement() {
        return HoldIncrement;
    }

    public String getHoldVolume() {
        return HoldVolume;
    }

    public String getOrderId() {
        return OrderId;
    }

    public String getPrice() {
        return Price;
    }

    public String getTradeDirection() {
        return TradeDirection;
    }

    public String getTradeKind() {
        return TradeKind;
    }

    public String getTurnover() {
        return Turnover;
    }

    public String getVolume() {
        return Volume;
    }

    /**
     * Setters assign the capitalised fields directly, without this., because the parameter names
     * differ in case; none of them checks, trims or converts its argument.
     */
    public void setAsk(String ask) {
        Ask = ask;
    }

    public void setAskVolume(String askVolume) {
        AskVolume = askVolume;
    }

    public void setAtTime(String atTime) {
        AtTime = atTime;
    }

    public void setBid(String bid) {
        Bid = bid;
    }

    public void setBidVolume(String bidVolume) {
        BidVolume = bidVolume;
    }

    public void setExchangeDate(String exchangeDate) {
        ExchangeDate = exchangeDate;
    }

    public void setHoldIncrement(String holdIncrement) {
        HoldIncrement = holdIncrement;
    }

    public void setHoldVolume(String holdVolume) {
        HoldVolume = holdVolume;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public void setTradeDirection(String tradeDirection) {
        TradeDirection = tradeDirection;
    }

    public void setTradeKind(String tradeKind) {
        TradeKind = tradeKind;
    }

    public void setTurnover(String turnover) {
        Turnover = turnover;
    }

    public void setVolume(String volume) {
        Volume = volume;
    }

    /**
     * Returns 0, which under the Parcelable contract means the contents include no file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
