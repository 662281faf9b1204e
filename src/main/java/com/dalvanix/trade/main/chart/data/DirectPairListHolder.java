/*
 * Keeps two untyped lists, each made as an ArrayList on its first get and returned as the same
 * instance afterwards.
 */
package com.dalvanix.trade.main.chart.data;

import java.util.ArrayList;
import java.util.List;

public class DirectPairListHolder {
	private List firstList = null;
	private List secondList = null;

	/**
	 * Since no setter exists, items added through one get are seen by every later get.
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
