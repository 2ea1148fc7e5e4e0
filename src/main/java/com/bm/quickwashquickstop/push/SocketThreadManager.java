/*
 * Owns the heart and input threads behind a static singleton. sharedInstance and reStartInstance
 * build a new manager whenever none exists or either thread is not alive. The constructor takes
 * both threads from their own singletons. sharedInstance starts both threads. reStartInstance asks
 * the heart thread to reconnect and starts the input thread only if it was never started.
 * releaseInstance stops both threads before dropping the manager.
 */
package com.bm.quickwashquickstop.push;

import android.util.Log;

/** 
 * DESCRIBE  线程管理
*/
public class SocketThreadManager {
    private static SocketInputThread mInputThread;
    private static SocketHeartThread mHeartThread;
    private static SocketThreadManager s_SocketManager;

    /**
     * 私有默认构造
     */
    private SocketThreadManager() {
        mHeartThread = SocketHeartThread.instance();
        mInputThread = SocketInputThread.instance();
    }

    /**
     * 单例
     * @return
     */
    public static SocketThreadManager sharedInstance() {
        if (s_SocketManager == null||mInputThread==null||!mInputThread.isAlive()||mHeartThread==null||!mHeartThread.isAlive()) {
            s_SocketManager = new SocketThreadManager();
            s_SocketManager.startThreads();
        }
        return s_SocketManager;
    }
    public static SocketThreadManager reStartInstance() {
        if (s_SocketManager == null||mInputThread==null||!mInputThread.isAlive()||mHeartThread==null||!mHeartThread.isAlive()) {
            s_SocketManager = new SocketThreadManager();
			s_SocketManager.reStartThreads();
        }
        return s_SocketManager;
    }

    /**
     * 启动 线程
     */
    private void startThreads() {
		Log.i("hhh", "startThreads");
		// start throws IllegalThreadStateException on an already started thread. This relies on
		// SocketInputThread.instance() returning a new thread once the old one is dead or stopped.
		mHeartThread.start();
		mInputThread.start();

    }

	private void reStartThreads() {
		mHeartThread.reConnect();
		// Guarded by state NEW because starting a thread twice throws IllegalThreadStateException.
		if (mInputThread.getState() == Thread.State.NEW) {
			mInputThread.start();
		}
	}

	public void stopThreads() {
		Log.i("hhh", "stopThreads");
		mHeartThread.stopThread();
		// Only clears the flag, so the input thread exits after its current read returns.
		mInputThread.setStart(false);
	}

	/**
	 * 释放单例
	 */
	public static void releaseInstance(){
		Log.i("hhh", "releaseInstance");
		if(s_SocketManager!=null) {
			s_SocketManager.stopThreads();
			s_SocketManager = null;
		}

	}
}
