/*
 * Holds the same application data as InsuranceBackInformation and reads it from the same JSON
 * keys. It uses descriptive Java names grouped as mailing contact, vehicle owner, vehicle
 * documents and policy holder. Gson matches only the @SerializedName values, so renaming a field
 * is harmless, while editing an annotation breaks reading that JSON. Only fifteen of those keys
 * appear here. Values under user_id, license_number, car_phone, insured_info or posted_phone are
 * dropped when JSON is read into this class.
 */
package com.bm.quickwashquickstop.newInsurance.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InsuranceCardInfo implements Serializable {
	/**
	 * This explicit id must stay the same for earlier serialized copies to remain readable. Change
	 * it only when an edit must reject them.
	 */
	private static final long serialVersionUID = 900037L;
	/**
	 * name :  申请人姓名
	 * phone :  联系电话
	 * address :  送签地址
	 */
	@SerializedName("express_name")
	private String name;
	/**
	 * name, phone and address come from the express_* keys, not from plain name, phone or address
	 * keys. A JSON object with only an address key, as CarInfo reads, leaves this address null.
	 */
	@SerializedName("express_phone")
	private String phone;
	@SerializedName("express_address")
	private String address;
	/**
	 * 车主信息
	 */
	@SerializedName("car_name")
	private String ownerName;
	/**
	 * ownerCardType and ownerCardNum take the ID_type and car_ID keys, the same keys CarInfo and
	 * InsuranceBackInformation use for the owner.
	 */
	@SerializedName("ID_type")
	private String ownerCardType;
	@SerializedName("car_ID")
	private String ownerCardNum;
	@SerializedName("owner_ID_front")
	private String ownerCardFrontUrl;
	/**
	 * Each *Url field stores whatever string its key carries. Nothing here checks that the value
	 * is a URL or that the front and reverse values differ.
	 */
	@SerializedName("owner_ID_reverse")
	private String ownerCardReverseUrl;
	/**
	 * 证件照片
	 */
	@SerializedName("vehicle_original")
	private String carCardFrontUrl;
	@SerializedName("vehicle_copy")
	private String carCardReverseUrl;
	/**
	 * 投保人信息
	 */
	@SerializedName("posted_name")
	private String insurName;
	/**
	 * insurCardType reads posted_IDtype, spelled without the underscore that the owner's ID_type
	 * key has.
	 */
	@SerializedName("posted_IDtype")
	private String insurCardType;
	@SerializedName("posted_ID")
	private String insurCardNum;
	@SerializedName("posted_ID_front")
	private String insurCardFrontUrl;
	@SerializedName("posted_ID_reverse")
	private String insurCardReverseUrl;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	
	public String getCarCardFrontUrl() {
		return carCardFrontUrl;
	}
	public void setCarCardFrontUrl(String carCardFrontUrl) {
		this.carCardFrontUrl = carCardFrontUrl;
	}
	public String getCarCardReverseUrl() {
		return carCardReverseUrl;
	}
	public void setCarCardReverseUrl(String carCardReverseUrl) {
		this.carCardReverseUrl = carCardReverseUrl;
	}
	public String getInsurName() {
		return insurName;
	}
	public void setInsurName(String insurName) {
		this.insurName = insurName;
	}
	public String getInsurCardType() {
		return insurCardType;
	}
	public void setInsurCardType(String insurCardType) {
		this.insurCardType = insurCardType;
	}
	public String getInsurCardNum() {
		return insurCardNum;
	}
	public void setInsurCardNum(String insurCardNum) {
		this.insurCardNum = insurCardNum;
	}
	public String getInsurCardFrontUrl() {
		return insurCardFrontUrl;
	}
	public void setInsurCardFrontUrl(String insurCardFrontUrl) {
		this.insurCardFrontUrl = insurCardFrontUrl;
	}
	public String getInsurCardReverseUrl() {
		return insurCardReverseUrl;
	}
	public void setInsurCardReverseUrl(String insurCardReverseUrl) {
		this.insurCardReverseUrl = insurCardReverseUrl;
	}
	public String getOwnerName() {
		return ownerName;
	}
	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}
	public String getOwnerCardNum() {
		return ownerCardNum;
	}
	public void setOwnerCardNum(String ownerCardNum) {
		this.ownerCardNum = ownerCardNum;
	}
	public String getOwnerCardFrontUrl() {
		return ownerCardFrontUrl;
	}
	public void setOwnerCardFrontUrl(String ownerCardFrontUrl) {
		this.ownerCardFrontUrl = ownerCardFrontUrl;
	}
	public String getOwnerCardReverseUrl() {
		return ownerCardReverseUrl;
	}
	public void setOwnerCardReverseUrl(String ownerCardReverseUrl) {
		this.ownerCardReverseUrl = ownerCardReverseUrl;
	}
	public String getOwnerCardType() {
		return ownerCardType;
	}
	public void setOwnerCardType(String ownerCardType) {
		this.ownerCardType = ownerCardType;
	}
	/**
	 * Prints all fifteen fields in declaration order, including the card numbers. Null values show
	 * as the text null.
	 */
	@Override
	public String toString() {
		return "InsuranceCardInfo [name=" + name + ", phone=" + phone
				+ ", address=" + address + ", ownerName=" + ownerName
				+ ", ownerCardType=" + ownerCardType + ", ownerCardNum="
				+ ownerCardNum + ", ownerCardFrontUrl=" + ownerCardFrontUrl
				+ ", ownerCardReverseUrl=" + ownerCardReverseUrl
				+ ", carCardFrontUrl=" + carCardFrontUrl
				+ ", carCardReverseUrl=" + carCardReverseUrl + ", insurName="
				+ insurName + ", insurCardType=" + insurCardType
				+ ", insurCardNum=" + insurCardNum + ", insurCardFrontUrl="
				+ insurCardFrontUrl + ", insurCardReverseUrl="
				+ insurCardReverseUrl + "]";
	}
	
}
