/*
 * Carries the fields of a chart-data request as plain values: the command byte, the commodity
 * count and list, the client date, the mark, the refresh interval and the channel type. Setters
 * store what they are given without any check. Callers must therefore keep the count in line with
 * the list and keep each value in its documented range.
 */
package com.dalvanix.trade.global.WriteSocket;

import com.dalvanix.trade.global.datas.MXData;

import java.util.ArrayList;

public class ChartDataWrite extends MXData {
	/**
	 * 指令编号
	 */
	private byte CMD;

	/**
	 * 同步商品个数
	 */
	private byte CommidLength;

	/**
	 * 客户端当前的数据日期 (没有数据设置为0）非必填
	 */
	private int Date;

	/**
	 * 用于标记是同步还是首次主动获取 0：同步 1：主动获取
	 */

	private byte Mark;
	private ArrayList<Commodity> commodities;

	/**
	 * 通道刷新时间在 60以内 用于设置一分钟内的更新间隔   不填或者填0代表一秒一次
	 */
	private int Time;

	/**
	 * 表示数组类型   0 一分钟K线通道 1 五分钟K线通道
	 */
	private byte Type;

	public byte getCMD() {
		return CMD;
	}

	public byte getCommidLength() {
		return CommidLength;
	}

	public ArrayList<Commodity> getCommodities() {
		return commodities;
	}

	/**
	 * Primitive fields default to 0, so an unset date already means the client has no data.
	 */
	public int getDate() {
		return Date;
	}

	public byte getMark() {
		return Mark;
	}

	public int getTime() {
		return Time;
	}

	public byte getType() {
		return Type;
	}

	public void setCMD(byte cMD) {
		CMD = cMD;
	}

	/**
	 * CommidLength is kept apart from the list, so setting one never updates the other. As a byte
	 * it cannot exceed 127.
	 */
	public void setCommidLength(byte commidLength) {
		CommidLength = commidLength;
	}

	/**
	 * The list is stored by reference and the getter returns that same list, so edits from either
	 * side change this object.
	 */
	public void setCommodities(ArrayList<Commodity> commodities) {
		this.commodities = commodities;
	}

	public void setDate(int date) {
		Date = date;
	}

	public void setMark(byte mark) {
		Mark = mark;
	}

	public void setTime(int time) {
		Time = time;
	}

	public void setType(byte type) {
		Type = type;
	}

}
