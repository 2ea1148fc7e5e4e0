/*
 * One summary row of share income read by Gson. remark feeds shareName and add_time feeds date, so
 * field names do not mirror the server keys. Amount stays a String.
 */
package com.bm.quickwashquickstop.sharePark.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShareIncomeInfo implements Serializable {
	private static final long serialVersionUID = 96005L;
	@SerializedName("remark")
	private String shareName;
	@SerializedName("add_time")
	private String date;
	@SerializedName("amount")
	private String amount;
	/**
	 * The same child_order key appears in ShareIncomeDetailInfo.
	 */
	@SerializedName("child_order")
	private String childOrder;
	/**
	 * showDetail is a String, not a boolean, so any check on it has to compare text.
	 */
	@SerializedName("show_detail")
	private String showDetail;

	public String getShareName() {
		return shareName;
	}

	public void setShareName(String shareName) {
		this.shareName = shareName;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getChildOrder() {
		return childOrder;
	}

	public void setChildOrder(String childOrder) {
		this.childOrder = childOrder;
	}

	public String getShowDetail() {
		return showDetail;
	}

	public void setShowDetail(String showDetail) {
		this.showDetail = showDetail;
	}
}
