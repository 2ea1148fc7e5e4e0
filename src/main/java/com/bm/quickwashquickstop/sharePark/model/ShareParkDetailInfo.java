/*
 * Full detail of one shared parking offer as Gson reads it. It holds scalar strings for the park,
 * space, price and location, a nested ShareWeekInfo list under "other", and a ChannelInfo list
 * under "channel". Two fields have no annotation and serve as client-side state: the exclusive car
 * plate and the chosen number of share days. Several keys land in fields whose names differ from
 * those used for the same keys in ShareParkInfo and SharePublishInfo, so match by key when moving
 * data between them.
 */
package com.bm.quickwashquickstop.sharePark.model;

import com.bm.quickwashquickstop.park.model.ChannelInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ShareParkDetailInfo implements Serializable {
	private static final long serialVersionUID = 90045L;

	/**
	 * The list is null when the key is absent. Java-serializing this object also serializes the
	 * list, so ShareWeekInfo must be Serializable.
	 */
	@SerializedName("other")
	private List<ShareWeekInfo> shareWeekList;
	@SerializedName("infor_code")
	private String inforCode;
	@SerializedName("week_code")
	private String weekCode;

	@SerializedName("park_name")
	private String parkName;
	@SerializedName("stock_val")
	private String stockVal; // 车位
	@SerializedName("post_type")
	private String postType; // 车位类型
	@SerializedName("package_amount")
	private String packageAmount; // 封装包数量
	@SerializedName("carpost_name")
	private String shareAreaName; // 车位区域
	/**
	 * Here the price key goes to unitPrice. ShareParkInfo instead maps unit_price to unitPrice and
	 * price to price, so the same getter name reads different keys in the two classes.
	 */
	@SerializedName("price")
	private String unitPrice; // 单价
	@SerializedName("unit")
	private String unit; // 单位
	@SerializedName("timeinterval")
	private String shareDurDate; // 时间区间
	@SerializedName("space_identity")
	private String carSpaceNo; // 车位号
	/**
	 * The type key feeds type here, while ShareParkInfo sends type to pubType and week_type to
	 * type.
	 */
	@SerializedName("type")
	private String type;
	/**
	 * The share_longitude and share_latitude keys feed the stoping* fields. ShareParkInfo maps the
	 * same keys to longitude and latitude. Both values stay strings, so they must be parsed before
	 * any map or distance math.
	 */
	@SerializedName("share_longitude")
	private String stopingLongitude; // 经度
	@SerializedName("share_latitude")
	private String stopingLatitude; // 纬度
	@SerializedName("stoping_address")
	private String parkAddress;

	/**
	 * Has no annotation, so Gson reads it only from a key named mCarNum. Otherwise it stays null
	 * until setmCarNum sets it.
	 */
	private String mCarNum; // 包专属车辆车牌号

	/**
	 * delay_price feeds delayMultiple here but delayPrice in SharePublishInfo.
	 */
	@SerializedName("delay_price")
	private String delayMultiple; // 分享过期倍数

	@SerializedName("share_type")
	private String shareType;

	@SerializedName("remark")
	private String remark; // 分享描述

	/**
	 * Kept as text; any payment step must parse it.
	 */
	@SerializedName("pre_amount")
	private String preAmount; // 预支付金额
	
	/**
	 * ChannelInfo comes from the park model package and must be Serializable for this object to
	 * serialize.
	 */
	@SerializedName("channel")
	private List<ChannelInfo> mChannelList;
	
	/**
	 * A client-side counter that is not filled from any annotated key. It starts at 0 until
	 * setChooseShareDays sets it.
	 */
	private int mChooseShareDays = 0;// 选择的共享天数
	
	public List<ShareWeekInfo> getShareWeekList() {
		return shareWeekList;
	}

	public void setShareWeekList(List<ShareWeekInfo> shareWeekList) {
		this.shareWeekList = shareWeekList;
	}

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

	public String getParkName() {
		return parkName;
	}

	public void setParkName(String parkName) {
		this.parkName = parkName;
	}

	public String getStockVal() {
		return stockVal;
	}

	public void setStockVal(String stockVal) {
		this.stockVal = stockVal;
	}

	public String getPostType() {
		return postType;
	}

	public void setPostType(String postType) {
		this.postType = postType;
	}

	public String getPackageAmount() {
		return packageAmount;
	}

	public void setPackageAmount(String packageAmount) {
		this.packageAmount = packageAmount;
	}

	public String getShareAreaName() {
		return shareAreaName;
	}

	public void setShareAreaName(String shareAreaName) {
		this.shareAreaName = shareAreaName;
	}

	public String getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getShareDurDate() {
		return shareDurDate;
	}

	public void setShareDurDate(String shareDurDate) {
		this.shareDurDate = shareDurDate;
	}

	public String getCarSpaceNo() {
		return carSpaceNo;
	}

	public void setCarSpaceNo(String carSpaceNo) {
		this.carSpaceNo = carSpaceNo;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getStopingLongitude() {
		return stopingLongitude;
	}

	public void setStopingLongitude(String stopingLongitude) {
		this.stopingLongitude = stopingLongitude;
	}

	public String getStopingLatitude() {
		return stopingLatitude;
	}

	public void setStopingLatitude(String stopingLatitude) {
		this.stopingLatitude = stopingLatitude;
	}

	public String getParkAddress() {
		return parkAddress;
	}

	public void setParkAddress(String parkAddress) {
		this.parkAddress = parkAddress;
	}

	/**
	 * This accessor pair drops the m prefix, while the mCarNum and mChannelList accessors keep it.
	 * Bean-style tools derive property names from these method names.
	 */
	public int getChooseShareDays() {
		return mChooseShareDays;
	}

	public void setChooseShareDays(int mChooseShareDays) {
		this.mChooseShareDays = mChooseShareDays;
	}

	public String getmCarNum() {
		return mCarNum;
	}

	public void setmCarNum(String mCarNum) {
		this.mCarNum = mCarNum;
	}

	public String getDelayMultiple() {
		return delayMultiple;
	}

	public void setDelayMultiple(String delayMultiple) {
		this.delayMultiple = delayMultiple;
	}

	public String getShareType() {
		return shareType;
	}

	public void setShareType(String shareType) {
		this.shareType = shareType;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getPreAmount() {
		return preAmount;
	}

	public void setPreAmount(String preAmount) {
		this.preAmount = preAmount;
	}

	public List<ChannelInfo> getmChannelList() {
		return mChannelList;
	}

	public void setmChannelList(List<ChannelInfo> mChannelList) {
		this.mChannelList = mChannelList;
	}

}
