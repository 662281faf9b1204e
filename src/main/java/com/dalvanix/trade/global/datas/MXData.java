/*
 * Base Parcelable type for the data classes: describeContents reports 0 and writeToParcel writes
 * nothing to the Parcel.
 */
package com.dalvanix.trade.global.datas;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable returnData
 * 
 */
public class MXData implements Parcelable {

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}

}
