/*
 * Read-only bank-card payment result. Its single order_sn string matches the JSON key by name.
 */
package com.bm.quickwashquickstop.pay.model;

import java.io.Serializable;

/**
 * 银行卡（平安）支付信息
 */
public class PingAnPayInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String order_sn;

    public String getOrder_sn() {
        return order_sn;
    }
}
