/*
 * A settings screen that shows the auto-pay toggle state and sends taps on its rows to other
 * screens, the phone dialer, a share screen, a version check or logout. The message ids in MSG are
 * registered in onCreate so that handleMessage gets them and can refresh the toggle from
 * UserSettings. Version checking and logout each show a waiting dialog, run a WebRequestManager
 * call on CommonThreadPool, and then return to the UI thread to finish. Logout first needs
 * confirmation in AppExitDialog. It then clears the cache and stored session values, opens the
 * login screen and finishes this activity.
 */
package com.bm.quickwashquickstop.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.act.ActionWebActivity;
import com.bm.quickwashquickstop.app.AppHelper;
import com.bm.quickwashquickstop.app.AppManager;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.common.core.NetworkHelper;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.thread.CommonThreadPool;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.customView.dialog.AppExitDialog;
import com.bm.quickwashquickstop.login.LoginNewUI;
import com.bm.quickwashquickstop.login.SPUtils;
import com.bm.quickwashquickstop.mine.AboutSoftwareUI;
import com.bm.quickwashquickstop.mine.UserFeedbackUI;
import com.bm.quickwashquickstop.mine.manager.VersionManager;
import com.bm.quickwashquickstop.mine.model.Version;
import com.bm.quickwashquickstop.park.model.AutoPayState;
import com.bm.quickwashquickstop.web.WebRequestManager;
import com.bm.quickwashquickstop.wxapi.WXShareTransferActivity;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SettingsUI extends BaseActivity {

    // auto-pay state message
    private int[] MSG = new int[]{
            40000067,

    };
    /**
     * Filled by x.view().inject in onCreate. Its selected state mirrors
     * UserSettings.getOpenOrClose().
     */
    @ViewInject(R.id.auto_pay_switch_button)
    private TextView mAutoPayBtn;
    /**
     * Kept as a field so the dialog's own close callback can dismiss this same instance.
     */
    private AppExitDialog mDialog;

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40000067:
                // The payload is read only when arg1 is 10000. Any other arg1 value leaves the UI
                // untouched.
                if (msg.arg1 == 10000) {
                    AutoPayState state = (AutoPayState) msg.obj;
                    // The toast appears only when isAuto is "1", but the toggle is refreshed from
                    // settings in either case.
                    if (state.getIsAuto().equals("1")) {
                        showToast("开启成功");
                    }
                    updateAutoPayUI();
                }
                break;
        }

        // Returns false for every message, including the one it handles.
        return false;
    }

    public static void startActivity(Context context) {
        Intent t = new Intent(context, SettingsUI.class);
        context.startActivity(t);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setDisplayTitleBg(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Injection must come before initView, because updateAutoPayUI dereferences mAutoPayBtn.
        x.view().inject(this);
        registerMessages(MSG);
        initView();
    }

    private void initView() {
        initHeader(HeaderParam.ICON, HeaderParam.TEXT, HeaderParam.NONE);
        getHeader().getTextTitle().setText("设置");
        updateAutoPayUI();
        // With no stored account key, the user counts as signed out and the sign-out row is
        // hidden.
        if (TextHandleUtils.isEmpty(UserSettings.getAccountKey())) {
            findViewById(R.id.signout_button).setVisibility(View.GONE);
        }
    }

    /**
     * Called at startup and after the auto-pay message. It copies the stored flag onto the
     * button's selected state.
     */
    private void updateAutoPayUI() {
        if (UserSettings.getOpenOrClose()) {
            mAutoPayBtn.setSelected(true);
        } else {
            mAutoPayBtn.setSelected(false);
        }
    }


    @Event({R.id.contact_to_us, R.id.about_us, R.id.setting_version_layout, R.id.setting_yingyongbao_layout,
            R.id.setting_share_layout, R.id.setting_userfeedback_layout, R.id.setting_about_wetchat, R.id.signout_button,
            2131232233
    })
    private void onClick(View view) {
        // An id in the annotation that has no matching case falls through and does nothing.
        switch (view.getId()) {
            case R.id.about_us:
                AboutSoftwareUI.startActivty(this);
                break;
            case R.id.contact_to_us:
                // ACTION_DIAL only opens the dialer with the number filled in. The user still has
                // to place the call.
                callPhone("4000000000");
                break;
            case R.id.signout_button:
                // Sign-out does not happen here. logoutAccount runs only after the dialog reports
                // a close.
                showExitDialog();
                break;
            case R.id.setting_version_layout:
                queryVersion();
                break;
            case R.id.setting_yingyongbao_layout:
                AppHelper.AppGetNewVirsion(this);
                break;
            case R.id.setting_about_wetchat:
                String url = "http://park.example/h5/weixin.html";
                ActionWebActivity.startActivity(getActivity(), "关注微信公众号", url, true);
                break;
            case R.id.setting_userfeedback_layout:
                UserFeedbackUI.startActivity(this);
                break;
            case R.id.setting_share_layout:
                WXShareTransferActivity.startActivity(SettingsUI.this,
                        "开车的人都用，极速出入停车场，无卡无现金停车！",
                        "这个APP真棒，棒极了！",
                        "http://park.example/h5/download.html"
                );
                break;

        }
    }

    /**
     * Returns early, without a waiting dialog, when showNetworkUnavailableIfNeed reports true. The
     * request result is not inspected, so the UI reports success and clears local state once the
     * call returns.
     */
    private void logoutAccount() {
        if (showNetworkUnavailableIfNeed()) {
            return;
        }
        showWaitingDialog("注销中，请稍后...");
        CommonThreadPool.getThreadPool().submit(new Runnable() {

            @Override
            public void run() {
                WebRequestManager.loginOutAccount(
                        "logout", "index", UserSettings.getAccountPhone(), UserSettings.getAccountKey());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissWaitingDialog();
                        showToast("退出登录成功");
                        // The cache is cleared first. Then the logout message is posted 100 ms
                        // later, the login screen is opened, the sessionId and index_url entries
                        // are removed, and this screen finishes.
                        AppManager.clearLogoutCache();
                        // account logout message
                        MessageProxy.sendEmptyMessageDelay(40000003, 100);

                        LoginNewUI.startActivity(SettingsUI.this, "user_name");
                        SPUtils.remove(getActivity(), "sessionId");
                        SPUtils.remove(getActivity(), "index_url");
                        finish();

                    }
                });

            }
        });

    }

    private void callPhone(String phoneNumber) {
        Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        // NEW_TASK is set on the dial intent, so it starts in a task of its own.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    private void queryVersion() {
        // Unlike logout, this checks NetworkHelper.isConnected directly and shows its own toast.
        if (!NetworkHelper.isConnected(this)) {
            showToast("尚未连接到网络");
            return;
        }
        showWaitingDialog("正在检查更新，请稍后...");
        CommonThreadPool.getThreadPool().submit(new Runnable() {

            @Override
            public void run() {
                // The return value is ignored. The comparison that follows reads only
                // VersionManager's current and new version getters.
                WebRequestManager.getCheckUpdateVersion(
                        "index", "apk_version");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissWaitingDialog();
                        CheckAndPromptClientVersion();
                    }
                });

            }
        });
    }

    /**
     * Callback passed to VersionManager.startVersion. It moves to the UI thread and shows the
     * update dialog only when the version is non-null and its apk size is nonzero.
     */
    class GetVersionData implements VersionManager.VersionDataCallback {

        @Override
        public void HoldVersionData(final Version version) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null != version) {
                        if (version.getVersionApkSize() != 0) {
                            VersionManager.updateDataDialog(SettingsUI.this, version);
                        }
                    }
                }
            });

        }
    }

    /*判断版本更新*/
    private void CheckAndPromptClientVersion() {
        // Example: current 5 and new 5 gives the up-to-date toast, while current 4 and new 5
        // starts the download request. The else-if is the exact complement, so one branch always
        // runs.
        if (VersionManager.getCurrentVersion() >= VersionManager.getNewVersion()) {
            showToast("当前已是最新版本");
        } else if (VersionManager.getCurrentVersion() < VersionManager.getNewVersion()) {
            /*启动新版本获得的请求*/
            VersionManager.startVersion(SettingsUI.this, new GetVersionData());
        }

    }

    private void showExitDialog() {
        mDialog = new AppExitDialog(this, R.style.dialog,
                new AppExitDialog.OnCloseCallBack() {

                    @Override
                    public void onCloseClick(boolean isClose) {
                        // When isClose is false, the dialog stays open and nothing else happens.
                        if (isClose == true) {
                            mDialog.dismiss();
                            logoutAccount();
                        }
                    }
                });
        mDialog.show();
    }


}
