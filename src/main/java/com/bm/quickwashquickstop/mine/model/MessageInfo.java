/*
 * Holds one message entry: code, title, time, read and transfer flags, body text and a jump URL,
 * all as Strings. The fields are public and also have getters and setters, so direct access and
 * accessor calls reach the same values. It does not implement Serializable.
 */
package com.bm.quickwashquickstop.mine.model;

/**
 * 消息实体类
 * 
 * 
 */
public class MessageInfo {
	/** 消息编号 */
	public String message_code;
	/** 消息名称 */
	public String message_name;
	/** 消息时间 */
	public String message_time;
	/** 阅读状态 0未读1已读 */
	public String read_state;
	/** 转移状态 0未转移1已转移 */
	public String rel_state;
	/** 消息文本 */
	public String message_text;
	/** 消息跳转Url */
	public String message_url;

	public String getMessage_code() {
		return message_code;
	}

	public void setMessage_code(String message_code) {
		this.message_code = message_code;
	}

	public String getMessage_name() {
		return message_name;
	}

	public void setMessage_name(String message_name) {
		this.message_name = message_name;
	}

	public String getMessage_time() {
		return message_time;
	}

	public void setMessage_time(String message_time) {
		this.message_time = message_time;
	}

	/**
	 * read_state holds its flag as text, so checks must compare strings such as
	 * "1".equals(read_state); the integer 1 never equals it.
	 */
	public String getRead_state() {
		return read_state;
	}

	public void setRead_state(String read_state) {
		this.read_state = read_state;
	}

	public String getRel_state() {
		return rel_state;
	}

	public void setRel_state(String rel_state) {
		this.rel_state = rel_state;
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
	 * Prints all seven fields, including the full message text.
	 */
	@Override
	public String toString() {
		return "MessageInfo [message_code=" + message_code
				+ ", message_name=" + message_name + ", message_time="
				+ message_time + ", read_state=" + read_state
				+ ", rel_state=" + rel_state + ", message_text="
				+ message_text + ", message_url=" + message_url + "]";
	}
}
