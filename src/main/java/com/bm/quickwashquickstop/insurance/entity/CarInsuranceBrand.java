/*
 * Carries the data for one insurance company choice: its coverage summary, a computed price, a
 * discount, and the order fields that are filled once an order exists. It is a plain mutable bean
 * with no logic. Every getter returns its field as stored and every setter overwrites it, so any
 * formatting or parsing of the string amounts happens in callers.
 */
package com.bm.quickwashquickstop.insurance.entity;

/**
 * 选择保险公司-entity
 */
public class CarInsuranceBrand {
    private String company_id;
    private String safe_id;
    private String company_name;
    private int progress;//百分比
    private String safe_list;//所有的险种名称(，分割)
    /**
     * Kept as a float, while the order and voucher amounts are strings, so callers must convert
     * between the two.
     */
    private float totalPrice;//要计算的总价

    /**
     * Order fields are stored exactly as received; nothing here checks that they are numeric or
     * non-null.
     */
    private String order_amount;
    private String order_sn;

    public String getContact_phone() {
        return contact_phone;
    }

    public void setContact_phone(String contact_phone) {
        this.contact_phone = contact_phone;
    }

    /**
     * Declared after its accessors, but its position has no effect; it is an ordinary instance
     * field.
     */
    private String contact_phone;
    private String image;
    private String license_number;
    private String ctime;
    private String mtime;
    private String sort;
    private String voucher_amount;//优惠券的价格
    /**
     * Starts false, so a newly built brand is unselected until setChecked(true) is called.
     */
    private boolean isChecked = false;//是否被选中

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

    /**
     * The boolean accessors follow the isChecked/setChecked naming rather than the field name.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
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

    public String getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    /**
     * Like contact_phone, declared below its accessors; it holds the payable amount as a string
     * alongside order_amount and voucher_amount.
     */
    private String pay_amount;

}
