/*
 * Tests the message centre, with its notices in Store. Only the signed-in member's messages are
 * listed, a message opens the screen of its type, a long press deletes it, and pulling up loads
 * the next page. setUp starts the backend and clears the logout cache before each test signs in.
 */
package com.bm.quickwashquickstop.message;

import static com.bm.quickwashquickstop.AppHost.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.GridView;
import android.widget.ListView;

import com.bm.quickwashquickstop.AppHost;
import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.AppManager;
import com.bm.quickwashquickstop.app.FrameworkUI;
import com.bm.quickwashquickstop.mine.UserFeedBackListUI;
import com.bm.quickwashquickstop.pulltorefresh.PullToRefreshListView;

import java.util.Map;

import backend.MineRoutes;
import backend.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Message centre: a member's messages, opened by type, deleted. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    @Before
    public void setUp() {
        AppHost.backend();
        AppManager.clearLogoutCache();
    }

    @Test
    public void repliedFeedbackArrivesAsMessageThatOpensAndDeletes() {
        Map<String, Object> me = AppHost.signIn("13900001234");
        Map<String, Object> other = Store.newMember("13700000000");
        // A notice for another member, so the test can show that listing and deleting touch only
        // the signed-in member's notices.
        MineRoutes.notice(other, 6, "余额更新", "别人的消息", null);
        // the member's feedback, answered by the service side
        Store.table("feedback").add(Store.row("id", "77", "pid", 0, "member_id", me.get("member_id"),
                "phone", me.get("phone"), "content", "出场时道闸没有抬杆，请处理"));
        // Replying to feedback 77 produces the signed-in member's notice titled 反馈问题处理结果.
        MineRoutes.reply("77", "已联系车场处理，给您带来不便深表歉意");

        FrameworkUI main = AppHost.start(FrameworkUI.class);
        tap(main.findViewById(R.id.tab_main_more));
        GridView grid = main.findViewById(R.id.grid_view);
        // Grid position 2 on the mine tab opens the message list.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        MessageListUI messages = AppHost.startNext(MessageListUI.class);
        AppHost.until("list", () -> AppHost.shows(messages, "反馈问题处理结果"));
        assertTrue(AppHost.shows(messages, "已联系车场处理"));
        assertFalse(AppHost.shows(messages, "别人的消息"));

        ListView list = ((PullToRefreshListView) messages.findViewById(R.id.message_pullrefreshview)).getRefreshableView();
        // Message rows start after the header views, so row is the first message. It is the only
        // one here, because the other member's notice is not listed.
        int row = list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(row), row, row);
        // A feedback-reply message opens the member's feedback list.
        AppHost.startNext(UserFeedBackListUI.class);

        // The long-press listener is called directly, which brings up the confirm dialog.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(row), row, row);
        Dialog confirm = ShadowDialog.getLatestDialog();
        tap(confirm.findViewById(R.id.dialog_confirm_but));
        AppHost.until("deleted", () -> !AppHost.shows(messages, "反馈问题处理结果"));
        // The member's notice is gone from the backend, while the other member's single notice is
        // kept.
        assertEquals(0, Store.all("notices", "member_id", me.get("member_id")).size());
        assertEquals(1, Store.all("notices", "member_id", other.get("member_id")).size());
    }

    @Test
    public void pullingUpLoadsTheNextPage() {
        Map<String, Object> me = AppHost.signIn("13900001234");
        // Twelve notices give a first page of 10 and a second page of 2.
        for (int i = 1; i <= 12; i++) {
            MineRoutes.notice(me, 6, "余额更新", "第" + i + "条", null);
        }
        MessageListUI messages = AppHost.start(MessageListUI.class);
        PullToRefreshListView pull = messages.findViewById(R.id.message_pullrefreshview);
        ListView list = pull.getRefreshableView();
        // The adapter count includes header and footer views. Both are subtracted, leaving 10
        // messages on the first page.
        AppHost.until("first page", () -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 10);
        messages.onPullUpToRefresh(pull);                                  // the user pulls up at the end
        // The pull-up appends the remaining 2 notices: 10 + 2 = 12.
        AppHost.until("second page", () -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 12);

        int row = list.getHeaderViewsCount();                              // a delete then shows the first page again
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(row), row, row);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_but));
        // After one delete, 11 notices remain, and the reload shows only the first page of 10.
        AppHost.until("reloaded", () -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() != 12);
        assertEquals(10, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }
}
