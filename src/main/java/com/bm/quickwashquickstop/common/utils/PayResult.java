package com.bm.quickwashquickstop.common.utils;

import java.util.Map;

/**
 * 支付宝 payV2 返回结果：resultStatus 为 9000 表示支付成功，8000 表示结果确认中
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String key : rawResult.keySet()) {
            if ("resultStatus".equals(key)) {
                resultStatus = rawResult.get(key);
            } else if ("result".equals(key)) {
                result = rawResult.get(key);
            } else if ("memo".equals(key)) {
                memo = rawResult.get(key);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
