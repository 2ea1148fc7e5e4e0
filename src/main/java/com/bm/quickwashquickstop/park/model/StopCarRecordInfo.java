/*
 * Maps one finished parking record from JSON through Gson. A record holds the plate, the entry and
 * exit times and gates, the pay method, and a fee breakdown into total, discount, paid, final and
 * several component amounts, all kept as strings. Several keys are the same as in
 * ParkCarOrderInfo, such as stoping_name, enterpark_time, finalamount, discountamount and
 * rate_type. Here they land in differently named fields, so the same server value is read through
 * different getters in the two classes.
 */
package com.bm.quickwashquickstop.park.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StopCarRecordInfo implements Serializable {

	private static final long serialVersionUID = 12221L;
	/**
	 * Here "id" fills parkId, whereas ParkCarOrderInfo maps the same key to orderId.
	 */
	private @SerializedName("id") String parkId;
	private @SerializedName("stoping_name") String parkName;
	private @SerializedName("enterpark_time") String enterDate;
	private @SerializedName("outpark_time") String leaveDate;
	/**
	 * payPrice holds "finalamount", while paidPayPrice below holds "paidamount"; these are
	 * distinct keys and must not be swapped.
	 */
	private @SerializedName("finalamount") String payPrice;
	private @SerializedName("license_number") String carNum;
	private @SerializedName("order_sn") String orderSn;
	private @SerializedName("totalamount") String totalAmount;
	/**
	 * The "discountamount" key is stored as dollarAmount.
	 */
	private @SerializedName("discountamount") String dollarAmount;
	private @SerializedName("park_time") String parkTime;
	/**
	 * Kept as text, so checks compare against "1" or "2", and a missing key gives null.
	 */
	private @SerializedName("pay_type") String payMethod;//1代表在线支付 2线下支付
	/**
	 * The "rate_type" key is stored as carType.
	 */
	private @SerializedName("rate_type") String carType;
	/**
	 * The "enter" and "outer" keys fill enterExit and outExit, the entry and exit points, not
	 * times; the times come from enterpark_time and outpark_time.
	 */
	private @SerializedName("enter") String enterExit;
	private @SerializedName("outer") String outExit;
	private @SerializedName("paidamount") String paidPayPrice;
	/**
	 * The inner and outer amounts, and the delay, share, charge, business and temp amounts after
	 * them, are each kept as separate strings; this class never sums them into the total.
	 */
	private @SerializedName("inner_amount") String innerAmount;
	private @SerializedName("outer_amount") String outerAmount;
	private @SerializedName("delay_fee") String delayFee;
	private @SerializedName("share_amount") String shareAmount;
	private @SerializedName("charge_amount") String chargeAmount;
	private @SerializedName("business_amount") String businessAmount;
	private @SerializedName("temp_amount") String tempAmount;

	public String getTempAmount() {
		return tempAmount;
	}

	public void setTempAmount(String tempAmount) {
		this.tempAmount = tempAmount;
	}

	public String getChargeAmount() {
		return chargeAmount;
	}

	public void setChargeAmount(String chargeAmount) {
		this.chargeAmount = chargeAmount;
	}

	public String getBusinessAmount() {
		return businessAmount;
	}

	public void setBusinessAmount(String businessAmount) {
		this.businessAmount = businessAmount;
	}

	public String getDelayFee() {
		return delayFee;
	}

	public void setDelayFee(String delayFee) {
		this.delayFee = delayFee;
	}

	public String getShareAmount() {
		return shareAmount;
	}

	public void setShareAmount(String shareAmount) {
		this.shareAmount = shareAmount;
	}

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
	
	public String getEnterDate() {
		return enterDate;
	}
	
	public void setEnterDate(String enterDate) {
		this.enterDate = enterDate;
	}
	
	public String getLeaveDate() {
		return leaveDate;
	}
	
	public void setLeaveDate(String leaveDate) {
		this.leaveDate = leaveDate;
	}
	
	/**
	 * Returns the server's "finalamount" value, not the paid amount.
	 */
	public String getPayPrice() {
		return payPrice;
	}
	
	public void setPayPrice(String payPrice) {
		this.payPrice = payPrice;
	}
	
	public String getCarNum() {
		return carNum;
	}
	
	public void setCarNum(String carNum) {
		this.carNum = carNum;
	}

	public String getOrderSn() {
		return orderSn;
	}

	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}

	public String getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}

	public String getDollarAmount() {
		return dollarAmount;
	}

	public void setDollarAmount(String dollarAmount) {
		this.dollarAmount = dollarAmount;
	}

	public String getParkTime() {
		return parkTime;
	}

	public void setParkTime(String parkTime) {
		this.parkTime = parkTime;
	}

	public String getPayMethod() {
		return payMethod;
	}

	public void setPayMethod(String payMethod) {
		this.payMethod = payMethod;
	}

	public String getCarType() {
		return carType;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}

	public String getEnterExit() {
		return enterExit;
	}

	public void setEnterExit(String enterExit) {
		this.enterExit = enterExit;
	}

	public String getOutExit() {
		return outExit;
	}

	public void setOutExit(String outExit) {
		this.outExit = outExit;
	}

	/**
	 * Returns the "paidamount" value, which is separate from getPayPrice's final amount.
	 */
	public String getPaidPayPrice() {
		return paidPayPrice;
	}

	public void setPaidPayPrice(String paidPayPrice) {
		this.paidPayPrice = paidPayPrice;
	}

	public String getInnerAmount() {
		return innerAmount;
	}

	public void setInnerAmount(String innerAmount) {
		this.innerAmount = innerAmount;
	}

	public String getOuterAmount() {
		return outerAmount;
	}

	public void setOuterAmount(String outerAmount) {
		this.outerAmount = outerAmount;
	}
}
