/*
 * Question and answer pair mapped by field name; id and content have setters, while answer is only
 * read.
 */
package com.bm.quickwashquickstop.mine.model;

import java.io.Serializable;

/**
 * 常见问题
 */
public class CommonProblemInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String content; // 问题
    /**
     * No setter, so this is only filled by deserialisation.
     */
    private String answer;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAnswer() {
        return answer;
    }
}
