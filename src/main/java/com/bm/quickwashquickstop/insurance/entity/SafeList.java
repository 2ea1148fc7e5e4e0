/*
 * Holds one coverage item's name and its two price strings. It is Serializable with a fixed
 * serialVersionUID so that SafeEntity, which keeps lists of these, can be serialized whole.
 */
package com.bm.quickwashquickstop.insurance.entity;

import java.io.Serializable;

/**
 * 保险的名称 以及价格（万）
 */
public class SafeList implements Serializable {
    private static final long serialVersionUID = 10194415727469178L;

    private String name;
    private String payamount1;//不计免赔前
    private String payamount2;//不计免赔后
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getPayamount1() {
        return payamount1;
    }
    public void setPayamount1(String payamount1) {
        this.payamount1 = payamount1;
    }
    public String getPayamount2() {
        return payamount2;
    }
    public void setPayamount2(String payamount2) {
        this.payamount2 = payamount2;
    }

}
