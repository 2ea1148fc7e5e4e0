/*
 * Serializable record shared by goods listings and order lists, with every value, including money
 * and state codes, held as a String. OrderDetail extends it, so renaming a field changes the JSON
 * key for both. Accessors are uneven: several fields can only be read, and km_price, car_type,
 * goods_jingle and goods_discount can only be written.
 */
package com.bm.quickwashquickstop.entity;

import java.io.Serializable;

/**
 * 商品/订单信息：商家详情的商品（goods_list）与订单列表（order_list）共用，字段名即 JSON 键
 */
public class PayGoodsEntity implements Serializable {
    /**
     * Serialized data written under one serialVersionUID fails to load under another, so keep this
     * value unchanged while stored or passed copies exist.
     */
    private static final long serialVersionUID = 1L;

    private String order_id;
    private String order_sn;
    /**
     * State codes are strings, so compare them with equals, e.g. "10".equals(getOrder_state()),
     * never with ==.
     */
    private String order_state; // 0 已取消 10 待付款 20 待使用 30 待评价 40 已完成 50/51 退款
    /**
     * Amounts keep the server's text form; parse them before any arithmetic or comparison.
     */
    private String order_amount;
    private String pay_amount;
    private String voucher_id;
    private String voucher_price;
    private String store_id;
    private String store_name;
    private String store_address;
    private String store_credit;
    private String goods_id;
    private String goods_name;
    private String goods_jingle;
    private String goods_price;
    private String goods_marketprice;
    private String goods_discount;
    private String goods_image;
    private String goods_project;
    private String goods_tool;
    private String gc_id;
    private String km_price;
    private String car_type;
    private String car_id;
    private String license_number;
    private String company_id; // 车险订单
    private String company_name;
    private String image;
    private String jiaoqiang_amount;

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

    /**
     * Setters cover the store and goods fields, so a caller can also fill an entity by hand.
     */
    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public String getVoucher_id() {
        return voucher_id;
    }

    public String getVoucher_price() {
        return voucher_price;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getStore_address() {
        return store_address;
    }

    public void setStore_address(String store_address) {
        this.store_address = store_address;
    }

    public String getStore_credit() {
        return store_credit;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setGoods_jingle(String goods_jingle) {
        this.goods_jingle = goods_jingle;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoods_marketprice() {
        return goods_marketprice;
    }

    public void setGoods_marketprice(String goods_marketprice) {
        this.goods_marketprice = goods_marketprice;
    }

    public void setGoods_discount(String goods_discount) {
        this.goods_discount = goods_discount;
    }

    public String getGoods_image() {
        return goods_image;
    }

    public String getGoods_project() {
        return goods_project;
    }

    public void setGoods_project(String goods_project) {
        this.goods_project = goods_project;
    }

    public String getGoods_tool() {
        return goods_tool;
    }

    public void setGoods_tool(String goods_tool) {
        this.goods_tool = goods_tool;
    }

    public String getGc_id() {
        return gc_id;
    }

    public void setGc_id(String gc_id) {
        this.gc_id = gc_id;
    }

    /**
     * The capital P differs from the field name km_price. Gson maps fields directly, so the setter
     * name does not affect the JSON key.
     */
    public void setKm_Price(String km_price) {
        this.km_price = km_price;
    }

    public void setCar_type(String car_type) {
        this.car_type = car_type;
    }

    public String getCar_id() {
        return car_id;
    }

    public String getLicense_number() {
        return license_number;
    }

    public String getCompany_id() {
        return company_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getImage() {
        return image;
    }

    public String getJiaoqiang_amount() {
        return jiaoqiang_amount;
    }
}
