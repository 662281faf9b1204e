/*
 * Keeps two untyped lists that callers fill through the getters; each call after the first returns
 * the same list.
 */
package com.dalvanix.trade.main.chart.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists are made on first get.
 */
public class PairListHolder {
	private List secondList = null;
	private List firstList = null;

	/**
	 * No setter exists, so the list returned here stays the one this holder gives out for its
	 * lifetime.
	 */
	public List getFirstList() {
		if (firstList == null) {
			firstList = new ArrayList();
		}
		return firstList;
	}

	public List getSecondList() {
		if (secondList == null) {
			secondList = new ArrayList();
		}
		return secondList;
	}

}
