/*
 * Holds one server reply about a member's car, its parking and reservation orders, vouchers and
 * claim number, filled by Gson through the @SerializedName keys. T is whichever item type the
 * caller asks Gson to build, and it is shared by the info and car_list lists and the park and
 * order objects. Most members are plain get/set pairs. The one derived value is isParkOrder(),
 * worked out on each call from orderInfo and appointOrderInfo.
 */
package com.bm.quickwashquickstop.webinterface;

import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.park.model.AppointOrderInfo;
import com.bm.quickwashquickstop.park.model.ParkCarOrderInfo;
import com.bm.quickwashquickstop.park.model.ParkDollarInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 停车记录信息分页类
 */
public class CarInfoPageList<T> implements Serializable {
	/**
	 * Fixed version id for Java serialization; changing it makes instances serialized earlier
	 * unreadable.
	 */
	private static final long serialVersionUID = 1334L;

	@SerializedName("car_id")
	private String carId;// 车辆ID

	@SerializedName("license_number")
	private String licenseNumber;// 车牌号

	@SerializedName("member_id")
	private String memberId;// 用户ID

	@SerializedName("info")
	private List<T> insurParentList;

	/**
	 * Single object under the park key; isParkOrder() casts it to ParkCarOrderInfo, so replies
	 * read through that method must use ParkCarOrderInfo as T.
	 */
	@SerializedName("park")
	private T orderInfo;

	// 车主进场订单信息
	@SerializedName("order")
	private T parkOrderInfo;

	// 停车状态
	@SerializedName("list_code")
	private String parkState;

	// 停车状态
	@SerializedName("car_status")
	private String carStatus;

	@SerializedName("car_list")
	private List<T> stopCarList;

	@SerializedName("voucher")
	private List<ParkDollarInfo> parkVoucherList;

	/**
	 * Reservation under the appointment key; its park id is the second test in isParkOrder().
	 */
	@SerializedName("appointment")
	private AppointOrderInfo appointOrderInfo;

	// 理赔单号
	@SerializedName("insurance_order")
	private String insuranceOrder;

	private boolean isDisplayEmpty = false;// 是否为显示空空页面

	private boolean isParkOrder = false;// 当前是否已经预约订单

	private int parkCarOrderState = 0;// 当前预约订单状态

	public String getParkState() {
		return parkState;
	}

	public void setParkState(String parkState) {
		this.parkState = parkState;
	}

	public T getOrderInfo() {
		return orderInfo;
	}
	public void setOrderInfo(T orderInfo) {
		this.orderInfo = orderInfo;
	}

	public String getCarId() {
		return carId;
	}

	public void setCarId(String carId) {
		this.carId = carId;
	}

	public String getLicenseNumber() {
		return licenseNumber;
	}

	public void setLicenseNumber(String licenseNumber) {
		this.licenseNumber = licenseNumber;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	/**
	 * True when orderInfo has a park code that TextHandleUtils.isEmpty rejects as empty, otherwise
	 * true when appointOrderInfo has such a park id. Example: orderInfo null with appointment park
	 * id "12" gives true; both null gives false. A non-null orderInfo that is not a
	 * ParkCarOrderInfo throws ClassCastException here.
	 */
	public boolean isParkOrder() {
		if (orderInfo == null || TextHandleUtils.isEmpty(((ParkCarOrderInfo)orderInfo).getParkCode())) {
			if (appointOrderInfo == null || TextHandleUtils.isEmpty(appointOrderInfo.getParkId())) {
				return false;
			}
		}
		return true;
	}

	public int getParkCarOrderState() {
		return parkCarOrderState;
	}

	public void setParkCarOrderState(int parkCarOrderState) {
		this.parkCarOrderState = parkCarOrderState;
	}

	public List<ParkDollarInfo> getParkVoucherList() {
		return parkVoucherList;
	}

	public void setParkVoucherList(List<ParkDollarInfo> parkVoucherList) {
		this.parkVoucherList = parkVoucherList;
	}

	public AppointOrderInfo getAppointOrderInfo() {
		return appointOrderInfo;
	}

	public void setAppointOrderInfo(AppointOrderInfo appointOrderInfo) {
		this.appointOrderInfo = appointOrderInfo;
	}

	public boolean isDisplayEmpty() {
		return isDisplayEmpty;
	}

	public void setDisplayEmpty(boolean isDisplayEmpty) {
		this.isDisplayEmpty = isDisplayEmpty;
	}

	public String getCarStatus() {
		return carStatus;
	}

	public void setCarStatus(String carStatus) {
		this.carStatus = carStatus;
	}

	public List<T> getStopCarList() {
		return stopCarList;
	}

	public void setStopCarList(List<T> stopCarList) {
		this.stopCarList = stopCarList;
	}

	public T getParkOrderInfo() {
		return parkOrderInfo;
	}

	public void setParkOrderInfo(T parkOrderInfo) {
		this.parkOrderInfo = parkOrderInfo;
	}

	public List<T> getInsurParentList() {
		return insurParentList;
	}

	public void setInsurParentList(List<T> insurParentList) {
		this.insurParentList = insurParentList;
	}

	public String getInsuranceOrder() {
		return insuranceOrder;
	}

	public void setInsuranceOrder(String insuranceOrder) {
		this.insuranceOrder = insuranceOrder;
	}
}
