/*
 * Holds one vehicle's registration record as Gson reads it from JSON, and lets the record be
 * passed along as a Serializable object. Most fields take their value from the JSON key named in
 * @SerializedName. Renaming a Java field therefore leaves parsing intact, but editing an
 * annotation value changes which key fills the field. Every value stays a raw String with no
 * parsing, checking or defaults. Any key missing from the input leaves its field null.
 */
package com.bm.quickwashquickstop.newInsurance.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CarInfo implements Serializable {
	/**
	 * A fixed id lets Java-serialized copies stay readable after compatible edits such as added
	 * fields. Change it only when older copies must be rejected.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * license_number : 车牌号码
	 * brand_number : 品牌型号
	 * frame_number : 车架号
	 * engine_number : 发动机号
	 * register_dt : 注册日期
	 * car_name : 车主姓名
	 * ID_type : 证件类型
	 * car_ID : 身份证号
	 * car_type : 号牌底色
	 * address : 住址
	 * car_brand : 品牌
	 * vehicle_dt : 发证日期
	 */
	@SerializedName("license_number")
	String license_number;
	@SerializedName("brand_number")
	String brand_number;
	@SerializedName("frame_number")
	String frame_number;
	@SerializedName("engine_number")
	String engine_number;
	@SerializedName("register_dt")
	String register_dt;
	@SerializedName("car_name")
	String car_name;
	@SerializedName("ID_type")
	String ID_type;
	@SerializedName("car_ID")
	String car_ID;
	@SerializedName("car_type")
	String car_type;
	@SerializedName("address")
	String address;
	@SerializedName("car_brand")
	String car_brand;
	@SerializedName("vehicle_dt")
	String vehicle_dt;
	/**
	 * The fields from car_usedtype through url follow the same rule: the key text equals the field
	 * name, so both must change together only if the JSON changes.
	 */
	@SerializedName("car_usedtype")
	String car_usedtype;
	@SerializedName("driving_license")
	String driving_license;
	@SerializedName("state")
	String state;
	@SerializedName("image")
	String image;
	@SerializedName("url")
	String url;
	private String safeCount;
	/**
	 * displaySafeCount is filled from the key beindanger rather than from a key matching its own
	 * name. A search for the JSON key leads here only through this annotation.
	 */
	@SerializedName("beindanger")
	private String displaySafeCount;

	/**
	 * cardTypeName has no annotation, and nothing in this class derives it from ID_type or
	 * car_type. It changes only through its setter or a key of the same name.
	 */
	String cardTypeName;
	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	public String getLicense_number() {
		return license_number;
	}

	public void setLicense_number(String license_number) {
		this.license_number = license_number;
	}

	public String getBrand_number() {
		return brand_number;
	}

	public void setBrand_number(String brand_number) {
		this.brand_number = brand_number;
	}

	public String getFrame_number() {
		return frame_number;
	}

	public void setFrame_number(String frame_number) {
		this.frame_number = frame_number;
	}

	public String getEngine_number() {
		return engine_number;
	}

	public void setEngine_number(String engine_number) {
		this.engine_number = engine_number;
	}

	public String getRegister_dt() {
		return register_dt;
	}

	public void setRegister_dt(String register_dt) {
		this.register_dt = register_dt;
	}

	public String getCar_name() {
		return car_name;
	}

	public void setCar_name(String car_name) {
		this.car_name = car_name;
	}

	public String getID_type() {
		return ID_type;
	}

	/**
	 * The parameter is spelled iD_type, so it does not shadow the field and the assignment needs
	 * no this.
	 */
	public void setID_type(String iD_type) {
		ID_type = iD_type;
	}

	public String getCar_ID() {
		return car_ID;
	}

	public void setCar_ID(String car_ID) {
		this.car_ID = car_ID;
	}

	public String getCar_type() {
		return car_type;
	}

	public void setCar_type(String car_type) {
		this.car_type = car_type;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCar_brand() {
		return car_brand;
	}

	public void setCar_brand(String car_brand) {
		this.car_brand = car_brand;
	}

	public String getVehicle_dt() {
		return vehicle_dt;
	}

	public void setVehicle_dt(String vehicle_dt) {
		this.vehicle_dt = vehicle_dt;
	}

	public String getCar_usedtype() {
		return car_usedtype;
	}

	public void setCar_usedtype(String car_usedtype) {
		this.car_usedtype = car_usedtype;
	}

	public String getDriving_license() {
		return driving_license;
	}

	public void setDriving_license(String driving_license) {
		this.driving_license = driving_license;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}


	public String getCardTypeName() {
		return cardTypeName;
	}

	public void setCardTypeName(String cardTypeName) {
		this.cardTypeName = cardTypeName;
	}

	public String getSafeCount() {
		return safeCount;
	}

	/**
	 * setSafeCount and setDisplaySafeCount write independent fields, so setting one never updates
	 * the other.
	 */
	public void setSafeCount(String safeCount) {
		this.safeCount = safeCount;
	}

	public String getDisplaySafeCount() {
		return displaySafeCount;
	}

	public void setDisplaySafeCount(String displaySafeCount) {
		this.displaySafeCount = displaySafeCount;
	}

	/**
	 * Prints the fifteen fields from license_number to state in declaration order. It leaves out
	 * image, url, safeCount, displaySafeCount and cardTypeName, so a logged CarInfo never shows
	 * those values.
	 */
	@Override
	public String toString() {
		return "CarInfo [license_number=" + license_number
				+ ", brand_number=" + brand_number + ", frame_number="
				+ frame_number + ", engine_number=" + engine_number
				+ ", register_dt=" + register_dt + ", car_name=" + car_name
				+ ", ID_type=" + ID_type + ", car_ID=" + car_ID + ", car_type="
				+ car_type + ", address=" + address + ", car_brand="
				+ car_brand + ", vehicle_dt=" + vehicle_dt
				+ ", car_usedtype=" + car_usedtype + ", driving_license="
				+ driving_license + ", state=" + state + "]";
	}
}
