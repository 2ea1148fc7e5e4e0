/*
 * Represents one past invoice request as returned by the server. Gson maps each JSON key named in
 * @SerializedName onto a field, covering the request itself (time, type, content, amount, status),
 * the courier number, the recipient's name, phone, address and area, and the header, body_name and
 * id_code values. Every field has a plain getter and setter, and there is no logic beyond storage.
 * Being Serializable, an instance can be passed on whole through Java serialization.
 */
package com.bm.quickwashquickstop.mine.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 申请发票历史记录
 * 
 * 
 */
public class InvoiceDistoryInfo implements Serializable {
	/**
	 * Changing this UID makes earlier serialized copies fail to load with InvalidClassException.
	 */
	private static final long serialVersionUID = 5001L;
	/** 编号 */
	@SerializedName("id")
	private String id;
	/** 申请时间 */
	@SerializedName("time")
	private String applyTime;
	/** 申请发票类型 */
	@SerializedName("apply_type")
	private String applyInvoType;
	/** 入场时间 */
	@SerializedName("enterpark_time")
	private String enterDate;
	/** 发票内容 */
	@SerializedName("content")
	private String invoiceContent;
	/** 申请金额 */
	@SerializedName("money")
	private double amount;
	/** 申请状态 */
	@SerializedName("status")
	private int applyState;
	/** 快递单号 */
	@SerializedName("courier_number")
	private String courierNumber;
	/** 收件人姓名 */
	@SerializedName("con_name")
	private String userName;
	/** 收件人电话 */
	@SerializedName("con_phone")
	private String phone;
	/** 收件人地址 */
	@SerializedName("con_address")
	private String address;
	/** 收件人地区 */
	@SerializedName("area")
	private String area;
	
	/**
	 * Filled from the keys header, body_name and id_code; as with the other String fields, a key
	 * absent from the JSON leaves the field null.
	 */
	@SerializedName("header")
	private String header;
	@SerializedName("body_name")
	private String bodyName;
	@SerializedName("id_code")
	private String idCode;
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getApplyTime() {
		return applyTime;
	}

	public void setApplyTime(String applyTime) {
		this.applyTime = applyTime;
	}

	public String getApplyInvoType() {
		return applyInvoType;
	}

	public void setApplyInvoType(String applyInvoType) {
		this.applyInvoType = applyInvoType;
	}

	public String getEnterDate() {
		return enterDate;
	}

	public void setEnterDate(String enterDate) {
		this.enterDate = enterDate;
	}

	public String getInvoiceContent() {
		return invoiceContent;
	}

	public void setInvoiceContent(String invoiceContent) {
		this.invoiceContent = invoiceContent;
	}

	/**
	 * amount is a binary double, so a value such as 0.1 is held only approximately, and sums of
	 * several amounts can drift in the last digits.
	 */
	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	/**
	 * A missing status key leaves this at 0, which cannot be told apart from a status of 0
	 * actually sent by the server.
	 */
	public int getApplyState() {
		return applyState;
	}

	public void setApplyState(int applyState) {
		this.applyState = applyState;
	}

	public String getCourierNumber() {
		return courierNumber;
	}

	public void setCourierNumber(String courierNumber) {
		this.courierNumber = courierNumber;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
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

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getBodyName() {
		return bodyName;
	}

	public void setBodyName(String bodyName) {
		this.bodyName = bodyName;
	}

	public String getIdCode() {
		return idCode;
	}

	public void setIdCode(String idCode) {
		this.idCode = idCode;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

}
