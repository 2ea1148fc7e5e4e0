/*
 * Stores one order as plain fields: shop and product ids and names, sale and original prices,
 * purchase date, rating, activity item count, quantity bought and order state. Instances come
 * either from the no-arg constructor plus setters or from the twelve-argument constructor, and
 * toString prints every field. Being Serializable, an instance can be handed on whole through Java
 * serialization.
 */
package com.bm.quickwashquickstop.mine.model;

import java.io.Serializable;

/**
 * 订单信息类
 * 
 * 
 */
public class OrderInfo implements Serializable {
	/**
	 * Changing this UID makes earlier serialized OrderInfo instances fail to load with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 13000000L;
	/** 店铺id */
	private String shopId;
	/** 订单id */
	private String orderId;
	/** 店铺名字 */
	private String shopName;
	/** 产品id */
	private String goodId;
	/** 产品名 */
	private String goodName;
	/** 售价 */
	private String goodPrice;
	/** 原价 */
	private String originalPrice;
	/** 消费日期 */
	private String buyDate;
	/** 评价等级 */
	private float evaluteGrade;
	/** 活动产品数量 */
	private int actGoodsNum;
	/** 购买数量 */
	private int buyCount;
	/** 订单状态 */
	private int orderState;

	public OrderInfo() {
		super();
	}

	/**
	 * Arguments are positional, and eight Strings come in a row, so swapping shopId and orderId,
	 * or goodPrice and originalPrice, still compiles. The order is shopId, orderId, shopName,
	 * goodId, goodName, goodPrice, originalPrice, buyDate, then the float rating and three ints.
	 */
	public OrderInfo(String shopId, String orderId, String shopName,
			String goodId, String goodName, String goodPrice,
			String originalPrice, String buyDate, float evaluteGrade,
			int actGoodsNum, int buyCount, int orderState) {
		super();
		this.shopId = shopId;
		this.orderId = orderId;
		this.shopName = shopName;
		this.goodId = goodId;
		this.goodName = goodName;
		this.goodPrice = goodPrice;
		this.originalPrice = originalPrice;
		this.buyDate = buyDate;
		this.evaluteGrade = evaluteGrade;
		this.actGoodsNum = actGoodsNum;
		this.buyCount = buyCount;
		this.orderState = orderState;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getGoodId() {
		return goodId;
	}

	public void setGoodId(String goodId) {
		this.goodId = goodId;
	}

	public String getGoodName() {
		return goodName;
	}

	public void setGoodName(String goodName) {
		this.goodName = goodName;
	}

	/**
	 * Both prices are Strings, so a discount needs parsing first: for example, originalPrice "20"
	 * and goodPrice "15" become 20 and 15, giving 5.
	 */
	public String getGoodPrice() {
		return goodPrice;
	}

	public void setGoodPrice(String goodPrice) {
		this.goodPrice = goodPrice;
	}

	public String getOriginalPrice() {
		return originalPrice;
	}

	public void setOriginalPrice(String originalPrice) {
		this.originalPrice = originalPrice;
	}

	public String getBuyDate() {
		return buyDate;
	}

	public void setBuyDate(String buyDate) {
		this.buyDate = buyDate;
	}

	/**
	 * evaluteGrade is a float, so a half-step rating such as 4.5 is held exactly, while a value
	 * such as 4.3 is held only approximately.
	 */
	public float getEvaluteGrade() {
		return evaluteGrade;
	}

	public void setEvaluteGrade(float evaluteGrade) {
		this.evaluteGrade = evaluteGrade;
	}

	public int getActGoodsNum() {
		return actGoodsNum;
	}

	public void setActGoodsNum(int actGoodsNum) {
		this.actGoodsNum = actGoodsNum;
	}

	public int getBuyCount() {
		return buyCount;
	}

	public void setBuyCount(int buyCount) {
		this.buyCount = buyCount;
	}

	/**
	 * orderState is a raw int with no constants defined here; an instance built by the no-arg
	 * constructor reports 0 until it is set.
	 */
	public int getOrderState() {
		return orderState;
	}

	public void setOrderState(int orderState) {
		this.orderState = orderState;
	}

	@Override
	public String toString() {
		return "OrderInfo [shopId=" + shopId + ", orderId=" + orderId
				+ ", shopName=" + shopName + ", goodId=" + goodId
				+ ", goodName=" + goodName + ", goodPrice=" + goodPrice
				+ ", originalPrice=" + originalPrice + ", buyDate=" + buyDate
				+ ", evaluteGrade=" + evaluteGrade + ", actGoodsNum="
				+ actGoodsNum + ", buyCount=" + buyCount + ", orderState="
				+ orderState + "]";
	}
}
