/*
 * Timeout constants in milliseconds: 10 seconds to connect and 20 seconds to read.
 */
package com.bm.quickwashquickstop.web;

public class HttpConfigs {

    /**
     * 连接超时时间
     */
    public static final int DEFAULT_CONNECTION_TIMEOUT = 10 * 1000;
    /**
     * 读取超时时间
     */
    public static final int DEFAULT_READ_TIMEOUT = 20 * 1000;
}
