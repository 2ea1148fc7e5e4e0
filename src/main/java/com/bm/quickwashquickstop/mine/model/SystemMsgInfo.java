/*
 * Holds a server popup message parsed by Gson: its text, an optional link, a show flag and a
 * token, all as Strings with no checks in the accessors.
 */
package com.bm.quickwashquickstop.mine.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SystemMsgInfo implements Serializable{

	private static final long serialVersionUID = 5008L;

	@SerializedName("pop_text")
	private String sysConten;//系统消息内容
	
	@SerializedName("pop_url")
	private String sysLinkUrl;//系统消息打开链接url：空值不打开，用外置浏览器打开
	
	/**
	 * Kept as text, so a check needs a string compare such as "1".equals(getOpenState()), which
	 * also handles a null value.
	 */
	@SerializedName("pop_state")
	private String openState;//1弹出 0不弹出
	
	@SerializedName("common_token")
    private String token;//用于数据交换

    public String getOpenState() {
		return openState;
	}

	public void setOpenState(String openState) {
		this.openState = openState;
	}

	public String getSysConten() {
		return sysConten;
	}

	public void setSysConten(String sysConten) {
		this.sysConten = sysConten;
	}

	public String getSysLinkUrl() {
		return sysLinkUrl;
	}

	public void setSysLinkUrl(String sysLinkUrl) {
		this.sysLinkUrl = sysLinkUrl;
	}
	
	public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
