/*
 * One line of a share income breakdown as Gson reads it: park, area and space identifiers, amount,
 * unit price, time interval and child order. Every value is kept as a String.
 */
package com.bm.quickwashquickstop.sharePark.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShareIncomeDetailInfo implements Serializable {
	private static final long serialVersionUID = 96006L;

	@SerializedName("park_name")
	private String parkName;
	@SerializedName("carpost_name")
	private String carpostName;
	@SerializedName("space_identity")
	private String spaceCarNo; // 车位号
	/**
	 * Neither amount nor price is parsed here, so callers must convert them and handle empty or
	 * non-numeric text.
	 */
	@SerializedName("amount")
	private String amount; // 金额
	@SerializedName("price")
	private String price; // 单价
	/**
	 * timeinterval is stored whole, as in the other share models that use this key.
	 */
	@SerializedName("timeinterval")
	private String shareDur;
	/**
	 * The child_order key also appears in ShareIncomeInfo, so summary rows and detail rows carry
	 * the same key.
	 */
	@SerializedName("child_order")
	private String childOrder;

	public String getParkName() {
		return parkName;
	}

	public void setParkName(String parkName) {
		this.parkName = parkName;
	}

	public String getCarpostName() {
		return carpostName;
	}

	public void setCarpostName(String carpostName) {
		this.carpostName = carpostName;
	}

	public String getSpaceCarNo() {
		return spaceCarNo;
	}

	public void setSpaceCarNo(String spaceCarNo) {
		this.spaceCarNo = spaceCarNo;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getShareDur() {
		return shareDur;
	}

	public void setShareDur(String shareDur) {
		this.shareDur = shareDur;
	}

	public String getChildOrder() {
		return childOrder;
	}

	public void setChildOrder(String childOrder) {
		this.childOrder = childOrder;
	}
}
