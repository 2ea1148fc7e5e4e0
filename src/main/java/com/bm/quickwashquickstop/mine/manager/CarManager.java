/*
 * Keeps the user's car list in one public static field that any caller can read or replace.
 */
package com.bm.quickwashquickstop.mine.manager;

import com.bm.quickwashquickstop.entity.CarDetail;

import java.util.ArrayList;
import java.util.List;

public class CarManager {

	public static List<CarDetail> mMyCarList = new ArrayList<CarDetail>();

	public static List<CarDetail> getMyCarList() {
		return mMyCarList;
	}

	public static void setMyCarList(List<CarDetail> myCarList) {
		mMyCarList = myCarList;
	}

}
