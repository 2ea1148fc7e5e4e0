/*
 * Serializable type with no fields; it declares only its version constant.
 */
package com.bm.quickwashquickstop.main.model;

import java.io.Serializable;

/**
 * 首页推荐信息（车场、商家、资讯）
 */
public class RecommendServiceInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
