/*
 * Holds one parsed response made of two lists, Supplier entries and PriceInfo rows, plus three
 * tips strings. Gson fills each field from the JSON key named in its @SerializedName, and callers
 * read the values back through plain getters.
 */
package com.bm.quickwashquickstop.mine.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 明细实体类
 * 
 * 
 */
public class AddOilsInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Gson goes by these key strings, not by field names, so a field can be renamed freely but
	 * each annotation must keep matching the server JSON.
	 */
	@SerializedName("supplier")
	private List<Supplier> Supplier;
	@SerializedName("list")
	private List<PriceInfo> PriceInfo;
	@SerializedName("tips_title")
	private String discriptTitle;
	@SerializedName("tips_text")
	private String discript;
	/**
	 * tips_show is kept as a String, not a boolean, so any on/off meaning has to come from
	 * comparing its text.
	 */
	@SerializedName("tips_show")
	private String show;

	public List<Supplier> getSupplier() {
		return Supplier;
	}

	public void setSupplier(List<Supplier> supplier) {
		Supplier = supplier;
	}

	public List<PriceInfo> getPriceInfo() {
		return PriceInfo;
	}

	public void setPriceInfo(List<PriceInfo> priceInfo) {
		PriceInfo = priceInfo;
	}

	/**
	 * Only the two lists are printed; the three tips fields never appear in this output.
	 */
	@Override
	public String toString() {
		return "AddOilsInfo [Supplier=" + Supplier + ", PriceInfo=" + PriceInfo
				+ "]";
	}

	public String getDiscriptTitle() {
		return discriptTitle;
	}

	public void setDiscriptTitle(String discriptTitle) {
		this.discriptTitle = discriptTitle;
	}

	public String getDiscript() {
		return discript;
	}

	public void setDiscript(String discript) {
		this.discript = discript;
	}

	public String getShow() {
		return show;
	}

	public void setShow(String show) {
		this.show = show;
	}
}
