/*
 * Gathers one insurance application's data: the mailing contact, the vehicle owner, the policy
 * holder and the front and reverse document values. Each String field reads and writes the JSON
 * key of its own name. InsuranceCardInfo maps fifteen of these twenty keys under other Java names.
 * user_id, license_number, car_phone, insured_info and posted_phone exist only in this class.
 * Nothing here is validated or derived, and an absent key leaves its field null.
 */
package com.bm.quickwashquickstop.newInsurance.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so the JVM computes one from the class structure. Adding or
 * removing members changes that id, and earlier serialized copies then fail to read with
 * InvalidClassException.
 */
public class InsuranceBackInformation implements Serializable{

	@SerializedName("express_address")
	String express_address;
	@SerializedName("express_phone")
	String express_phone;
	@SerializedName("express_name")
	String express_name;
	@SerializedName("user_id")
	String user_id;
	@SerializedName("license_number")
	String license_number;
	@SerializedName("car_name")
	String car_name;

	/**
	 * ID_type and car_ID are the same keys CarInfo uses. A single JSON object can fill the owner's
	 * identity in either class.
	 */
	@SerializedName("ID_type")
	String ID_type;
	@SerializedName("car_ID")
	String car_ID;
	@SerializedName("car_phone")
	String car_phone;
	@SerializedName("owner_ID_front")
	String owner_ID_front;
	@SerializedName("owner_ID_reverse")
	String owner_ID_reverse;
	@SerializedName("vehicle_original")
	String vehicle_original;
	@SerializedName("vehicle_copy")
	String vehicle_copy;
	@SerializedName("insured_info")
	String insured_info;
	@SerializedName("posted_name")
	String posted_name;
	@SerializedName("posted_ID")
	String posted_ID;
	@SerializedName("posted_phone")
	String posted_phone;
	
	/**
	 * The posted_* group mirrors the owner group, with name, ID, ID_front, ID_reverse and type,
	 * and adds posted_phone, which has no owner counterpart here besides car_phone.
	 */
	@SerializedName("posted_ID_front")
	String posted_ID_front;
	@SerializedName("posted_ID_reverse")
	String posted_ID_reverse;
	/**
	 * posted_IDtype has no underscore between ID and type, unlike the owner's ID_type key. The
	 * annotation must keep this exact spelling to match the input.
	 */
	@SerializedName("posted_IDtype")
	String posted_IDtype;

	/**
	 * Getters and setters are grouped differently from the field declarations. Their order has no
	 * effect on Gson, which matches only the annotation values.
	 */
	public String getPosted_IDtype() {
		return posted_IDtype;
	}

	public void setPosted_IDtype(String posted_IDtype) {
		this.posted_IDtype = posted_IDtype;
	}

	public String getLicense_number() {
		return license_number;
	}

	public void setLicense_number(String license_number) {
		this.license_number = license_number;
	}

	public String getPosted_name() {
		return posted_name;
	}

	public void setPosted_name(String posted_name) {
		this.posted_name = posted_name;
	}

	public String getPosted_ID() {
		return posted_ID;
	}

	public void setPosted_ID(String posted_ID) {
		this.posted_ID = posted_ID;
	}

	public String getPosted_phone() {
		return posted_phone;
	}

	public void setPosted_phone(String posted_phone) {
		this.posted_phone = posted_phone;
	}

	public String getPosted_ID_front() {
		return posted_ID_front;
	}

	public void setPosted_ID_front(String posted_ID_front) {
		this.posted_ID_front = posted_ID_front;
	}

	public String getPosted_ID_reverse() {
		return posted_ID_reverse;
	}

	public void setPosted_ID_reverse(String posted_ID_reverse) {
		this.posted_ID_reverse = posted_ID_reverse;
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

	public void setID_type(String iD_type) {
		ID_type = iD_type;
	}

	public String getCar_ID() {
		return car_ID;
	}

	public void setCar_ID(String car_ID) {
		this.car_ID = car_ID;
	}

	public String getCar_phone() {
		return car_phone;
	}

	public void setCar_phone(String car_phone) {
		this.car_phone = car_phone;
	}

	public String getOwner_ID_front() {
		return owner_ID_front;
	}

	public void setOwner_ID_front(String owner_ID_front) {
		this.owner_ID_front = owner_ID_front;
	}

	public String getOwner_ID_reverse() {
		return owner_ID_reverse;
	}

	public void setOwner_ID_reverse(String owner_ID_reverse) {
		this.owner_ID_reverse = owner_ID_reverse;
	}

	public String getVehicle_original() {
		return vehicle_original;
	}

	public void setVehicle_original(String vehicle_original) {
		this.vehicle_original = vehicle_original;
	}

	public String getVehicle_copy() {
		return vehicle_copy;
	}

	public void setVehicle_copy(String vehicle_copy) {
		this.vehicle_copy = vehicle_copy;
	}

	public String getInsured_info() {
		return insured_info;
	}

	public void setInsured_info(String insured_info) {
		this.insured_info = insured_info;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getExpress_name() {
		return express_name;
	}

	public void setExpress_name(String express_name) {
		this.express_name = express_name;
	}

	public String getExpress_phone() {
		return express_phone;
	}

	public void setExpress_phone(String express_phone) {
		this.express_phone = express_phone;
	}

	public String getExpress_address() {
		return express_address;
	}

	public void setExpress_address(String express_address) {
		this.express_address = express_address;
	}
}
