/*
 * Serializable account state returned at login with getters only: registration and password flags,
 * car count, phone, member id, key and nickname, all kept as strings.
 */
package com.bm.quickwashquickstop.login.model;

import java.io.Serializable;

/**
 * 账号状态/登录结果
 */
public class LoginStateInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The flags are strings such as "0" or "1", so callers compare text, not numbers.
     */
    private String have_register; // 0未注册 1已注册
    private String have_password; // 0未设置 1已设置密码
    private String have_cars; // 车辆数
    private String phone;
    private String member_id;
    private String key;
    private String nickname;

    public String getHave_register() {
        return have_register;
    }

    public String getHave_password() {
        return have_password;
    }

    public String getHave_cars() {
        return have_cars;
    }

    public String getPhone() {
        return phone;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getKey() {
        return key;
    }

    public String getNickname() {
        return nickname;
    }
}
