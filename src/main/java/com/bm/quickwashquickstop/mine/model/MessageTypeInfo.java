/*
 * Describes one message category: an unread count, type code, title, icon, last-update time,
 * content, text and jump URL, all held as Strings. The fields are private, so the getter/setter
 * pairs are the only way in. It has no serialization support, no JSON annotations and no logic
 * beyond storage.
 */
package com.bm.quickwashquickstop.mine.model;

/**
 * 消息类型实体类
 * 
 * 
 */
public class MessageTypeInfo {
	/** 未读消息数量 */
	private String msg_num;
	/** 消息类型编号 */
	private String type_code;
	/** 消息标题 */
	private String message_title;
	/** 消息图标 */
	private String message_icon;
	/** 消息更新时间 */
	private String message_upd_time;
	/** 消息内容 */
	private String message_content;
	/** 消息文本 */
	private String message_text;
	/** 消息跳转Url */
	private String message_url;
	public String getType_code() {
		return type_code;
	}

	public void setType_code(String type_code) {
		this.type_code = type_code;
	}

	public String getMessage_title() {
		return message_title;
	}

	public void setMessage_title(String message_title) {
		this.message_title = message_title;
	}

	public String getMessage_icon() {
		return message_icon;
	}

	public void setMessage_icon(String message_icon) {
		this.message_icon = message_icon;
	}

	public String getMessage_upd_time() {
		return message_upd_time;
	}

	public void setMessage_upd_time(String message_upd_time) {
		this.message_upd_time = message_upd_time;
	}

	public String getMessage_content() {
		return message_content;
	}

	public void setMessage_content(String message_content) {
		this.message_content = message_content;
	}

	public String getMessage_text() {
		return message_text;
	}

	public void setMessage_text(String message_text) {
		this.message_text = message_text;
	}

	public String getMessage_url() {
		return message_url;
	}

	public void setMessage_url(String message_url) {
		this.message_url = message_url;
	}

	/**
	 * msg_num is a String, so an unread count must be parsed, for example with Integer.parseInt,
	 * before comparing or adding; a null or non-numeric value throws at that parse.
	 */
	public String getMsg_num() {
		return msg_num;
	}

	public void setMsg_num(String msg_num) {
		this.msg_num = msg_num;
	}

	/**
	 * Prints all eight fields, with msg_num last even though it is declared first.
	 */
	@Override
	public String toString() {
		return "MessageTypeInfo [type_code=" + type_code + ", message_title="
				+ message_title + ", message_icon=" + message_icon
				+ ", message_upd_time=" + message_upd_time
				+ ", message_content=" + message_content + ", message_text="
				+ message_text + ", message_url=" + message_url + ", msg_num="
				+ msg_num + "]";
	}
	
}
