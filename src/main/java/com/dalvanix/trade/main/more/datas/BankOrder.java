/*
 * Holds one bank order record through getter and setter pairs, with no logic beyond storing
 * values.
 */
package com.dalvanix.trade.main.more.datas;

import com.dalvanix.trade.global.datas.MXData;

public class BankOrder extends MXData {
    private String bankOrderId;
    private int Createdate;
    /**
     * Price is a boxed Double, unlike the int fields, so it starts null and getPrice can return
     * null; assigning that to a double unboxes it and throws NullPointerException.
     */
    private Double Price;
    private String Remark;
    /**
     * Status, ordertype and Createdate are plain ints that read 0 until set, so 0 cannot be told
     * apart from an unset value.
     */
    private int Status;
    private int ordertype;

    public String getBankOrderId() {
        return this.bankOrderId;
    }

    public int getCreatedate() {
        return this.Createdate;
    }

    public int getOrdertype() {
        return this.ordertype;
    }

    public Double getPrice() {
        return this.Price;
    }

    public String getRemark() {
        return this.Remark;
    }

    public int getStatus() {
        return this.Status;
    }

    public void setBankOrderId(String bankOrderId) {
        this.bankOrderId = bankOrderId;
    }

    public void setCreatedate(int createdate) {
        this.Createdate = createdate;
    }

    public void setOrdertype(int ordertype) {
        this.ordertype = ordertype;
    }

    public void setPrice(Double price) {
        this.Price = price;
    }

    public void setRemark(String remark) {
        this.Remark = remark;
    }

    public void setStatus(int status) {
        this.Status = status;
    }
}
