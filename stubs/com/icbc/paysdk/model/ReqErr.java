/*
 * Stand-in for the ICBC pay SDK's ReqErr: a request the bank could not take.
 */
package com.icbc.paysdk.model;

public class ReqErr {

    private final String errorType;

    public ReqErr(String errorType) {
        this.errorType = errorType;
    }

    public String getErrorType() {
        return errorType;
    }
}
