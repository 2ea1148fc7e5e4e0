/*
 * Stand-in for the ICBC pay SDK's PayResp: the bank's answer; tran code "1" is paid, "4" is
 * stopped by the user.
 */
package com.icbc.paysdk.model;

public class PayResp {

    private final String tranCode;

    public PayResp(String tranCode) {
        this.tranCode = tranCode;
    }

    public String getTranCode() {
        return tranCode;
    }
}
