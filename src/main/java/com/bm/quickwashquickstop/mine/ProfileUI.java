/*
 * Shows and edits the signed-in user's profile (avatar, nickname, phone and the state of the
 * account and pay passwords), all read from UserSettings. The screen registers a set of message
 * codes at start. handleMessage reacts to them by redrawing the avatar, re-querying account info
 * or refreshing the labels through updateUserNameUI. Taps open the nickname, password, QR code and
 * avatar screens, and their results come back through onActivityResult: avatar results go to
 * AvatarHelper, and a nickname edit is written straight into the name field.
 */
package com.bm.quickwashquickstop.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.AppManager;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.avater.AvatarHelper;
import com.bm.quickwashquickstop.avater.AvatarManager;
import com.bm.quickwashquickstop.common.core.NetworkHelper;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.ui.RecyclingImageView;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.graphics.ImageOptions;
import com.bm.quickwashquickstop.login.SettingsPwdUI;
import com.bm.quickwashquickstop.mine.manager.UserManager;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ProfileUI extends BaseActivity {

    public static final int INTENT_SDPHOTO = 2;

    @ViewInject(R.id.setting_person_avater)
    private RecyclingImageView mAvater;

    @ViewInject(R.id.profile_setting_name)
    private TextView mTextAccountName;

    @ViewInject(R.id.profile_setting_phone)
    private TextView mTextAccountPhone;

    @ViewInject(R.id.profile_setting_pay_password)
    private TextView mTextPasswordSet;

    @ViewInject(R.id.profile_setting_account_password)
    private TextView mUserPasswordTv;

    /**
     * Message codes registered in initData; each one has a matching case in handleMessage.
     */
    private int[] messages = {
            40000005,
            40000009,
            40000004,
            40000012
    };

    /**
     * Built at the end of onCreate, so only the message-driven avatar redraws use these rounded
     * options with the default-icon fallback.
     */
    private ImageOptions mAvatarOpts;

    /**
     * 处理uI消息接口
     */
    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40000009:
                Log.i("dev", "upload avater: avaterUrl: "
                        + UserSettings.getAccountAvaterUrl());
                // Redraws the small avatar for the account phone with the rounded options; the log
                // line only records the current avatar URL.
                AvatarManager.displaySmall(UserSettings.getAccountPhone(), mAvater,
                        mAvatarOpts);
                break;
            case 40000004:
                Log.i("dev", "uGET_ACCOUNT_INFO_SUCCESS:: avaterUrl: "
                        + UserSettings.getAccountAvaterUrl());
                AvatarManager.displaySmall(UserSettings.getAccountPhone(), mAvater,
                        mAvatarOpts);
                updateUserNameUI();
                break;
            case 40000005:
                // Starts a fresh account query through getAccountInfo, then redraws the labels
                // from whatever UserSettings holds at this moment.
                getAccountInfo(UserSettings.getAccountKey());
                updateUserNameUI();
                break;
            case 40000012:
                updateUserNameUI();
                break;

        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setDisplayTitleBg(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_setting_personal);
        x.view().inject(this);
        // initData runs before mAvatarOpts is built, which is why its first avatar draw uses the
        // overload without options.
        initData();
        ImageOptions.Builder mBuilder = new ImageOptions.Builder();
        mBuilder.showImageOnFail(R.drawable.profile_avater_default_icon);
        mBuilder.isRounded(true);
        mBuilder.RoundedType(ImageOptions.RoundedType.Full);
        mAvatarOpts = mBuilder.build();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here picks up changes made on the nickname and password screens once the user
        // comes back.
        updateUserNameUI();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        registerMessages(messages);
        AvatarManager.displaySmall(UserSettings.getAccountPhone(), mAvater);
        updateUserNameUI();
    }

    /**
     * 点击事件
     */
    @Event({R.id.profile_header_back,
            R.id.profile_setting_name,
            R.id.profile_my_QRscan,
            R.id.setting_person_avater, R.id.setting_account_password_layout,
            R.id.profile_setting_pay_password_layout
    })
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.profile_header_back:
                finish();
                break;
            case R.id.profile_my_QRscan:
                MyQRCodeUI.startActivity(ProfileUI.this);
                break;
            case R.id.profile_setting_name://修改昵称
                String phone = UserSettings.getAccountPhone();
                // The editor starts with the current nickname, or with the phone number when no
                // nickname is set, and receives 32 as its last argument.
                ModifyEditUI.startActivityForResult(this, "修改昵称",
                        TextHandleUtils.isEmpty(UserSettings.getAccountName()) ?
                                phone : UserSettings.getAccountName(), 32);
                break;
            case R.id.profile_setting_pay_password_layout://设置支付密码
                // Setting the pay password is the only action here gated by the login check. When
                // the check returns true, the handler returns before opening the screen.
                if (AppManager.isDisplayLoginDialog(getActivity())) {
                    return;
                }
                SettingPayPasswordUI.startActivity(this, 0);
                break;
            case R.id.setting_account_password_layout:
                SettingsPwdUI.startActivity(this, UserSettings.getAccountPhone(), true);
                break;
            case R.id.setting_person_avater:
                // 修改头像
                AvatarHelper.showSelector(this);
                break;
        }

    }


    /**
     * 更新UI显示
     */
    private void updateUserNameUI() {
        String phone = UserSettings.getAccountPhone();
        Log.e("asytest", "UserSettings------->" + UserSettings.getAccountName());
        // An empty nickname falls back to the phone. For example, an empty name with phone P shows
        // P in the name field.
        if (!TextHandleUtils.isEmpty(UserSettings.getAccountName())) {
            mTextAccountName.setText(UserSettings.getAccountName());
        } else {
            mTextAccountName.setText(phone);
        }
        // The phone view is only written when a phone exists, so an empty phone leaves its
        // previous text in place.
        if (!TextHandleUtils.isEmpty(UserSettings.getAccountPhone())) {
            mTextAccountPhone.setText(UserSettings.getAccountPhone());
        }

        // The pay password label reads 修改密码 when one is set and 未设置 otherwise.
        if (UserSettings.isSetPayPassword()) {
            mTextPasswordSet.setText("修改密码");
        } else {
            mTextPasswordSet.setText("未设置");
        }
        // A stored password value of "1" shows 修改密码 on the account password label; any other value
        // shows 设置密码.
        if (UserSettings.getPassword().equals("1")) {
            mUserPasswordTv.setText("修改密码");
        } else {
            mUserPasswordTv.setText("设置密码");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code is handled in its own case; codes not listed reach default and are
        // ignored.
        switch (requestCode) {
            case 127:
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                // For request code 127, a successful result carries the edited text under
                // edit_content. That text replaces the shown name directly, without re-reading
                // UserSettings.
                String editContent = data.getStringExtra("edit_content");
                mTextAccountName.setText(editContent);
                break;
            case 20066:
            case 32765:
                // Codes 20066 and 32765 are forwarded to AvatarHelper whatever the result code is.
                AvatarHelper.onSelectedCallback(this, requestCode, resultCode,
                        data);
                break;
            case 6709:
                // Code 6709 is forwarded only when the result is OK and the network is available.
                // When offline, a toast is shown and the selection is dropped.
                if (resultCode != Activity.RESULT_OK) {// 修改头像被取消
                    return;
                }
                // 修改头像
                if (!NetworkHelper.isAvailable(this)) {
                    showToast(R.string.common_network_unavailable);
                    return;
                }
                AvatarHelper.onSelectedCallback(this, requestCode, resultCode,
                        data);
                break;
            default:
                break;
        }
    }

    private void getAccountInfo(String memberKey) {
        // Starts an account info query through UserManager and logs the name UserSettings
        // currently holds.
        UserManager.queryAccountInfoList();
        Log.e("asytest", "UserSettings.getAccountName()----->" + UserSettings.getAccountName());
    }
}
