/*
 * Holds one message-center entry as Gson reads it from JSON. Each field's @SerializedName gives
 * its JSON key, so a Java field can be renamed freely, but changing an annotation breaks parsing
 * of that key. An entry carries a title, a description, up to five name/value note pairs, a
 * notice, a type, a timestamp, a member id and a nested MessageOtherInfo object. Plain getters and
 * setters expose every field with no checks or conversion.
 */
package com.bm.quickwashquickstop.message.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @ClassName: MessageInfo
 * @Function:  消息中心信息Model
 */
public class MessageInfo implements Serializable {
    /**
     * Kept fixed so that adding fields does not change the identity Java serialization checks when
     * reading an instance back.
     */
    private static final long serialVersionUID = 100221L;
    /**
     * 消息中心数据
     */
    @SerializedName("id")
    private String messageId;
    @SerializedName("msg_title")
    private String messageTitle;
    @SerializedName("msg_desc")
    private String msgDiscript;
    /**
     * Five numbered note_N_name and note_N_value pairs follow. Each name goes with the value of
     * the same number, and any pair missing from the JSON stays null.
     */
    @SerializedName("note_1_name")
    private String msgDisName1;
    @SerializedName("note_1_value")
    private String msgDisValue1;
    @SerializedName("note_2_name")
    private String msgDisName2;
    @SerializedName("note_2_value")
    private String msgDisValue2;
    @SerializedName("note_3_name")
    private String msgDisName3;
    @SerializedName("note_3_value")
    private String msgDisValue3;
    @SerializedName("note_4_name")
    private String msgDisName4;
    @SerializedName("note_4_value")
    private String msgDisValue4;
    @SerializedName("note_5_name")
    private String msgDisName5;
    @SerializedName("note_5_value")
    private String msgDisValue5;
    @SerializedName("notice")
    private String msgNoticeTip;
    /**
     * Filled from the msg_url_type key as text; this class gives its values no meaning.
     */
    @SerializedName("msg_url_type")
    private String msgType;// 消息类型
    /**
     * Unlike the String fields, this long is 0 rather than null when add_time is missing, and the
     * class does not convert its unit.
     */
    @SerializedName("add_time")
    private long messageDate;
    @SerializedName("member_id")
    private String memberId;
    /**
     * Nested JSON object under the param key, parsed by Gson into a MessageOtherInfo; it stays
     * null when that key is absent.
     */
    @SerializedName("param")
    private      MessageOtherInfo mOtherMsgInfo;

    /**
     * Returns the held reference, so changes made through it show up in this message as well.
     */
    public MessageOtherInfo getmOtherMsgInfo() {
        return mOtherMsgInfo;
    }

    public void setmOtherMsgInfo(MessageOtherInfo mOtherMsgInfo) {
        this.mOtherMsgInfo = mOtherMsgInfo;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public String getMsgDiscript() {
        return msgDiscript;
    }

    public void setMsgDiscript(String msgDiscript) {
        this.msgDiscript = msgDiscript;
    }

    public String getMsgDisName1() {
        return msgDisName1;
    }

    public void setMsgDisName1(String msgDisName1) {
        this.msgDisName1 = msgDisName1;
    }

    public String getMsgDisValue1() {
        return msgDisValue1;
    }

    public void setMsgDisValue1(String msgDisValue1) {
        this.msgDisValue1 = msgDisValue1;
    }

    public String getMsgDisName2() {
        return msgDisName2;
    }

    public void setMsgDisName2(String msgDisName2) {
        this.msgDisName2 = msgDisName2;
    }

    public String getMsgDisValue2() {
        return msgDisValue2;
    }

    public void setMsgDisValue2(String msgDisValue2) {
        this.msgDisValue2 = msgDisValue2;
    }

    public String getMsgDisName3() {
        return msgDisName3;
    }

    public void setMsgDisName3(String msgDisName3) {
        this.msgDisName3 = msgDisName3;
    }

    public String getMsgDisValue3() {
        return msgDisValue3;
    }

    public void setMsgDisValue3(String msgDisValue3) {
        this.msgDisValue3 = msgDisValue3;
    }

    public String getMsgDisName4() {
        return msgDisName4;
    }

    public void setMsgDisName4(String msgDisName4) {
        this.msgDisName4 = msgDisName4;
    }

    public String getMsgDisValue4() {
        return msgDisValue4;
    }

    public void setMsgDisValue4(String msgDisValue4) {
        this.msgDisValue4 = msgDisValue4;
    }

    public String getMsgDisName5() {
        return msgDisName5;
    }

    public void setMsgDisName5(String msgDisName5) {
        this.msgDisName5 = msgDisName5;
    }

    public String getMsgDisValue5() {
        return msgDisValue5;
    }

    public void setMsgDisValue5(String msgDisValue5) {
        this.msgDisValue5 = msgDisValue5;
    }

    public String getMsgNoticeTip() {
        return msgNoticeTip;
    }

    public void setMsgNoticeTip(String msgNoticeTip) {
        this.msgNoticeTip = msgNoticeTip;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public long getMessageDate() {
        return messageDate;
    }

    public void setMessageDate(long messageDate) {
        this.messageDate = messageDate;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

}
