/*
 * Holds one parking lot's details in a shape Gson can fill from JSON. It covers identity, name,
 * address, coordinates, space counts and the payment and booking flags, plus nested rate terms
 * (RateBean, with its RateDetailBean rows) and a list of entry and exit channels (ChannelBean).
 * Every class is a plain getter/setter bean with no checks or logic. Callers must read the string
 * codes and parse the numeric strings themselves. All the classes implement Serializable, so a
 * whole tree, nested beans and lists included, can be serialized together.
 */
package com.bm.quickwashquickstop.park.model.parkdetails;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 此类作用: 车场详情 <br>
 */
public class ParkDetailsInfo implements Serializable {
    /**
     * Changing this id makes previously serialized instances fail to deserialize with
     * InvalidClassException. Adding or removing fields while keeping it lets old data load, with
     * missing fields left at their defaults.
     */
    private static final long serialVersionUID = 1L;
    private String id; //停车场id
    private String stoping_image;//停车场照片
    private String park_code; //车场编码
    /**
     * Codes are kept as strings, so compare with "1".equals(...) rather than ==. A missing key
     * leaves null, which is neither code.
     */
    private String is_onlinepay;// 是否支持线上支付 1支持 2不支持
    private String is_appointment ;//是否支持预约 1支持 2 不支持


    private String stoping_name; //停车场名称
    private String stoping_address; //详细地址
    /**
     * Primitive doubles default to 0.0 when the key is absent, so a lot without coordinates reads
     * as latitude 0, longitude 0 instead of null.
     */
    private double stoping_longitude;//经度
    private double stoping_latitude;//纬度
    /**
     * Both counts are strings. Arithmetic such as spaces in use needs parsing; for "120" and "45"
     * that is 120 - 45 = 75. Parsing throws NumberFormatException on null or non-numeric text.
     */
    private String park; //总车位数
    private String residue_park; //剩余车位数
    /**
     * Null when the JSON has no rate object, so check before reading any rate terms.
     */
    private RateBean rate; //费率信息
    /**
     * Null, not empty, when the key is absent; guard before iterating.
     */
    private List<ChannelBean> channel; // 出入场信息
    private String region;//区域


    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public String getStoping_image() {
        return stoping_image;
    }

    public void setStoping_image(String stoping_image) {
        this.stoping_image = stoping_image;
    }

    public String getPark_code() {
        return park_code;
    }

    public void setPark_code(String park_code) {
        this.park_code = park_code;
    }

    public String getIs_onlinepay() {
        return is_onlinepay;
    }

    public void setIs_onlinepay(String is_onlinepay) {
        this.is_onlinepay = is_onlinepay;
    }

    public String getIs_appointment() {
        return is_appointment;
    }

    public void setIs_appointment(String is_appointment) {
        this.is_appointment = is_appointment;
    }

    public String getStoping_name() {
        return stoping_name;
    }

    public void setStoping_name(String stoping_name) {
        this.stoping_name = stoping_name;
    }

    public String getStoping_address() {
        return stoping_address;
    }

    public void setStoping_address(String stoping_address) {
        this.stoping_address = stoping_address;
    }

    public double getStoping_longitude() {
        return stoping_longitude;
    }

    public void setStoping_longitude(double stoping_longitude) {
        this.stoping_longitude = stoping_longitude;
    }

    public double getStoping_latitude() {
        return stoping_latitude;
    }

    public void setStoping_latitude(double stoping_latitude) {
        this.stoping_latitude = stoping_latitude;
    }

    public String getPark() {
        return park;
    }

    public void setPark(String park) {
        this.park = park;
    }

    public String getResidue_park() {
        return residue_park;
    }

    public void setResidue_park(String residue_park) {
        this.residue_park = residue_park;
    }

    public RateBean getRate() {
        return rate;
    }

    public void setRate(RateBean rate) {
        this.rate = rate;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object.
     */
    public List<ChannelBean> getChannel() {
        return channel;
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public void setChannel(List<ChannelBean> channel) {
        this.channel = channel;
    }


    @Override
    public String toString() {
        // Debug text only. The region field is not included in it.
        return "ParkDetailsInfo [id=" + id + ", stoping_image=" + stoping_image + ", park_code="
                + park_code + ", is_onlinepay=" + is_onlinepay + ", is_appointment="
                + is_appointment + ", stoping_name=" + stoping_name + ", stoping_address="
                + stoping_address + ", stoping_longitude=" + stoping_longitude
                + ", stoping_latitude=" + stoping_latitude + ", park=" + park + ", residue_park="
                + residue_park + ", rate=" + rate + ", channel=" + channel + "]";
    }

    /**
     * Static nested, so Gson and Java serialization can create it without an outer ParkDetailsInfo
     * instance.
     */
    public static class ChannelBean implements Serializable{
        private static final long serialVersionUID = 1L;
        /**
         * The annotated names equal the field names. They pin the JSON keys, so these Java fields
         * can be renamed without changing the wire format.
         */
        @SerializedName("channel_name")
        private String channel_name;  //通道名称
        /**
         * A primitive int, so an absent key yields 0, which matches none of the listed codes 1, 2
         * or 3.
         */
        @SerializedName("channel_type")
        private int channel_type; //1进场 2出场 3进、出场

        @SerializedName("longitude")
        private double longitude; //经度
        @SerializedName("latitude")
        private double latitude; //纬度

        /**
         * Unlike its siblings this field has no annotation, so it maps only through its field
         * name.
         */
        private String image_path; //路口图片

        public String getChannel_name() {
            return channel_name;
        }

        public void setChannel_name(String channel_name) {
            this.channel_name = channel_name;
        }

        public int getChannel_type() {
            return channel_type;
        }

        public void setChannel_type(int channel_type) {
            this.channel_type = channel_type;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public String getImage_path() {
            return image_path;
        }

        public void setImage_path(String image_path) {
            this.image_path = image_path;
        }

        @Override
        public String toString() {
            // Lists every channel field, and List.toString in the parent embeds this text once per
            // channel.
            return "ChannelBean [channel_name=" + channel_name + ", channel_type=" + channel_type
                    + ", longitude=" + longitude + ", latitude=" + latitude + ", image_path="
                    + image_path + "]";
        }
    }

    /**
     * Rate terms for the lot. Every value, including prices and times, is held as text, and the
     * class never parses or validates them.
     */
    public static class RateBean implements Serializable{

        /**
         * Nested beans carry their own id, since each class is versioned separately during
         * serialization.
         */
        private static final long serialVersionUID = 1L;
        private String policy_type;  //计费方式
        private String free_long; //免费时长
        /**
         * Kept as clock-style text, so any time comparison needs explicit parsing.
         */
        private String cap_time; //封顶时间 10:00
        private String cap_price; //封顶金额 10
        /**
         * Only codes 1 and 2 are described. Any other string or null passes through unchecked, and
         * callers must choose a fallback.
         */
        private String unit_type; // 计费单位 [1:30min 2:1h]
        private String rate_state; // 是否支持线上支付费率状态 [1:yes 2:no]
        /**
         * Stored as given; nothing here checks whether the business is currently valid.
         */
        private String business_id; // 该车场开通固定资费业务，但是该业务不在有效期
        private String auth_type; // 是否授权 1：授权，2：未授权
        /**
         * Filled only in the unauthorized case, so expect null when auth_type is "1".
         */
        private String rate_id; // 未授权时有返回 费率id
        private String rate_msg; //描述该车场可用的缴费方案
        /**
         * Null when absent. Each element is one tier row, and the list order is whatever order the
         * JSON provided.
         */
        private List<RateDetailBean> rate_detail; // 费率详细信息


        public String getPolicy_type() {
            return policy_type;
        }

        public void setPolicy_type(String policy_type) {
            this.policy_type = policy_type;
        }

        public String getFree_long() {
            return free_long;
        }

        public void setFree_long(String free_long) {
            this.free_long = free_long;
        }

        public String getCap_time() {
            return cap_time;
        }

        public void setCap_time(String cap_time) {
            this.cap_time = cap_time;
        }

        public String getCap_price() {
            return cap_price;
        }

        public void setCap_price(String cap_price) {
            this.cap_price = cap_price;
        }

        public String getUnit_type() {
            return unit_type;
        }

        public void setUnit_type(String unit_type) {
            this.unit_type = unit_type;
        }

        public String getRate_state() {
            return rate_state;
        }

        public void setRate_state(String rate_state) {
            this.rate_state = rate_state;
        }

        public String getBusiness_id() {
            return business_id;
        }

        public void setBusiness_id(String business_id) {
            this.business_id = business_id;
        }

        public String getAuth_type() {
            return auth_type;
        }

        public void setAuth_type(String auth_type) {
            this.auth_type = auth_type;
        }

        public String getRate_id() {
            return rate_id;
        }

        public void setRate_id(String rate_id) {
            this.rate_id = rate_id;
        }

        public String getRate_msg() {
            return rate_msg;
        }

        public void setRate_msg(String rate_msg) {
            this.rate_msg = rate_msg;
        }

        public List<RateDetailBean> getRate_detail() {
            return rate_detail;
        }

        public void setRate_detail(List<RateDetailBean> rate_detail) {
            this.rate_detail = rate_detail;
        }

        @Override
        public String toString() {
            return "RateBean [policy_type=" + policy_type + ", free_long=" + free_long
                    + ", cap_time=" + cap_time + ", cap_price=" + cap_price + ", unit_type="
                    + unit_type + ", rate_state=" + rate_state + ", business_id=" + business_id
                    + ", auth_type=" + auth_type + ", rate_id=" + rate_id + ", rate_msg="
                    + rate_msg + ", rate_detail=" + rate_detail + "]";
        }

        /**
         * Static nested inside RateBean, so Gson can create it without any enclosing instance.
         */
        public static class RateDetailBean implements Serializable{
            private static final long serialVersionUID = 1L;
            /**
             * The example values in these comments are display text. For instance, unit_price may
             * carry a currency unit, so strip it before parsing to a number.
             */
            private String park_time; // 停车时长 10
            private String unit_price; // 单位费用 3元
            private String cap_price; //封顶价格 20元
            /**
             * No calculation happens here. predict_fee is exactly what was deserialized or set,
             * not derived from park_time and unit_price.
             */
            private String predict_fee; //预估缴费 30元
            public String getPark_time() {
                return park_time;
            }
            public void setPark_time(String park_time) {
                this.park_time = park_time;
            }
            public String getUnit_price() {
                return unit_price;
            }
            public void setUnit_price(String unit_price) {
                this.unit_price = unit_price;
            }
            public String getCap_price() {
                return cap_price;
            }
            public void setCap_price(String cap_price) {
                this.cap_price = cap_price;
            }
            public String getPredict_fee() {
                return predict_fee;
            }
            public void setPredict_fee(String predict_fee) {
                this.predict_fee = predict_fee;
            }

            @Override
            public String toString() {
                // Nested inside RateBean.toString through List.toString, one bracketed entry per
                // row.
                return "RateDetailBean [park_time=" + park_time + ", unit_price=" + unit_price
                        + ", cap_price=" + cap_price + ", predict_fee=" + predict_fee + "]";
            }
        }
    }
}
