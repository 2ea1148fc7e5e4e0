/*
 * Serializable type with no fields; instances carry no data.
 */
package com.bm.quickwashquickstop.mine.model;

import java.io.Serializable;

/**
 * 加油卡供应商
 */
public class Supplier implements Serializable {
    private static final long serialVersionUID = 1L;
}
