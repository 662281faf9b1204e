/*
 * Carries thirteen account money figures as plain double fields, each read and written through a
 * matching getter and setter, and adds nothing of its own to the MXData it extends.
 */
package com.dalvanix.trade.main.login.datas;

import com.dalvanix.trade.global.datas.MXData;

public class AccountCost extends MXData {
    /**
     * Each value is a primitive double, so a figure that was never set reads as 0.0, not null, and
     * a caller cannot tell an unset figure from a real zero.
     */
    private double CollectionPL;
    private double CommodityValue;
    private double CurrentFund;
    private double CurrentRight;
    private double Fee;
    private double GoodsFund;
    private double InOutFund;
    private double InitFund;
    private double IssueFund;
    private double OrderFrozenFund;
    private double RealFund;
    private double RegWarHoseFee;
    private double TransferPL;

    /**
     * Getters return the stored value directly and compute nothing, so, for example,
     * getCurrentRight is never derived from CurrentFund or CollectionPL here.
     */
    public double getCollectionPL() {
        return this.CollectionPL;
    }

    public double getCommodityValue() {
        return this.CommodityValue;
    }

    public double getCurrentFund() {
        return this.CurrentFund;
    }

    public double getCurrentRight() {
        return this.CurrentRight;
    }

    public double getFee() {
        return this.Fee;
    }

    public double getGoodsFund() {
        return this.GoodsFund;
    }

    public double getInOutFund() {
        return this.InOutFund;
    }

    public double getInitFund() {
        return this.InitFund;
    }

    public double getIssueFund() {
        return this.IssueFund;
    }

    public double getOrderFrozenFund() {
        return this.OrderFrozenFund;
    }

    public double getRealFund() {
        return this.RealFund;
    }

    public double getRegWarHoseFee() {
        return this.RegWarHoseFee;
    }

    public double getTransferPL() {
        return this.TransferPL;
    }

    /**
     * Setters store the argument unchecked: negative values, NaN or infinity are kept as given,
     * and changing one figure never updates another, so a caller that sets Fee must set any
     * related totals itself.
     */
    public void setCollectionPL(double collectionPL) {
        this.CollectionPL = collectionPL;
    }

    public void setCommodityValue(double commodityValue) {
        this.CommodityValue = commodityValue;
    }

    public void setCurrentFund(double currentFund) {
        this.CurrentFund = currentFund;
    }

    public void setCurrentRight(double currentRight) {
        this.CurrentRight = currentRight;
    }

    public void setFee(double fee) {
        this.Fee = fee;
    }

    public void setGoodsFund(double goodsFund) {
        this.GoodsFund = goodsFund;
    }

    public void setInOutFund(double inOutFund) {
        this.InOutFund = inOutFund;
    }

    public void setInitFund(double initFund) {
        this.InitFund = initFund;
    }

    public void setIssueFund(double issueFund) {
        this.IssueFund = issueFund;
    }

    public void setOrderFrozenFund(double orderFrozenFund) {
        this.OrderFrozenFund = orderFrozenFund;
    }

    public void setRealFund(double realFund) {
        this.RealFund = realFund;
    }

    public void setRegWarHoseFee(double regWarHoseFee) {
        this.RegWarHoseFee = regWarHoseFee;
    }

    public void setTransferPL(double transferPL) {
        this.TransferPL = transferPL;
    }
}
