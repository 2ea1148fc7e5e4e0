/*
 * Stand-in for the ICBC pay SDK's PayReq: the signed order the app hands to the bank.
 */
package com.icbc.paysdk.model;

public class PayReq {

    private String interfaceName;
    private String interfaceVersion;
    private String tranData;
    private String merSignMsg;

    public String getInterfaceName() {
        return interfaceName;
    }

    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public String getInterfaceVersion() {
        return interfaceVersion;
    }

    public void setInterfaceVersion(String interfaceVersion) {
        this.interfaceVersion = interfaceVersion;
    }

    public String getTranData() {
        return tranData;
    }

    public void setTranData(String tranData) {
        this.tranData = tranData;
    }

    public String getMerSignMsg() {
        return merSignMsg;
    }

    public void setMerSignMsg(String merSignMsg) {
        this.merSignMsg = merSignMsg;
    }

    /** The merchant certificate only matters to the bank's signature check, which the stand-in skips. */
    public void setMerCert(String merCert) {
    }
}
