/*
 * Serializable type for a user's order counts per status; it declares only its serialization
 * version.
 */
package com.bm.quickwashquickstop.mine.model;

import java.io.Serializable;

/**
 * 用户各状态订单数量
 */
public class UserOrderState implements Serializable {
    private static final long serialVersionUID = 1L;
}
