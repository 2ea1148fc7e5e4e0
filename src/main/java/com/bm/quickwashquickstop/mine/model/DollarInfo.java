/*
 * Holds one coupon record as plain fields with getter/setter pairs and no logic. It carries no
 * @SerializedName mappings, so it is filled through the constructors or the setters. Being
 * Serializable, a whole instance can be written and read back through Java serialization.
 */
package com.bm.quickwashquickstop.mine.model;

import java.io.Serializable;

/**
 * 美元卷信息
 * 
 * 
 */
public class DollarInfo implements Serializable {
	/**
	 * Changing this value makes previously serialized instances fail to load with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1123232222L;
	/** 美元卷id */
	private String dollarId;
	/** 美元券名称 */
	private String dollarName;
	/** 美元券类型 */
	private int dollarType;
	/** 用户当前美元券状态 */
	private int userState;
	/** 美元券价格 */
	private String price;
	/** 有效期启始时间 */
	private String startDate;
	/** 有效期截止时间 */
	private String endDate;
	/** 代金券类型 */
	private int vouchericeType;

	/** 使用注意*/
	private String userLimitDesc;

	/**
	 * Leaves every String null and every int 0, for filling by setters afterwards.
	 */
	public DollarInfo() {

	}

	/**
	 * Sets eight of the nine fields; userLimitDesc stays null until setUserLimitDesc is called.
	 */
	public DollarInfo(String dollarId, String dollarName, int dollarType,
			int userState, String price, String startDate, String endDate,
			int vouchericeType) {
		super();
		this.dollarId = dollarId;
		this.dollarName = dollarName;
		this.dollarType = dollarType;
		this.userState = userState;
		// price is stored as text exactly as given; nothing here parses or checks it, so a
		// malformed price only surfaces where it is later parsed.
		this.price = price;
		this.startDate = startDate;
		this.endDate = endDate;
		this.vouchericeType = vouchericeType;
	}

	public int getVouchericeType() {
		return vouchericeType;
	}

	public void setVouchericeType(int vouchericeType) {
		this.vouchericeType = vouchericeType;
	}

	public String getDollarId() {
		return dollarId;
	}

	public void setDollarId(String dollarId) {
		this.dollarId = dollarId;
	}

	public String getDollarName() {
		return dollarName;
	}

	public void setDollarName(String dollarName) {
		this.dollarName = dollarName;
	}

	public int getDollarType() {
		return dollarType;
	}

	public void setDollarType(int dollarType) {
		this.dollarType = dollarType;
	}

	public int getUserState() {
		return userState;
	}

	public void setUserState(int userState) {
		this.userState = userState;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getUserLimitDesc() {
		return userLimitDesc;
	}

	public void setUserLimitDesc(String userLimitDesc) {
		this.userLimitDesc = userLimitDesc;
	}

	/**
	 * vouchericeType and userLimitDesc are not printed, so two coupons that differ only in those
	 * fields log identically.
	 */
	@Override
	public String toString() {
		return "DollarInfo [dollarId=" + dollarId + ", dollarName="
				+ dollarName + ", dollarType=" + dollarType + ", userState="
				+ userState + ", price=" + price + ", startDate=" + startDate
				+ ", endDate=" + endDate + "]";
	}
}
