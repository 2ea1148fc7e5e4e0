/*
 * Holds, in static fields shared across the app, the user's saved addresses, a flat list of
 * location areas, and the province, city, county and address the user has picked. The area list
 * forms a tree through parent ids. Entries whose parent id is "0" are provinces, and cities and
 * counties are found by filtering on the id chosen one level up. The lookups therefore return
 * nothing until updateLocationAreaList has supplied the areas.
 */
package com.bm.quickwashquickstop.mine.manager;

import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.mine.model.AddressInfo;
import com.bm.quickwashquickstop.mine.model.LocationBean;

import java.util.ArrayList;
import java.util.List;

public class AddressManager {

	
	private static List<AddressInfo> mAllAddressInfoList = new ArrayList<AddressInfo>();
	
	private static List<LocationBean> mAllLocationAreaList = new ArrayList<LocationBean>();
	
	
	/********************选择的地址区域跟街道地址**********************/
	public static String mChooseProvinceName ;
	public static String mChooseCityName ;
	public static String mChooseCountyName ;
	
	public static String mChooseProvinceId;
	public static String mChooseCityId;
	public static String mChooseCountyId;
	private static AddressInfo mChooseAddress;
	
	public static void updateAddressInfoList(List<AddressInfo> list) {
		// Keeps the caller's list reference, so later changes the caller makes to that list show
		// here.
		mAllAddressInfoList = list;
	}
	
	public static List<AddressInfo> getAddressInfoList() {
		return mAllAddressInfoList;
	}
	
	public static void updateLocationAreaList(List<LocationBean> list) {
		mAllLocationAreaList = list;
	}
	
	public static List<LocationBean> getLocationAreaList() {
		return mAllLocationAreaList;
	}

	/**获取省份的列表**/
	public static List<LocationBean> getProvinceList() {
		List<LocationBean> retList = new ArrayList<LocationBean>();
		// Each lookup builds a new list and returns it empty rather than null when nothing is
		// loaded or nothing matches.
		if (null != mAllLocationAreaList && mAllLocationAreaList.size() > 0) {
			for (LocationBean info: mAllLocationAreaList) {
				if (null != info && "0".equals(info.getParentId())) {
					retList.add(info);
				}
			}
			return retList;
		}else {
			return retList;
		}
		
	}
	
	/**根据省份id 获取城市列表**/
	public static List<LocationBean> getCityListForProId(String proId) {
		List<LocationBean> retList = new ArrayList<LocationBean>();
		// An id that TextHandleUtils.isEmpty reports as empty skips the scan and gives an empty
		// list.
		if (null != mAllLocationAreaList && mAllLocationAreaList.size() > 0 && !TextHandleUtils.isEmpty(proId)) {
			for (LocationBean info: mAllLocationAreaList) {
				if (null != info && proId.equals(info.getParentId())) {
					retList.add(info);
				}
			}
			return retList;
		}else {
			return retList;
		}
		
	}
	
	
	/**根据市id获取区县的列表**/
	public static List<LocationBean> getCountyListForCityId(String cityId) {
		List<LocationBean> retList = new ArrayList<LocationBean>();
		if (null != mAllLocationAreaList && mAllLocationAreaList.size() > 0 && !TextHandleUtils.isEmpty(cityId)) {
			for (LocationBean info: mAllLocationAreaList) {
				if (null != info && cityId.equals(info.getParentId())) {
					retList.add(info);
				}
			}
			return retList;
		}else {
			return retList;
		}
		
	}
	
	/**
	 * Returns the first address flagged as default. If none is flagged it falls back to the first
	 * entry, and only a null or empty list gives null. For example, [A, B(default)] returns B,
	 * while [A, B] returns A.
	 */
	public static AddressInfo getDefaultAddressInfo() {
		if (null != mAllAddressInfoList && mAllAddressInfoList.size() > 0) {
			for (AddressInfo info: mAllAddressInfoList) {
				if (null != info && info.isDefaultAddr()) {
					return info;
				}
			}
			return mAllAddressInfoList.size() > 0 ? mAllAddressInfoList.get(0): null;
		}
		return null;
	}

	public static AddressInfo getChooseAddress() {
		return mChooseAddress;
	}

	public static void setChooseAddress(AddressInfo mChooseAddress) {
		AddressManager.mChooseAddress = mChooseAddress;
	}
	
}
