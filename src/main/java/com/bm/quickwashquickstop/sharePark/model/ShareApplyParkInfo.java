/*
 * One parking space a user can pick when applying to share, filled by Gson from the annotated
 * keys. SharePublishInfo holds a list of these under its "space" key. A boolean selection flag
 * sits alongside the server data, and toString prints every field.
 */
package com.bm.quickwashquickstop.sharePark.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShareApplyParkInfo implements Serializable {

	private static final long serialVersionUID = 90013L;

	/**
	 * space_id feeds id here; SharePublishInfo also maps its own top-level space_id into a
	 * separate id field.
	 */
	@SerializedName("space_id")
	private String id;
	@SerializedName("space_identity")
	private String carPosNum;
	@SerializedName("carpost_name")
	private String areaName;
	@SerializedName("stoping_name")
	private String stopName;
	/**
	 * The desc key feeds parkDiscript; the field name differs from the key.
	 */
	@SerializedName("desc")
	private String parkDiscript;

	/**
	 * Has no annotation, so Gson fills it only from a key literally named isCoose. Otherwise it
	 * stays false until setCoose is called, which makes it per-instance selection state.
	 */
	private boolean isCoose;

	public ShareApplyParkInfo() {
		super();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCarPosNum() {
		return carPosNum;
	}

	public void setCarPosNum(String carPosNum) {
		this.carPosNum = carPosNum;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getStopName() {
		return stopName;
	}

	public void setStopName(String stopName) {
		this.stopName = stopName;
	}

	public String getParkDiscript() {
		return parkDiscript;
	}

	public void setParkDiscript(String parkDiscript) {
		this.parkDiscript = parkDiscript;
	}

	public boolean isCoose() {
		return isCoose;
	}

	public void setCoose(boolean isCoose) {
		this.isCoose = isCoose;
	}

	@Override
	public String toString() {
		return "ShareApplyParkInfo [id=" + id + ", carPosNum=" + carPosNum
				+ ", areaName=" + areaName + ", stopName=" + stopName
				+ ", parkDiscript=" + parkDiscript + ", isCoose=" + isCoose
				+ "]";
	}

}
