/*
 * Groups three untyped lists that are reached through getters only; since no setter or clear
 * exists, added items stay for the holder's lifetime.
 */
package com.dalvanix.trade.main.chart.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists are made on first get and are never null.
 */
public class TripleListHolder {
	private List firstList=null;
	private List secondList=null;
	private List thirdList=null;

	
	/**
	 * A raw List, so any object type can be added, and reads need a cast to the expected type.
	 */
	public List getSecondList() {
		if (secondList==null) {
			secondList=new ArrayList();
		}
		return secondList;
	}

	public List getThirdList() {
		if (thirdList==null) {
			thirdList=new ArrayList();
		}
		return thirdList;
	}
	

	public List getFirstList() {
		if (firstList==null) {
			firstList=new ArrayList();
		}
		return firstList;
	}
}
