/*
 * Process-wide helpers for quitting, logging out and gating login-only actions. exitApp and
 * clearLogoutCache both wipe the app cache and the avatar cache. Logout also resets the stored
 * user settings and the in-memory message, car and activity lists. isDisplayLoginDialog decides
 * from the stored account key whether the user counts as logged in.
 */
package com.bm.quickwashquickstop.app;

import android.content.Context;

import com.bm.quickwashquickstop.act.manager.ActEventManager;
import com.bm.quickwashquickstop.avater.AvatarManager;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.main.manager.CarInfoManager;
import com.bm.quickwashquickstop.message.manager.MessageManager;
import com.bm.quickwashquickstop.mine.LoginTipDialogUI;
import com.bm.quickwashquickstop.mine.manager.DataCleanManager;

import java.util.Timer;
import java.util.TimerTask;

public class AppManager {

    public static void exitApp() {
        DataCleanManager.clearAllCache(ChemiApplication.getContext());
        AvatarManager.clearCache();
        // The process is killed on a Timer thread 1500 ms after scheduling; exitApp itself returns
        // at once.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }, 1500);
    }

    public static void clearLogoutCache() {
        // isDisplayLoginDialog treats an empty key as logged out. Amount and count settings are
        // reset to the strings "0.00" or "0" rather than to empty.
        UserSettings.setAccountKey("");
        UserSettings.setMemberId("");
        UserSettings.setAccountCarCoin("0.00");
        UserSettings.setAccountAvaterUrl("");
        UserSettings.setAccountGrade("");
        UserSettings.setDollarCount("0");
        UserSettings.setAccountName("");
        UserSettings.setAuthentStatus("0");
        //清除接收的消息
        MessageManager.setMessageList(null);
        UserSettings.setPayPasswordState(false);
        DataCleanManager.clearAllCache(ChemiApplication.getContext());
        AvatarManager.clearCache();
        CarInfoManager.setCarInfoList(null);
        //卡券
        UserSettings.setCardNum("");
        UserSettings.setCardReduceDay("");
        //活动标签
        ActEventManager.setsRecommendActInfoList(null);
    }

    /**
     * 是否显示登录提示对话框
     *
     * @return 是否显示对话框。true: 显示；false: 不显示
     */
    public static boolean isDisplayLoginDialog(Context context) {
        String accountKey = UserSettings.getAccountKey();
        // An empty key opens LoginTipDialogUI and returns true, so the caller can stop the action
        // that needs a login.
        if (TextHandleUtils.isEmpty(accountKey)) {
            LoginTipDialogUI.startActivity(context);
            return true;
        } else {
            return false;
        }
    }
}
