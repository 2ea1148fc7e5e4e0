/*
 * Thread for outgoing socket data. run only calls Thread.run, which does nothing without a
 * Runnable, and sendMsg returns true for any non-null msg.
 */
package com.bm.quickwashquickstop.push;

/** 
 * DESCRIBE  输出流线程
*/
public class SocketOutputThread extends Thread{
    private boolean isStart=true;    //控制线程开关
    private boolean isSendMsg = false; //是否有信息发送
    private static String tag = "socketOutputThread";

    public void setStart(boolean start) {
        isStart = start;
    }

    @Override
    public void run() {

        super.run();
    }

    /**
     * 发送信息
     * @param msg
     * @throws Exception
     */
    public boolean sendMsg(String msg) throws Exception {

        return null != msg;
    }

}
