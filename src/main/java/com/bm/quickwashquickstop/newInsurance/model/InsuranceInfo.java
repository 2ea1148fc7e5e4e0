/*
 * Describes one selectable coverage item. Its name, price and key are read from JSON under
 * different Java names. The three boolean flags have no @SerializedName, so unless a key matching
 * their exact field name appears, they keep their initial values.
 */
package com.bm.quickwashquickstop.newInsurance.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 *  车险种类别
 */
public class InsuranceInfo implements Serializable {
	private static final long serialVersionUID = 8002L;
	/**
	 * typeName reads name, typeBjmp reads bujimian and typePrice reads value, so searching by key
	 * must go through these annotations.
	 */
	@SerializedName("name")
	private String typeName;
	@SerializedName("bujimian")
	private String typeBjmp;
	@SerializedName("value")
	private String typePrice;
	@SerializedName("key")
	private String key;
	private boolean isChoose;
	private boolean isBjmpChoose;
	/**
	 * The default constructor sets this to true, and Gson keeps that value when no matching key
	 * exists. Items stay displayed until setDisplayItem(false) is called.
	 */
	private boolean isDisplayItem=true;
	public String getTypeName() {
		return typeName;
	}
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	public String getTypeBjmp() {
		return typeBjmp;
	}
	public void setTypeBjmp(String typeBjmp) {
		this.typeBjmp = typeBjmp;
	}
	public String getTypePrice() {
		return typePrice;
	}
	public void setTypePrice(String typePrice) {
		this.typePrice = typePrice;
	}
	public boolean isChoose() {
		return isChoose;
	}
	public void setChoose(boolean isChoose) {
		this.isChoose = isChoose;
	}
	public boolean isBjmpChoose() {
		return isBjmpChoose;
	}
	public void setBjmpChoose(boolean isBjmpChoose) {
		this.isBjmpChoose = isBjmpChoose;
	}
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public boolean isDisplayItem() {
		return isDisplayItem;
	}
	public void setDisplayItem(boolean isDisplayItem) {
		this.isDisplayItem = isDisplayItem;
	}

}
