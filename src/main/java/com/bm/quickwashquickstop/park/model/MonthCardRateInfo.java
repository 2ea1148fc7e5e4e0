/*
 * Monthly-card tariff option. limit holds the month count as a string, and choose is a mutable
 * selection flag that is false until set.
 */
package com.bm.quickwashquickstop.park.model;

import java.io.Serializable;

/**
 * 月卡资费
 */
public class MonthCardRateInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String limit; // 月数
    private boolean choose;

    public String getLimit() {
        return limit;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
