/*
 * Read-only holder for a share account's total earnings and available balance, both kept as the
 * strings received.
 */
package com.bm.quickwashquickstop.sharePark.model;

import java.io.Serializable;

/**
 * 共享账户余额
 */
public class ShareBanlanceInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String allAmount; // 累计收益
    private String balance; // 可用余额

    public String getAllAmount() {
        return allAmount;
    }

    public String getBalance() {
        return balance;
    }
}
