package com.dalvanix.trade.main.chart.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Goods entry for a market list. The fields have no defaults, so every getter returns null until
 * its setter has run. Sort is text here, not a number.
 */
public class ChartMarketGoodsDatas implements Parcelable {

    private String ExchangeCode;
    private String goodsName;
    private String Sort;
    private String goodsCode;
    public String getExchangeCode() {
        return ExchangeCode;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getSort() {
        return Sort;
    }

    public void setExchangeCode(String exchangeCode) {
        ExchangeCode = exchangeCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setSort(String sort) {
        Sort = sort;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
