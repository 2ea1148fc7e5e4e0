/*
 * Serializable holder with one package-private string that Gson fills from the JSON key "empty".
 */
package com.bm.quickwashquickstop.main.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReimburseOrderInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	@SerializedName("empty")
	String empty;
	
}
