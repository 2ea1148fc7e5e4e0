/*
 * Generic container of an amount string plus a list of items, used for the force, business and
 * voucher blocks of a price quote.
 */
package com.bm.quickwashquickstop.newInsurance.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * desc:保险的基本信息
 */
public class JQSYBaseInfo<T> implements Serializable{

    private static final long serialVersionUID = 900041L;
    @SerializedName("amount")
    private String insurAmount;

    /**
     * Gson can build items of type T only when the declaring field names T, as in
     * JQSYBaseInfo<JQInsurInfo>; if the type is used raw, the items come back as maps.
     */
    @SerializedName("item")
    private List<T> InsurInfoList;

    public String getInsurAmount() {
        return insurAmount;
    }

    public void setInsurAmount(String insurAmount) {
        this.insurAmount = insurAmount;
    }

    public List<T> getInsurInfoList() {
        return InsurInfoList;
    }

    public void setInsurInfoList(List<T> insurInfoList) {
        InsurInfoList = insurInfoList;
    }
}
