/*
 * One published parking share record as Gson reads it. Each annotation maps a server JSON key onto
 * a differently named camelCase field, so fields can be renamed freely but the annotation strings
 * must keep matching the keys. Every value, the price included, stays a String, so callers parse
 * numbers themselves.
 */
package com.bm.quickwashquickstop.sharePark.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PublishShareRecordInfo implements Serializable {
	/**
	 * The same value 96001L is used by PublishShareInfo and SharePublishInfo. It only has to stay
	 * unchanged per class for Java serialization to read back older instances.
	 */
	private static final long serialVersionUID = 96001L;

	/**
	 * The infor_code and week_code keys also appear in ShareParkInfo and ShareParkDetailInfo, and
	 * infor_code appears in SharePublishInfo.
	 */
	@SerializedName("infor_code")
	private String inforCode;
	@SerializedName("week_code")
	private String weekCode;
	@SerializedName("week_state")
	private String weekState;
	
	@SerializedName("price")
	private String sharePrice;
	@SerializedName("park_name")
	private String parkName;
	/**
	 * license_number lands in carNum and carpost lands in carPosNo, so trace server data by key
	 * rather than by field name.
	 */
	@SerializedName("license_number")
	private String carNum;
	@SerializedName("cancel_state")
	private String cancelState;
	@SerializedName("carpost")
	private String carPosNo;
	/**
	 * timeinterval is kept as one raw string and is not split into a start and an end here.
	 */
	@SerializedName("timeinterval")
	private String shareDurDate;
	

	public String getInforCode() {
		return inforCode;
	}

	public void setInforCode(String inforCode) {
		this.inforCode = inforCode;
	}

	public String getWeekCode() {
		return weekCode;
	}

	public void setWeekCode(String weekCode) {
		this.weekCode = weekCode;
	}

	public String getWeekState() {
		return weekState;
	}

	public void setWeekState(String weekState) {
		this.weekState = weekState;
	}

	public String getSharePrice() {
		return sharePrice;
	}

	public void setSharePrice(String sharePrice) {
		this.sharePrice = sharePrice;
	}

	public PublishShareRecordInfo() {
		super();
	}

	public String getParkName() {
		return parkName;
	}

	public void setParkName(String parkName) {
		this.parkName = parkName;
	}

	public String getCarNum() {
		return carNum;
	}

	public void setCarNum(String carNum) {
		this.carNum = carNum;
	}

	public String getCancelState() {
		return cancelState;
	}
 
	public void setCancelState(String cancelState) {
		this.cancelState = cancelState;
	}

	public String getCarPosNo() {
		return carPosNo;
	}

	public void setCarPosNo(String carPosNo) {
		this.carPosNo = carPosNo;
	}

	public String getShareDurDate() {
		return shareDurDate;
	}

	public void setShareDurDate(String shareDurDate) {
		this.shareDurDate = shareDurDate;
	}
}
