/*
 * Fee breakdown for one parking order as Gson reads it. It holds the order and park identifiers,
 * the entry and exit times, and three pairs of duration and amount fields named by the lt, share
 * and overflow prefixes. Every value is kept as a String, and nothing here sums or checks them.
 */
package com.bm.quickwashquickstop.sharePark.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShareRateInfo implements Serializable {
	private static final long serialVersionUID = 9003L;

	@SerializedName("order_code")
	private String orderCode;
	@SerializedName("park_id")
	private String parkId;
	/**
	 * Durations stay raw strings with no unit conversion, so compare or add them only after
	 * parsing them consistently.
	 */
	@SerializedName("park_time")
	private String parkTime;
	@SerializedName("share_time")
	private String shareTime;
	@SerializedName("lt_park_time")
	private String ltParkTime;
	@SerializedName("overflow_time")
	private String overflowTime;
	/**
	 * By prefix, each amount pairs with a time field: lt_amount with lt_park_time, share_amount
	 * with share_time, overflow_amount with overflow_time. Any total must be computed by the
	 * caller.
	 */
	@SerializedName("lt_amount")
	private String ltAmount;
	@SerializedName("share_amount")
	private String shareAmount;
	@SerializedName("overflow_amount")
	private String overflowAmount;
	/**
	 * The entry and exit times are kept as text in whatever format the server sends.
	 */
	@SerializedName("enterpark_time")
	private String enterparkTime;
	@SerializedName("outpark_time")
	private String outparkTime;

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public String getParkId() {
		return parkId;
	}

	public void setParkId(String parkId) {
		this.parkId = parkId;
	}

	public String getParkTime() {
		return parkTime;
	}

	public void setParkTime(String parkTime) {
		this.parkTime = parkTime;
	}

	public String getShareTime() {
		return shareTime;
	}

	public void setShareTime(String shareTime) {
		this.shareTime = shareTime;
	}

	public String getLtParkTime() {
		return ltParkTime;
	}

	public void setLtParkTime(String ltParkTime) {
		this.ltParkTime = ltParkTime;
	}

	public String getOverflowTime() {
		return overflowTime;
	}

	public void setOverflowTime(String overflowTime) {
		this.overflowTime = overflowTime;
	}

	public String getLtAmount() {
		return ltAmount;
	}

	public void setLtAmount(String ltAmount) {
		this.ltAmount = ltAmount;
	}

	public String getShareAmount() {
		return shareAmount;
	}

	public void setShareAmount(String shareAmount) {
		this.shareAmount = shareAmount;
	}

	public String getOverflowAmount() {
		return overflowAmount;
	}

	public void setOverflowAmount(String overflowAmount) {
		this.overflowAmount = overflowAmount;
	}

	public String getEnterparkTime() {
		return enterparkTime;
	}

	public void setEnterparkTime(String enterparkTime) {
		this.enterparkTime = enterparkTime;
	}

	public String getOutparkTime() {
		return outparkTime;
	}

	public void setOutparkTime(String outparkTime) {
		this.outparkTime = outparkTime;
	}

}
