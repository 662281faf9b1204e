/*
 * Holds the window bounds and ordering flags for one request on top of MXData; setters store their
 * arguments unchecked, so Start ≤ End is not enforced here.
 */
package com.dalvanix.trade.global.WriteSocket;

import com.dalvanix.trade.global.datas.MXData;

public class BidWrite extends MXData {
	/**
	 * 结束位置
	 */
	private int End;

	/**
	 * 表示顺序排列还是逆序排列 0代表顺序，1代表逆序
	 */
	private byte IsDesc;

	/**
	 * 排序字段  只限于按字段排序时有效。
	 */

	private byte sortby;

	/**
	 * 开始位置
	 */
	private int Start;

	public int getEnd() {
		return End;
	}

	public byte getIsDesc() {
		return IsDesc;
	}

	public byte getSortby() {
		return sortby;
	}

	public int getStart() {
		return Start;
	}

	public void setEnd(int end) {
		End = end;
	}

	/**
	 * Any byte is stored, not only the two documented values.
	 */
	public void setIsDesc(byte isDesc) {
		IsDesc = isDesc;
	}

	public void setSortby(byte sortby) {
		this.sortby = sortby;
	}

	public void setStart(int start) {
		Start = start;
	}

}
