/*
 * Read-only serializable coverage item of a commercial policy, with name and amount kept as
 * strings; PolicyDetailsAdapter displays it.
 */
package com.bm.quickwashquickstop.newInsurance.model;

import java.io.Serializable;

/**
 * 商业险保单中的险种项
 */
public class BusiItemsBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name; // 险种名称
    private String amount; // 保额

    public String getName() {
        return name;
    }

    public String getAmount() {
        return amount;
    }
}
