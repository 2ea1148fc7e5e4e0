/*
 * Tests the settings and about screens, the system notice pop-up, and the pop-up of running
 * activities, all reached from the main frame of a signed-in member. The started helper takes the
 * application's started-activity intents one by one until it finds one for the wanted class. This
 * lets tests skip other pop-ups the main frame opens. Because it uses up what it skips, each call
 * sees only intents started after the previous call's match.
 */
package com.bm.quickwashquickstop.mine;

import static com.bm.quickwashquickstop.AppHost.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.bm.quickwashquickstop.AppHost;
import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.act.ActionWebActivity;
import com.bm.quickwashquickstop.act.ActivtyEventDialogUI;
import com.bm.quickwashquickstop.app.AppManager;
import com.bm.quickwashquickstop.app.FrameworkUI;
import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.mine.setting.SettingsUI;
import com.bm.quickwashquickstop.wxapi.WXShareTransferActivity;

import java.util.ArrayList;
import java.util.List;

import backend.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Settings and about, and the system notice. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    @Before
    public void setUp() {
        AppHost.backend();
        AppManager.clearLogoutCache();
        AppHost.signIn("13900001234");
    }

    /** The activity of a class the app asked to start, among all it asked for (the pop-up too). */
    static Intent started(Class<? extends Activity> type) {
        Intent intent;
        // Each intent read is removed from the queue, matched or not. An empty queue ends the loop
        // with null.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void aboutAgreementHotlineAndShare() throws Exception {
        FrameworkUI main = AppHost.start(FrameworkUI.class);
        tap(main.findViewById(R.id.tab_main_more));
        GridView grid = main.findViewById(R.id.grid_view);
        // Grid position 5 on the mine tab opens the settings screen.
        grid.performItemClick(grid.getChildAt(5), 5, 5);
        SettingsUI settings = AppHost.startNext(SettingsUI.class);

        tap(settings.findViewById(R.id.about_us));
        AboutSoftwareUI about = AppHost.startNext(AboutSoftwareUI.class);
        // 3.4.2 is the version the about screen is expected to show.
        assertTrue(AppHost.shows(about, "3.4.2"));
        tap(about.findViewById(R.id.protocol));
        UserAgreementUI agreement = AppHost.startNext(UserAgreementUI.class);
        AppHost.until("agreement", () -> AppHost.shows(agreement, "注册即表示您同意本协议"));

        tap(settings.findViewById(R.id.contact_to_us));
        Intent dial = AppHost.nextStarted();
        // The hotline opens the dialer with the number filled in; ACTION_DIAL places no call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        tap(settings.findViewById(R.id.setting_share_layout));
        WXShareTransferActivity share = AppHost.startNext(WXShareTransferActivity.class);
        // no WeChat on this phone
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        // The share screen closes itself straight away.
        assertTrue(share.isFinishing());
    }

    @Test
    public void publishedNoticePopsUpOncePerToken() throws Exception {
        List<Integer> replies = new ArrayList<>();
        // Records arg1 of each 40000139 message, so the test can count how many times the main
        // frame checked for a notice.
        MessageProxy.register(40000139, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                replies.add(msg.arg1);
            }
        });
        // A published notice row with its text, page address, state and token.
        Store.table("system_notices").add(Store.row("pop_text", "五一期间全市路边停车免费",
                "pop_url", "http://park.example/h5/notice.html", "pop_state", "1", "common_token", "2"));
        AppHost.start(FrameworkUI.class);
        AppHost.until("notice", () -> replies.size() == 1);
        SystemMsgTipDialogUI tip = (SystemMsgTipDialogUI) AppHost.start(started(SystemMsgTipDialogUI.class));
        assertTrue(AppHost.shows(tip, "五一期间全市路边停车免费"));
        // Tapping the notice text opens its pop_url in the web activity.
        tap(tip.findViewById(R.id.system_content));
        assertEquals("http://park.example/h5/notice.html", started(ActionWebActivity.class).getStringExtra("extra_web_url"));

        AppHost.start(FrameworkUI.class);
        // The second start checks again. With the same token already seen, no pop-up is started.
        AppHost.until("notice again", () -> replies.size() == 2);
        assertNull(started(SystemMsgTipDialogUI.class));
    }

    /** The main frame pops up the activities running today; tapping one opens its page. */
    @Test
    public void runningActivityPopsUpOnTheMainFrame() {
        AppHost.start(FrameworkUI.class);
        // A one-element array lets the lambda keep the found intent, because a lambda cannot
        // assign a local variable.
        Intent[] started = new Intent[1];
        AppHost.until("pop-up", () -> (started[0] = started(ActivtyEventDialogUI.class)) != null);
        ActivtyEventDialogUI popup = (ActivtyEventDialogUI) AppHost.start(started[0]);
        // find looks inside the banner view for its ViewPager.
        ViewPager pager = AppHost.find(popup.findViewById(R.id.activty_banner), ViewPager.class);
        tap(pager.getChildAt(0));
        // The first banner page opens its activity page in the web screen.
        assertEquals("http://app.backend.example/wap/activity/recharge.html",
                AppHost.waitStarted(ActionWebActivity.class).getStringExtra("extra_web_url"));
    }
}
