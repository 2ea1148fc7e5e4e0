/*
 * Serializable record of one traffic accident responsibility item: its name, an explanation, and
 * an image address and an animation address. It has getters only, so values arrive through
 * deserialization rather than through code that sets them.
 */
package com.bm.quickwashquickstop.insurance.entity;

import java.io.Serializable;

/**
 * 交通事故责任认定项
 */
public class ResponsibilityEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String content; // 责任说明
    private String pic; // 图片地址
    private String gif; // 动画地址

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getPic() {
        return pic;
    }

    public String getGif() {
        return gif;
    }
}
