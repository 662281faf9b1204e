package com.dalvanix.trade.main.chart.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists are made on first get. getFirstList returns secondList, and getSecondList returns
 * firstList.
 */
public class PairListHolder {
	private List firstList = null;
	private List secondList = null;

	public List getFirstList() {
		if (secondList == null) {
			secondList = new ArrayList();
		}
		return secondList;
	}

	public List getSecondList() {
		if (firstList == null) {
			firstList = new ArrayList();
		}
		return firstList;
	}

}
