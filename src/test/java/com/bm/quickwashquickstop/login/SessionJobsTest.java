/*
 * Tests the sign-in gate for signed-out users and the account-key check across logout. setUp
 * registers a main-looper handler for message 40000101 on MessageProxy, and the handler appends
 * each arg1 it receives to mChecks, so tests read the key check's answers in arrival order. One
 * test reaches the login gate from a Mine grid item. The other sees a key accepted, logs out, and
 * then sees the same key refused.
 */
package com.bm.quickwashquickstop.login;

import static com.bm.quickwashquickstop.AppHost.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.GridView;

import com.bm.quickwashquickstop.AppHost;
import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.AppManager;
import com.bm.quickwashquickstop.app.FrameworkUI;
import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.mine.LoginTipDialogUI;
import com.bm.quickwashquickstop.mine.manager.UserManager;
import com.bm.quickwashquickstop.mine.setting.SettingsUI;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Sign-in gate and key check, log out. */
@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest {

    /**
     * This list is filled only by the handler from setUp; each test instance gets a new list, so
     * answers from earlier tests are not seen.
     */
    private final List<Integer> mChecks = new ArrayList<>();

    @Before
    public void setUp() {
        AppHost.backend();
        AppManager.clearLogoutCache();
        // what UserManager.checkAccountValid answers (the screens that care listen the same way)
        MessageProxy.register(40000101, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                mChecks.add(msg.arg1);
            }
        });
    }

    @Test
    public void signedOutMineItemOpensTheLoginGate() {
        FrameworkUI main = AppHost.start(FrameworkUI.class);
        tap(main.findViewById(R.id.tab_main_more));
        GridView grid = main.findViewById(R.id.grid_view);
        // The Mine grid item at position 2 is clicked with id 2; for a signed-out user, it must
        // open the gate screen.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        LoginTipDialogUI gate = AppHost.startNext(LoginTipDialogUI.class);
        assertTrue(AppHost.shows(gate, "重新登录"));
        tap(gate.findViewById(R.id.login_retart_login_but));
        AppHost.startNext(LoginNewUI.class);
    }

    @Test
    public void keyIsAcceptedUntilLogout() {
        Map<String, Object> m = AppHost.signIn("13900001234");
        String key = String.valueOf(m.get("key"));
        AppHost.start(FrameworkUI.class);
        // Starting the main frame triggers the key check, and the first answer must carry 10000
        // for a valid key.
        AppHost.until("key check", () -> !mChecks.isEmpty());
        assertEquals(10000, (int) mChecks.get(0));

        SettingsUI settings = AppHost.start(SettingsUI.class);
        tap(settings.findViewById(R.id.signout_button));
        // Signing out asks for confirmation in a dialog, and its right button confirms.
        Dialog confirm = ShadowDialog.getLatestDialog();
        tap(confirm.findViewById(R.id.dialog_right_btn));
        AppHost.until("login screen", settings::isFinishing);
        assertEquals(LoginNewUI.class.getName(), AppHost.nextStarted().getComponent().getClassName());
        assertEquals("", UserSettings.getAccountKey());
        // The map that signIn returned now holds an empty key, so logout also changed the member
        // record that the map refers to.
        assertEquals("", m.get("key"));

        // the old key, kept somewhere, is refused from now on
        UserSettings.setAccountKey(key);
        // The check is called directly with the old key restored, and the wait looks at the latest
        // answer until it is 20002.
        UserManager.checkAccountValid();
        AppHost.until("key refused", () -> mChecks.size() > 1 && mChecks.get(mChecks.size() - 1) == 20002);
    }
}
