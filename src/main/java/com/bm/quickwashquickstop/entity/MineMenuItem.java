/*
 * Menu entry for the "mine" page. The icon is held as an Object, so callers must check whether it
 * is an Integer resource id or a String address.
 */
package com.bm.quickwashquickstop.entity;

import java.io.Serializable;

/**
 * 我的页面菜单项，icon 为本地图片 id（Integer）或图片地址（String）
 */
public class MineMenuItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private Object icon;
    /**
     * There is no setter or constructor parameter, so url stays null unless deserialization fills
     * it.
     */
    private String url;

    public MineMenuItem(String name, Object icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public Object getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }
}
