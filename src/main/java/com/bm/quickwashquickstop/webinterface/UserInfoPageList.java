/*
 * Gson-mapped holder for a member-info response: the `SerializedName` values bind the JSON keys
 * "member_info", "order_count_info" and "voucher_count" to the three fields. Because of this, the
 * Java field names can be renamed freely, but changing an annotation value changes which key is
 * read. The class is `Serializable`, so instances can be passed whole between components.
 */
package com.bm.quickwashquickstop.webinterface;

import com.bm.quickwashquickstop.mine.model.UserInfo;
import com.bm.quickwashquickstop.mine.model.UserOrderState;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserInfoPageList implements Serializable {
    @SerializedName("member_info")
    private UserInfo userInfo;

    @SerializedName("order_count_info")
    private List<UserOrderState> userOrderInfoList;

//    返回代金券数量
    @SerializedName("voucher_count")
    private String dollarNum;

    /**
     * The fixed serial version keeps previously serialized instances readable while field changes
     * stay compatible.
     */
    private static final long serialVersionUID = 13345L;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public List<UserOrderState> getUserOrderInfoList() {
        return userOrderInfoList;
    }

    public void setUserOrderInfoList(List<UserOrderState> userOrderInfoList) {
        this.userOrderInfoList = userOrderInfoList;
    }

    public String getDollarNum() {
        return dollarNum;
    }

    public void setDollarNum(String dollarNum) {
        this.dollarNum = dollarNum;
    }
}
