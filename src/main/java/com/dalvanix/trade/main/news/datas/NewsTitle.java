/*
 * Holds a news item's id, time and title, with public fields plus matching getters and setters.
 * describeContents returns 0, declaring no special objects such as file descriptors in the parcel.
 */
package com.dalvanix.trade.main.news.datas;

import android.os.Parcel;
import android.os.Parcelable;

public class NewsTitle implements Parcelable {
	public String Id;
	public String Time;
	public String Title;

	public NewsTitle(String id, String time, String title) {
		Id = id;
		Time = time;
		Title = title;
	}

	public NewsTitle() {
		super();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getTime() {
		return Time;
	}

	public void setTime(String time) {
		Time = time;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}
}
