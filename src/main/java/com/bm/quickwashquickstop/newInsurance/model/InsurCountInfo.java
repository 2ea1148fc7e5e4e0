/*
 * Read-only serializable option for a number of claims, pairing a string id with the display name
 * of its type.
 */
package com.bm.quickwashquickstop.newInsurance.model;

import java.io.Serializable;

/**
 * 出险次数选项
 */
public class InsurCountInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String typeName;

    public String getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }
}
