/*
 * Shows the recommended activity banners that ActEventManager has cached, in a dialog-styled
 * screen. A banner tap goes either to an in-app web page or to an activity named by the banner's
 * link. The screen registers for message 40000106, which ActEventManager posts after it refreshes
 * that list. Views are bound by xUtils injection in onCreate before initView uses mBannerView.
 */
package com.bm.quickwashquickstop.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.act.manager.ActEventManager;
import com.bm.quickwashquickstop.act.model.BannerInfo;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.core.NetworkHelper;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.common.widght.BannerLayout;

import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 活动广告
 */
public class ActivtyEventDialogUI extends BaseActivity {

    @ViewInject(R.id.activty_banner)
    private BannerLayout mBannerView;
    private int[] msg = {40000106};

    @Override
    protected boolean handleMessage(Message message) {
        switch (message.what) {
            case 40000106:
                int code_sub = message.arg1;
                break;
        }
        return false;
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, ActivtyEventDialogUI.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_main_activity_dialog);
        // Injection has to run before initView; otherwise mBannerView is still null when the
        // banner is set up.
        x.view().inject(this);
        registerMessages(msg);
        initView();
    }


    private void initView() {
        // 初始化活动广告
        List<BannerInfo> infoList = ActEventManager.getsRecommendActInfoList();
        // With a null or empty list no URLs are set, but the click listener below is still
        // installed.
        if (infoList != null && infoList.size() > 0) {
            mBannerView.setImageLoader(null);
            mBannerView.setViewUrls(infoList);
        }
        mBannerView.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(BannerInfo info, int position) {
                if (info == null) return;
                if (TextHandleUtils.isEmpty(info.getLinkUrl())) return;
                // Trimming lets a link with leading spaces still match the http prefix, but the
                // web page receives the untrimmed link.
                String linkUrl = info.getLinkUrl().trim();
                if (linkUrl.startsWith("http")) {
                    // Without a connection the tap is ignored without any message.
                    if (!NetworkHelper.isConnected(getActivity())) {
                        return;
                    }
                    ActionWebActivity.startActivity(getActivity(), info.getTitle(), info.getLinkUrl(), true);
                } else {
                    // 非网址时按类名打开应用内页面
                    try {
                        // Any other link is taken as a fully qualified class name, with CRLF pairs
                        // removed from inside it as well; for example "com.x.\r\nFoo" becomes
                        // "com.x.Foo".
                        String className = linkUrl.trim().replace("\r\n", "");
                        Class<?> clz = Class.forName(className);
                        Intent intent = new Intent(getActivity(), clz);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        });


    }

    /**
     * xUtils binds this private method to the close button, which finishes the screen.
     */
    @Event(R.id.act_delete_but)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.act_delete_but:
                finish();
                break;
        }
    }

}
