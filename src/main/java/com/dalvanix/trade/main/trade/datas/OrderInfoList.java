/*
 * Holds one page of OrderInfoData records with its paging figures, as a data object extending
 * MXData.
 */
package com.dalvanix.trade.main.trade.datas;

import com.dalvanix.trade.global.datas.MXData;
import com.dalvanix.trade.main.holdchange.datas.OrderInfoData;

import java.util.ArrayList;

public class OrderInfoList extends MXData {

	/**
	 * The count, page number and page size are kept as doubles, so index arithmetic on them needs
	 * a cast.
	 */
	private double allnum;
	private double pagenum;
	private double pagesize;
	/**
	 * Null until setOrderInfos runs; the getter hands back that same list object, so changes made
	 * through it reach this instance.
	 */
	private ArrayList<OrderInfoData> orderInfos;
	public double getAllnum() {
		return allnum;
	}
	public ArrayList<OrderInfoData> getOrderInfos() {
		return orderInfos;
	}
	public double getPagenum() {
		return pagenum;
	}
	public double getPagesize() {
		return pagesize;
	}
	public void setAllnum(double allnum) {
		this.allnum = allnum;
	}
	public void setOrderInfos(ArrayList<OrderInfoData> orderInfos) {
		this.orderInfos = orderInfos;
	}
	public void setPagenum(double pagenum) {
		this.pagenum = pagenum;
	}
	public void setPagesize(double pagesize) {
		this.pagesize = pagesize;
	}

}
