/*
 * Carries the signed-in user's profile as Gson reads it from JSON: contact data, card membership,
 * car coin balances, points and several status flags. Each field maps to a server key by
 * @SerializedName and stays a String, including counts and balances, so the caller converts it
 * before any arithmetic. Accessors only assign or return, and keys absent from the response leave
 * fields null.
 */
package com.bm.quickwashquickstop.mine.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserInfo implements Serializable {


    /**
     * Set to 8002L; changing it stops older serialized copies of this object from being read back.
     */
    private static final long serialVersionUID = 8002L;


    @SerializedName("phone")
    private String phone;//手机号码


    @SerializedName("nickname")
    private String nickName;//昵称


    @SerializedName("card_end_time")
    private String monthCardEndTime;//vip到期日
    
    /**
     * Statuses are Strings, so comparisons must be against text such as "1", and a null value
     * means the key was absent.
     */
    @SerializedName("auth_status")
    private String authStatus;//用户认证状态  0未认证  1认证通过 目前2已认证3认证驳回

    @SerializedName("card_num")
    private String cardNum;//vip卡张数


    @SerializedName("card_residue_day")
    private String cardResidueDay;//vip卡剩余


    @SerializedName("paypwd_state")
    private String paypwdState;//钱包密码是否设置


    public String getPaypwdState() {
        return paypwdState;
    }

    public void setPaypwdState(String paypwdState) {
        this.paypwdState = paypwdState;
    }

    @SerializedName("is_auto")
    private String isAuto;//自动续费1续费 0关闭


    public String getIsAuto() {
        return isAuto;
    }

    public void setIsAuto(String isAuto) {
        this.isAuto = isAuto;
    }

    /**
     * The annotation value is the exact server key, so it must stay spelled as the server sends it
     * for the avatar to be filled.
     */
    @SerializedName("avator")
    private String avator;//用户头像


    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    /**
     * The short server key cb maps to carCoin, and freeze_cb below to freezeCb; both are separate
     * strings and nothing here combines or checks them.
     */
    @SerializedName("cb")
    private String carCoin;//车币

    public String getCarCoin() {
        return carCoin;
    }

    public void setCarCoin(String carCoin) {
        this.carCoin = carCoin;
    }

    @SerializedName("member_grade")
    private String memberGrade;//1普通用户,2vip

    public String getMemberGrade() {
        return memberGrade;
    }

    public void setMemberGrade(String memberGrade) {
        this.memberGrade = memberGrade;
    }

    @SerializedName("point")
    private String point;//积分

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }


    @SerializedName("freeze_cb")
    private String freezeCb;//冻结的车币


    public String getFreezeCb() {
        return freezeCb;
    }

    public void setFreezeCb(String freezeCb) {
        this.freezeCb = freezeCb;
    }

    /**
     * Filled from member_id and kept as a String like every other field here.
     */
    @SerializedName("member_id")
    private String memberId;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMonthCardEndTime() {
        return monthCardEndTime;
    }

    public void setMonthCardEndTime(String monthCardEndTime) {
        this.monthCardEndTime = monthCardEndTime;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getCardResidueDay() {
        return cardResidueDay;
    }

    public void setCardResidueDay(String cardResidueDay) {
        this.cardResidueDay = cardResidueDay;
    }

	public String getAuthStatus() {
		return authStatus;
	}

	public void setAuthStatus(String authStatus) {
		this.authStatus = authStatus;
	}
}
