/*
 * Holds a notice's id, title and date as strings on an MXData subclass, set through the
 * three-argument constructor or through the setters after the empty constructor leaves all three
 * null.
 */
package com.dalvanix.trade.main.notice.datas;

import com.dalvanix.trade.global.datas.MXData;

public class Notice extends MXData
{
	private String Id;
	private String Title;
	private String Date;

	public Notice(String Id, String Title, String Date)
	{
		this.Id = Id;
		this.Title = Title;
		this.Date = Date;
	}
	
	public Notice()
	{
		
	}

	public String getDate()
	{
		return Date;
	}

	public void setDate(String date)
	{
		Date = date;
	}

	public String getId()
	{
		return Id;
	}

	public void setId(String id)
	{
		Id = id;
	}

	public String getTitle()
	{
		return Title;
	}

	public void setTitle(String title)
	{
		Title = title;
	}
}
