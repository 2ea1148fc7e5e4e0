package com.bm.quickwashquickstop;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.bm.quickwashquickstop";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "online";
    public static final int VERSION_CODE = 80;
    public static final String VERSION_NAME = "3.4.2";
    public static final boolean LOG_DEBUG = false;
    public static final String HOST = "http://app.backend.example/";
}
