/*
 * Holds one insurance order as decoded from JSON. It has the order number, plate and insurer. The
 * commercial part (busi_*) and the compulsory part (force_*) each have a number, premium, start
 * and expiry. It also has the payment amounts, three review states and a list of BusiItemsBean
 * entries. Every scalar is a String, so callers parse amounts and dates before summing or
 * comparing them. A missing key leaves its field null, and that includes the list.
 */
package com.bm.quickwashquickstop.newInsurance.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class InsuranceEntity implements Serializable {
	/**
	 * A fixed id keeps serialized copies readable after compatible edits. Change it only when
	 * older copies must be rejected.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * insurance_order :   保险单号
	 * company_name :  保险公司
	 * company_phone :     保险公司电话
	 *
	 * insured_name :  记名被保险人
	 * busi_number :   商业保险单号
	 * busi_amount :   商业保险费
	 * busi_startdate :    商业保险起始日期
	 * busi_expiredate :   商业保险截止日期
	 * force_number :  交强险保险单号
	 * force_amount :  交强险保险费
	 * force_startdate :   交强险保险起始日期
	 * force_expiredate :  交强险保险截止日期
	 *
	 * insurance_state :    审核状态
	 * busi_state :    审核状态
	 * force_state :   审核状态
	 */
	
	@SerializedName("insurance_order")
	private String insurance_order;
	@SerializedName("license_number")
	private String license_number;
	@SerializedName("company_name")
	private String company_name;
	@SerializedName("company_phone")
	private String company_phone;
	
	@SerializedName("insured_name")
	private String insured_name;
	@SerializedName("busi_number")
	private String busi_number;
	/**
	 * Premiums are text. For example, busi_amount "1200.50" and force_amount "950" must both be
	 * parsed before they can add up to 2150.50. Joining the strings would give "1200.50950".
	 */
	@SerializedName("busi_amount")
	private String busi_amount;
	@SerializedName("busi_startdate")
	private String busi_startdate;
	@SerializedName("busi_expiredate")
	private String busi_expiredate;
	@SerializedName("force_number")
	private String force_number;
	@SerializedName("force_amount")
	private String force_amount;
	@SerializedName("force_startdate")
	private String force_startdate;
	@SerializedName("force_expiredate")
	private String force_expiredate;

	/**
	 * Three payment fields use Java names that differ from their keys: payAmount reads
	 * supplement_amount, realTotalAmount reads order_amount and hadPayAmount reads payed_amount.
	 * remark and refund_amount keep their key names.
	 */
	@SerializedName("supplement_amount")
	private String payAmount;
	@SerializedName("remark")
	private String remark;
	@SerializedName("order_amount")
	private String realTotalAmount;
	@SerializedName("payed_amount")
	private String hadPayAmount;
	@SerializedName("refund_amount")
	private String refund_amount;

	/**
	 * 审核状态
	 */
	@SerializedName("insurance_state")
	private String insurance_state;
	/**
	 * The three state strings are stored separately. Nothing here combines them or checks that
	 * insurance_state agrees with busi_state and force_state.
	 */
	@SerializedName("busi_state")
	private String busi_state;
	@SerializedName("force_state")
	private String force_state;

	/**
	 * Gson builds this list from a JSON array using the element type in the field declaration. A
	 * missing key gives null and an empty array gives an empty list, so code that iterates must
	 * handle both. Serializing the entity also writes the list, so every element must be
	 * Serializable or writing throws NotSerializableException.
	 */
	@SerializedName("busi_items")
	private List<BusiItemsBean> busi_items;

	public String getRefund_amount() {
		return refund_amount;
	}

	public void setRefund_amount(String refund_amount) {
		this.refund_amount = refund_amount;
	}

	public String getInsurance_order() {
		return insurance_order;
	}

	public void setInsurance_order(String insurance_order) {
		this.insurance_order = insurance_order;
	}

	public String getLicense_number() {
		return license_number;
	}
	public void setLicense_number(String license_number) {
		this.license_number = license_number;
	}
	public String getCompany_name() {
		return company_name;
	}
	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}
	public String getCompany_phone() {
		return company_phone;
	}
	public void setCompany_phone(String company_phone) {
		this.company_phone = company_phone;
	}
	public String getInsured_name() {
		return insured_name;
	}
	public void setInsured_name(String insured_name) {
		this.insured_name = insured_name;
	}
	public String getBusi_number() {
		return busi_number;
	}
	public void setBusi_number(String busi_number) {
		this.busi_number = busi_number;
	}
	public String getBusi_amount() {
		return busi_amount;
	}
	public void setBusi_amount(String busi_amount) {
		this.busi_amount = busi_amount;
	}
	public String getBusi_startdate() {
		return busi_startdate;
	}
	public void setBusi_startdate(String busi_startdate) {
		this.busi_startdate = busi_startdate;
	}
	public String getBusi_expiredate() {
		return busi_expiredate;
	}
	public void setBusi_expiredate(String busi_expiredate) {
		this.busi_expiredate = busi_expiredate;
	}
	public String getForce_number() {
		return force_number;
	}
	public void setForce_number(String force_number) {
		this.force_number = force_number;
	}
	public String getForce_amount() {
		return force_amount;
	}
	public void setForce_amount(String force_amount) {
		this.force_amount = force_amount;
	}
	public String getForce_startdate() {
		return force_startdate;
	}
	public void setForce_startdate(String force_startdate) {
		this.force_startdate = force_startdate;
	}
	public String getForce_expiredate() {
		return force_expiredate;
	}
	public void setForce_expiredate(String force_expiredate) {
		this.force_expiredate = force_expiredate;
	}
	public String getInsurance_state() {
		return insurance_state;
	}
	public void setInsurance_state(String insurance_state) {
		this.insurance_state = insurance_state;
	}
	public String getBusi_state() {
		return busi_state;
	}
	public void setBusi_state(String busi_state) {
		this.busi_state = busi_state;
	}
	public String getForce_state() {
		return force_state;
	}
	public void setForce_state(String force_state) {
		this.force_state = force_state;
	}
	/**
	 * Returns the stored list itself. Any change the caller makes to it shows up in this entity.
	 */
	public List<BusiItemsBean> getBusi_items() {
		return busi_items;
	}
	/**
	 * Keeps the passed reference without copying it, so later changes to that list are seen here.
	 */
	public void setBusi_items(List<BusiItemsBean> busi_items) {
		this.busi_items = busi_items;
	}
	public String getPayAmount() {
		return payAmount;
	}

	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRealTotalAmount() {
		return realTotalAmount;
	}

	public void setRealTotalAmount(String realTotalAmount) {
		this.realTotalAmount = realTotalAmount;
	}

	public String getHadPayAmount() {
		return hadPayAmount;
	}

	public void setHadPayAmount(String hadPayAmount) {
		this.hadPayAmount = hadPayAmount;
	}


	/**
	 * Prints the order, plate, insurer, insured name, both policy blocks and the three states,
	 * plus busi_items through the list's own toString, or null. It omits payAmount, remark,
	 * realTotalAmount, hadPayAmount and refund_amount.
	 */
	@Override
	public String toString() {
		return "InsuranceEntity [insurance_order=" + insurance_order
				+ ", license_number=" + license_number + ", company_name="
				+ company_name + ", company_phone=" + company_phone
				+ ", insured_name=" + insured_name + ", busi_number="
				+ busi_number + ", busi_amount=" + busi_amount
				+ ", busi_startdate=" + busi_startdate + ", busi_expiredate="
				+ busi_expiredate + ", force_number=" + force_number
				+ ", force_amount=" + force_amount + ", force_startdate="
				+ force_startdate + ", force_expiredate=" + force_expiredate
				+ ", insurance_state=" + insurance_state + ", busi_state="
				+ busi_state + ", force_state=" + force_state + ", busi_items="
				+ busi_items + "]";
	}
	
}
