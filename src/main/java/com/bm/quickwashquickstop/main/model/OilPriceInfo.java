/*
 * Serializable holder that Gson fills with three price strings from the JSON keys "E92", "E95" and
 * "E0", with no numeric parsing.
 */
package com.bm.quickwashquickstop.main.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OilPriceInfo implements Serializable {

    private static final long serialVersionUID = 20042L;

    /**
     * Kept as a String, so any arithmetic needs a parse step that may fail.
     */
    @SerializedName("E92")
    private String e92;

    @SerializedName("E95")
    private String e95;
    
    @SerializedName("E0")
    private String e0;

	public String getE92() {
		return e92;
	}

	public void setE92(String e92) {
		this.e92 = e92;
	}

	public String getE95() {
		return e95;
	}

	public void setE95(String e95) {
		this.e95 = e95;
	}

	public String getE0() {
		return e0;
	}

	public void setE0(String e0) {
		this.e0 = e0;
	}
   
    
    
    
}
