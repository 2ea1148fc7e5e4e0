/*
 * Keeps the TCP link alive. A loop checks the network once every Const.SOCKET_HEART_SECOND
 * seconds, and asks TCPClient to reconnect when it is not connected or cannot reach the server.
 * When there is no network, the check is skipped until the next round. instance() hands out one
 * shared thread and replaces it once it has died or been told to stop. reConnect() forces a
 * reconnect and starts a fresh thread. stopThread() wakes the wait so the loop ends at once.
 */
package com.bm.quickwashquickstop.push;

import android.util.Log;

import com.bm.quickwashquickstop.app.ChemiApplication;
import com.bm.quickwashquickstop.common.core.NetworkHelper;

/** 
 * DESCRIBE  心跳线程：每 SOCKET_HEART_SECOND 秒发一次心跳，断开时重连
*/
public class SocketHeartThread extends Thread {
    private static SocketHeartThread s_instance;
    /**
     * Volatile so that a stop set from another thread is seen by the loop without locking.
     */
    private volatile boolean isStop = false;

    /**
     * 单例创建
     * @return
     */
    public static synchronized SocketHeartThread instance() {
        // 已停止（或正在停止）的线程不能再次 start，换一个新线程
        if (s_instance == null || !s_instance.isAlive() || s_instance.isStop) {
            s_instance = new SocketHeartThread();
        }
        return s_instance;
    }

    @Override
    public void run() {
        while (!isStop) {
            if (NetworkHelper.isConnected(ChemiApplication.getAppApplicationContext())) {
                if (TCPClient.instance().isConnect()) {
                    if (!TCPClient.instance().canConnectToServer()) {
                        TCPClient.instance().reConnect();
                    }
                } else {
                    TCPClient.instance().reConnect();
                }
            }
            synchronized (this) {
                // Checked again under the monitor, so a notify sent just before the wait is not
                // lost and the loop cannot block for a full interval.
                if (isStop) {
                    break;
                }
                try {
                    // A timed wait instead of a sleep, so notify() in stopThread cuts the pause
                    // short.
                    wait(Const.SOCKET_HEART_SECOND * 1000);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
        Log.i("hhh", "SocketHeartThread stop");
    }

    /**
     * 重新连接Socket，线程未启动时启动
     */
    public void reConnect() {
        TCPClient.instance().reConnect();
        // A Thread can be started only once; a running thread just gets the reconnect.
        if (getState() == State.NEW) {
            start();
        }
    }

    /**
     * 停止心跳线程
     */
    public void stopThread() {
        isStop = true;
        synchronized (this) {
            notify();
        }
    }
}
