/*
 * Maps a park's charging rules from JSON through Gson. The rules include a charge type, a free
 * period, separate day and night fees, time intervals and cap amounts, and the start and end of
 * the day period. Every value stays a string, so callers parse the amounts and times before
 * computing a fee. Many JSON keys differ from the Java names, so tracing a value means searching
 * by its key.
 */
package com.bm.quickwashquickstop.park.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ParkRateInfo implements Serializable {

	private static final long serialVersionUID = 200133L;
	private @SerializedName("charge_type") String chargeType;
	private @SerializedName("free_long") String freeTime;
	/**
	 * The key "day_car_free" fills dayCarFee and "night_car_free" fills nightFree, so the day and
	 * night fee accessors are named differently even though they come from parallel keys.
	 */
	private @SerializedName("day_car_free") String dayCarFee;
	private @SerializedName("top_free") String topFree;
	private @SerializedName("day_time_interval") String dayDurTime;
	private @SerializedName("night_time_interval") String nightDurTime;
	private @SerializedName("night_car_free") String nightFree;
	private @SerializedName("night_high_amount") String nightTopAmount;
	/**
	 * The day start and end come as text, so comparing them with a clock time requires parsing by
	 * the caller first.
	 */
	private @SerializedName("day_start") String dayStart;
	private @SerializedName("day_end") String dayEnd;
	private @SerializedName("day_high_amount") String dayTopAmount;

	public String getNightFree() {
		return nightFree;
	}

	public void setNightFree(String nightFree) {
		this.nightFree = nightFree;
	}

	public String getNightTopAmount() {
		return nightTopAmount;
	}

	public void setNightTopAmount(String nightTopAmount) {
		this.nightTopAmount = nightTopAmount;
	}

	public String getDayStart() {
		return dayStart;
	}

	public void setDayStart(String dayStart) {
		this.dayStart = dayStart;
	}

	public String getDayEnd() {
		return dayEnd;
	}

	public void setDayEnd(String dayEnd) {
		this.dayEnd = dayEnd;
	}

	public String getDayTopAmount() {
		return dayTopAmount;
	}

	public void setDayTopAmount(String dayTopAmount) {
		this.dayTopAmount = dayTopAmount;
	}

	public String getFreeTime() {
		return freeTime;
	}

	public void setFreeTime(String freeTime) {
		this.freeTime = freeTime;
	}

	public String getChargeType() {
		return chargeType;
	}
	
	public void setChargeType(String chargeType) {
		this.chargeType = chargeType;
	}
	
	public String getDayCarFee() {
		return dayCarFee;
	}
	
	public void setDayCarFee(String dayCarFee) {
		this.dayCarFee = dayCarFee;
	}
	
	public String getTopFree() {
		return topFree;
	}
	
	public void setTopFree(String topFree) {
		this.topFree = topFree;
	}
	
	public String getDayDurTime() {
		return dayDurTime;
	}
	
	public void setDayDurTime(String dayDurTime) {
		this.dayDurTime = dayDurTime;
	}
	
	public String getNightDurTime() {
		return nightDurTime;
	}
	
	public void setNightDurTime(String nightDurTime) {
		this.nightDurTime = nightDurTime;
	}
	
}
