/*
 * Holds the register endpoint's reply: a numeric code, a message, and an optional agreement text.
 */
package com.bm.quickwashquickstop.login;

public class XieYiEct {

    public int code;
    public String msg;
    public ContentBean content;

    public static class ContentBean {

        public String agreement;
    }
}
