/*
 * ICBC payment parameters. Interface version and name, transaction data, merchant signature and
 * code are read-only strings, and payAmount is the only field with a setter.
 */
package com.bm.quickwashquickstop.pay.model;

import java.io.Serializable;

/**
 * 工行支付信息
 */
public class ICBCPayInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String interfaceVersion;
    private String interfaceName;
    /**
     * tranData and merSignMsg are held exactly as received; this class does not encode, decode or
     * check them.
     */
    private String tranData;
    private String merSignMsg;
    private String code;
    private String payAmount; // 由本地填入的支付金额

    public String getInterfaceVersion() {
        return interfaceVersion;
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public String getTranData() {
        return tranData;
    }

    public String getMerSignMsg() {
        return merSignMsg;
    }

    public String getCode() {
        return code;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }
}
