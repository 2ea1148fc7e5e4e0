/*
 * Extends PayGoodsEntity with read-only detail fields, so one object carries both the list fields
 * and the order's times, code and store contacts.
 */
package com.bm.quickwashquickstop.entity;

/**
 * 商品订单详情：订单列表项（PayGoodsEntity）之外的时间、验证码和商家联系信息，字段名即 JSON 键
 */
public class OrderDetail extends PayGoodsEntity {
    private static final long serialVersionUID = 1L;

    private String add_time;
    private String refund_time;
    private String verifycode; // 消费验证码
    private String store_phone;
    /**
     * The coordinates are strings and must be parsed before use, e.g. with Double.parseDouble.
     */
    private String store_latitude;
    private String store_longitude;

    public String getAdd_time() {
        return add_time;
    }

    public String getRefund_time() {
        return refund_time;
    }

    public String getVerifycode() {
        return verifycode;
    }

    public String getStore_phone() {
        return store_phone;
    }

    public String getStore_latitude() {
        return store_latitude;
    }

    public String getStore_longitude() {
        return store_longitude;
    }
}
