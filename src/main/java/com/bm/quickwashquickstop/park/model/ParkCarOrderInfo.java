/*
 * Holds one parking order as the server returns it. Gson fills each annotated field from the JSON
 * key named in its @SerializedName, and callers read the values back through the getters. Nearly
 * every value is kept as the text received, so callers must parse or compare amounts, times and
 * status codes as strings. A key missing from the response leaves its field null, or zero for the
 * int and long fields. Two fields, isDisplayEmpty and displayState, have no annotation and keep
 * their initial values until a setter changes them.
 */
package com.bm.quickwashquickstop.park.model;

import com.bm.quickwashquickstop.park.model.parkdetails.ParkDetailsInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ParkCarOrderInfo implements Serializable {

    /**
     * Java serialization rejects a stream whose UID differs from this one, so changing it stops
     * instances written with the old value from being read back.
     */
    private static final long serialVersionUID = 20011L;
    /**
     * The server's "id" key fills orderId here, and parkId is filled from "stop_id" further down,
     * so the two must not be confused when looking up an order.
     */
    @SerializedName("id")
    private String orderId;
    @SerializedName("license_number")
    private String licenseNumber;
    @SerializedName("order_time")
    private String addAppointTime;
    /**
     * Declared int, so Gson accepts a JSON number or a numeric string but throws on any other
     * text; if the key is absent the value stays 0.
     */
    @SerializedName("num")
    private int appoNum;
    @SerializedName("stoping_name")
    private String parkName;
    @SerializedName("order_sn")
    private String orderSn;
    @SerializedName("stoping_image")
    private String parkAvater;
    @SerializedName("stoping_address")
    private String parkAddress;
    @SerializedName("enterpark_time")
    private String enterParkTime;
    @SerializedName("park_time")
    private String parkTime;
    /**
     * Coordinates arrive as strings and must be parsed before any arithmetic; null means the key
     * was missing.
     */
    @SerializedName("stoping_latitude")
    private String lat;
    @SerializedName("stoping_longitude")
    private String lng;
    @SerializedName("cancel_msg")
    private String cancelOrderDiscript;
    /**
     * This amount, like totalamount, paidamount and finalamount below, is stored exactly as the
     * server's text, so this class never rounds or reformats money.
     */
    @SerializedName("discountamount")
    private String discountamount;
    @SerializedName("rate_type")
    private String rateType;
    @SerializedName("rate_type_name")
    private String rateTypeName;
    @SerializedName("card_status")
    private String cardState;
    @SerializedName("card_residue_day")
    private String residueDay;
    @SerializedName("auto_pay")
    private String autoPay;
    /**
     * The codes are strings, so checks must compare against "0", "3" and so on. The numbers do not
     * follow the order of the stages: entered is 3 while awaiting payment is 1.
     */
    @SerializedName("order_code")//状态，0：待入场 ，3：已入场，1：待付款，2：已付款,4:离场，5：结束
    private String stopState;
    @SerializedName("totalamount")
    private String totalamount;
    @SerializedName("paidamount")
    private String paidamount;
    @SerializedName("finalamount")
    private String finalAmount;
    @SerializedName("pay_status")
    private String payState;
    /**
     * Holds the flag as text, "0" or "1"; the card variant below is a separate flag read from a
     * separate key.
     */
    @SerializedName("is_onlinepay")
    private String supportOnlinePay;// 现金0，在线支付1                         0代表不支持在线支付，1代表支持在线支付
    @SerializedName("card_online_pay")
    private String supportCardOnlinePay;// 现金0，在线支付1                     0代表不支持停车卡在线支付，1代表支持停车卡在在线支付
    /**
     * This field is read and written through getNoSupportOnlinePay and setNoSupportOnlinePay, not
     * through accessors named after the field.
     */
    @SerializedName("nopay_msg")
    private String noSupportOnlinePayMsg;// 当后台控制不能停车卡在线支付的时候给的提示语 ""代表可在线支付，其它值代表不可在线支付
    @SerializedName("stored_card_paid")
    private String storedCardPaid;
    @SerializedName("list_code")
    private String listCode;
    @SerializedName("interval_long")
    private String appointTotalTime;
    @SerializedName("end_time")
    private String appointEndTime;
    @SerializedName("residue_time")
    private String residueTime;
    /**
     * Without an annotation, Gson matches this field only under its own name. It therefore stays
     * false unless a key with that exact name appears or setDisplayEmpty is called.
     */
    private boolean isDisplayEmpty = false;
    @SerializedName("share_order")
    private String shareOrder;
    @SerializedName("infor_code")
    private String inforCode;
    @SerializedName("package_amount")
    private String packageAmount;
    /**
     * The share start and end times are longs, unlike the string times elsewhere in this class, so
     * a non-numeric JSON value makes Gson throw during the parse.
     */
    @SerializedName("share_begin_time")
    private long shareStartTime;
    @SerializedName("share_end_time")
    private long shareEndTime;
    @SerializedName("park_code")
    private String parkCode;
    @SerializedName("money")
    private String payAmount;
    /**
     * Like isDisplayEmpty, this field has no annotation; it starts at 0 and changes only through
     * setDisplayState or a JSON key named exactly "displayState".
     */
    private int displayState = 0;
    /**
     * The seconds stay a string, so "3600" means one hour only after the caller parses it.
     */
    @SerializedName("lt_park_time")//超时买的停车时间 单位秒
    private String ltParkTime;
    @SerializedName("order_res_time")
    private String reduceEnterTime;//预约单剩余的入场时间
    @SerializedName("lt_amount")
    private String tempPrice;//超时停车的价钱
    /**
     * Of the four text codes, 0 and 2 come with a charge and 1 and 3 do not, so a fee check cannot
     * rely on whether the car entered.
     */
    @SerializedName("cancel_code")
    private String cancelCode;//取消订单状态 0超时未入场已收费，1超时未入场未收费，2入场后取消预约并产生费用，3入场前取消无费用
    @SerializedName("in_share_time")
    private String isShareTime;//是否分享时间内
    /**
     * This field reuses the rate type nested in ParkDetailsInfo, so the "rate" object is parsed
     * with that class's field mapping.
     */
    @SerializedName("rate")
    private ParkDetailsInfo.RateBean RateBean;
    @SerializedName("order_type")
    private String orderType;//车友圈类型
    /**
     * A long, unlike the string times, so it can be used in arithmetic directly; a non-numeric
     * JSON value fails the parse.
     */
    @SerializedName("current_time")
    private long curTime;
    @SerializedName("share_period")
    private String shareDurTime;
    @SerializedName("is_first_order")
    private String isFristOrder;
    @SerializedName("fee_time")
    private String feeTime;
    @SerializedName("business_amount")
    private String shopDollarAmount;
    @SerializedName("stored_card_balance")
    private String storeBalance;
    @SerializedName("region")
    private String region;
    @SerializedName("type")
    private String shareType;
    @SerializedName("space_identity")
    private String carParkNo;
    /**
     * Declared String, so Gson accepts only a JSON string, number or boolean here; a nested object
     * would make the parse throw.
     */
    @SerializedName("child_order")
    private String childOrder;

    public ParkDetailsInfo.RateBean getRateBean() {
        return RateBean;
    }

    /**
     * The parameter rateBean differs from the field RateBean only in case, so the unqualified
     * assignment writes the field. Renaming either one to match the other would make the line
     * assign the parameter to itself.
     */
    public void setRateBean(ParkDetailsInfo.RateBean rateBean) {
        RateBean = rateBean;
    }

    /**
     * Returns the "stop_id" value; Java lets a method use a field that is declared later in the
     * class.
     */
    public String getParkId() {
        return parkId;
    }

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }

    /**
     * The field sits after its accessors, but Gson maps it by its annotation, so its position has
     * no effect on parsing.
     */
    @SerializedName("stop_id")
    private String parkId;

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public void setLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }

    public String getParkCode() {
        return parkCode;
    }

    public void setParkCode(String parkCode) {
        this.parkCode = parkCode;
    }

    public void setSupportOnlinePay(String supportOnlinePay) {
        this.supportOnlinePay = supportOnlinePay;
    }

    public String getSupportOnlinePay() {
        return supportOnlinePay;
    }

    public String getSupportCardOnlinePay() {
        return supportCardOnlinePay;
    }

    public void setSupportCardOnlinePay(String supportCardOnlinePay) {
        this.supportCardOnlinePay = supportCardOnlinePay;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getParkName() {
        return parkName;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }

    public String getParkAddress() {
        return parkAddress;
    }

    public void setParkAddress(String parkAddress) {
        this.parkAddress = parkAddress;
    }

    public String getParkAvater() {
        return parkAvater;
    }

    public void setParkAvater(String parkAvater) {
        this.parkAvater = parkAvater;
    }

    public String getParkTime() {
        return parkTime;
    }

    public void setParkTime(String parkTime) {
        this.parkTime = parkTime;
    }

    public String getEnterParkTime() {
        return enterParkTime;
    }

    public void setEnterParkTime(String enterParkTime) {
        this.enterParkTime = enterParkTime;
    }

    public String getDiscountamount() {
        return discountamount;
    }

    public void setDiscountamount(String discountamount) {
        this.discountamount = discountamount;
    }

    public String getRateType() {
        return rateType;
    }

    public void setRateType(String rateType) {
        this.rateType = rateType;
    }

    public String getCardState() {
        return cardState;
    }

    public void setCardState(String cardState) {
        this.cardState = cardState;
    }

    public String getResidueDay() {
        return residueDay;
    }

    public void setResidueDay(String residueDay) {
        this.residueDay = residueDay;
    }

    public String getAutoPay() {
        return autoPay;
    }

    public void setAutoPay(String autoPay) {
        this.autoPay = autoPay;
    }

    public String getPaidamount() {
        return paidamount;
    }

    public void setPaidamount(String paidamount) {
        this.paidamount = paidamount;
    }

    public String getTotalamount() {
        return totalamount;
    }

    public void setTotalamount(String totalamount) {
        this.totalamount = totalamount;
    }

    public String getFinalAmount() {
        return finalAmount;
    }

    public void setFinalAmount(String finalAmount) {
        this.finalAmount = finalAmount;
    }

    public String getAddAppointTime() {
        return addAppointTime;
    }

    public void setAddAppointTime(String addAppointTime) {
        this.addAppointTime = addAppointTime;
    }

    public String getStopState() {
        return stopState;
    }

    public void setStopState(String stopState) {
        this.stopState = stopState;
    }

    public String getPayState() {
        return payState;
    }

    public void setPayState(String payState) {
        this.payState = payState;
    }

    /**
     * Stores the argument in noSupportOnlinePayMsg, the "nopay_msg" text, not in supportOnlinePay,
     * despite the parameter's name. Per the field's note, an empty string means card payment
     * online is allowed.
     */
    public void setNoSupportOnlinePay(String supportOnlinePay) {
        this.noSupportOnlinePayMsg = supportOnlinePay;
    }

    public String getNoSupportOnlinePay() {
        return noSupportOnlinePayMsg;
    }

    public String getStoredCardPaid() {
        return storedCardPaid;
    }

    public void setStoredCardPaid(String storedCardPaid) {
        this.storedCardPaid = storedCardPaid;
    }

    public String getListCode() {
        return listCode;
    }

    public void setListCode(String listCode) {
        this.listCode = listCode;
    }

    public String getRateTypeName() {
        return rateTypeName;
    }

    public void setRateTypeName(String rateTypeName) {
        this.rateTypeName = rateTypeName;
    }

    public String getShareOrder() {
        return shareOrder;
    }

    public void setShareOrder(String shareOrder) {
        this.shareOrder = shareOrder;
    }

    public String getInforCode() {
        return inforCode;
    }

    public void setInforCode(String inforCode) {
        this.inforCode = inforCode;
    }

    public String getPackageAmount() {
        return packageAmount;
    }

    public void setPackageAmount(String packageAmount) {
        this.packageAmount = packageAmount;
    }

    public long getShareStartTime() {
        return shareStartTime;
    }

    public void setShareStartTime(long shareStartTime) {
        this.shareStartTime = shareStartTime;
    }

    public long getShareEndTime() {
        return shareEndTime;
    }

    public void setShareEndTime(long shareEndTime) {
        this.shareEndTime = shareEndTime;
    }

    /**
     * A boolean getter with the is-prefix, so bean tools see the property as displayEmpty.
     */
    public boolean isDisplayEmpty() {
        return isDisplayEmpty;
    }

    public void setDisplayEmpty(boolean isDisplayEmpty) {
        this.isDisplayEmpty = isDisplayEmpty;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getResidueTime() {
        return residueTime;
    }

    public void setResidueTime(String residueTime) {
        this.residueTime = residueTime;
    }

    public String getAppointTotalTime() {
        return appointTotalTime;
    }

    public void setAppointTotalTime(String appointTotalTime) {
        this.appointTotalTime = appointTotalTime;
    }

    public String getAppointEndTime() {
        return appointEndTime;
    }

    public void setAppointEndTime(String appointEndTime) {
        this.appointEndTime = appointEndTime;
    }

    public int getAppoNum() {
        return appoNum;
    }

    public void setAppoNum(int appoNum) {
        this.appoNum = appoNum;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getTempPrice() {
        return tempPrice;
    }

    public void setTempPrice(String tempPrice) {
        this.tempPrice = tempPrice;
    }

    public String getCancelCode() {
        return cancelCode;
    }

    public void setCancelCode(String cancelCode) {
        this.cancelCode = cancelCode;
    }

    public String getReduceEnterTime() {
        return reduceEnterTime;
    }

    public void setReduceEnterTime(String reduceEnterTime) {
        this.reduceEnterTime = reduceEnterTime;
    }

    public int getDisplayState() {
        return displayState;
    }

    public void setDisplayState(int displayState) {
        this.displayState = displayState;
    }

    public String getLtParkTime() {
        return ltParkTime;
    }

    public void setLtParkTime(String ltParkTime) {
        this.ltParkTime = ltParkTime;
    }

    public String getIsShareTime() {
        return isShareTime;
    }

    public void setIsShareTime(String isShareTime) {
        this.isShareTime = isShareTime;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getCancelOrderDiscript() {
        return cancelOrderDiscript;
    }

    public void setCancelOrderDiscript(String cancelOrderDiscript) {
        this.cancelOrderDiscript = cancelOrderDiscript;
    }

    public long getCurTime() {
        return curTime;
    }

    public void setCurTime(long curTime) {
        this.curTime = curTime;
    }

    public String getShareDurTime() {
        return shareDurTime;
    }

    public void setShareDurTime(String shareDurTime) {
        this.shareDurTime = shareDurTime;
    }

    public String getIsFristOrder() {
        return isFristOrder;
    }

    public void setIsFristOrder(String isFristOrder) {
        this.isFristOrder = isFristOrder;
    }

    public String getFeeTime() {
        return feeTime;
    }

    public void setFeeTime(String feeTime) {
        this.feeTime = feeTime;
    }

    public String getShopDollarAmount() {
        return shopDollarAmount;
    }

    public void setShopDollarAmount(String shopDollarAmount) {
        this.shopDollarAmount = shopDollarAmount;
    }

    public String getStoreBalance() {
        return storeBalance;
    }

    public void setStoreBalance(String storeBalance) {
        this.storeBalance = storeBalance;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public String getCarParkNo() {
        return carParkNo;
    }

    public void setCarParkNo(String carParkNo) {
        this.carParkNo = carParkNo;
    }

    public String getChildOrder() {
        return childOrder;
    }

    public void setChildOrder(String childOrder) {
        this.childOrder = childOrder;
    }
}
