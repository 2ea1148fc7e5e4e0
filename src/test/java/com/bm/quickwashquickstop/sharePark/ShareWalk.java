package com.bm.quickwashquickstop.sharePark;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.bm.quickwashquickstop.AppHost;
import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.FrameworkUI;
import com.bm.quickwashquickstop.park.HomeParkCardUI;

import java.util.Map;

import backend.Orders;
import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShareParkJobsTest.NullTextToast.class)
public class ShareWalk {
    static int n;

    static void show(Activity a) throws Exception {
        AppHost.idle();
        String name = String.format("share-%02d-%s", ++n, a.getClass().getSimpleName());
        System.out.println("=== " + name + "\n" + AppHost.texts(a) + "--> " + AppHost.png(a, name));
    }

    @Test
    public void walk() throws Exception {
        AppHost.backend();
        Map<String, Object> m = ShareParkJobsTest.signIn("13800000099");
        show(AppHost.start(ShareDiscripttDialogUI.class));
        ShareParkMainUI main = AppHost.start(ShareParkMainUI.class);
        ListView list = main.findViewById(R.id.share_park_zListView);
        ShareParkJobsTest.row(list, 0);
        AppHost.advance(1000);
        show(main);
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        ShareParkNewDetailsUI details = AppHost.startNext(ShareParkNewDetailsUI.class);
        AppHost.until("d", () -> AppHost.shows(details, "10.00元/天"));
        show(details);
        Map<String, Object> order = ShareParkJobsTest.book("贵A99999", 2);
        Orders.addBalance(m, -20);
        Orders.markPaid(order, "1");
        FrameworkUI home = AppHost.start(FrameworkUI.class);
        show(home);
        Intent next;
        while ((next = AppHost.nextStarted()) != null && !next.getComponent().getClassName().equals(HomeParkCardUI.class.getName())) {
            System.out.println("started " + next);
        }
        if (next == null) {
            AppHost.advance(2000);
            next = AppHost.nextStarted();
        }
        System.out.println("next " + next);
        if (next != null) {
            Activity card = AppHost.start(next);
            AppHost.advance(1000);
            show(card);
        }
        show(AppHost.start(com.bm.quickwashquickstop.mine.TransactionRecordUI.class));
        com.bm.quickwashquickstop.park.ShareParkRateDlgUI.startActivity(main, (String) order.get("order_sn"));
        show(AppHost.startNext(com.bm.quickwashquickstop.park.ShareParkRateDlgUI.class));
        ShareParkJobsTest.publishMySpace("30");
        show(AppHost.start(ShareAuthentMainUI.class));
        show(AppHost.start(PublishPShareParkUI.class));
        show(AppHost.start(PublishShareRecordUI.class));
        Store.table("share_profits").add(Store.row("member_id", m.get("member_id"), "remark", "共享收益", "add_time", Orders.now(),
                "amount", "66.00", "child_order", "", "show_detail", "1"));
        show(AppHost.start(com.bm.quickwashquickstop.mine.WalletMainUI.class));
        show(AppHost.start(ShareIncomeMainUI.class));
        show(AppHost.start(ShareIncomeRecordUI.class));
        show(AppHost.start(ShareIncomeCovertCoinUI.class));
        show(AppHost.start(ShareIncomeDepositUI.class));
        show(AppHost.start(ShareBankListUI.class));
        show(AppHost.start(ShareAddBankUI.class));
        show(AppHost.start(ShareAddBankNextUI.class));
        show(AppHost.start(com.bm.quickwashquickstop.mine.RealNameAuthentUI.class));
    }
}
