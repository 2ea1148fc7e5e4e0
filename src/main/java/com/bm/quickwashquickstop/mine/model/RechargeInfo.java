/*
 * Gift entry for one recharge amount, mapping pay_amount, voucher_num, voucher_price and
 * voucher_price_describe onto string fields with getters and setters.
 */
package com.bm.quickwashquickstop.mine.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 充值赠品信息（pay_gift_list）
 */
public class RechargeInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("pay_amount")
    private String priceType; // 对应的充值金额
    /**
     * Kept as a string, so any numeric use needs parsing by the caller.
     */
    @SerializedName("voucher_num")
    private String prizeCount;
    @SerializedName("voucher_price")
    private String voucherPrice;
    /**
     * The description text is exposed as prizeName.
     */
    @SerializedName("voucher_price_describe")
    private String prizeName;

    public String getPriceType() {
        return priceType;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public String getPrizeCount() {
        return prizeCount;
    }

    public void setPrizeCount(String prizeCount) {
        this.prizeCount = prizeCount;
    }

    public String getVoucherPrice() {
        return voucherPrice;
    }

    public void setVoucherPrice(String voucherPrice) {
        this.voucherPrice = voucherPrice;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }
}
