/*
 * Pairs two lazily created, untyped lists with a separate int count.
 */
package com.dalvanix.trade.main.chart.data;

import java.util.ArrayList;
import java.util.List;

public class PairListCounter {
	/**
	 * The count is set only by callers and is not tied to the list sizes: it starts at 0, and
	 * adding to a list leaves it unchanged.
	 */
	private int count=0;
	private List firstList;
	private List secondList;
	
	public List getFirstList() {
		if (firstList==null) {
			firstList=new ArrayList();
		}
		return firstList;
	}
	public List getSecondList() {
		if (secondList==null) {
			secondList=new ArrayList();
		}
		return secondList;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
}
