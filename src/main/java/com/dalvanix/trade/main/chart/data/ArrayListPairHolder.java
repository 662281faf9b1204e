/*
 * Keeps two untyped ArrayLists, each created on its first get; every later get returns that same
 * list, so callers fill and read it in place.
 */
package com.dalvanix.trade.main.chart.data;

import java.util.ArrayList;

public class ArrayListPairHolder {
	private ArrayList firstList;
	private ArrayList secondList;
	public ArrayList getSecondList() {
		if (secondList==null) {
			secondList=new ArrayList();
		}
		return secondList;
	}
	public ArrayList getFirstList() {
		if (firstList==null) {
			firstList=new ArrayList();
		}
		return firstList;
	}
}
