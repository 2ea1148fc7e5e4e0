/*
 * Entry of the "more features" grid with a numeric id, a title and srcId. srcId is an int resource
 * id, not a URL. All three fields are mutable.
 */
package com.bm.quickwashquickstop.park.model;

import java.io.Serializable;

/**
 * 更多功能入口项
 */
public class ShopBaseInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private String title;
    private int srcId; // 图标资源 id

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSrcId() {
        return srcId;
    }

    public void setSrcId(int srcId) {
        this.srcId = srcId;
    }
}
