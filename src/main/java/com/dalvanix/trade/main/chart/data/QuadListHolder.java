/*
 * Gives access to three untyped lists, second, third and fourth. Each is created as an empty
 * ArrayList on its first get and returned as the same instance afterwards, so callers add to and
 * read them in place.
 */
package com.dalvanix.trade.main.chart.data;

import java.util.ArrayList;
import java.util.List;

public class QuadListHolder {
	private List firstList = null;
	private List secondList = null;
	private List thirdList = null;
	private List fourthList = null;

	public List getThirdList() {
		if (thirdList == null) {
			thirdList = new ArrayList();
		}
		return thirdList;
	}

	public List getFourthList() {
		if (fourthList == null) {
			fourthList = new ArrayList();
		}
		return fourthList;
	}

	public List getSecondList() {
		if (secondList == null) {
			secondList = new ArrayList();
		}
		return secondList;
	}

}
