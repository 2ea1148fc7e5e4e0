/*
 * Order row for invoicing, filled by Gson plus two fields the list sets itself: a month heading
 * and a select flag. The two amounts come from different keys, money and amount, so which getter
 * applies depends on the kind of order.
 */
package com.bm.quickwashquickstop.mine.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 待开发票的临时停车/月卡缴费订单
 */
public class InvoiceInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    private String orderId;
    @SerializedName("stoping_name")
    private String parkName;
    @SerializedName("license_number")
    private String carNum;
    /**
     * The names cross over: JSON money goes to amount, while JSON amount goes to monthCardAmount
     * below.
     */
    @SerializedName("money")
    private double amount; // 临时停车金额
    @SerializedName("amount")
    private double monthCardAmount; // 月卡缴费金额
    @SerializedName("outpark_time")
    private String outDate; // 如 2018年05月20日 12:00
    @SerializedName("add_time")
    private String addTime;
    /**
     * No key annotation; set through setMonthTitle to group rows under a heading.
     */
    private String monthTitle; // 列表中的年月标题
    /**
     * Selection state for the list, false by default.
     */
    private boolean select;

    public String getOrderId() {
        return orderId;
    }

    public String getParkName() {
        return parkName;
    }

    public String getCarNum() {
        return carNum;
    }

    public double getAmount() {
        return amount;
    }

    public double getMonthCardAmount() {
        return monthCardAmount;
    }

    public String getOutDate() {
        return outDate;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getMonthTitle() {
        return monthTitle;
    }

    public void setMonthTitle(String monthTitle) {
        this.monthTitle = monthTitle;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
