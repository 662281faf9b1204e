package com.dalvanix.trade.main.chart.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists are made on first get and are never null. The getters read other fields: second uses
 * thirdList, third uses firstList, first uses secondList.
 */
public class TripleListHolder {
	private List secondList=null;
	private List thirdList=null;
	private List firstList=null;

	
	public List getSecondList() {
		if (thirdList==null) {
			thirdList=new ArrayList();
		}
		return thirdList;
	}

	public List getThirdList() {
		if (firstList==null) {
			firstList=new ArrayList();
		}
		return firstList;
	}
	

	public List getFirstList() {
		if (secondList==null) {
			secondList=new ArrayList();
		}
		return secondList;
	}
}
