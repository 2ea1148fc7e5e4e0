/*
 * Mutable bank card entry for the settings screen, with a getter and setter per field and no
 * validation on any of them.
 */
package com.bm.quickwashquickstop.main.model;

import java.io.Serializable;

/**
 * 设置页中的银行卡显示项
 */
public class SettingsAddCardModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String bankName;
    private String bankCardType; // 01 储蓄卡 02 信用卡
    /**
     * The number is stored and returned exactly as given; this class applies no masking or
     * formatting.
     */
    private String bankCardnum;
    /**
     * Passed through unchanged as an opaque string.
     */
    private String issInsCode;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankCardType() {
        return bankCardType;
    }

    public void setBankCardType(String bankCardType) {
        this.bankCardType = bankCardType;
    }

    public String getBankCardnum() {
        return bankCardnum;
    }

    public void setBankCardnum(String bankCardnum) {
        this.bankCardnum = bankCardnum;
    }

    public String getIssInsCode() {
        return issInsCode;
    }

    public void setIssInsCode(String issInsCode) {
        this.issInsCode = issInsCode;
    }
}
