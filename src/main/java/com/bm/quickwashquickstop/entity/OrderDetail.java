package com.bm.quickwashquickstop.entity;

import java.io.Serializable;

/**
 * 商品订单详情，字段名即 JSON 键
 */
public class OrderDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    private String order_id;
    private String order_sn;
    private String order_state;
    private String order_amount;
    private String pay_amount;
    private String voucher_price;
    private String add_time;
    private String refund_time;
    private String verifycode; // 消费验证码
    private String goods_name;
    private String goods_project;
    private String goods_tool;
    private String license_number;
    private String store_name;
    private String store_address;
    private String store_phone;
    private String store_latitude;
    private String store_longitude;

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getOrder_state() {
        return order_state;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public String getVoucher_price() {
        return voucher_price;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getRefund_time() {
        return refund_time;
    }

    public String getVerifycode() {
        return verifycode;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_project() {
        return goods_project;
    }

    public String getGoods_tool() {
        return goods_tool;
    }

    public String getLicense_number() {
        return license_number;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getStore_address() {
        return store_address;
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
