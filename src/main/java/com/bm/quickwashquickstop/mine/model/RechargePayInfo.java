/*
 * Holds one recharge or spending record: Gson fills fund type, name, balance, amount and time from
 * their JSON keys, and isAdd derives the in/out direction from the fund type. isIncoming is a
 * separate flag, set by the constructor or by setIncoming, and isAdd does not consult it.
 */
package com.bm.quickwashquickstop.mine.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 充值支付信息实体类
 * 
 * 
 */
public class RechargePayInfo implements Serializable {
	private static final long serialVersionUID = 2001L;
	/** 资金类型，"1" 表示入账 */
	@SerializedName("fund_type")
	private String fundType;
	/** 支付名称 */
	@SerializedName("name")
	private String payName;
	/** 充值余额 */
	@SerializedName("balance")
	private String balanceCount;
	/** 到账数量 */
	@SerializedName("fund")
	private String speedCount;
	/** 充值时间 */
	@SerializedName("time")
	private String consumeTime;
	/** 是否收到 */
	private boolean isIncoming;

	public RechargePayInfo() {
		super();
	}

	/**
	 * This constructor never sets fundType, so isAdd returns false for such instances until
	 * setFundType("1") is called.
	 */
	public RechargePayInfo(String payName, String balanceCount,
			String speedCount, String consumeTime, boolean isIncoming) {
		super();
		this.payName = payName;
		this.balanceCount = balanceCount;
		this.speedCount = speedCount;
		this.consumeTime = consumeTime;
		this.isIncoming = isIncoming;
	}

	public String getPayName() {
		return payName;
	}

	public void setPayName(String payName) {
		this.payName = payName;
	}

	public String getBalanceCount() {
		return balanceCount;
	}

	public void setBalanceCount(String balanceCount) {
		this.balanceCount = balanceCount;
	}

	public String getSpeedCount() {
		return speedCount;
	}

	public void setSpeedCount(String speedCount) {
		this.speedCount = speedCount;
	}

	public String getConsumeTime() {
		return consumeTime;
	}

	public void setConsumeTime(String consumeTime) {
		this.consumeTime = consumeTime;
	}

	/**
	 * Returns the stored flag only; it is independent of fundType.
	 */
	public boolean isIncoming() {
		return isIncoming;
	}

	public void setIncoming(boolean isIncoming) {
		this.isIncoming = isIncoming;
	}

	/**
	 * Putting the constant first makes a null fundType return false instead of throwing; "0" or
	 * "2" also give false.
	 */
	public boolean isAdd() {
		return "1".equals(fundType);
	}

	public void setFundType(String fundType) {
		this.fundType = fundType;
	}
}
