/*
 * Adds nothing but its own version constant, so it carries exactly the status and url of
 * ShopInfoModel.
 */
package com.bm.quickwashquickstop.main.model;

/**
 * 商城首页推荐地址（字段同 ShopInfoModel）
 */
public class ShopRecommendInfoModel extends ShopInfoModel {
    private static final long serialVersionUID = 1L;
}
