/*
 * Carries order-deletion fields as a data object extending MXData, with one getter and setter per
 * field.
 */
package com.dalvanix.trade.main.trade.datas;

import com.dalvanix.trade.global.datas.MXData;

public class DelOrder extends MXData {

	/**
	 * No field has an initializer, so the ints read zero and OrderId reads null until their
	 * setters run.
	 */
	private int isNewOrder;
	private int OrderCount;
	private int NewOrderQuantity;
	private String OrderId;
	
	public int getIsNewOrder() {
		return isNewOrder;
	}
	public int getNewOrderQuantity() {
		return NewOrderQuantity;
	}
	public int getOrderCount() {
		return OrderCount;
	}
	public String getOrderId() {
		return OrderId;
	}
	public void setIsNewOrder(int isNewOrder) {
		this.isNewOrder = isNewOrder;
	}
	public void setNewOrderQuantity(int newOrderQuantity) {
		NewOrderQuantity = newOrderQuantity;
	}
	public void setOrderCount(int orderCount) {
		OrderCount = orderCount;
	}
	public void setOrderId(String orderId) {
		OrderId = orderId;
	}
	
}
