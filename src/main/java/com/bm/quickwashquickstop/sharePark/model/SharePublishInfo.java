/*
 * Publish request data for a parking share, mapped by Gson in both directions through the
 * annotated keys. It carries share and space types, a date range, a daily hour range, package
 * amount, unit price, a delay price, and the list of selectable spaces under "space". Values are
 * strings, so any checks on range order or number format must happen before they are set.
 */
package com.bm.quickwashquickstop.sharePark.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SharePublishInfo implements Serializable {
	/**
	 * Shares the value 96001L with the two other publish models; it only has to stay stable within
	 * this class.
	 */
	private static final long serialVersionUID = 96001L;

	@SerializedName("infor_code")
	private String inforCode;
	@SerializedName("share_type")
	private String shareType; // 共享类型
	
	@SerializedName("post_type")
	private String postType; // 车位类型
	/**
	 * start_time and end_time feed the date fields, while start_hour and end_hour feed startTime
	 * and endTime. A getter's name tells you less than its key.
	 */
	@SerializedName("start_time")
	private String shareStartDate; // 共享开始日期
	@SerializedName("end_time")
	private String shareEndDate; // 共享结束日期
	
	@SerializedName("start_hour")
	private String startTime; // 共享时间区间
	/**
	 * This top-level space_id is separate from the space_id inside each ShareApplyParkInfo in the
	 * list.
	 */
	@SerializedName("space_id")
	private String id; // 车位ID
	@SerializedName("package_amount")
	private String packAmount; // 封装数量
	@SerializedName("end_hour")
	private String endTime; //共享时间区间
	@SerializedName("unit_price")
	private String unitAmount; // 共享单价
	/**
	 * delay_price goes to delayPrice here but to delayMultiple in ShareParkDetailInfo.
	 */
	@SerializedName("delay_price")
	private String delayPrice; // 过期单价倍数
	
	/**
	 * Null when the key is absent. Java serialization of this object also writes every
	 * ShareApplyParkInfo in it, including each isCoose flag.
	 */
	@SerializedName("space")
	private List<ShareApplyParkInfo> mApplyParkList;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getInforCode() {
		return inforCode;
	}

	public void setInforCode(String inforCode) {
		this.inforCode = inforCode;
	}

	public String getPackAmount() {
		return packAmount;
	}

	public void setPackAmount(String packAmount) {
		this.packAmount = packAmount;
	}

	public String getUnitAmount() {
		return unitAmount;
	}

	public void setUnitAmount(String unitAmount) {
		this.unitAmount = unitAmount;
	}

	/**
	 * Returns the start_hour value, not the start date; getShareStartDate returns start_time.
	 */
	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	/**
	 * Returns the end_hour value; getShareEndDate returns end_time.
	 */
	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getShareStartDate() {
		return shareStartDate;
	}

	public void setShareStartDate(String shareStartDate) {
		this.shareStartDate = shareStartDate;
	}

	public String getShareEndDate() {
		return shareEndDate;
	}

	public void setShareEndDate(String shareEndDate) {
		this.shareEndDate = shareEndDate;
	}

	public String getDelayPrice() {
		return delayPrice;
	}

	public void setDelayPrice(String delayPrice) {
		this.delayPrice = delayPrice;
	}

	public String getPostType() {
		return postType;
	}

	public void setPostType(String postType) {
		this.postType = postType;
	}

	public String getShareType() {
		return shareType;
	}

	public void setShareType(String shareType) {
		this.shareType = shareType;
	}

	/**
	 * Returns the stored list reference itself, so changes made through it affect this object.
	 */
	public List<ShareApplyParkInfo> getmApplyParkList() { 
		return mApplyParkList;
	}

	public void setmApplyParkList(List<ShareApplyParkInfo> mApplyParkList) {
		this.mApplyParkList = mApplyParkList;
	}

}
