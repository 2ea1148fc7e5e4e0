/*
 * Serializable home-page push message type that declares only its serialization version.
 */
package com.bm.quickwashquickstop.park.model;

import java.io.Serializable;

/**
 * 首页推送消息
 */
public class MessageNotifyInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
