/*
 * Walks the launch path from the splash screen through the guide to either the login screen or the
 * main frame, then switches the main frame's tabs. Each test first sets the stored account key and
 * the guide flag, because the tests expect the guide's start button to lead to login without a key
 * and to the main frame with one. AppHost.advance moves the clock past the splash delay, and
 * startNext checks for and launches the screen that the previous one started. shown finds the tab
 * fragments by the tags "1" to "3".
 */
package com.bm.quickwashquickstop.app;

import static com.bm.quickwashquickstop.AppHost.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.bm.quickwashquickstop.AppHost;
import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.act.ActionWebActivity;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.fragment.Home2Fragment;
import com.bm.quickwashquickstop.fragment.Mine2Fragment;
import com.bm.quickwashquickstop.fragment.NearParkFragment;
import com.bm.quickwashquickstop.login.AppStartUI;
import com.bm.quickwashquickstop.login.LoginNewUI;
import com.bm.quickwashquickstop.mine.GuideUI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Splash → guide → login or main frame; the main frame's tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    @Before
    public void setUp() {
        AppHost.backend();
    }

    /** The splash asks for its permissions, then the guide leads to login without a key. */
    @Test
    public void splashGuideThenLoginWithoutKey() {
        // An empty key means signed out; together with the guide flag set to true, it forces the
        // guide-then-login path.
        UserSettings.setAccountKey("");
        UserSettings.setDisplayGuide(true);
        Activity splash = AppHost.start(AppStartUI.class);
        // Permissions are granted before the clock moves, and the database manager is expected to
        // exist once they are.
        AppHost.allowPermissions(splash);
        assertNotNull(ChemiApplication.getDbManager());
        AppHost.advance(3000);
        GuideUI guide = AppHost.startNext(GuideUI.class);
        tap(guide.findViewById(R.id.btn_start));
        AppHost.startNext(LoginNewUI.class);
    }

    /** With an account key the guide leads to the main frame; a second start skips the guide. */
    @Test
    public void guideOpensTheMainFrameWithKey() {
        AppHost.signIn("13800000002");
        UserSettings.setDisplayGuide(true);
        AppHost.allowPermissions(AppHost.start(AppStartUI.class));
        AppHost.advance(3000);
        tap(AppHost.startNext(GuideUI.class).findViewById(R.id.btn_start));
        AppHost.startNext(FrameworkUI.class);

        // This is a second splash start, and the two startNext calls expect GuideUI and then
        // FrameworkUI to be started in that order without the guide's button being tapped.
        AppHost.allowPermissions(AppHost.start(AppStartUI.class));
        AppHost.advance(3000);
        AppHost.startNext(GuideUI.class);
        AppHost.startNext(FrameworkUI.class);
    }

    /** Home, Park and Mine show their fragments; the activity-centre tab opens its web page. */
    @Test
    public void mainFrameTabs() {
        AppHost.signIn("13800000003");
        FrameworkUI frame = AppHost.start(FrameworkUI.class);
        assertTrue(shown(frame, "1") instanceof Home2Fragment);
        tap(frame.findViewById(R.id.tab_park_here));
        assertTrue(shown(frame, "2") instanceof NearParkFragment);
        tap(frame.findViewById(R.id.tab_main_more));
        assertTrue(shown(frame, "3") instanceof Mine2Fragment);
        // The Mine fragment's activity menu appears later, so until polls for it before the
        // negative check on the next line can mean anything.
        AppHost.until("activity menu", () -> AppHost.shows(frame, "邀请有礼"));
        assertTrue(!AppHost.shows(frame, "停车抽奖"));
        // The activity-centre tab starts a separate web activity instead of swapping a fragment,
        // so it is checked through the started intent. Tapping Home afterwards must show fragment
        // "1" again.
        tap(frame.findViewById(R.id.tab_main_shop));
        Intent web = AppHost.nextStarted();
        assertEquals(ActionWebActivity.class.getName(), web.getComponent().getClassName());
        tap(frame.findViewById(R.id.tab_main_home));
        assertTrue(shown(frame, "1") instanceof Home2Fragment);
    }

    /**
     * Returns the fragment with that tag only if it exists and is visible; a hidden or missing
     * fragment gives null, which makes the instanceof checks fail.
     */
    private static Fragment shown(FrameworkUI frame, String tag) {
        Fragment f = frame.getSupportFragmentManager().findFragmentByTag(tag);
        return f != null && f.isVisible() ? f : null;
    }

}
