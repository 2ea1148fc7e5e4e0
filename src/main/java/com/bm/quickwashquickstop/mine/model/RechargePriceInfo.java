/*
 * Holds one recharge option parsed by Gson. It carries an id, the amount to pay and the bonus
 * (keys pay_amount and give, the same keys PriceInfo reads), plus payment period, voucher value
 * and id, original and payment amounts, end time, a payment message and a month. All values are
 * Strings with getter/setter pairs and no logic. It is Serializable.
 */
package com.bm.quickwashquickstop.mine.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 充值面额实体类
 * 
 * 
 */
public class RechargePriceInfo implements Serializable {
	/**
	 * The same UID value appears in other classes here, but each class checks only its own, so the
	 * match has no effect across classes.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The Java names differ from the keys they read: priceType comes from pay_amount and
	 * voucherPrice from give, so trace server data by key rather than by field name.
	 */
	@SerializedName("prize_id")
	private String prizeId;
	@SerializedName("pay_amount")
	private String priceType;
	@SerializedName("give")
	private String voucherPrice;
	@SerializedName("payment_period")
	private String paymentPeriod;
	@SerializedName("voucher_val")
	private String voucherVal;
	/**
	 * origiAmount and paymentAmount are separate Strings; nothing here compares them or computes
	 * their difference.
	 */
	@SerializedName("origi_amount")
	private String origiAmount;
	@SerializedName("payment_amount")
	private String paymentAmount;
	@SerializedName("voucher_id")
	private String voucherId;
	@SerializedName("end_time")
	private String endTime;
	@SerializedName("payment_msg")
	private String paymentMsg;
	@SerializedName("month")
	private String month;

	public String getPaymentMsg() {
		return paymentMsg;
	}

	public void setPaymentMsg(String paymentMsg) {
		this.paymentMsg = paymentMsg;
	}

	public String getPrizeId() {
		return prizeId;
	}

	public void setPrizeId(String prizeId) {
		this.prizeId = prizeId;
	}

	public String getPriceType() {
		return priceType;
	}

	public void setPriceType(String priceType) {
		this.priceType = priceType;
	}

	public String getVoucherPrice() {
		return voucherPrice;
	}

	public void setVoucherPrice(String voucherPrice) {
		this.voucherPrice = voucherPrice;
	}

	public String getPaymentPeriod() {
		return paymentPeriod;
	}

	public void setPaymentPeriod(String paymentPeriod) {
		this.paymentPeriod = paymentPeriod;
	}

	public String getVoucherVal() {
		return voucherVal;
	}

	public void setVoucherVal(String voucherVal) {
		this.voucherVal = voucherVal;
	}

	public String getOrigiAmount() {
		return origiAmount;
	}

	public void setOrigiAmount(String origiAmount) {
		this.origiAmount = origiAmount;
	}

	public String getPaymentAmount() {
		return paymentAmount;
	}

	public void setPaymentAmount(String paymentAmount) {
		this.paymentAmount = paymentAmount;
	}

	public String getVoucherId() {
		return voucherId;
	}

	public void setVoucherId(String voucherId) {
		this.voucherId = voucherId;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	/**
	 * paymentMsg is left out, so the payment message never shows in this output.
	 */
	@Override
	public String toString() {
		return "RechargePriceInfo [prizeId=" + prizeId + ", priceType="
				+ priceType + ", voucherPrice=" + voucherPrice
				+ ", paymentPeriod=" + paymentPeriod + ", voucherVal="
				+ voucherVal + ", origiAmount=" + origiAmount
				+ ", paymentAmount=" + paymentAmount + ", voucherId="
				+ voucherId + ", endTime=" + endTime + ", month=" + month + "]";
	}

}
