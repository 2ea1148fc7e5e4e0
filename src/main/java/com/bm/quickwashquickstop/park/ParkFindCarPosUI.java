/*
 * Shows a stored photo of where a car is parked, keyed by the string passed in, and lets the user
 * take or retake that photo through CameraUI. initView looks up a saved image path in UserSettings
 * and displays it if one exists. Otherwise it creates a file under the app root's "park" folder
 * and starts the camera to fill it. onActivityResult redisplays that file after a successful
 * capture, and the store button records the path in UserSettings, posts 40000030 and closes.
 * isFrist tracks whether a photo has been shown or taken, and it drives both the button label and
 * whether saving records the path.
 */
package com.bm.quickwashquickstop.park;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.ui.CameraUI;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.customView.scaleimageview.TouchImageView;
import com.bm.quickwashquickstop.utils.FileUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ParkFindCarPosUI extends BaseActivity {

    private static final int MSG_TAKE_PHOTO = 12;

    /**
     * startActivity writes its stopCarPic argument under this key, and initView reads it back into
     * mLincenseNum.
     */
    private static final String EXTRA_CAR_NUM = "extra_car_num";

    private String mLincenseNum;

    @ViewInject(R.id.scale_imageview)
    private TouchImageView mScaleImageView;

    @ViewInject(R.id.retake_photo)
    private TextView mTextRetakePhoto;

    private String mStoreParkPic;
    /**
     * Starts true and becomes false once a stored or newly taken photo is displayed. store_photo
     * records the path only when it is false.
     */
    private boolean isFrist = true;

    public static void startActivity(Context context, String stopCarPic) {
        Intent intent = new Intent(context, ParkFindCarPosUI.class);
        intent.putExtra(EXTRA_CAR_NUM, stopCarPic);
        context.startActivity(intent);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.popupwindow_scan_photo);
        x.view().inject(this);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void initView() {
        if (getIntent() != null) {
            mLincenseNum = getIntent().getStringExtra(EXTRA_CAR_NUM);
        }

        // With an empty value, nothing is loaded and no camera opens. The label stays "拍照" because
        // isFrist is still true.
        if (!TextHandleUtils.isEmpty(mLincenseNum)) {
            mStoreParkPic = UserSettings.getParkImageSignKey(mLincenseNum);
            if (!TextHandleUtils.isEmpty(mStoreParkPic)) {
                ImageLoader.getInstance().displayImage("file://" + mStoreParkPic, mScaleImageView, displayImageOptions);
                isFrist = false;
            } else {
                File file = FileUtils.getAppRoot();
                String rootPath = file.getAbsolutePath();
                if (!TextUtils.isEmpty(rootPath)) {
                    File fileDir = new File(rootPath + File.separator + "park" + File.separator);
                    if (!fileDir.exists()) {
                        fileDir.mkdirs();
                    }

                    // The name is the value followed by "park.png", so for "A123" the path ends in
                    // park/A123park.png. onClick builds the same name, so a retake overwrites this
                    // file.
                    File photo = new File(fileDir.getAbsoluteFile() + File.separator + mLincenseNum + "park" + ".png");
                    if (!photo.exists()) {
                        try {
                            photo.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    mStoreParkPic = photo.getAbsolutePath();
                    // The camera writes into mStoreParkPic, and the result returns to
                    // onActivityResult under MSG_TAKE_PHOTO.
                    CameraUI.startActivityForResult(this, mStoreParkPic, MSG_TAKE_PHOTO);
                }
            }
        }

        if (isFrist) {
            mTextRetakePhoto.setText("拍照");
        } else {
            mTextRetakePhoto.setText("重新拍照");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == MSG_TAKE_PHOTO && resultCode == RESULT_OK) {
            isFrist = false;
            mTextRetakePhoto.setText("重新拍照");
            // Both caches are cleared because a retake reuses the same file path. Without this, a
            // cached copy of the old picture could be shown for the same URI.
            ImageLoader.getInstance().clearMemoryCache();
            ImageLoader.getInstance().clearDiscCache();
            ImageLoader.getInstance().displayImage("file://" + mStoreParkPic, mScaleImageView, displayImageOptions);
        }
    }

    @Event({R.id.retake_photo, R.id.store_photo})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.store_photo:  // 保存到相册
                // If no photo was ever shown or taken, the path is not recorded, so the next visit
                // finds no saved path and opens the camera again.
                if (!isFrist) {
                    UserSettings.setParkImageSignKey(mLincenseNum, mStoreParkPic);
                }
                // The message, toast and finish happen whether or not a path was recorded.
                MessageProxy.sendEmptyMessage(40000030);
                showToast("保存到相册成功");
                finish();
                break;
            case R.id.retake_photo: // 重新拍摄
                // Unlike initView, this branch does not check the root path for empty before
                // building the folder.
                String rootPath = FileUtils.getAppRoot().getAbsolutePath();
                File fileDir = new File(rootPath + File.separator + "park" + File.separator);
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }

                File photo = new File(fileDir.getAbsoluteFile() + File.separator + mLincenseNum + "park" + ".png");
                if (!photo.exists()) {
                    try {
                        photo.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                mStoreParkPic = photo.getAbsolutePath();
                CameraUI.startActivityForResult(this, mStoreParkPic, MSG_TAKE_PHOTO);
                break;
        }
    }
}
