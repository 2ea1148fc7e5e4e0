/*
 * Runs a background thread that reads the push socket one line at a time and forwards each
 * non-empty line, with its newline restored, to MessageProxy. The loop runs only while the start
 * flag is set and the device has network. When TCPClient is not connected, it sleeps before each
 * read attempt. End of stream or an I/O error asks TCPClient to reconnect, unless the thread has
 * been stopped.
 */
package com.bm.quickwashquickstop.push;

import android.util.Log;

import com.bm.quickwashquickstop.app.ChemiApplication;
import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.common.core.NetworkHelper;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.net.SocketTimeoutException;

/** 
 * DESCRIBE  输入流线程
*/
public class SocketInputThread extends Thread{
    private boolean isStart=true;
    private static SocketInputThread s_instance;

    private boolean isAvt=false;
    private static String tag = "socket";

    /**
     * 单例创建
     * @return
     */
    public static synchronized SocketInputThread instance() {
		Log.i("hhh", "SocketInputThread: instance:  "+s_instance);

        // A dead or stopped thread is replaced, but the new one is not started here, so the caller
        // must call start().
        if (s_instance == null||!s_instance.isAlive()||!s_instance.isStart) {
            s_instance = new SocketInputThread();
        }
        return s_instance;
    }

	public void setStart(boolean start) {
		// Clearing the flag ends run() at its next check of the loop condition.
		isStart = start;
		synchronized (this) {
			this.notify();
		}
	}


	@Override
	public void run() {
		while (isStart) {
			if(NetworkHelper.isConnected(ChemiApplication.getAppApplicationContext())) {
				if (!TCPClient.instance().isConnect()) {
					try {
						sleep(Const.SOCKET_SLEEP_SECOND * 1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// The read is still attempted after sleeping; readSocket returns at once if input
				// is not connected.
				isAvt = true;
				readSocket();

			}
        }
        // Marks the thread inactive once the loop exits.
        isAvt =false;
    }

	/**
	 * 设置是否工作
	 * @param avt
	 */
	public void setTheardAct(boolean avt) {
		isAvt = avt;
	}


	/**
	 * 读取Socket
	 */
	public void readSocket() {
        BufferedReader in = TCPClient.instance().getSocketIn();
        if (TCPClient.instance().isInputConnect() && in != null) {
            try {
				String result = in.readLine();

				if(null!=result){
					// readLine strips the line terminator, so it is added back; a null result
					// means the stream has ended.
					result=result+"\n";
				} else {
					// The isStart check stops a thread that was shut down from reopening the
					// connection.
					if (isStart) TCPClient.instance().reConnect();
					return;
				}
				if(!TextHandleUtils.isEmpty(result)){
					Log.i("cch123", "readSocket()  result: "+result);

				}
				if(!TextHandleUtils.isEmpty(result)){
					//解析socket返回数据
					MessageProxy.sendMessage(40000042,result);
				}

            } catch (SocketTimeoutException e) {
				// 读超时只表示暂无推送，连接仍在（断线由心跳线程发现并重连）
            } catch (IOException e) {
				Log.i("cch", "readSocket()   e: "+e);
				//重新连接Socket（已停止的线程不再重连，关闭的连接保持关闭）
                if (isStart) TCPClient.instance().reConnect();
            }
        }
    }

    public boolean isAvt() {
        return isAvt;
    }

    public void setAvt(boolean isAvt) {
        this.isAvt = isAvt;
    }

    public boolean getAvt() {
        return isAvt;
    }



}
