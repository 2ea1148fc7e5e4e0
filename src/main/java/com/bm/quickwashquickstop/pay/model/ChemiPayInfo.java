/*
 * Gson-mapped holder for the single is_first_order value, kept as a raw string rather than a
 * boolean, with a fixed serialVersionUID for Java serialization.
 */
package com.bm.quickwashquickstop.pay.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 支付信息
 */
public class ChemiPayInfo implements Serializable{

	private static final long serialVersionUID = 2336L;

	
	@SerializedName("is_first_order")
	private String isFirstOrder;

	public String getIsFirstOrder() {
		return isFirstOrder;
	}

	public void setIsFirstOrder(String isFirstOrder) {
		this.isFirstOrder = isFirstOrder;
	}
}
