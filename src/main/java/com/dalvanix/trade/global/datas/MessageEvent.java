/*
 * Pairs a return code with a list of Product records; setProducts keeps the caller's list itself,
 * so later changes to that list show through getProducts.
 */
package com.dalvanix.trade.global.datas;

import java.util.ArrayList;

public class MessageEvent extends MXData {
	
	/** 产品的详情信息 */
	private ArrayList<Product> products;
	/** 返回码 */
	private int retCode;
	
	public ArrayList<Product> getProducts() {
		return products;
	}
	public int getRetCode() {
		return retCode;
	}
	public void setProducts(ArrayList<Product> products) {
		this.products = products;
	}
	public void setRetCode(int retCode) {
		this.retCode = retCode;
	}
}
