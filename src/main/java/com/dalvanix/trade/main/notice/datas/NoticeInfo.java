/*
 * Carries a notice's id, title, date and message body as plain strings on an MXData subclass; with
 * only the default constructor, every field stays null until its setter runs.
 */
package com.dalvanix.trade.main.notice.datas;

import com.dalvanix.trade.global.datas.MXData;

public class NoticeInfo extends MXData
{
	private String Id;
	private String Title;
	private String Date;
	private String MsgBody;

	public String getDate()
	{
		return Date;
	}

	public String getId()
	{
		return Id;
	}

	public String getMsgBody()
	{
		return MsgBody;
	}

	public String getTitle()
	{
		return Title;
	}

	public void setDate(String date)
	{
		Date = date;
	}

	public void setId(String id)
	{
		Id = id;
	}

	public void setMsgBody(String msgBody)
	{
		MsgBody = msgBody;
	}

	public void setTitle(String title)
	{
		Title = title;
	}
}
