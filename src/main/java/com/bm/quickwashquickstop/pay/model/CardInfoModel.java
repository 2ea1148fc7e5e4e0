/*
 * Bound bank-card list. CardInfoModel wraps CardListBean entries, and since no SerializedName is
 * used, each field name must match its JSON key exactly.
 */
package com.bm.quickwashquickstop.pay.model;

import java.io.Serializable;
import java.util.List;

/**
 * 已绑定的银行卡列表
 */
public class CardInfoModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Gson leaves this list null when the key is absent, so check it before iterating.
     */
    private List<CardListBean> cardList;

    public List<CardListBean> getCardList() {
        return cardList;
    }

    /**
     * 银行卡信息
     */
    public static class CardListBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String openId;
        private String accNo; // 卡号（尾号）
        /**
         * Bank name and issuer code are the only fields with setters, so they can be filled in
         * locally after parsing.
         */
        private String plantBankName;
        private String issInsCode; // 发卡机构代码
        /**
         * bankType is a string code and not a number, so compare it as text, for example "01".
         */
        private String bankType; // 01 储蓄卡 02 信用卡
        private String telephone;

        public String getOpenId() {
            return openId;
        }

        public String getAccNo() {
            return accNo;
        }

        public String getPlantBankName() {
            return plantBankName;
        }

        public void setPlantBankName(String plantBankName) {
            this.plantBankName = plantBankName;
        }

        public String getIssInsCode() {
            return issInsCode;
        }

        public void setIssInsCode(String issInsCode) {
            this.issInsCode = issInsCode;
        }

        public String getBankType() {
            return bankType;
        }

        public String getTelephone() {
            return telephone;
        }
    }
}
