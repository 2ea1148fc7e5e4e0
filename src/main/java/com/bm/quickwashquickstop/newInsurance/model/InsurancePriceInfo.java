/*
 * Carries one insurer's price quote parsed by Gson: company name, id and logo, the total, a
 * voucher description, a price-time flag, an order id and a plate number. Three nested
 * JQSYBaseInfo blocks hold the details: "forcetotal", "biztotal" and "voucher", each with an
 * amount and a list of JQInsurInfo line items. All scalar values are Strings, so sums or
 * comparisons need parsing by the caller. givePrice has no annotation, so Gson would use its field
 * name as the key; it can also be filled through its setter.
 */
package com.bm.quickwashquickstop.newInsurance.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InsurancePriceInfo implements Serializable {

    /**
     * Version id for Java serialization of this class; changing it breaks reading back instances
     * saved with the old id.
     */
    private static final long serialVersionUID = 90033L;
    @SerializedName("company_name")
    private String companyName;

    /**
     * Kept as text; this class never interprets it as a boolean.
     */
    @SerializedName("is_price_time")
    private String isPriceTime;

    /**
     * The capitalised field name does not matter to parsing, because the key comes from the
     * annotation.
     */
    @SerializedName("voucher_desc")
    private String OfferDiscript;

    @SerializedName("total")
    private String insurPrice;

    @SerializedName("logo")
    private String insurImageUrl;

    @SerializedName("company_id")
    private String companyId;//保险公司id

    @SerializedName("source_val")
    private String sourceVal;//保险的配置

    /**
     * Gson reads the generic type from the field declaration, so list items are built as
     * JQInsurInfo objects rather than maps.
     */
    @SerializedName("forcetotal")
    private JQSYBaseInfo<JQInsurInfo> mJQInsurInfo;//交强险的基本信息

    @SerializedName("biztotal")
    private JQSYBaseInfo<JQInsurInfo> mSYInsurInfo;//商业险的基本信息

    @SerializedName("insurance_order")
    private String insurOrder;

    /**
     * The voucher block reuses the same amount-plus-item-list shape and item type as the two
     * coverage blocks.
     */
    @SerializedName("voucher")
    private JQSYBaseInfo<JQInsurInfo> mVoucherInfo;//代金券

    @SerializedName("license_number")
    private String licenseNumber;

    private String givePrice;   //折扣价格
    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getOfferDiscript() {
        return OfferDiscript;
    }

    public void setOfferDiscript(String offerDiscript) {
        // No "this." is needed: the parameter is lower-case offerDiscript, so OfferDiscript
        // resolves to the field.
        OfferDiscript = offerDiscript;
    }

    public String getInsurPrice() {
        return insurPrice;
    }

    public void setInsurPrice(String insurPrice) {
        this.insurPrice = insurPrice;
    }

    public String getGivePrice() {
        return givePrice;
    }

    public void setGivePrice(String givePrice) {
        this.givePrice = givePrice;
    }

    public String getInsurImageUrl() {
        return insurImageUrl;
    }

    public void setInsurImageUrl(String insurImageUrl) {
        this.insurImageUrl = insurImageUrl;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getSourceVal() {
        return sourceVal;
    }

    public void setSourceVal(String sourceVal) {
        this.sourceVal = sourceVal;
    }

    public String getIsPriceTime() {
        return isPriceTime;
    }

    public void setIsPriceTime(String isPriceTime) {
        this.isPriceTime = isPriceTime;
    }

    public JQSYBaseInfo<JQInsurInfo> getmJQInsurInfo() {
        return mJQInsurInfo;
    }

    /**
     * The parameter is named like the JQInsurInfo class; inside this method that name means the
     * argument.
     */
    public void setmJQInsurInfo(JQSYBaseInfo<JQInsurInfo> JQInsurInfo) {
        this.mJQInsurInfo = JQInsurInfo;
    }

    public JQSYBaseInfo<JQInsurInfo> getmSYInsurInfo() {
        return mSYInsurInfo;
    }

    public void setmSYInsurInfo(JQSYBaseInfo<JQInsurInfo> mSYInsurInfo) {
        this.mSYInsurInfo = mSYInsurInfo;
    }

    public String getInsurOrder() {
        return insurOrder;
    }

    public void setInsurOrder(String insurOrder) {
        this.insurOrder = insurOrder;
    }

    public JQSYBaseInfo<JQInsurInfo> getVoucherInfo() {
        return mVoucherInfo;
    }

    public void setVoucherInfo(JQSYBaseInfo<JQInsurInfo> voucherInfo) {
        this.mVoucherInfo = voucherInfo;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public void setLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }
}
