/*
 * Holds five public strings that are read and written directly, with no accessors.
 */
package com.bm.quickwashquickstop.park.model;

public class MonthCardPayingInfo {
    public String parkName;
    public String endTime;
    public String month;
    public String carNum;
    public String amount;
}
