/*
 * Gson-mapped holder for four payment reply strings read from the JSON keys code, flow_sn, tn and
 * txn_time. The Java field names differ from those keys, so only the SerializedName values tie the
 * fields to the JSON.
 */
package com.bm.quickwashquickstop.pay.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 银联支付信息
 */
public class AcpPayInfo implements Serializable{
	
	@SerializedName("code")
	private String code;
	@SerializedName("flow_sn")
	private String Acpsn;
	@SerializedName("tn")
	private String Acptn;
	@SerializedName("txn_time")
	private String Acptime;
	
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getAcpsn() {
		return Acpsn;
	}
	public void setAcpsn(String acpsn) {
		Acpsn = acpsn;
	}
	public String getAcptn() {
		return Acptn;
	}
	public void setAcptn(String acptn) {
		Acptn = acptn;
	}
	public String getAcptime() {
		return Acptime;
	}
	public void setAcptime(String acptime) {
		Acptime = acptime;
	}
	@Override
	public String toString() {
		// Lists all four fields, and any field that was never set prints as null.
		return "AcpPayInfo [code=" + code + ", Acpsn=" + Acpsn + ", Acptn="
				+ Acptn + ", Acptime=" + Acptime + "]";
	}
	
}
