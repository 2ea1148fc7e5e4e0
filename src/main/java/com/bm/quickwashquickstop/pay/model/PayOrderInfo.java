/*
 * Generated payment order. Gson maps order_sn, pay_amount and pay_level onto orderSn, payAmount
 * and payLevel. All three have setters, so an order can also be built locally.
 */
package com.bm.quickwashquickstop.pay.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 生成的支付订单信息
 */
public class PayOrderInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("order_sn")
    private String orderSn;
    @SerializedName("pay_amount")
    private String payAmount;
    /**
     * pay_level is read as an int, so a missing key gives 0.
     */
    @SerializedName("pay_level")
    private int payLevel; // 支付来源（CommonPayDialogUI 的 FROM_*）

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

    public int getPayLevel() {
        return payLevel;
    }

    public void setPayLevel(int payLevel) {
        this.payLevel = payLevel;
    }
}
