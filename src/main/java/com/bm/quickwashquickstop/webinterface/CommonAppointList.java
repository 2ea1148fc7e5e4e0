/*
 * Wraps a Gson-parsed reply whose info array becomes a list of T, reached through accessors whose
 * names drop the field's m prefix.
 */
package com.bm.quickwashquickstop.webinterface;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 车主预约列表
 */
public class CommonAppointList<T> implements Serializable {
	private static final long serialVersionUID = 1336L;

	@SerializedName(value = "info")
	private List<T> mAppointFreeList;

	public List<T> getAppointFreeList() {
		return mAppointFreeList;
	}

	public void setAppointFreeList(List<T> mAppointFreeList) {
		this.mAppointFreeList = mAppointFreeList;
	}

}
