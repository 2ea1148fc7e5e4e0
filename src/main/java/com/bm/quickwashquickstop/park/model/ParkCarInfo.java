/*
 * Holds one parking lot's data. Gson fills most of the fields from a server JSON object, using the
 * keys given by @SerializedName; the rest hold client-side state such as a parked car's order,
 * fees and exit state, or list flags like chosen, searched or service lot. Most fields are
 * Strings, so counts, prices and 0/1 flags stay as text. The boolean readers isCanAppoint,
 * isDiscount and isRecommend return true only when their flag is exactly "1". Some fields have two
 * accessors under different names that share one field, and the class implements Serializable so a
 * whole instance can be written with Java serialization.
 */
package com.bm.quickwashquickstop.park.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 停车场
 */
public class ParkCarInfo implements Serializable{
	/**
	 * Java deserialization checks this version stamp and rejects, with InvalidClassException, a
	 * stream written under a different value. Change it only when the serialized form changes
	 * incompatibly.
	 */
	private static final long serialVersionUID = 2L;
	/**
	 * id 停车场Id
	 */
	@SerializedName("id")
	private String parkId;
	/**
	 * 停车场编号
	 */
	@SerializedName("park_code")
	private String parkCode;
	/**
	 * stoping_name 停车场名称
	 */
	@SerializedName("stoping_name")
	private String parkName;
	/**
	 *停车场总车位数量
	 */
	@SerializedName("park")
	private String parkTotalCarNum;
	/**
	 *停车场余位
	 */
	@SerializedName("residue_park")
	private String residuePark;
	/**
	 * stoping_image 停车场图片
	 */
	@SerializedName("stoping_image")
	private String parkAvaterUrl;
	/**
	 * day_time_interval
	 * 白班时间段 多个时间段","分隔  例如："08:00-15:00"
	 */
	@SerializedName("day_time_interval")
	private String dayWorkDuration;
	/**
	 * night_time_interval
	 * 晚班时间段 多个时间段","分隔  例如："08:00-15:00"
	 */
	@SerializedName("night_time_interval")
	private String nightWorkDuration;
	/**
	 * stoping_address 停车场地址
	 */
	@SerializedName("stoping_address")
	private String address;
	/**
	 * day_car_free
	 * 按天计算时上午8点至晚上20点封底金额/包月
	 */
	@SerializedName("day_car_free")
	private String dayPriceHours;
	/**
	 * night_car_free
	 * 按夜计算时上午8点至晚上20点封底金额/包月
	 */
	@SerializedName("night_car_free")
	private String nightPriceHours;
	/**
	 * is_onlinepay
	 * 0否 1是
	 * 是否支持在线支付
	 */
	@SerializedName("is_onlinepay")
	private String isOnlinePay;
	/**
	 * is_discount
	 * 0否 1是
	 * 是否满足减免时间段
	 */
	@SerializedName("is_discount")
	private String isDiscount;
	/**
	 * recommend_reason 推荐理由（如果是推荐停车场则展示）
	 */
	@SerializedName("recommend_reason")
	private String recommendReason;
	/**
	 * is_recommend
	 * 0否 1是
	 * 是否是推荐停车场
	 */
	@SerializedName("is_recommend")
	private String isRecommend;
	/**
	 * @description 是否可预约
	 */
	@SerializedName("is_appointment")
	public String appointCanState;
	/**
	 * @description 停车场经度
	 */
	@SerializedName("stoping_longitude")
	private double longitude;
	/**
	 * @description  停车场纬度
	 */
	@SerializedName("stoping_latitude")
	private double latitude;
	/**
	 * @description  免费时长
	 */
	@SerializedName("free_long")
	private String freeStopTime;
	/**
	 * @description 最高封顶价
	 */
	@SerializedName("top_free")
	private String parkDayTopPrice;
	/**
	 * @description 支付集合
	 */
	@SerializedName("channel")
	private List<ChannelInfo> channelList;
	/**
	 * @description 抬杆时需要的绑定车牌号
	 */
	private String bindLicenseNum;
	/**
	 * @description 用于出场支付
	 */
	private String orderId;
	/**
	 * @description 停车时车牌
	 */
	private String carId;
	/**
	 * @description 停车时间段（XX天XX小时XX分钟）
	 */
	private String stopCarDuration;
	/**
	 * @description 起抬杆时需要展示的车辆图片
	 */
	private String licenseImgUrl;
	/**
	 * @description 出场时停车费用
	 */
	private String stopCarPayPrice;
	/**
	 * @description 当前车辆状态，在停中0，已出场1，已支付2
	 */
	private String stopCarState;
	/**
	 * @description 预约停车时的费用
	 */
	private String parkTotalPrice;
	/**
	 * @description 预约时长
	 */
	private String parkStopTime;
	/**description 停车场地区*/
	private String parkRegion;
	/**description 停车场星级*/
	private String grade;
	/**description 星级，半星为单位*/
	private String starLevel;
	/**description  距离*/
	private String distance;
	/**description  搜索距离*/
	private String searchDistance;
	/**description  预约剩余时间*/
	private long resudiseTime;
	/**description 评论数量*/
	private int commentNum;
	/**description 前方排队车辆编号*/
	private String number;
	/**description 是否已认证*/
	private boolean isAuthent;
	/**description 是否已选择*/
	private boolean isChoose;
	/**description 是否是我的服务停车场，true 是*/
	private boolean isMyServicePark;
	/**description 是否是搜索停车场，true 是*/
	private boolean isSearchPark=false;
	/**description 是否是可预约的停车场，true 是*/
	private boolean isCanAppoint=false;
	/**
	 * 停车收费显示
	 */
	@SerializedName("unit_price")
	private String unitPrice;
	/**
	 * 停车收费类型
	 * 0.按时 1.按天 2.按夜
	 */
	@SerializedName("unit_type")
	private String unitType;
	/**
	 *订单号
	 */
	@SerializedName("order_sn")
	private String orderSn;

	public String getParkId() {
		return parkId;
	}
	
	public void setParkId(String parkId) {
		this.parkId = parkId;
	}
	
	public String getParkName() {
		return parkName;
	}
	
	public void setParkName(String parkName) {
		this.parkName = parkName;
	}
	
	public String getParkRegion() {
		return parkRegion;
	}
	
	public void setParkRegion(String parkRegion) {
		this.parkRegion = parkRegion;
	}
	
	
	public String getAddress() {
		return address;
	}
	
	public void setAddress(String address) {
		this.address = address;
	}
	
	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getStarLevel() {
		return starLevel;
	}

	public void setStarLevel(String starLevel) {
		this.starLevel = starLevel;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	/**
	 * This is an int, so it reads 0 when never set or when the JSON object has no matching key.
	 */
	public int getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

	/**
	 * Longitude and latitude are primitive doubles from "stoping_longitude" and
	 * "stoping_latitude". A missing key leaves them at 0.0 rather than null, so 0.0 cannot be told
	 * apart from an absent position.
	 */
	public double getLongitude() {
		return longitude;
	}
	
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	
	public double getLatitude() {
		return latitude;
	}
	
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public boolean isAuthent() {
		return isAuthent;
	}

	public void setAuthent(boolean isAuthent) {
		this.isAuthent = isAuthent;
	}

	public boolean isChoose() {
		return isChoose;
	}

	public void setChoose(boolean isChoose) {
		this.isChoose = isChoose;
	}


	public String getParkCarPrice() {
		return parkCarPrice;
	}

	public void setParkCarPrice(String parkCarPrice) {
		this.parkCarPrice = parkCarPrice;
	}
	

	public boolean isMyServicePark() {
		return isMyServicePark;
	}

	public void setMyServicePark(boolean isMyServicePark) {
		this.isMyServicePark = isMyServicePark;
	}

	/**
	 * This field and the other fields without an annotation are matched by Gson to a JSON key
	 * equal to the field name, e.g. "bindLicenseNum". When no such key is present they keep the
	 * value set through their setters.
	 */
	public String getBindLicenseNum() {
		return bindLicenseNum;
	}

	public void setBindLicenseNum(String bindLicenseNum) {
		this.bindLicenseNum = bindLicenseNum;
	}

	public String getStopCarDuration() {
		return stopCarDuration;
	}

	public void setStopCarDuration(String stopCarDuration) {
		this.stopCarDuration = stopCarDuration;
	}

	public String getStopCarPayPrice() {
		return stopCarPayPrice;
	}

	public void setStopCarPayPrice(String stopCarPayPrice) {
		this.stopCarPayPrice = stopCarPayPrice;
	}

	public String getStopCarState() {
		return stopCarState;
	}

	public void setStopCarState(String stopCarState) {
		this.stopCarState = stopCarState;
	}

	public String getLicenseImgUrl() {
		return licenseImgUrl;
	}

	public void setLicenseImgUrl(String licenseImgUrl) {
		this.licenseImgUrl = licenseImgUrl;
	}

	public boolean isSearchPark() {
		return isSearchPark;
	}

	public void setSearchPark(boolean isSearchPark) {
		this.isSearchPark = isSearchPark;
	}

	/**
	 * The total and remaining space counts arrive as Strings from "park" and "residue_park".
	 * Callers must parse them before doing arithmetic, and may get null when the key is absent.
	 */
	public String getParkTotalCarNum() {
		return parkTotalCarNum;
	}

	public void setParkTotalCarNum(String parkTotalCarNum) {
		this.parkTotalCarNum = parkTotalCarNum;
	}

	public String getResiduePark() {
		return residuePark;
	}

	public void setResiduePark(String residuePark) {
		this.residuePark = residuePark;
	}

	public String getParkAvaterUrl() {
		return parkAvaterUrl;
	}

	public void setParkAvaterUrl(String parkAvaterUrl) {
		this.parkAvaterUrl = parkAvaterUrl;
	}

	public String getDayWorkDuration() {
		return dayWorkDuration;
	}

	public void setDayWorkDuration(String dayWorkDuration) {
		this.dayWorkDuration = dayWorkDuration;
	}

	public String getNightWorkDuration() {
		return nightWorkDuration;
	}

	public void setNightWorkDuration(String nightWorkDuration) {
		this.nightWorkDuration = nightWorkDuration;
	}

	public String getDayPriceHours() {
		return dayPriceHours;
	}

	public void setDayPriceHours(String dayPriceHours) {
		this.dayPriceHours = dayPriceHours;
	}

	public String getNightPriceHours() {
		return nightPriceHours;
	}

	public void setNightPriceHours(String nightPriceHours) {
		this.nightPriceHours = nightPriceHours;
	}
	
	/**
	 * getStopFreeTime/setStopFreeTime and getFreeStopTime/setFreeStopTime read and write the same
	 * freeStopTime field. A value set through either pair is seen by both.
	 */
	public String getStopFreeTime() {
		return freeStopTime;
	}

	public void setStopFreeTime(String freeStopTime) {
		this.freeStopTime = freeStopTime;
	}

	public String getParkDayTopPrice() {
		return parkDayTopPrice;
	}

	public void setParkDayTopPrice(String parkDayTopPrice) {
		this.parkDayTopPrice = parkDayTopPrice;
	}

	/**
	 * The result comes only from the JSON string appointCanState ("is_appointment"). The boolean
	 * field written by setCanAppoint is not consulted here and is read only by toString.
	 */
	public boolean isCanAppoint() {
		// The value is compared as text, so "1" gives true, while "0", null, " 1" or "true" all
		// give false. The constant is on the left so a null state does not throw.
		if("1".equals(appointCanState)) {
			return true;
		}
		return false;
	}

	/**
	 * This only stores the boolean. isCanAppoint() keeps answering from appointCanState, so
	 * calling setCanAppoint(true) does not make isCanAppoint() return true; set appointCanState to
	 * "1" for that.
	 */
	public void setCanAppoint(boolean isCanAppoint) {
		this.isCanAppoint = isCanAppoint;
	}

	public String getCarId() {
		return carId;
	}

	public void setCarId(String carId) {
		this.carId = carId;
	}

	public String getParkTotalPrice() {
		return parkTotalPrice;
	}

	public void setParkTotalPrice(String parkTotalPrice) {
		this.parkTotalPrice = parkTotalPrice;
	}

	public String getParkStopTime() {
		return parkStopTime;
	}

	public void setParkStopTime(String parkStopTime) {
		this.parkStopTime = parkStopTime;
	}

	/**
	 * resudiseTime is a primitive long with no JSON annotation, so it starts at 0 until a setter
	 * or a JSON key named "resudiseTime" supplies it.
	 */
	public long getResudiseTime() {
		return resudiseTime;
	}

	public void setResudiseTime(long resudiseTime) {
		this.resudiseTime = resudiseTime;
	}

    /**停车场价格 (小时费)*/
	private String parkCarPrice;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getSearchDistance() {
		return searchDistance;
	}

	public void setSearchDistance(String searchDistance) {
		this.searchDistance = searchDistance;
	}

	public String getFreeStopTime() {
		return freeStopTime;
	}

	public void setFreeStopTime(String freeStopTime) {
		this.freeStopTime = freeStopTime;
	}

	public String getAppointCanState() {
		return appointCanState;
	}

	public void setAppointCanState(String appointCanState) {
		this.appointCanState = appointCanState;
	}

	public String getParkCode() {
		return parkCode;
	}

	public void setParkCode(String parkCode) {
		this.parkCode = parkCode;
	}

	/**
	 * Despite the "is" prefix, this returns the raw String flag from "is_onlinepay", the same
	 * value as getIsOnlinePay(). Callers must compare it with "1" themselves.
	 */
	public String isOnlinePay() {
		return isOnlinePay;
	}

	/**
	 * Both setOnlinePay and setIsOnlinePay write the one isOnlinePay field, so whichever is called
	 * last wins.
	 */
	public void setOnlinePay(String onlinePay) {
		isOnlinePay = onlinePay;
	}

	/**
	 * This returns the stored list reference itself, so changes a caller makes to it are seen by
	 * this object. It is null when the JSON has no "channel" key. Java serialization of this
	 * object also serializes the list, so the list and its elements must be serializable.
	 */
	public List<ChannelInfo> getChannelList() {
		return channelList;
	}

	public void setChannelList(List<ChannelInfo> channelList) {
		this.channelList = channelList;
	}

	public String getIsOnlinePay() {
		return isOnlinePay;
	}

	public void setIsOnlinePay(String isOnlinePay) {
		this.isOnlinePay = isOnlinePay;
	}

	/**
	 * The answer is true only for the exact string "1" from "is_discount". Null, "0" or any other
	 * text gives false, and the raw string is not exposed by a getter.
	 */
	public boolean isDiscount() {
		return "1".equals(isDiscount);
	}

	public void setIsDiscount(String isDiscount) {
		this.isDiscount = isDiscount;
	}

	public String getRecommendReason() {
		return recommendReason;
	}

	public void setRecommendReason(String recommendReason) {
		this.recommendReason = recommendReason;
	}

	/**
	 * Like isDiscount, this turns the "is_recommend" text into a boolean, with true only for "1",
	 * so a lot with a null flag is treated as not recommended.
	 */
	public boolean isRecommend() {
		return "1".equals(isRecommend);
	}

	public void setIsRecommend(String isRecommend) {
		this.isRecommend = isRecommend;
	}

	public String getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}

	/**
	 * The type is returned as raw text from "unit_type". Callers must map the codes "0", "1" and
	 * "2" to hourly, daily and nightly charging themselves.
	 */
	public String getUnitType() {
		return unitType;
	}

	public void setUnitType(String unitType) {
		this.unitType = unitType;
	}

	public String getOrderSn() {
		return orderSn;
	}

	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}

	/**
	 * The output reads most fields directly rather than through the getters. For appointability it
	 * prints the isCanAppoint field, not what isCanAppoint() computes, so the two can differ in a
	 * log.
	 */
	@Override
	public String toString() {
		// unitPrice, unitType and orderSn are not included in this text, so they never appear in
		// logged output even when set.
		return "ParkCarInfo [parkId=" + parkId + ", parkCode=" + parkCode + ", parkName=" + parkName + ", parkTotalCarNum=" + parkTotalCarNum
				+ ", residuePark=" + residuePark + ", parkAvaterUrl=" + parkAvaterUrl + ", dayWorkDuration="
				+ dayWorkDuration + ", nightWorkDuration=" + nightWorkDuration + ", address=" + address
				+ ", dayPriceHours=" + dayPriceHours + ", nightPriceHours=" + nightPriceHours + ", freeStopTime="
				+ freeStopTime + ", parkDayTopPrice=" + parkDayTopPrice + ", parkCarPrice=" + parkCarPrice
				+ ", appointCanState=" + appointCanState + ", longitude=" + longitude + ", latitude=" + latitude
				+ ", isOnlinePay=" + isOnlinePay + ", isDiscount=" + isDiscount + ", recommendReason=" + recommendReason
				+ ", isRecommend=" + isRecommend + ", channelList=" + channelList + ", bindLicenseNum=" + bindLicenseNum
				+ ", orderId=" + orderId + ", carId=" + carId + ", stopCarDuration=" + stopCarDuration
				+ ", licenseImgUrl=" + licenseImgUrl + ", stopCarPayPrice=" + stopCarPayPrice + ", stopCarState="
				+ stopCarState + ", parkTotalPrice=" + parkTotalPrice + ", parkStopTime=" + parkStopTime
				+ ", parkRegion=" + parkRegion + ", grade=" + grade + ", starLevel=" + starLevel + ", distance="
				+ distance + ", searchDistance=" + searchDistance + ", resudiseTime=" + resudiseTime + ", commentNum="
				+ commentNum + ", number=" + number + ", isAuthent=" + isAuthent + ", isChoose=" + isChoose
				+ ", isMyServicePark=" + isMyServicePark + ", isSearchPark=" + isSearchPark + ", isCanAppoint="
				+ isCanAppoint + "]";
	}

}
