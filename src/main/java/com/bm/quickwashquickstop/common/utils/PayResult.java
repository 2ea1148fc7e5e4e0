/*
 * Holds the resultStatus entry from the raw map returned by an Alipay payment call.
 */
package com.bm.quickwashquickstop.common.utils;

import java.util.Map;

/**
 * 支付宝 payV2 返回结果：resultStatus 为 9000 表示支付成功，8000 表示结果确认中
 */
public class PayResult {
    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        // Stays null if the map has no resultStatus key.
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
