package com.dalvanix.trade.global.datas;

import app.util.FormatUtil;

import java.util.ArrayList;

/**
 * Holds one decoded reply: command, function code, record count and product list. content stays
 * null until set.
 */
public class PushTcpData extends MXData {
	/** 解析 报价TCP 的参数  PUSHTCP*/
	public static final int   PACKAGE_LENGTH = 24;//一个完整package的长度
	/**
	 * The 19 leading data bytes plus the 5 trailing error-code bytes give PACKAGE_LENGTH: 19 + 5 =
	 * 24.
	 */
	public static final int PACKAGE_LENGTH_START = 19;//前19个字节有效的数据对于一个完整的package
	public static final int PACKAGE_LENGTH_END = 5;// 后 5个字节 错误码

	//返回内容
	private byte  Cmd;   // 命令 
	private byte  FunCode;   // 功能号
	private int   Count = 0;   // 服务器返回包的记录数量 
	private ArrayList<Product> content = null;
	
	/**
	 * Reads only the first four arguments; fewer than four throws ArrayIndexOutOfBoundsException.
	 */
	private int bytesToInt(byte...b){
		return	FormatUtil.readInt32LittleEndian(
				new byte[]{b[0],b[1],b[2],b[3]}, 0);
	}
	
	/**
	 * 获得 命令号的属性
	 * @return int cmd
	 */
	public int getCmd() {
		// The byte widens with sign extension, so 0xFF comes back as -1.
		return Cmd;
	}

	/**
	 * 获得 content的属性
	 * @return ArrayList<Product> content
	 */
	public ArrayList<Product> getContent() {
		return content;
	}

	/**
	 * 获得 返回包记录数的属性
	 * @return int count
	 */
	public int getCount() {
		return Count;
	}

	/**
	 * 获得 功能号的属性
	 * @return byte funCode
	 */
	public byte getFunCode() {
		return FunCode;
	}

	/**
	 * 设置 命令号的属性
	 * @param cmd the cmd to set
	 */
	public void setCmd(byte cmd) {
		Cmd = cmd;
	}

	/**
	 * 设置 content的属性
	 * @param content the content to set
	 */
	public void setContent(ArrayList<Product> content) {
		this.content = content;
	}

	/**
	 * 设置 返回包记录数的属性
	 * @param count the count to set
	 */
	public void setCount(int count) {
		Count = count;
	}

	/**
	 * 设置 功能号的属性
	 * @param funCode the funCode to set
	 */
	public void setFunCode(byte funCode) {
		FunCode = funCode;
	}
	
}
