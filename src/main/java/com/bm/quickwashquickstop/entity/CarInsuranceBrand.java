/*
 * Holds one insurance company's entry together with an order's details: contact phone, order
 * number, licence number, prices, time stamps, sort key and voucher amount, plus a checked flag
 * and a progress value. None of the fields has a @SerializedName annotation, so any Gson parsing
 * has to match JSON keys to the field names exactly. Every accessor reads or writes its field
 * directly, with no checks.
 */
package com.bm.quickwashquickstop.entity;

import java.io.Serializable;

public class CarInsuranceBrand implements Serializable {
    /**
     * Java serialization compares this fixed UID, so changing it breaks the reading of instances
     * serialized earlier.
     */
    private static final long serialVersionUID = 100015L;

    /**
     * An explicit no-argument constructor, so the type can be created with no values and filled in
     * through its setters.
     */
    public CarInsuranceBrand() {
        super();
    }

    private String contact_phone;

    /**
     * Starts unchecked on every new instance and changes only through setChecked.
     */
    private boolean isChecked = false;

    private String image;

    private String order_sn;

    private String company_id;

    private String safe_id;

    private String company_name;

    private String license_number;

    /**
     * A primitive int that stays 0 until it is set.
     */
    private int progress;

    /**
     * The total is held as a float, while order_amount and voucher_amount are strings, so
     * combining them requires parsing the strings first.
     */
    private float totalPrice;

    private String order_amount;

    private String safe_list;

    private String ctime;

    private String mtime;

    // 排序
    private String sort;

    // 优惠券金额
    private String voucher_amount;

    public String getContact_phone() {
        return contact_phone;
    }

    public void setContact_phone(String contact_phone) {
        this.contact_phone = contact_phone;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getSafe_id() {
        return safe_id;
    }

    public void setSafe_id(String safe_id) {
        this.safe_id = safe_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public float getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(float totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getSafe_list() {
        return safe_list;
    }

    public void setSafe_list(String safe_list) {
        this.safe_list = safe_list;
    }

    public String getLicense_number() {
        return license_number;
    }

    public void setLicense_number(String license_number) {
        this.license_number = license_number;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getMtime() {
        return mtime;
    }

    public void setMtime(String mtime) {
        this.mtime = mtime;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getVoucher_amount() {
        return voucher_amount;
    }

    public void setVoucher_amount(String voucher_amount) {
        this.voucher_amount = voucher_amount;
    }

}
