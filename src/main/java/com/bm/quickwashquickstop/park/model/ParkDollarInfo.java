/*
 * Maps one voucher from JSON: Gson fills its id, price and state from the voucher_* keys and keeps
 * each value as text. Callers must interpret the price and state themselves, and an absent key
 * leaves its field null.
 */
package com.bm.quickwashquickstop.park.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ParkDollarInfo implements Serializable {

	private static final long serialVersionUID = 200133L;
	private @SerializedName("voucher_id") String voucherId;
	private @SerializedName("voucher_price") String voucherPrice;
	private @SerializedName("voucher_state") String voucherState;
	public String getVoucherId() {
		return voucherId;
	}
	public void setVoucherId(String voucherId) {
		this.voucherId = voucherId;
	}
	public String getVoucherPrice() {
		return voucherPrice;
	}
	public void setVoucherPrice(String voucherPrice) {
		this.voucherPrice = voucherPrice;
	}
	public String getVoucherState() {
		return voucherState;
	}
	public void setVoucherState(String voucherState) {
		this.voucherState = voucherState;
	}
}
