/*
 * An empty serializable class for a plate number type, with no fields or methods of its own.
 */
package com.bm.quickwashquickstop.main.model;

import java.io.Serializable;

/**
 * 号牌种类
 */
public class CarNumTypeInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
