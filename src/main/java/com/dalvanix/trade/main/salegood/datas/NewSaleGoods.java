/*
 * Carries one entry for goods put up for sale: a code, a product name, a start and an end date
 * kept as strings, an amount and a price. Setters store each value as given, with no check on the
 * range of the dates or on whether the amount is positive.
 */
package com.dalvanix.trade.main.salegood.datas;

import com.dalvanix.trade.global.datas.MXData;

public class NewSaleGoods extends MXData {
	private long Amount;
	private String Code;
	private String EndDate;
	private String ProName;
	private String StartDate;
	private double price;

	public long getAmount() {
		return Amount;
	}

	public String getCode() {
		return Code;
	}

	public String getEndDate() {
		return EndDate;
	}

	public double getPrice() {
		return price;
	}

	public String getProName() {
		return ProName;
	}

	public String getStartDate() {
		return StartDate;
	}

	public void setAmount(long amount) {
		Amount = amount;
	}

	public void setCode(String code) {
		Code = code;
	}

	public void setEndDate(String endDate) {
		EndDate = endDate;
	}

	public void setPrice(double price) {
		// The parameter has the same name as the lowercase field, so the assignment needs this. to
		// reach the field.
		this.price = price;
	}

	public void setProName(String proName) {
		ProName = proName;
	}

	public void setStartDate(String startDate) {
		StartDate = startDate;
	}

}
