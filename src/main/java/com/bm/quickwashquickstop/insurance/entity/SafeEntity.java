/*
 * Carries one insurance quote and order request: the chosen company, two lists of SafeList
 * coverage lines with their float totals, and the car, address, payment-type and order fields. It
 * is Serializable so the whole object, including both lists, can be passed as one serialized
 * value. That works only if the list instances themselves are serializable, as SafeList is. The
 * accessors only store and return fields.
 */
package com.bm.quickwashquickstop.insurance.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 某一保险的entity
 */
public class SafeEntity implements Serializable {
    /**
     * A fixed serialVersionUID keeps previously serialized instances readable as long as the field
     * layout stays compatible.
     */
    private static final long serialVersionUID = 819177791154096727L;

    private String company_id;
    private String company_name;
    private String image;
    /**
     * The discount is a string while the totals below are floats, so combining them needs parsing
     * by the caller.
     */
    private String voucherAmount;//折扣价格
    private List<SafeList> safelist;
    private List<SafeList> jiaoqiangList;
    private float safeAmount;//合计的保险价格
    private float jiaoqiangAmount;//车船使用税
    private String priceId;//选中的保险公司id
    private String carNum;//车牌号
    private String addressId;//发票地址id
    /**
     * Stored exactly as given; the class does not restrict it to the two documented codes.
     */
    private String safeType;//00：线上支付   01线下支付
    private String orderSn;//订单
    /**
     * Separate from voucherAmount; nothing here keeps the two in sync.
     */
    private String voucherPrice;
    private String payAmount;

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getVoucherAmount() {
        return voucherAmount;
    }

    public void setVoucherAmount(String voucherAmount) {
        this.voucherAmount = voucherAmount;
    }

    public List<SafeList> getSafelist() {
        return safelist;
    }

    public void setSafelist(List<SafeList> safelist) {
        this.safelist = safelist;
    }

    /**
     * This pair and getJiaoqiangList/setJiaoqiangList differ only in capitalization and read and
     * write the same field, so a list set through either name is visible through the other.
     */
    public List<SafeList> getJiaoQiangList() {
        return jiaoqiangList;
    }

    public void setJiaoQiangList(List<SafeList> jiaoQiangList) {
        jiaoqiangList = jiaoQiangList;
    }

    public List<SafeList> getJiaoqiangList() {
        return jiaoqiangList;
    }

    public void setJiaoqiangList(List<SafeList> jiaoqiangList) {
        this.jiaoqiangList = jiaoqiangList;
    }

    public float getSafeAmount() {
        return safeAmount;
    }

    public void setSafeAmount(float safeAmount) {
        this.safeAmount = safeAmount;
    }

    public float getJiaoqiangAmount() {
        return jiaoqiangAmount;
    }

    public void setJiaoqiangAmount(float jiaoqiangAmount) {
        this.jiaoqiangAmount = jiaoqiangAmount;
    }

    public String getPriceId() {
        return priceId;
    }

    public void setPriceId(String priceId) {
        this.priceId = priceId;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getSafeType() {
        return safeType;
    }

    public void setSafeType(String safeType) {
        this.safeType = safeType;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getVoucherPrice() {
        return voucherPrice;
    }

    public void setVoucherPrice(String voucherPrice) {
        this.voucherPrice = voucherPrice;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }
}
