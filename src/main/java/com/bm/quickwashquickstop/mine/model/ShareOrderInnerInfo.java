/*
 * Holds one entry of a share order as Gson fills it from JSON, adding a refund amount, a cancel
 * state and a local selection flag to the order fields. Fields are declared next to their own
 * accessors, but Gson maps by key, so declaration order has no effect on parsing. All server
 * values are Strings left unparsed, and missing keys leave them null.
 */
package com.bm.quickwashquickstop.mine.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShareOrderInnerInfo implements Serializable{

	/**
	 * Fixed at 109L; altering it breaks reading instances serialized with the earlier value.
	 */
	private static final long serialVersionUID = 109L;
	
	
	@SerializedName("park_name")
    private String  parkName;
	
	
	public String getParkName() {
        return parkName;
    }
    public void setParkName(String parkName) {
        this.parkName = parkName;
    }
	
	@SerializedName("share_order")
	private String share_order;//分享订单id
	
	public String getShare_order() {
        return share_order;
    }
    public void setShare_order(String share_order) {
        this.share_order = share_order;
    }
    @SerializedName("child_order")
	private String childOrder;//停车子订单id
	
	public String getChildOrder() {
		return childOrder;
	}
	public void setChildOrder(String childOrder) {
		this.childOrder = childOrder;
	}

	@SerializedName("license_number")
	private String lincenseNum;//车牌号

	public String getLincenseNum() {
		return lincenseNum;
	}
	public void setLincenseNum(String lincenseNum) {
		this.lincenseNum = lincenseNum;
	}
	
	@SerializedName("order_type")
	private String orderType;//订单类型

	public String getOrderType() {
		return orderType;
	}
	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
	
	@SerializedName("pre_amount")
	private String pre_amount;//预付金额

	public String getPre_amount() {
		return pre_amount;
	}
	public void setPre_amount(String pre_amount) {
		this.pre_amount = pre_amount;
	}
	
	@SerializedName("order_amount")
	private String orderAmount;//停车费用
	
	public String getOrderAmount() {
		return orderAmount;
	}
	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}
	
	@SerializedName("default_amount")
	private String default_amount;//违约金
	
	public String getDefault_amount() {
		return default_amount;
	}
	public void setDefault_amount(String default_amount) {
		this.default_amount = default_amount;
	}

	/**
	 * The key refund_amount is read into rebundAmount, so the annotation, not the field name, ties
	 * it to the server.
	 */
	@SerializedName("refund_amount")
	private String rebundAmount;//返还金额

	public String getRebundAmount() {
		return rebundAmount;
	}
	public void setRebundAmount(String rebundAmount) {
		this.rebundAmount = rebundAmount;
	}

	@SerializedName("order_state")
	private String order_state;//订单状态

	public String getOrder_state() {
		return order_state;
	}
	public void setOrder_state(String order_state) {
		this.order_state = order_state;
	}
	
	/**
	 * Kept as a String; the flag's values are not interpreted here, so callers compare against the
	 * server's literal text.
	 */
	@SerializedName("cancel_state")
	private String cancelState;//咨询协商中标识
	
	public String getCancelState() {
		return cancelState;
	}
	public void setCancelState(String cancelState) {
		this.cancelState = cancelState;
	}
	
	@SerializedName("space_identity")
	private String spaceCarNo;//车位号
	
	public String getSpaceCarNo() {
		return spaceCarNo;
	}
	public void setSpaceCarNo(String spaceCarNo) {
		this.spaceCarNo = spaceCarNo;
	}
	
	@SerializedName("timeinterval")
	private String timeinterval;//分享时长
	
	public String getTimeinterval() {
		return timeinterval;
	}
	public void setTimeinterval(String timeinterval) {
		this.timeinterval = timeinterval;
	}
	
	private boolean isSelect;

	public boolean isSelect() {
		return isSelect;
	}
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
	
	
	
}
