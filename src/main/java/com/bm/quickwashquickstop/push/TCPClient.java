/*
 * Keeps one TCP connection to the push server behind a static singleton and a static socket.
 * Connecting opens the socket with keep-alive and a 6000 ms read timeout, wraps its streams and
 * sends a registration line. canConnectToServer sends a heartbeat line and reports whether output
 * still works. reConnect closes and reopens the socket, and closeTCPSocket also clears the
 * singleton, so the next instance() call connects afresh.
 */
package com.bm.quickwashquickstop.push;

import android.util.Log;

import com.bm.quickwashquickstop.common.setting.UserSettings;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.channels.SelectionKey;

import org.json.JSONException;
import org.json.JSONObject;

public class TCPClient {
    /**
     * Static, so every TCPClient object shares this socket, and each initialize replaces it even
     * for older objects still held elsewhere.
     */
    private static Socket mSocket;
    private PrintWriter mSocketOut;
    private BufferedReader mSocketIn;
    private String hostIp;
    private int hostListenningPort;
    /**
     * True only when the last initialize, run by the constructor or reConnect, succeeded. A
     * failure leaves it false and is not rethrown.
     */
    public boolean isInitialized = false;
    private static TCPClient mTcpClient;

    /**
     * Blocks the caller until the connect finishes or fails.
     */
    public TCPClient(String hostIp, int hostListenningPort) {
		Log.i("hhh", "TCPClient mTcpClient "+mTcpClient+" mSocket "+mSocket);
        this.hostIp = hostIp;
        this.hostListenningPort = hostListenningPort;

        try {
            initialize();
            isInitialized = true;
        } catch (IOException ioe) {
            isInitialized = false;
            ioe.printStackTrace();
        } catch (Exception ex) {
            isInitialized = false;
            ex.printStackTrace();
        }
    }


    public synchronized static TCPClient instance() {
            // A failed client is still stored and returned; its socket is not input-connected, so
            // the next call tries again.
            if (mTcpClient == null||mSocket==null||!mTcpClient.isInputConnect()) {
                mTcpClient = new TCPClient(Const.SOCKET_SERVER, Const.SOCKET_PORT);
            }

        return mTcpClient;
    }

    public void initialize() throws IOException {
        try {

            Log.i("cch","initialize111111: hostIp " + hostIp +"  hostListenningPort  "+hostListenningPort);
            mSocket = new Socket(hostIp, hostListenningPort);
            Log.i("cch","连接zhong" );
            mSocket.setKeepAlive(true);
            // Reads then block at most 6000 ms before throwing SocketTimeoutException.
            mSocket.setSoTimeout(6000);
            if(mSocket.isConnected()){
                Log.i("cch","连接成功: " );
            }
            if(mSocket.isClosed()){
                Log.i("cch","连接关闭: " );
            }
            mSocketIn = new BufferedReader(new InputStreamReader(mSocket.getInputStream()));
            mSocketOut = new PrintWriter(new BufferedWriter(new OutputStreamWriter(mSocket.getOutputStream())), true);
            // sid is "5" followed by the member id as text, so a member id of 123 gives sid:5123.
            // sendServiceMsg re-serializes the lenient org.json parse, so the unquoted names go
            // out quoted.
            String sendM = "{srct:6,msg_type:PRegisterRsq,param:{ptoken:\"\",stoken:\"\",pid:0,sid:5"
                    + UserSettings.getMemberId() +",clientid:0},seq:1,dev_mod:0}"+ "/n";
            sendServiceMsg(sendM);

        } catch (Exception e){
            Log.i("cch","initialiae:  e: "+e);
            // Every failure, including unchecked ones, surfaces as IOException, so callers need
            // only one catch.
            throw new IOException(e);
        }
    }


    /**
     * A positive timeout waits up to that many milliseconds, zero polls once, and a negative
     * timeout skips selecting. SocketTimeoutException follows whenever no key was selected, which
     * includes the negative case.
     */
    static void blockUntil(SelectionKey key, long timeout) throws IOException {
        int selectStatus = 0;
        if (timeout > 0) {
            selectStatus = key.selector().select(timeout);
        } else if (timeout == 0) {
            selectStatus = key.selector().selectNow();
        }
        if (selectStatus == 0) {
            throw new SocketTimeoutException();
        }
    }

    /**
     * @return 返回连接状态
     */
    public boolean isConnect() {
        return  mSocket != null && !mSocket.isClosed() && mSocket.isConnected();
    }

    /**
     * @return 返回输入流连接状态
     */
    public boolean isInputConnect() {
        // Unlike isConnect, also false after the input side is shut down; instance() relies on
        // this to decide whether to reconnect.
        return mSocket != null && !mSocket.isClosed() && mSocket.isConnected() && !mSocket.isInputShutdown();
    }

	/**
	 * @return 返回输出流连接状态
	 */
	public boolean isOutputConnect() {
		return mSocket != null && !mSocket.isClosed() && mSocket.isConnected() && !mSocket.isOutputShutdown();
	}

    /**
     * 重连接
     */
    public boolean reConnect() {
        // Closing also nulls the singleton. Success puts this object back as the singleton, while
        // on failure it stays null, so instance() builds a new client.
        closeTCPSocket();
        try {
            initialize();
            isInitialized = true;
            synchronized (TCPClient.class) {
                mTcpClient = this;
            }
        } catch (IOException ioe) {
            isInitialized = false;
            ioe.printStackTrace();
        } catch (Exception ex) {
            isInitialized = false;
            ex.printStackTrace();
        }
        return isInitialized;
    }

    /**
     * 心跳判断
     *
     * @return
     */
    public boolean canConnectToServer() {
        try {
            if (mSocket != null) {
                String sendM = "{srct:6,msg_type:PHeartBeatReq,param:{pid:0,sid:5"
                        + UserSettings.getMemberId() +"},seq:2}";

				sendServiceMsg(sendM);
				// Checked after sending because PrintWriter swallows IO errors; checkError flushes
				// and reports any failed write.
				if (!isOutputConnect() || mSocketOut == null || mSocketOut.checkError()) {
					return false;
				}

            }
            // Returns false when there is no socket at all.
            return mSocket != null;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 关闭连接
     */
    public void closeTCPSocket() {
        try {
            if (mSocket != null) {
                // If close throws, the catch below is reached first and the singleton is left set.
                mSocket.close();
            }
			if (null!=mTcpClient) {
				mTcpClient = null;
			}
        } catch (IOException ioe) {
        }
    }

    /**
     * @return 获取Socket输出流
     */
    public PrintWriter getSocketOut() {
        try {
            // Rebuilt only while the input side is open; otherwise the previous writer, possibly
            // for a closed socket, is returned.
            if (isInputConnect()) {
                mSocketOut = new PrintWriter(new BufferedWriter(new OutputStreamWriter(mSocket.getOutputStream())), true);
            }
        } catch (IOException e) {
			Log.i("push", "getSocketOut(): e: "+e);
			e.printStackTrace();
        }
        return mSocketOut;
    }

    /**
     * @return 获取Socket输入流
     */
    public BufferedReader getSocketIn() {
        try {
            // Created once and then reused; only initialize replaces it on a new connection.
            if (mSocketIn == null && isInputConnect()) {
                mSocketIn = new BufferedReader(new InputStreamReader(mSocket.getInputStream()));
            }
        } catch (IOException e) {
			Log.i("push", "getSocketIn(): e: "+e);
            e.printStackTrace();
        }
        return mSocketIn;
    }


    /**
     * 发送服务器信息
     */
    public void sendServiceMsg(String sendM) {

        // Nothing is sent when the output side is closed or the text is not valid JSON. The line
        // sent is the JSONObject's own serialization, not sendM.
        if(isOutputConnect()) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(sendM);
            } catch (JSONException e) {
				Log.i("push", "sendServiceMsg: sendM: E: "+e.toString());
                e.printStackTrace();
            }
            if (null != jsonObject) {
				Log.i("push", "sendServiceMsg: "+jsonObject.toString());
            }

            mSocketOut = getSocketOut();

			Log.i("cch", "sendMessage11:  mSocketOut: "+mSocketOut+"  jsonObject: "+jsonObject);
            if (null != mSocketOut && null != jsonObject) {
                mSocketOut.println(jsonObject.toString());
                mSocketOut.flush();
            }
        }
    }
}
