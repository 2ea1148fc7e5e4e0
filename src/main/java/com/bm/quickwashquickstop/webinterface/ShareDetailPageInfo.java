/*
 * Holds a shared-garage detail reply filled by Gson. It carries two detail objects of type T and a
 * parking state string. It also holds a list of CTimes entries, a payment serial and amount, and a
 * list of KindInfo delay prices. The info and data keys are both parsed as T, so one reply must
 * use the same type for both. Fields are declared between methods; Gson maps them by key, so that
 * order has no effect.
 */
package com.bm.quickwashquickstop.webinterface;

import com.bm.quickwashquickstop.main.model.KindInfo;
import com.bm.quickwashquickstop.sharePark.model.CTimes;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 分享车库详情列表
 */
public class ShareDetailPageInfo<T> implements Serializable {
	/**
	 * Version id for Java serialization; changing it makes instances serialized earlier
	 * unreadable.
	 */
	private static final long serialVersionUID = 13391L;

	// 分享详情基本信息
    @SerializedName(value = "info")
    private T shareDetailInfo;

    @SerializedName(value = "data")
    private T shareDetailData;

	/**
	 * Field and accessor names keep the JSON key spelling.
	 */
	@SerializedName( value = "parking_state")
	private String parking_state ;

	@SerializedName(value = "ct_arr")
	private  List<CTimes> ct_arr ;

	public List<CTimes> getCt_arr() {
		return ct_arr;
	}

	public void setCt_arr(List<CTimes> ct_arr) {
		this.ct_arr = ct_arr;
	}

	public String getParking_state() {
		return parking_state;
	}

	public void setParking_state(String parking_state) {
		this.parking_state = parking_state;
	}

	@SerializedName(value = "pay_sn")
	private String orderSn;

	/**
	 * Kept as the String sent by the server; callers must parse it before doing arithmetic.
	 */
	@SerializedName(value = "amount")
	private String payAmount;

	/**
	 * Prices for extending the share, parsed as KindInfo items, not as T.
	 */
	@SerializedName(value = "delay_price_arr")
	private List<KindInfo> delayPriceList;

    public T getShareDetailInfo() {
        return shareDetailInfo;
    }

    public void setShareDetailInfo(T shareDetailInfo) {
        this.shareDetailInfo = shareDetailInfo;
    }

	public String getOrderSn() {
		return orderSn;
	}

	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}

	public String getPayAmount() {
		return payAmount;
	}

	public void setPayAmount(String payAmount) {
		this.payAmount = payAmount;
	}

	public List<KindInfo> getDelayPriceList() {
		return delayPriceList;
	}

	public void setDelayPriceList(List<KindInfo> delayPriceList) {
		this.delayPriceList = delayPriceList;
	}

    /**
     * Second T object, from the data key; it is read separately from getShareDetailInfo.
     */
    public T getShareDetailData() {
        return shareDetailData;
    }

    public void setShareDetailData(T shareDetailData) {
        this.shareDetailData = shareDetailData;
    }
}
