/*
 * Constants for reading a reply's envelope: numeric result and payment codes, the code, msg and
 * content key names, and default messages.
 */
package com.bm.quickwashquickstop.webinterface;

public class JSONConstant {

	public final static int SUCCESS = 10000;

    public final static int PARK_ZERO_SUCCESS = 20000;

	public final static int CUSTOM_FAIL = -1000;

	// 缴费失败
	public final static int PAY_FAILE = 9001;

	// 缴费成功
	public final static int PAY_SUCCESS = 9000;


	public final static String CODE = "code";
	public final static String MSG = "msg";
	/**
	 * DATA names the content key, not data.
	 */
	public final static String DATA = "content";


	public final static int FAILE = 10001;

	public final static String MSG_SUCCESS = "操作成功";
	public final static String MSG_ERROR = "操作失败";

	public final static String SERVERT_ERROR = "服务器错误";

}
