/*
 * Serializable data holder for one push notification: a notification type, an order state, the
 * notification's own id, an order number, a plate number, an amount, a verification key and a car
 * id. Each field is only read and written through its getter and setter, with no checks or
 * conversion.
 */
package com.bm.quickwashquickstop.push.model;

import java.io.Serializable;

public class NotifyInfo implements Serializable {

	/**
	 * Fixed so serialized forms stay compatible while the field layout is unchanged; changing it
	 * makes earlier serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = -23455666L;

	private int type;// 通知类型
	private int state;// 订单状态
	private int notifyId;// 推送信息的ID
	private String orderSn;// 订单号
	private String carNum;// 车牌号
	/**
	 * The amount is kept as text and never parsed here, so any format it arrives in is passed on
	 * unchanged.
	 */
	private String price;// 金额
	private String verKey;// 验证码
	private String carId;// 车辆id

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getOrderSn() {
		return orderSn;
	}

	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}

	public String getCarNum() {
		return carNum;
	}

	public void setCarNum(String carNum) {
		this.carNum = carNum;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public int getNotifyId() {
		return notifyId;
	}

	public void setNotifyId(int notifyId) {
		this.notifyId = notifyId;
	}

	public String getVerKey() {
		return verKey;
	}

	public void setVerKey(String verKey) {
		this.verKey = verKey;
	}

	public String getCarId() {
		return carId;
	}

	public void setCarId(String carId) {
		this.carId = carId;
	}
}
