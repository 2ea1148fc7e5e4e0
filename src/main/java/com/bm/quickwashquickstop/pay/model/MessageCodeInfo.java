/*
 * Serializable result of a bank-card payment SMS code that declares only its serialization
 * version.
 */
package com.bm.quickwashquickstop.pay.model;

import java.io.Serializable;

/**
 * 银行卡支付短信验证码结果
 */
public class MessageCodeInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
