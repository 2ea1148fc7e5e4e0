/*
 * Holds one price row, a pay amount and a give amount, both as Strings that Gson maps from the
 * keys pay_amount and give. It is Serializable and has no logic beyond storage.
 */
package com.bm.quickwashquickstop.mine.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 明细实体类
 * 
 * 
 */
public class PriceInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The field keeps the snake_case key as its name, so its accessors are getPay_amount and
	 * setPay_amount.
	 */
	@SerializedName("pay_amount")
	private String pay_amount;
	@SerializedName("give")
	private String give;

	public String getPay_amount() {
		return pay_amount;
	}

	public void setPay_amount(String pay_amount) {
		this.pay_amount = pay_amount;
	}

	public String getGive() {
		return give;
	}

	public void setGive(String give) {
		this.give = give;
	}

	@Override
	public String toString() {
		return "PriceInfo [pay_amount=" + pay_amount + ", give=" + give + "]";
	}

}
