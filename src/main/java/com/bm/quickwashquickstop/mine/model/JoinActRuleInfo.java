/*
 * Read-only rule entry holding a title and its content, mapped by field name.
 */
package com.bm.quickwashquickstop.mine.model;

import java.io.Serializable;

/**
 * 活动参与规则
 */
public class JoinActRuleInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
