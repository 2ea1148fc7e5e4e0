/*
 * Payment details for a shared-parking order, filled by Gson from share_order, pay_sn and amount,
 * with parking_state matched by its own field name.
 */
package com.bm.quickwashquickstop.sharePark.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 共享停车订单支付信息
 */
public class SharePayOrderInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("share_order")
    private String shareOrder;
    @SerializedName("pay_sn")
    private String orderSn;
    @SerializedName("amount")
    private String payAmount;
    private String parking_state;

    public String getShareOrder() {
        return shareOrder;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getPayAmount() {
        return payAmount;
    }

    /**
     * These setters let callers overwrite the amount, order number and parking state after
     * parsing.
     */
    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public void setParking_state(String parking_state) {
        this.parking_state = parking_state;
    }
}
