/*
 * Maps a card issuer code to a drawable and a background color resource. The add-card marker is
 * checked first, then the ICBC prefix, and every other code, including null, gets the default.
 */
package com.bm.quickwashquickstop.common.utils;

import com.bm.quickwashquickstop.R;

/**
 * 银行卡图标：按发卡机构代码（issInsCode）选图标和卡片底色
 */
public class CommUtils {
    // “添加银行卡”项的代码
    private static final String ADD_CARD = "ADD_CARD";
    // 工商银行机构代码前缀
    private static final String ICBC_PREFIX = "0102";

    public static int getIconRes(String issInsCode) {
        if (ADD_CARD.equals(issInsCode)) {
            return R.drawable.share_add_bank_icon;
        }
        // Null falls through to the default; e.g. "01020000" gets the ICBC icon, while "0103..."
        // gets the default.
        if (issInsCode != null && issInsCode.startsWith(ICBC_PREFIX)) {
            return R.drawable.icbc_pay_icon;
        }
        return R.drawable.yun_pay;
    }

    public static int getIconbg(String issInsCode) {
        if (ADD_CARD.equals(issInsCode)) {
            return R.color.white;
        }
        if (issInsCode != null && issInsCode.startsWith(ICBC_PREFIX)) {
            return R.color.lightishRed;
        }
        return R.color.title_background;
    }
}
