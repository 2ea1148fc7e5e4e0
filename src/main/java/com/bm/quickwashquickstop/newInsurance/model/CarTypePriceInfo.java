/*
 * Carries one vehicle model's price and specification entry as decoded by Gson. Each JSON key maps
 * to a private field with the same capitalised name. The purchase price, seat count, exhaust and
 * year all stay Strings, so callers must parse them before any arithmetic or comparison.
 */
package com.bm.quickwashquickstop.newInsurance.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 *  互联网保险 车辆信息查询
 */
public class CarTypePriceInfo implements Serializable {
	/**
	 * A fixed id keeps serialized copies compatible while fields are added. Change it only to
	 * reject older copies.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * VehicleNo：车型编码
		PurchasePrice：新车购置价
		VehicleAlias：车型名称
		VehicleName：品牌型号
		VehicleSeat：座位数
		VehicleExhaust：排量
		VehicleYear：年份
		Source：加载类型标记
		SourceName：加载类型标记对应的名称
	 */
	@SerializedName("VehicleNo")	
	private String VehicleNo;
	/**
	 * Gson also accepts a JSON number for a String field and stores its text, so a price of 129800
	 * arrives here as "129800".
	 */
	@SerializedName("PurchasePrice")	
	private String PurchasePrice;
	@SerializedName("VehicleAlias")	
	private String VehicleAlias;
	@SerializedName("VehicleName")	
	private String VehicleName;
	@SerializedName("VehicleSeat")	
	private String VehicleSeat;
	@SerializedName("VehicleExhaust")	
	private String VehicleExhaust;
	@SerializedName("VehicleYear")	
	private String VehicleYear;
	@SerializedName("Source")	
	private String Source;
	@SerializedName("SourceName")	
	private String SourceName;
	public String getVehicleNo() {
		return VehicleNo;
	}
	public void setVehicleNo(String vehicleNo) {
		// The fields start with a capital letter and the parameters don't, so no shadowing occurs
		// and the assignment needs no this.
		VehicleNo = vehicleNo;
	}
	public String getPurchasePrice() {
		return PurchasePrice;
	}
	public void setPurchasePrice(String purchasePrice) {
		PurchasePrice = purchasePrice;
	}
	public String getVehicleAlias() {
		return VehicleAlias;
	}
	public void setVehicleAlias(String vehicleAlias) {
		VehicleAlias = vehicleAlias;
	}
	public String getVehicleName() {
		return VehicleName;
	}
	public void setVehicleName(String vehicleName) {
		VehicleName = vehicleName;
	}
	public String getVehicleSeat() {
		return VehicleSeat;
	}
	public void setVehicleSeat(String vehicleSeat) {
		VehicleSeat = vehicleSeat;
	}
	public String getVehicleExhaust() {
		return VehicleExhaust;
	}
	public void setVehicleExhaust(String vehicleExhaust) {
		VehicleExhaust = vehicleExhaust;
	}
	public String getVehicleYear() {
		return VehicleYear;
	}
	public void setVehicleYear(String vehicleYear) {
		VehicleYear = vehicleYear;
	}
	public String getSource() {
		return Source;
	}
	public void setSource(String source) {
		Source = source;
	}
	public String getSourceName() {
		return SourceName;
	}
	public void setSourceName(String sourceName) {
		SourceName = sourceName;
	}
	/**
	 * Prints all nine fields in declaration order. Null values appear as the text null.
	 */
	@Override
	public String toString() {
		return "CarTypePriceInfo [VehicleNo=" + VehicleNo + ", PurchasePrice="
				+ PurchasePrice + ", VehicleAlias=" + VehicleAlias
				+ ", VehicleName=" + VehicleName + ", VehicleSeat="
				+ VehicleSeat + ", VehicleExhaust=" + VehicleExhaust
				+ ", VehicleYear=" + VehicleYear + ", Source=" + Source
				+ ", SourceName=" + SourceName + "]";
	}
	
}
