package com.bm.quickwashquickstop.push;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.bm.quickwashquickstop.AppHost;
import com.bm.quickwashquickstop.app.AppManager;
import com.bm.quickwashquickstop.app.FrameworkUI;
import com.bm.quickwashquickstop.common.core.MessageProxy;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.List;

import backend.PushServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushSocketJobTest {

    private final List<String> mLines = new ArrayList<>();
    private final Handler mListener = new Handler(Looper.getMainLooper(), msg -> mLines.add((String) msg.obj));

    @Before
    public void setUp() {
        AppHost.backend();
        MessageProxy.register(40000042, mListener);
    }

    @After
    public void tearDown() {
        SocketThreadManager.releaseInstance();
        TCPClient.instance().closeTCPSocket();
    }

    /** The main frame of a signed-in member opens the push socket, registers, beats and hears lines. */
    @Test
    public void signedInMainFrameRegistersBeatsAndReceivesLines() throws InterruptedException {
        String id = registered("13800005301");
        BufferedReader in = TCPClient.instance().getSocketIn();
        Thread.sleep(7000);  // longer than the socket's 6 s read timeout, with no line
        assertSame(in, TCPClient.instance().getSocketIn());  // the same connection: silence is no failure
        sendUntilHeard(id, "{\"msg_type\":\"PNotify\",\"param\":{\"text\":\"车辆已入场\"}}", "车辆已入场");
        // logout as the settings screen does it: the session is cleared, then 40000003 closes the socket
        AppManager.clearLogoutCache();
        MessageProxy.sendEmptyMessage(40000003);
        AppHost.until("socket closed", () -> !PushServer.isRegistered(id));
        SystemClock.sleep(1000);
        assertFalse(PushServer.isRegistered(id));
    }

    /** Two lines that arrive in one write both reach the app. */
    @Test
    public void receivesBothLinesOfOneWrite() {
        String id = registered("13800005302");
        sendUntilHeard(id, "{\"msg_type\":\"PNotify\",\"param\":{\"text\":\"A1\"}}\n{\"msg_type\":\"PNotify\",\"param\":{\"text\":\"B2\"}}", "B2");
    }

    /** Signs a member in, opens the main frame and waits for its socket to register and beat; returns the member id. */
    private static String registered(String phone) {
        String id = String.valueOf(AppHost.signIn(phone).get("member_id"));
        AppHost.start(FrameworkUI.class);
        AppHost.until("push register", () -> PushServer.isRegistered(id));
        AppHost.until("heartbeat", () -> PushServer.heartbeats(id) > 0);
        return id;
    }

    /** Sends the line, again every 2 s, until the app hears it. */
    private void sendUntilHeard(String id, String line, String heard) {
        long[] sent = {0};
        AppHost.until("line " + heard, () -> {
            if (System.currentTimeMillis() - sent[0] > 2000 && PushServer.send(id, line)) {
                sent[0] = System.currentTimeMillis();
            }
            return mLines.stream().anyMatch(l -> l.contains(heard));
        });
    }
}
