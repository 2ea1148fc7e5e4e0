/*
 * Immutable fee-detail row: the constructor fixes title and price, both strings, and the getters
 * only expose them.
 */
package com.bm.quickwashquickstop.park.model;

import java.io.Serializable;

/**
 * 收费明细项
 */
public class TipsShouFeiModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private String price;

    public TipsShouFeiModel(String title, String price) {
        this.title = title;
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }
}
