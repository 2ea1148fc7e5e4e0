/*
 * Holds one term's name and price as two strings with plain accessors; the price is text, so it
 * must be parsed before any arithmetic.
 */
package com.bm.quickwashquickstop.entity;

import java.io.Serializable;

public class GoodsTerm implements Serializable {
    private static final long serialVersionUID = 100021L;

    private String term_name; // 车龄名
    private String term_price; // 车龄单价

    public String getTerm_name() {
        return term_name;
    }

    public void setTerm_name(String term_name) {
        this.term_name = term_name;
    }

    public String getTerm_price() {
        return term_price;
    }

    public void setTerm_price(String term_price) {
        this.term_price = term_price;
    }

}
