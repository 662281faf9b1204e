/*
 * Holds a set of times for one exchange: three open and close pairs, an entry time and a
 * settlement time as Dates, plus the exchange code, a date string and two ints named Sort and
 * TikKind. It can be built in one step through the twelve-argument constructor, or filled field by
 * field after the empty constructor.
 */
package com.dalvanix.trade.main.chart.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class ChartSelectPlans implements Parcelable {
	private Date CloseTime;

	private Date CloseTime2;

	private Date CloseTime3;

	private Date EntryTime;

	private String ExchangeCode;

	/**
	 * ExchangeDate is a String, unlike the other time fields, so it is kept as text and never
	 * converted.
	 */
	private String ExchangeDate;

	private Date OpenTime;

	private Date OpenTime2;

	private Date OpenTime3;

	private Date SettlementTime;

	private int Sort;

	private int TikKind;

	/**
	 * Arguments follow the field order: the closing times come before the entry time, and the
	 * opening times come after the exchange fields. Swapping two Date arguments still compiles but
	 * stores them in the wrong fields.
	 */
	public ChartSelectPlans(Date closeTime, Date closeTime2, Date closeTime3, Date entryTime,
                            String exchangeCode, String exchangeDate, Date openTime, Date openTime2,
                            Date openTime3, Date settlementTime, int sort, int tikKind) {
		super();
		// Each Date is stored by reference, so a caller that later changes a Date it passed in
		// also changes what the getter returns.
		CloseTime = closeTime;
		CloseTime2 = closeTime2;
		CloseTime3 = closeTime3;
		EntryTime = entryTime;
		ExchangeCode = exchangeCode;
		ExchangeDate = exchangeDate;
		OpenTime = openTime;
		OpenTime2 = openTime2;
		OpenTime3 = openTime3;
		SettlementTime = settlementTime;
		Sort = sort;
		TikKind = tikKind;
	}

	public Date getCloseTime() {
		return CloseTime;
	}

	public Date getCloseTime2() {
		return CloseTime2;
	}

	public Date getCloseTime3() {
		return CloseTime3;
	}

	public Date getEntryTime() {
		return EntryTime;
	}

	public String getExchangeCode() {
		return ExchangeCode;
	}

	public String getExchangeDate() {
		return ExchangeDate;
	}

	public Date getOpenTime() {
		return OpenTime;
	}

	public Date getOpenTime2() {
		return OpenTime2;
	}

	public Date getOpenTime3() {
		return OpenTime3;
	}

	public Date getSettlementTime() {
		return SettlementTime;
	}

	public int getSort() {
		return Sort;
	}

	public int getTikKind() {
		return TikKind;
	}

	public void setCloseTime(Date closeTime) {
		CloseTime = closeTime;
	}

	public void setCloseTime2(Date closeTime2) {
		CloseTime2 = closeTime2;
	}

	public void setCloseTime3(Date closeTime3) {
		CloseTime3 = closeTime3;
	}

	public void setEntryTime(Date entryTime) {
		EntryTime = entryTime;
	}

	public void setExchangeCode(String exchangeCode) {
		ExchangeCode = exchangeCode;
	}

	public void setExchangeDate(String exchangeDate) {
		ExchangeDate = exchangeDate;
	}

	public void setOpenTime(Date openTime) {
		OpenTime = openTime;
	}

	public void setOpenTime2(Date openTime2) {
		OpenTime2 = openTime2;
	}

	public void setOpenTime3(Date openTime3) {
		OpenTime3 = openTime3;
	}

	public void setSettlementTime(Date settlementTime) {
		SettlementTime = settlementTime;
	}

	public void setSort(int sort) {
		Sort = sort;
	}

	public void setTikKind(int tikKind) {
		TikKind = tikKind;
	}

	/**
	 * Leaves every Date and String null, and Sort and TikKind at 0, until the setters run.
	 */
	public ChartSelectPlans() {
	}

	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
}
