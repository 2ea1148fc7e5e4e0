/*
 * Gson model of a bank card: JSON keys bank, cardid and logo fill the name, card number and icon
 * URL, while phone is matched by its field name.
 */
package com.bm.quickwashquickstop.sharePark.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 银行卡信息
 */
public class BankInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("bank")
    private String bankName;
    @SerializedName("cardid")
    private String cardId;
    @SerializedName("logo")
    private String imageUrl; // 银行图标
    private String phone; // 联系电话（拨打车位主电话时返回）

    public String getBankName() {
        return bankName;
    }

    public String getCardId() {
        return cardId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPhone() {
        return phone;
    }
}
