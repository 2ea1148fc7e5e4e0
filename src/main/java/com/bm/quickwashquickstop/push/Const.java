package com.bm.quickwashquickstop.push;

/**
 * DESCRIBE 常量列表
 */
public class Const {
	public final static String BC = "BC";
	public final static int SOCKET_HEART_SECOND = 30;   // 心跳 秒
	public final static int SOCKET_SLEEP_SECOND = 2;  //线程 休眠时间
	public final static int SOCKET_READ_TIMOUT = 2000;  //读取超时时间
	public final static int SOCKET_TIMOUT = 60000;   //读取超时时间
	public static final String SOCKET_SERVER = "203.0.113.10";
	public static final int SOCKET_PORT = 8484;                //端口
}
