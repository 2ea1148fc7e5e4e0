/*
 * Exercises two promotion flows in Robolectric against the backend prepared in setUp. The first is
 * the agent entry in the main screen's more tab. The second is the referral path, which runs from
 * a friend's registration to the member's recommended-gifts screen with its rules and share. That
 * test registers a new phone whose invitation field holds the referrer's phone. It then checks
 * that the friend appears masked on the referrer's screen and that the share link carries the
 * referrer's member_id.
 */
package com.bm.quickwashquickstop.wxapi.share;

import static com.bm.quickwashquickstop.AppHost.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.bm.quickwashquickstop.AppHost;
import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.FrameworkUI;
import com.bm.quickwashquickstop.login.WebRegisterActivity;
import com.bm.quickwashquickstop.main.FindParkUI;
import com.bm.quickwashquickstop.main.RecommendedRulesDialogUI;
import com.bm.quickwashquickstop.mine.RecommendedCourtesyUI;
import com.bm.quickwashquickstop.wxapi.WXShareTransferActivity;

import java.util.Map;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PromotionsJobTest {

    @Before
    public void setUp() {
        AppHost.backend();
    }

    /** Mine's agent entry fetches cooper.json and opens its first link in the web view. */
    @Test
    public void agentEntryOpensTheAgentPage() {
        AppHost.signIn("13800005901");
        FrameworkUI main = AppHost.start(FrameworkUI.class);
        tap(main.findViewById(R.id.tab_main_more));
        GridView grid = main.findViewById(R.id.grid_view);
        // performItemClick takes the item view, its position and its id, so position 3 picks the
        // fourth grid entry.
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        FindParkUI page = AppHost.startNext(FindParkUI.class);
        WebView view = page.findViewById(R.id.find_park_webview);
        assertEquals("http://park.example/h5/agent/apply.html", shadowOf(view).getLastLoadedUrl());
    }

    /** A friend who registers with the member's phone shows in 推荐有礼, with its rules and share. */
    @Test
    public void recommendedFriendShowsWithRulesAndShare() {
        // The returned map holds the referrer's member_id, which the share link is checked against
        // at the end.
        Map<String, Object> me = AppHost.signIn("13800005902");
        WebRegisterActivity register = AppHost.start(WebRegisterActivity.class);
        ((EditText) register.findViewById(R.id.et_mobile)).setText("13900005903");
        // A one-element array lets the sink lambda hand the code back to the test, and replaceAll
        // keeps only the digits of the texted message.
        String[] sms = new String[1];
        BackendServer.smsSink = (phone, text) -> sms[0] = text.replaceAll("\\D", "");
        tap(register.findViewById(R.id.code_btn));
        // The code field can only be filled once the sink has been called.
        AppHost.until("code texted", () -> sms[0] != null);
        ((EditText) register.findViewById(R.id.yanzhengm_edt)).setText(sms[0]);
        ((EditText) register.findViewById(R.id.et_psd)).setText("secret1");
        ((EditText) register.findViewById(R.id.second_et_psd)).setText("secret1");
        ((EditText) register.findViewById(R.id.yaoqm_edt)).setText("13800005902");
        // The invitation field was just set to the referrer's phone, and this is what links the
        // new account to the member signed in at the start.
        tap(register.findViewById(R.id.checkboxs));
        // Registration counts as done when the activity finishes itself.
        tap(register.findViewById(R.id.register_login));
        AppHost.until("registered", register::isFinishing);

        RecommendedCourtesyUI courtesy = AppHost.start(RecommendedCourtesyUI.class);
        ListView friends = courtesy.findViewById(R.id.lv_recommended);
        AppHost.until("friends", () -> friends.getAdapter() != null);
        AppHost.advance(100); // 下一帧画出列表
        // The first argument is the failure message, listing every text on the screen so a
        // mismatch shows what was listed. The friend's phone must appear with its middle four
        // digits masked.
        assertTrue(AppHost.texts(courtesy), AppHost.shows(courtesy, "139****5903"));
        assertTrue(AppHost.shows(courtesy, "2张停车券") && AppHost.shows(courtesy, "邀请好友"));
        tap(courtesy.findViewById(R.id.tv_recommended_rules));
        RecommendedRulesDialogUI rules = AppHost.startNext(RecommendedRulesDialogUI.class);
        assertTrue(AppHost.shows(rules, "停车券7天内有效"));
        tap(courtesy.findViewById(R.id.common_header_right_icon_btn));
        Intent share = AppHost.nextStarted();
        assertEquals(WXShareTransferActivity.class.getName(), share.getComponent().getClassName());
        // extra_url must carry the referrer's member_id from the sign-in above, not the friend's.
        assertEquals("http://park.example/h5/download.html?member_id=" + me.get("member_id"), share.getStringExtra("extra_url"));
    }
}
