/*
 * Holds the fields of a login reply as strings, each exposed through a getter and setter pair.
 */
package com.dalvanix.trade.main.login.datas;

import com.dalvanix.trade.global.datas.MXData;

/**
 * 登录返回数据
 */
public class LoginInfo extends MXData
{
	/**
	 * Ten of the eleven fields start as the empty string, so their getters return "" rather than
	 * null on an object nobody has filled in.
	 */
	private String	ChgPWD		= "";
	private String	CutType		= "";
	private String	LastIP		= "";
	private String	LastTime	= "";
	private String	ModuleID	= "";
	private String	RandomKey	= "";
	private String	RetCode		= "";
	private String	RetMessage	= "";
	private String	TradeSite	= "";
	private String	UserID		= "";
	/**
	 * token alone has no initializer, so getToken returns null until setToken is called; check it
	 * for null, but check the other fields for emptiness.
	 */
	private String	token;

	public String getChgPWD()
	{
		return this.ChgPWD;
	}

	public String getCutType()
	{
		return this.CutType;
	}

	public String getLastIP()
	{
		return this.LastIP;
	}

	public String getLastTime()
	{
		return this.LastTime;
	}

	public String getModuleID()
	{
		return this.ModuleID;
	}

	public String getRandomKey()
	{
		return this.RandomKey;
	}

	public String getRetCode()
	{
		return this.RetCode;
	}

	public String getRetMessage()
	{
		return this.RetMessage;
	}

	public String getToken()
	{
		return this.token;
	}

	public String getTradeSite()
	{
		return this.TradeSite;
	}

	public String getUserID()
	{
		return this.UserID;
	}

	/**
	 * Setters take the value as is with no null check, so passing null replaces the empty-string
	 * default and the matching getter then returns null.
	 */
	public void setChgPWD(String chgPWD)
	{
		this.ChgPWD = chgPWD;
	}

	public void setCutType(String cutType)
	{
		this.CutType = cutType;
	}

	public void setLastIP(String lastIP)
	{
		this.LastIP = lastIP;
	}

	public void setLastTime(String lastTime)
	{
		this.LastTime = lastTime;
	}

	public void setModuleID(String moduleID)
	{
		this.ModuleID = moduleID;
	}

	public void setRandomKey(String randomKey)
	{
		this.RandomKey = randomKey;
	}

	public void setRetCode(String retCode)
	{
		this.RetCode = retCode;
	}

	public void setRetMessage(String retMessage)
	{
		this.RetMessage = retMessage;
	}

	public void setToken(String token)
	{
		this.token = token;
	}

	public void setTradeSite(String tradeSite)
	{
		this.TradeSite = tradeSite;
	}

	public void setUserID(String userID)
	{
		this.UserID = userID;
	}
}
