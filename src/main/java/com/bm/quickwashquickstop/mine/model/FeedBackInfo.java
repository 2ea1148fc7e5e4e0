/*
 * Read-only feedback category; the JSON id key becomes childId, and pid links a child category to
 * its parent.
 */
package com.bm.quickwashquickstop.mine.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 意见反馈分类，子分类以 pid 关联父分类（0 为父分类）
 */
public class FeedBackInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    private int childId;
    private int pid;
    private String content;

    public int getChildId() {
        return childId;
    }

    public int getPid() {
        return pid;
    }

    public String getContent() {
        return content;
    }
}
