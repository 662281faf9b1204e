/*
 * Holds a single double field, RealFunds, as a data object extending MXData.
 */
package com.dalvanix.trade.main.update.datas;

import com.dalvanix.trade.global.datas.MXData;

public class FirmInfo extends MXData {

	private double RealFunds;

	public double getRealFunds() {
		return RealFunds;
	}

	public void setRealFunds(double realFunds) {
		RealFunds = realFunds;
	}
	

}
