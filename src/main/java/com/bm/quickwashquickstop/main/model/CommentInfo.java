/*
 * A shop comment entry parsed with Gson. @SerializedName maps each snake_case JSON key to a field
 * whose name may differ, and score maps by its own name. Every field has a setter, but commentId,
 * orderId, shopId, userId and answerDate have no getter.
 */
package com.bm.quickwashquickstop.main.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 商家评价信息（comment_list）
 */
public class CommentInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("comment_id")
    private String commentId;
    @SerializedName("order_id")
    private String orderId;
    /**
     * The store_id key fills shopId.
     */
    @SerializedName("store_id")
    private String shopId;
    /**
     * Without an annotation, Gson reads this from a JSON key named exactly score.
     */
    private float score;
    @SerializedName("comment_content")
    private String commentContent;
    /**
     * The member_id key fills userId, and member_name fills userName.
     */
    @SerializedName("member_id")
    private String userId;
    @SerializedName("member_name")
    private String userName;
    @SerializedName("store_answer")
    private String shopAnswer;
    @SerializedName("answer_time")
    private String answerDate;
    /**
     * The comment_time key fills conmentDate, and the getter and setter use that same spelling.
     */
    @SerializedName("comment_time")
    private String conmentDate;
    /**
     * The member_avatar key holds the commenter's avatar address.
     */
    @SerializedName("member_avatar")
    private String userAvaterUrl;

    /**
     * This setter and the other setters without a matching getter only store values for the field.
     */
    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getShopAnswer() {
        return shopAnswer;
    }

    public void setShopAnswer(String shopAnswer) {
        this.shopAnswer = shopAnswer;
    }

    public void setAnswerDate(String answerDate) {
        this.answerDate = answerDate;
    }

    public String getConmentDate() {
        return conmentDate;
    }

    public void setConmentDate(String conmentDate) {
        this.conmentDate = conmentDate;
    }

    public String getUserAvaterUrl() {
        return userAvaterUrl;
    }

    public void setUserAvaterUrl(String userAvaterUrl) {
        this.userAvaterUrl = userAvaterUrl;
    }
}
