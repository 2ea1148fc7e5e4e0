/*
 * Read-only payment order status. The field name order_status matches the JSON key directly.
 */
package com.bm.quickwashquickstop.pay.model;

import java.io.Serializable;

/**
 * 支付订单状态
 */
public class PayStatusInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private int order_status; // 1 支付中，2 成功，3 失败

    public int getOrder_status() {
        return order_status;
    }
}
