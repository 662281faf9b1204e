/*
 * Holds one bank account entry: four string fields and an int BankNo behind getter and setter
 * pairs. The strings read as null and BankNo as 0 until set, and the setters store values
 * unchecked.
 */
package com.dalvanix.trade.main.more.datas;

import com.dalvanix.trade.global.datas.MXData;

public class BankAccount extends MXData {
    private String Account;
    private String BankName;
    private int BankNo;
    private String ClientId;
    private String ClientName;

    public String getAccount() {
        return this.Account;
    }

    public String getBankName() {
        return this.BankName;
    }

    /**
     * Being a primitive int, BankNo cannot signal a missing value; 0 looks the same as unset.
     */
    public int getBankNo() {
        return this.BankNo;
    }

    public String getClientId() {
        return this.ClientId;
    }

    public String getClientName() {
        return this.ClientName;
    }

    public void setAccount(String account) {
        this.Account = account;
    }

    public void setBankName(String bankName) {
        this.BankName = bankName;
    }

    public void setBankNo(int bankNo) {
        this.BankNo = bankNo;
    }

    public void setClientId(String clientId) {
        this.ClientId = clientId;
    }

    public void setClientName(String clientName) {
        this.ClientName = clientName;
    }
}
