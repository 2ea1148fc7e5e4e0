/*
 * Data holder for one goods detail record, which Gson fills from the JSON keys named in each
 * @SerializedName. The goods_term array becomes a list of nested ServiceInfo items. The outer
 * class offers setters only, while each item offers getters for its name and price. Both types
 * implement Serializable with a fixed version constant.
 */
package com.bm.quickwashquickstop.main.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 商品服务详情（goods_info）
 */
public class GoodServiceInfo implements Serializable {
    /**
     * A fixed version keeps Java serialization compatible across builds; change it only if old
     * serialized data must be rejected.
     */
    private static final long serialVersionUID = 1L;

    @SerializedName("goods_id")
    private String goodId;
    @SerializedName("goods_name")
    private String goodName;
    /**
     * The field name differs from the JSON key, so renaming the field is safe only while the
     * annotation keeps the key.
     */
    @SerializedName("goods_jingle")
    private String goodPrifile;
    /**
     * Kept as the raw, unparsed string from the JSON; no date handling happens here.
     */
    @SerializedName("ncan_use_date")
    private String unavailableDate;
    @SerializedName("valid_date")
    private String validDate;
    @SerializedName("open_time")
    private String businessHours;
    /**
     * Gson builds one ServiceInfo per element of goods_term; if the key is absent the list stays
     * null rather than empty.
     */
    @SerializedName("goods_term")
    private List<ServiceInfo> serviceList;

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public void setGoodPrifile(String goodPrifile) {
        this.goodPrifile = goodPrifile;
    }

    public void setUnavailableDate(String unavailableDate) {
        this.unavailableDate = unavailableDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public void setBusinessHours(String businessHours) {
        this.businessHours = businessHours;
    }

    public void setServiceList(List<ServiceInfo> serviceList) {
        this.serviceList = serviceList;
    }

    /**
     * 商品包含的服务项（goods_term）
     */
    public static class ServiceInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        @SerializedName("term_name")
        private String serviceName;
        @SerializedName("term_price")
        private String servicePrice;
        /**
         * The count and the price are both strings, so nothing is parsed numerically in this
         * class.
         */
        @SerializedName("term_num")
        private String serviceNum;

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public String getServicePrice() {
            return servicePrice;
        }

        public void setServicePrice(String servicePrice) {
            this.servicePrice = servicePrice;
        }

        public void setServiceNum(String serviceNum) {
            this.serviceNum = serviceNum;
        }
    }
}
