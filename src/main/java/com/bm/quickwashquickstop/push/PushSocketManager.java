/*
 * Runs socket lifecycle steps on the shared CommonThreadPool, so the blocking connect these calls
 * can trigger runs off the caller's thread. Starting releases the current thread manager, obtains
 * (reconnecting if needed) the TCPClient singleton, then builds a fresh manager that starts new
 * heart and input threads. Restarting keeps live threads, and closing stops the threads before
 * closing the socket.
 */
package com.bm.quickwashquickstop.push;

import android.util.Log;

import com.bm.quickwashquickstop.common.thread.CommonThreadPool;

public class PushSocketManager {


	public static void startPushSocket(final boolean avt) {
		CommonThreadPool.getThreadPool().submit(new Runnable() {
			@Override
			public void run() {

				if (avt && (!TCPClient.instance().isInputConnect() || !SocketInputThread.instance().isAlive() || !SocketInputThread.instance().isAvt())) {
					SocketThreadManager.releaseInstance();
					// Called before sharedInstance so the socket is connected before the input
					// thread reads. instance() builds a new client when none exists or its input
					// side is closed.
					TCPClient.instance();
					SocketThreadManager.sharedInstance();

				} else {
					SocketThreadManager.releaseInstance();
					TCPClient.instance();
					SocketThreadManager.sharedInstance();
				}

			}
		});
	}

	public static void reStartPushSocket() {
		CommonThreadPool.getThreadPool().submit(new Runnable() {
			@Override
			public void run() {
				SocketThreadManager.reStartInstance();
			}
		});
	}

	public static void closePushSocket(final boolean isNeedClose) {

		// Nothing is scheduled when isNeedClose is false.
		if (!isNeedClose) {
			return;
		}

		CommonThreadPool.getThreadPool().submit(new Runnable() {
			@Override
			public void run() {
				// Threads are stopped first so the input thread's isStart is already false when
				// the socket closes, and its failed read then does not call reConnect.
				SocketThreadManager.releaseInstance();
				TCPClient.instance().closeTCPSocket();

				Log.i("NetBroadcastReceiver", "closePushSocket");

			}
		});
	}

}
