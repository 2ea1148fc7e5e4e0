/*
 * Gathers one nested payment section per provider, and Gson reads each section from its own JSON
 * key, such as wx_pay_info or acp_pay_info. A section missing from the JSON stays null, so every
 * getter can return null and callers must check the section for the channel they use.
 */
package com.bm.quickwashquickstop.pay.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 支付页面通用model
 */
public class CommonPayPageInfo implements Serializable{

	private static final long serialVersionUID = 1334L;

	@SerializedName("wx_pay_info")
	private WetchatPayInfo mWetchatPayInfo;
	
	@SerializedName("al_pay_info")
	private ZFBPayInfo mZFBPayInfo;
	
	@SerializedName("cm_pay_info")
	private ChemiPayInfo chemiPayInfo;
	
	@SerializedName("acp_pay_info")
	private AcpPayInfo acpPayInfo;
	
	@SerializedName("icbc_pay_info")
	private ICBCPayInfo mICBCPayInfo;
	
	@SerializedName("pa_pay_info")
	private PingAnPayInfo mPinganPayInfo;

	public WetchatPayInfo getWetchatPayInfo() {
		return mWetchatPayInfo;
	}

	public void setWetchatPayInfo(WetchatPayInfo mWetchatPayInfo) {
		this.mWetchatPayInfo = mWetchatPayInfo;
	}

	public ZFBPayInfo getZFBPayInfo() {
		return mZFBPayInfo;
	}

	public void setZFBPayInfo(ZFBPayInfo mZFBPayInfo) {
		this.mZFBPayInfo = mZFBPayInfo;
	}

	public ChemiPayInfo getChemiPayInfo() {
		return chemiPayInfo;
	}

	public void setChemiPayInfo(ChemiPayInfo chemiPayInfo) {
		this.chemiPayInfo = chemiPayInfo;
	}

	public AcpPayInfo getAcpPayInfo() {
		return acpPayInfo;
	}

	public void setAcpPayInfo(AcpPayInfo acpPayInfo) {
		this.acpPayInfo = acpPayInfo;
	}

	public ICBCPayInfo getICBCPayInfo() {
		return mICBCPayInfo;
	}

	public void setICBCPayInfo(ICBCPayInfo mICBCPayInfo) {
		this.mICBCPayInfo = mICBCPayInfo;
	}

	/**
	 * These accessor names keep the field's m prefix, unlike the other getter and setter pairs.
	 */
	public PingAnPayInfo getmPinganPayInfo() {
		return mPinganPayInfo;
	}

	public void setmPinganPayInfo(PingAnPayInfo mPinganPayInfo) {
		this.mPinganPayInfo = mPinganPayInfo;
	}
	
	@Override
	public String toString() {
		// Prints four of the six sections; mICBCPayInfo and mPinganPayInfo do not appear in the
		// output.
		return "CommonPayPageInfo [mWetchatPayInfo=" + mWetchatPayInfo
				+ ", mZFBPayInfo=" + mZFBPayInfo + ", chemiPayInfo="
				+ chemiPayInfo + ", acpPayInfo=" + acpPayInfo + "]";
	}
}
