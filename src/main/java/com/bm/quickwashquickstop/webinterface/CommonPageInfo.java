/*
 * Holds a single reply with no item type parameter: a unit price, park name, state string, one
 * invoice detail and a list of recharge prices, all filled by Gson from their keys. The invoice
 * detail has two getter/setter pairs, with and without the m prefix, and both read and write the
 * same field. An update through either name is seen by the other. None of the fields is
 * initialised, so any key missing from the reply leaves null.
 */
package com.bm.quickwashquickstop.webinterface;

import com.bm.quickwashquickstop.mine.model.InvoiceDistoryInfo;
import com.bm.quickwashquickstop.mine.model.RechargePriceInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 普通分页信息
 */
public class CommonPageInfo implements Serializable {
	private static final long serialVersionUID = 23356L;

	@SerializedName(value = "unit_price")
	private String unitPrice;

	@SerializedName(value = "park_name")
	private String parkName;

	@SerializedName(value = "detail")
	private InvoiceDistoryInfo mInvoiceDistoryInfo;

	@SerializedName(value = "state")
	private String actState;

	/**
	 * The info key here is a concrete RechargePriceInfo list, unlike the generic info lists in the
	 * other reply classes.
	 */
	@SerializedName(value = "info")
	private List<RechargePriceInfo> rechargePriceList;

	public String getParkName() {
		return parkName;
	}

	public void setParkName(String parkName) {
		this.parkName = parkName;
	}

	public String getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}

	public InvoiceDistoryInfo getmInvoiceDistoryInfo() {
		return mInvoiceDistoryInfo;
	}

	public void setmInvoiceDistoryInfo(InvoiceDistoryInfo mInvoiceDistoryInfo) {
		this.mInvoiceDistoryInfo = mInvoiceDistoryInfo;
	}

	/**
	 * Same field as getmInvoiceDistoryInfo; either accessor may be used.
	 */
	public InvoiceDistoryInfo getInvoiceDistoryInfo() {
		return mInvoiceDistoryInfo;
	}

	public void setInvoiceDistoryInfo(InvoiceDistoryInfo mInvoiceDistoryInfo) {
		this.mInvoiceDistoryInfo = mInvoiceDistoryInfo;
	}

	public List<RechargePriceInfo> getRechargePriceList() {
		return rechargePriceList;
	}

	public void setRechargePriceList(List<RechargePriceInfo> rechargePriceList) {
		this.rechargePriceList = rechargePriceList;
	}

	public String getActState() {
		return actState;
	}

	public void setActState(String actState) {
		this.actState = actState;
	}

}
