/*
 * Order-category tab entry; the constructor sets all four values once, and only name can be read
 * through a getter.
 */
package com.bm.quickwashquickstop.entity;

import java.io.Serializable;

/**
 * 订单分类栏目
 */
public class ChannelItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    private int orderId;
    /**
     * Stored as an int flag, not a boolean.
     */
    private int selected;

    public ChannelItem(int id, String name, int orderId, int selected) {
        this.id = id;
        this.name = name;
        this.orderId = orderId;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }
}
