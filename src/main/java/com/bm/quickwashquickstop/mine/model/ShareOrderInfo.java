/*
 * Carries one share order record mapped from JSON by Gson, each @SerializedName giving the server
 * key for its field. Every value, amounts and times included, is kept as a String, so any
 * arithmetic or date handling falls to the caller. The accessors only read or assign a field, with
 * no checks, so a key absent from the JSON leaves its field null. Being Serializable, an instance
 * can be written and read in Java serialization form, for example between Android components.
 */
package com.bm.quickwashquickstop.mine.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShareOrderInfo implements Serializable{

	/**
	 * Fixed at 1L; changing it makes instances serialized under the old value fail to deserialize
	 * with an InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	@SerializedName("share_order")
	private String shareOrder;//订单ID
	
	@SerializedName("child_order")
	private String childOrder;//子订单ID
	
	@SerializedName("license_number")
	private String licenseNumber;//车牌号
	
	@SerializedName("order_type")
	private String orderType;//订单类型
	
	/**
	 * The three amount fields hold the server's text as is; nothing here parses them, so a value
	 * such as "12.50" must be converted before it is compared or summed.
	 */
	@SerializedName("pre_amount")
	private String preAmount;//预付金额
	
	@SerializedName("order_amount")
	private String orderAmount;//订单金额
	
	@SerializedName("default_amount")
	private String defAmount;//违约金
	
	@SerializedName("order_state")
	private String orderState;//订单状态
	
	/**
	 * Begin and end times stay as raw strings whose format is set by the server, and their
	 * accessors keep the underscore names.
	 */
	@SerializedName("share_begin_time")
	private String share_begin_time;//分享开始时间
	
	@SerializedName("share_end_time")
	private String share_end_time;//分享结束时间
	
	/**
	 * The JSON key timeinterval feeds shareDurDate; the Java name can change freely, but the
	 * annotation value must match the key or the field stays null.
	 */
	@SerializedName("timeinterval")
	private String shareDurDate;//分享时长
	
	@SerializedName("week")
	private String week;//星期
	
	@SerializedName("space_identity")
	private String carSpaceNo;//车位号
	
	
	/**
	 * Filled from the generic key info, which only this annotation ties to the field.
	 */
	@SerializedName("info")
	private String shareCancelDiscript;//分享订单取消文字描述
	
	@SerializedName("park_name")
    private String park_name;
	
	public String getPark_name() {
        return park_name;
    }

    public void setPark_name(String park_name) {
        this.park_name = park_name;
    }
    
	public String getShareOrder() {
		return shareOrder;
	}

	public void setShareOrder(String shareOrder) {
		this.shareOrder = shareOrder;
	}

	public String getChildOrder() {
		return childOrder;
	}

	public void setChildOrder(String childOrder) {
		this.childOrder = childOrder;
	}

	public String getLicenseNumber() {
		return licenseNumber;
	}

	public void setLicenseNumber(String licenseNumber) {
		this.licenseNumber = licenseNumber;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getPreAmount() {
		return preAmount;
	}

	public void setPreAmount(String preAmount) {
		this.preAmount = preAmount;
	}

	public String getOrderAmount() {
		return orderAmount;
	}

	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}

	public String getDefAmount() {
		return defAmount;
	}

	public void setDefAmount(String defAmount) {
		this.defAmount = defAmount;
	}

	public String getOrderState() {
		return orderState;
	}

	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}

	public String getShare_begin_time() {
		return share_begin_time;
	}

	public void setShare_begin_time(String share_begin_time) {
		this.share_begin_time = share_begin_time;
	}

	public String getShare_end_time() {
		return share_end_time;
	}

	public void setShare_end_time(String share_end_time) {
		this.share_end_time = share_end_time;
	}

	public String getShareDurDate() {
		return shareDurDate;
	}

	public void setShareDurDate(String shareDurDate) {
		this.shareDurDate = shareDurDate;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public String getCarSpaceNo() {
		return carSpaceNo;
	}

	public void setCarSpaceNo(String carSpaceNo) {
		this.carSpaceNo = carSpaceNo;
	}

	public String getShareCancelDiscript() {
		return shareCancelDiscript;
	}

	public void setShareCancelDiscript(String shareCancelDiscript) {
		this.shareCancelDiscript = shareCancelDiscript;
	}
	
}
