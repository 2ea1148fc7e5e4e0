/*
 * Global message bus: static map from message number to registered Handlers. Senders on any thread
 * enqueue on a main-looper dispatcher Handler, optionally delayed. When the message is handled,
 * the current registrations for its number are copied and each Handler receives its own Message,
 * handled synchronously on the main thread. Registration is checked at dispatch time, so a Handler
 * registered after sending but before delivery still receives the message, and one unregistered in
 * between does not.
 */
package com.bm.quickwashquickstop.common.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全局消息总线：管理类和界面之间的消息。
 * 任何线程发出的消息都先投递到主线程，再逐个交给当时注册了该消息号的 Handler。
 */
public class MessageProxy {

    // 消息号 -> 注册的 Handler
    private static final Map<Integer, List<Handler>> sHandlers = new HashMap<Integer, List<Handler>>();

    // 主线程分发器
    private static final Handler sDispatcher = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            dispatch(msg);
        }
    };

    /**
     * 注册消息，同一个 Handler 对同一消息号只登记一次
     */
    public static void register(int what, Handler handler) {
        // A null Handler is ignored instead of being stored.
        if (handler == null) {
            return;
        }
        // register and unregister may be called from any thread while dispatch reads the map on
        // the main thread, so every access is guarded by the map's lock.
        synchronized (sHandlers) {
            List<Handler> handlers = sHandlers.get(what);
            if (handlers == null) {
                handlers = new ArrayList<Handler>();
                sHandlers.put(what, handlers);
            }
            // List.contains uses equals, so registering the same Handler twice for one number adds
            // it only once.
            if (!handlers.contains(handler)) {
                handlers.add(handler);
            }
        }
    }

    /**
     * 注销消息
     */
    public static void unregister(int what, Handler handler) {
        if (handler == null) {
            return;
        }
        synchronized (sHandlers) {
            List<Handler> handlers = sHandlers.get(what);
            if (handlers != null) {
                handlers.remove(handler);
                // Removing the emptied list keeps the map from holding an entry for every number
                // ever used.
                if (handlers.isEmpty()) {
                    sHandlers.remove(what);
                }
            }
        }
    }

    public static void sendEmptyMessage(int what) {
        sendMessageDelay(what, 0, 0, null, 0);
    }

    public static void sendEmptyMessageDelay(int what, long delayMillis) {
        sendMessageDelay(what, 0, 0, null, delayMillis);
    }

    public static void sendMessage(int what, int arg1) {
        sendMessageDelay(what, arg1, 0, null, 0);
    }

    public static void sendMessage(int what, Object obj) {
        sendMessageDelay(what, 0, 0, obj, 0);
    }

    public static void sendMessage(int what, int arg1, Object obj) {
        sendMessageDelay(what, arg1, 0, obj, 0);
    }

    public static void sendMessage(int what, int arg1, int arg2) {
        sendMessageDelay(what, arg1, arg2, null, 0);
    }

    public static void sendMessage(int what, int arg1, int arg2, Object obj) {
        sendMessageDelay(what, arg1, arg2, obj, 0);
    }

    public static void sendMessageDelay(int what, int arg1, Object obj, long delayMillis) {
        sendMessageDelay(what, arg1, 0, obj, delayMillis);
    }

    public static void sendMessageDelay(int what, int arg1, int arg2, Object obj, long delayMillis) {
        // The message targets sDispatcher and always goes through the main queue. Even with a
        // delay of 0 from the main thread, the Handlers run after the current task, not inside
        // this call.
        Message msg = Message.obtain(sDispatcher, what, arg1, arg2, obj);
        sDispatcher.sendMessageDelayed(msg, delayMillis);
    }

    /**
     * 在主线程把消息复制给每个注册者，各自处理
     */
    private static void dispatch(Message msg) {
        Handler[] handlers;
        synchronized (sHandlers) {
            List<Handler> list = sHandlers.get(msg.what);
            if (list == null || list.isEmpty()) {
                return;
            }
            // Taking a snapshot lets callbacks register or unregister during dispatch without a
            // ConcurrentModificationException, and the callbacks run outside the lock.
            handlers = list.toArray(new Handler[list.size()]);
        }
        for (Handler handler : handlers) {
            // Each Handler gets its own Message with itself as target. The obj reference is
            // shared, so every receiver sees the same object.
            Message copy = Message.obtain(handler, msg.what, msg.arg1, msg.arg2, msg.obj);
            // dispatchMessage runs the Handler's code directly on the main thread, whatever Looper
            // that Handler belongs to.
            handler.dispatchMessage(copy);
        }
    }
}
