/*
 * Serializable type with no fields, so it carries no data beyond its type.
 */
package com.bm.quickwashquickstop.mine.model;

import java.io.Serializable;

/**
 * 提交问题是否有帮助的结果
 */
public class QuestStateInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
