/*
 * Holds one prize-winning record from JSON, pairing a phone value from key passive_mobile with a
 * prize value from key voucher, both as Strings.
 */
package com.bm.quickwashquickstop.mine.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WinRecordInfo implements Serializable {

	private static final long serialVersionUID = 1091L;
	
	@SerializedName(value = "passive_mobile")
	private String phone ;
    @SerializedName(value = "voucher")
	private String prizeValue ;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPrizeValue() {
		return prizeValue;
	}

	public void setPrizeValue(String prizeValue) {
		this.prizeValue = prizeValue;
	}

	/**
	 * Formats both fields in brackets, printing null for any that is missing.
	 */
	@Override
	public String toString() {
		return "WinRecordInfo [phone=" + phone + ", prizeValue=" + prizeValue
				+ "]";
	}
}
