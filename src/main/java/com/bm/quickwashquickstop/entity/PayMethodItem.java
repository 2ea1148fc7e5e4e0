/*
 * Holds one entry of a payment method list with getters only: a display title, an icon resource
 * id, a payment way code, and an optional card number and open id.
 */
package com.bm.quickwashquickstop.entity;

import java.io.Serializable;

/**
 * 支付方式列表项
 */
public class PayMethodItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private int iconId;
    private int payWay;
    private String cardNumber;
    private String openId;

    public PayMethodItem(String title, int iconId, int payWay) {
        this.title = title;
        this.iconId = iconId;
        this.payWay = payWay;
    }

    /**
     * Delegates to the three-argument constructor for the shared fields. An item built with that
     * shorter constructor keeps cardNumber and openId as null.
     */
    public PayMethodItem(String title, int iconId, int payWay, String cardNumber, String openId) {
        this(title, iconId, payWay);
        this.cardNumber = cardNumber;
        this.openId = openId;
    }

    public String getTitle() {
        return title;
    }

    public int getIconId() {
        return iconId;
    }

    public int getPayWay() {
        return payWay;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getOpenId() {
        return openId;
    }
}
