/*
 * Holds a share begin and end time pair as strings. The fields carry no annotations and are
 * package-visible, so any name-based mapping uses these snake_case names as written.
 */
package com.bm.quickwashquickstop.sharePark.model;

import java.io.Serializable;

public class CTimes implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Same-package code can read or write these fields directly, bypassing the setters.
	 */
	String share_begin_time;
	String share_end_time;

	public String getShare_begin_time() {
		return share_begin_time;
	}

	public void setShare_begin_time(String share_begin_time) {
		this.share_begin_time = share_begin_time;
	}

	public String getShare_end_time() {
		return share_end_time;
	}

	public void setShare_end_time(String share_end_time) {
		this.share_end_time = share_end_time;
	}

}
