/*
 * One traffic violation, read-only. Time, place, act, points and fine are all strings, so the list
 * row prints them exactly as received.
 */
package com.bm.quickwashquickstop.peccancy.model;

import java.io.Serializable;

/**
 * 违章信息
 */
public class IllegalInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String date; // 违章时间
    private String area; // 违章地点
    private String act; // 违章行为
    private String fen; // 扣分
    private String money; // 罚款

    public String getDate() {
        return date;
    }

    public String getArea() {
        return area;
    }

    public String getAct() {
        return act;
    }

    public String getFen() {
        return fen;
    }

    public String getMoney() {
        return money;
    }
}
