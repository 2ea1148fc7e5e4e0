/*
 * One shared parking spot as Gson reads it, for example in a list or map. It holds identifiers,
 * price fields, location, distance and availability. Most values are strings, but
 * share_begin_time, share_end_time, eff_dt and expire_dt are longs. A missing key leaves them 0,
 * and a non-numeric value makes Gson fail the whole parse. CTimes holds the same begin and end
 * keys as strings.
 */
package com.bm.quickwashquickstop.sharePark.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShareParkInfo implements Serializable {
	private static final long serialVersionUID = 9001L;

	@SerializedName("infor_code")
	private String inforCode;
	@SerializedName("week_code")
	private String weekCode;
	
	@SerializedName("park_name")
	private String parkName;
	/**
	 * carpost_name feeds parkShareArea here and shareAreaName in ShareParkDetailInfo.
	 */
	@SerializedName("carpost_name")
	private String parkShareArea;
	/**
	 * Two similar names hold different keys: timeinterval goes to shareDurTime, and time_value1
	 * goes to shareTimeDur.
	 */
	@SerializedName("timeinterval")
	private String shareDurTime;
	/**
	 * The type key goes to pubType, while week_type goes to the field named type. So getType
	 * returns week_type and getPubType returns type.
	 */
	@SerializedName("type")
	private String pubType;
	@SerializedName("time_value1")
	private String shareTimeDur;
	@SerializedName("post_type")
	private String postType;
	/**
	 * unit_price and price are separate keys held in separate fields; nothing here relates one to
	 * the other.
	 */
	@SerializedName("unit_price")
	private String unitPrice;
	@SerializedName("share_type")
	private String shareType;//共享类型
	@SerializedName("price")
	private String price;
	@SerializedName("unit")
	private String priceUnit;
	/**
	 * stock_val feeds shareNum here but stockVal in ShareParkDetailInfo.
	 */
	@SerializedName("stock_val")
	private String shareNum;
	/**
	 * distance arrives as text, so sorting by it needs a numeric parse first.
	 */
	@SerializedName("distance")
	private String distance;
	@SerializedName("share_latitude")
	private String latitude;
	@SerializedName("share_longitude")
	private String longitude;
	@SerializedName("week_type")
	private String type;
	@SerializedName("stoping_address")
	private String parkAddress;
	@SerializedName("park_id")
	private String parkId;
	/**
	 * space_identity feeds carNo here, carSpaceNo in ShareParkDetailInfo, and carPosNum in
	 * ShareApplyParkInfo.
	 */
	@SerializedName("space_identity")
	private String carNo;
	/**
	 * Declared as long, so a numeric or numeric-string value parses, but text such as a clock time
	 * does not.
	 */
	@SerializedName("share_begin_time")
	private long startTime; // 每天共享车位开始时间
	@SerializedName("share_end_time")
	private long endTime; // 每天共享车位结束时间
	/**
	 * eff_dt and expire_dt keep their snake_case names in both the fields and the accessors.
	 */
	@SerializedName("eff_dt")
	private long eff_dt;
	@SerializedName("expire_dt")
	private long expire_dt;

	/**
	 * Kept as a String even though it holds a count, so callers must parse it.
	 */
	@SerializedName("post_total")
	private String post_total;//总车位数
	
	@SerializedName("share_period")
	private String shareTimeDiscript;// 可用时间

	public long getEff_dt() {
		return eff_dt;
	}

	public void setEff_dt(long eff_dt) {
		this.eff_dt = eff_dt;
	}

	public long getExpire_dt() {
		return expire_dt;
	}

	public void setExpire_dt(long expire_dt) {
		this.expire_dt = expire_dt;
	}

	public String getPost_total() {
		return post_total;
	}

	public void setPost_total(String post_total) {
		this.post_total = post_total;
	}

	public String getParkName() {
		return parkName;
	}

	public void setParkName(String parkName) {
		this.parkName = parkName;
	}

	public String getShareTimeDur() {
		return shareTimeDur;
	}

	public void setShareTimeDur(String shareTimeDur) {
		this.shareTimeDur = shareTimeDur;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getShareNum() {
		return shareNum;
	}

	public void setShareNum(String shareNum) {
		this.shareNum = shareNum;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}



	/**
	 * Explicit public no-argument constructor, so the long fields start at 0 until set.
	 */
	public ShareParkInfo() {
		super();
	}

	public String getInforCode() {
		return inforCode;
	}

	public void setInforCode(String inforCode) {
		this.inforCode = inforCode;
	}

	public String getParkId() {
		return parkId;
	}

	public void setParkId(String parkId) {
		this.parkId = parkId;
	}

	public String getParkAddress() {
		return parkAddress;
	}

	public void setParkAddress(String parkAddress) {
		this.parkAddress = parkAddress;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Returns the share_begin_time value, despite the accessor name.
	 */
	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	/**
	 * Returns the share_end_time value.
	 */
	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public String getPostType() {
		return postType;
	}

	public void setPostType(String postType) {
		this.postType = postType;
	}

	public String getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}

	public String getShareType() {
		return shareType;
	}

	public void setShareType(String shareType) {
		this.shareType = shareType;
	}

	public String getShareTimeDiscript() {
		return shareTimeDiscript;
	}

	public void setShareTimeDiscript(String shareTimeDiscript) {
		this.shareTimeDiscript = shareTimeDiscript;
	}

	public String getWeekCode() {
		return weekCode;
	}

	public void setWeekCode(String weekCode) {
		this.weekCode = weekCode;
	}

	public String getCarNo() {
		return carNo;
	}

	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}

	public String getPriceUnit() {
		return priceUnit;
	}

	public void setPriceUnit(String priceUnit) {
		this.priceUnit = priceUnit;
	}

	public String getShareDurTime() {
		return shareDurTime;
	}

	public void setShareDurTime(String shareDurTime) {
		this.shareDurTime = shareDurTime;
	}

	public String getPubType() {
		return pubType;
	}

	public void setPubType(String pubType) {
		this.pubType = pubType;
	}

	public String getParkShareArea() {
		return parkShareArea;
	}

	public void setParkShareArea(String parkShareArea) {
		this.parkShareArea = parkShareArea;
	}
}
