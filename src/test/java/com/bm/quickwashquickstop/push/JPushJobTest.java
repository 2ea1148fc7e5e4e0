/*
 * Checks that JPush notifications addressed to the signed-in member reach the app as MessageProxy
 * messages. A listener registered for two message codes copies every message it hears into mHeard.
 * The test signs in, brings up the main frame and sends the login message, after which the JPush
 * alias must equal the key from sign-in. A received-notification payload must then produce
 * 40000025. An opened-notification payload must start the main frame with a NotifyInfo extra, and
 * once that frame runs and a second passes, it must produce 40000022 with arg1 2.
 */
package com.bm.quickwashquickstop.push;

import static com.bm.quickwashquickstop.AppHost.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bm.quickwashquickstop.AppHost;
import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.FrameworkUI;
import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.push.model.NotifyInfo;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JPushJobTest {

    private final List<Message> mHeard = new ArrayList<>();
    /**
     * Message.obtain copies each message because the looper recycles the original once the
     * callback returns, so storing msg itself would leave mHeard holding reused objects.
     */
    private final Handler mListener = new Handler(Looper.getMainLooper(), msg -> mHeard.add(Message.obtain(msg)));

    @Before
    public void setUp() {
        AppHost.backend();
        MessageProxy.register(40000025, mListener);
        MessageProxy.register(40000022, mListener);
    }

    /** After sign-in the alias is the key; a delivered push reaches the app as its type says. */
    @Test
    public void pushToTheSignedInAliasReachesTheApp() {
        String key = String.valueOf(AppHost.signIn("13800005201").get("key"));
        FrameworkUI main = AppHost.start(FrameworkUI.class);
        tap(main.findViewById(R.id.tab_main_more));
        MessageProxy.sendEmptyMessage(40000000); // 登录成功，如登录界面所发
        AppHost.idle();
        // The alias is set while handling the login message, so it is compared only after idle has
        // run the queued work.
        assertEquals(key, JPushInterface.getAliasForTest());
        Application app = RuntimeEnvironment.getApplication();

        // 扫码订单打印成功（type 6）：通知到达即发 40000025
        assertTrue(JPushInterface.deliverToAlias(app, key, JPushInterface.ACTION_NOTIFICATION_RECEIVED,
                "您的订单已打印", "{\"state\":\"6\",\"order_sn\":\"S1001\"}"));
        AppHost.until("40000025", () -> mHeard.stream().anyMatch(m -> m.what == 40000025));

        // 车位预订（type 4）：点开通知回到主界面，带着通知内容，1 秒后发 40000022（arg1 为订单状态）
        assertTrue(JPushInterface.deliverToAlias(app, key, JPushInterface.ACTION_NOTIFICATION_OPENED,
                "车位预订成功", "{\"state\":\"4\",\"type\":\"2\",\"order_sn\":\"A1002\",\"license_number\":\"贵A12345\"}"));
        AppHost.idle();
        Intent opened = AppHost.nextStarted();
        assertEquals(FrameworkUI.class.getName(), opened.getComponent().getClassName());
        NotifyInfo info = (NotifyInfo) opened.getSerializableExtra(FrameworkUI.NOTIFY_SER_KEY);
        assertEquals("A1002", info.getOrderSn());
        AppHost.start(opened);
        // The delayed message fires only when the clock moves past its one-second delay, so
        // without this advance the wait below would never see 40000022.
        AppHost.advance(1000);
        AppHost.until("40000022", () -> mHeard.stream().anyMatch(m -> m.what == 40000022 && m.arg1 == 2));
    }
}
