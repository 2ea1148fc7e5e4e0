/*
 * Gson-mapped holder whose only value comes from the JSON key text and is exposed through the
 * givingAmount accessors as an unparsed string.
 */
package com.bm.quickwashquickstop.pay.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 赠送信息
 */
public class GivingAmountInfo implements Serializable{

	private static final long serialVersionUID = 90213L;
	
	@SerializedName("text")
	private String givingAmount;

	public String getGivingAmount() {
		return givingAmount;
	}

	public void setGivingAmount(String givingAmount) {
		this.givingAmount = givingAmount;
	}
}
