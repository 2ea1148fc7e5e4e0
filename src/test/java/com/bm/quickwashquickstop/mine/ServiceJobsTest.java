/*
 * Tests the customer-service area opened from grid position 4 of the mine tab. It covers the FAQ
 * list and detail with its helpful vote, the question bot whose talk is kept in the local
 * database, and a feedback form with a photo whose reply the member reads and confirms.
 * openService and tapRow are the shared helpers. setUp signs in the member whose id the feedback
 * row must carry.
 */
package com.bm.quickwashquickstop.mine;

import static com.bm.quickwashquickstop.AppHost.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.bm.quickwashquickstop.AppHost;
import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.AppManager;
import com.bm.quickwashquickstop.app.FrameworkUI;
import com.bm.quickwashquickstop.db.DBManager;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import backend.MineRoutes;
import backend.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Customer service (FAQ, helpful vote, Q&A bot) and feedback with photos and replies. */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {

    private Map<String, Object> mMember;

    @Before
    public void setUp() {
        AppHost.backend();
        AppManager.clearLogoutCache();
        mMember = AppHost.signIn("13900001234");
    }

    /** Mine grid "客服中心". */
    private static UserbackMainUI openService() {
        FrameworkUI main = AppHost.start(FrameworkUI.class);
        tap(main.findViewById(R.id.tab_main_more));
        GridView grid = main.findViewById(R.id.grid_view);
        grid.performItemClick(grid.getChildAt(4), 4, 4);
        return AppHost.startNext(UserbackMainUI.class);
    }

    /**
     * The position is used as both item index and id, so the row must already be laid out as a
     * child.
     */
    private static void tapRow(ListView list, int row) {
        list.performItemClick(list.getChildAt(row), row, row);
    }

    @Test
    public void faqDetailVoteAndTheQuestionBot() throws Exception {
        tap(openService().findViewById(R.id.userback_quest_layout));
        CommonProblemListUI faq = AppHost.startNext(CommonProblemListUI.class);
        AppHost.until("questions", () -> AppHost.shows(faq, "如何绑定和管理车辆？"));
        // Row 1 is the second question, so its answer and vote apply to FAQ id 2.
        tapRow(faq.findViewById(R.id.common_problem_listview), 1);
        CommonProblemDetailUI detail = AppHost.startNext(CommonProblemDetailUI.class);
        AppHost.until("answer", () -> AppHost.shows(detail, "输入车牌号即可添加车辆"));
        tap(detail.findViewById(R.id.answer_no_userful));
        // Voting "not helpful" disables the vote buttons, so no second vote can be cast, and
        // raises unhelpful to 1 in the backend.
        AppHost.until("voted", () -> !detail.findViewById(R.id.answer_userful).isEnabled());
        assertEquals("1", Store.find("faq", "id", "2").get("unhelpful"));

        tap(faq.findViewById(R.id.problem_botom_layout));
        UserbackMessageListUI bot = AppHost.startNext(UserbackMessageListUI.class);
        EditText ask = bot.findViewById(R.id.problem_answer_edit);
        ask.requestFocus();
        shadowOf(bot).setCurrentFocus(ask);                                 // the user is typing in it
        ask.setText("车币怎么充值");
        tap(bot.findViewById(R.id.problem_send_but));
        // The answer comes back on the same screen after the send.
        AppHost.until("bot answer", () -> AppHost.shows(bot, "车币即时到账"));
        // the talk is kept in SQLite t_problem_msg: the question and the answer
        assertEquals(2, DBManager.getDBCommon().getTableProblemMsg().loadProblemListInfo().size());
    }

    @Test
    public void feedbackWithPhotoIsStoredAndItsReplyFollowed() throws Exception {
        tap(openService().findViewById(R.id.userback_layout));
        UserFeedbackUI form = AppHost.startNext(UserFeedbackUI.class);
        EditText content = form.findViewById(R.id.user_feed_back_content);
        content.setText("太短了");
        tap(form.findViewById(R.id.common_header_right_text_btn));
        // The seven-character text is under the 10-character minimum, so sending is refused with a
        // toast.
        assertEquals("请输入不少于10个字的描述", ShadowToast.getTextOfLatestToast());

        tap(form.findViewById(R.id.add_photo_button));
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gate.jpg");
        // A blank 32x32 JPEG is enough, because only the count of uploaded photos is checked.
        ImageIO.write(new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        AppHost.pickFromGallery(form, picture);
        // 1/4 shows one photo uploaded, out of at most four.
        AppHost.until("photo uploaded", () -> AppHost.shows(form, "1/4"));

        content.setText("出场时道闸没有抬杆，等了五分钟");
        tap(form.findViewById(R.id.common_header_right_text_btn));
        AppHost.until("sent", form::isFinishing);
        Map<String, Object> fb = Store.table("feedback").get(0);
        assertEquals("出场时道闸没有抬杆，等了五分钟", fb.get("content"));
        // The test never enters 功能异常, so the form sends it as its default title.
        assertEquals("功能异常", fb.get("title"));
        assertEquals(1, ((List<?>) fb.get("images")).size());

        // The reply is added after sending. reply returns its row, whose confirmed field is
        // checked at the end.
        Map<String, Object> reply = MineRoutes.reply(String.valueOf(fb.get("id")), "已通知车场检修道闸");
        UserFeedBackListUI mine = AppHost.start(UserFeedBackListUI.class);
        AppHost.until("my feedback", () -> AppHost.shows(mine, "出场时道闸没有抬杆"));
        // The list shows the member's own text only; the reply appears on the details screen.
        assertFalse(AppHost.shows(mine, "已通知车场检修道闸"));
        tapRow(mine.findViewById(R.id.feeback_listview), 0);
        UserFeedBackDetailsListUI details = AppHost.startNext(UserFeedBackDetailsListUI.class);
        assertTrue(AppHost.shows(details, "已通知车场检修道闸"));
        tapRow(details.findViewById(R.id.feeback_details_listview), 0);
        // Tapping the reply row confirms it, which shows a thank-you toast and sets confirmed to
        // "1".
        AppHost.untilToast("感谢您的反馈");
        assertEquals("1", reply.get("confirmed"));
        assertEquals(mMember.get("member_id"), fb.get("member_id"));
    }
}
