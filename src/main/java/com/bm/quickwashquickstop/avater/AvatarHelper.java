/*
 * Drives an avatar change from picking to upload. showSelector offers camera or gallery. The
 * activity passes its results to onSelectedCallback, which sends either source to a square crop
 * written to the avatar upload path. The crop result then calls uploadAvatar, which reads that
 * same path. On a pool thread it uploads the file; on success it replaces the cached avatars and
 * sends message 40000009 with true, and on failure it sends false. The camera, crop and upload
 * steps all share the one upload path, so they must run in that order.
 */
package com.bm.quickwashquickstop.avater;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.avater.crop.Crop;
import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.thread.CommonThreadPool;
import com.bm.quickwashquickstop.common.thread.Dispatcher;
import com.bm.quickwashquickstop.common.ui.BitmapGenerator;
import com.bm.quickwashquickstop.common.ui.CameraUI;
import com.bm.quickwashquickstop.common.ui.GalleryUI;
import com.bm.quickwashquickstop.common.widght.AlertDialogEx;
import com.bm.quickwashquickstop.web.WebRequestManager;

import java.io.File;
import java.util.List;

public class AvatarHelper {

    public static void showSelector(final Activity activity) {
        String[] items = new String[2];
        items[0] = activity.getString(R.string.common_picture_from_camera);
        items[1] = activity.getString(R.string.common_picture_from_gallery);

        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(activity);
        builder.setTitle(R.string.common_please_select);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Item 0 is the camera: the photo is written to the upload path and returns with
                // request code 32765, which onSelectedCallback matches.
                if (which == 0) {
                    CameraUI.startActivityForResult(activity,
                            StorageManager.getAvatarUploadPath(), 32765,
                            false);
                } else {
                    // Any other item opens the gallery picker; onSelectedCallback handles its
                    // result in the case marked gallery.
                    GalleryUI.startActivity(activity, 1);
                }
            }
        });
        AlertDialog dialog = builder.create();
        // The dialog can be dismissed by back or by an outside touch, and then neither branch runs
        // and no result arrives.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public static void onSelectedCallback(final Activity activity, int requestCode, int resultCode,
            Intent data) {

        switch (requestCode) {
            // camera
            case 32765:
                // Any result code other than cancelled proceeds. Crop input and output are the
                // same file, so the cropped square, at most 200 by 200, replaces the photo.
                if (resultCode != Activity.RESULT_CANCELED) {
                    Uri uri = Uri.fromFile(new File(StorageManager.getAvatarUploadPath()));
                    new Crop(uri).output(uri).withMaxSize(200, 200).asSquare()
                            .start(activity);
                }
                break;

            // crop
            case Crop.REQUEST_CROP:
                // Starts the upload of whatever file is at the upload path, which is where both
                // crop branches direct their output.
                uploadAvatar();
                break;

            // gallery
            case 20066:
                if (resultCode != Activity.RESULT_CANCELED && data != null) {
                    Bundle bundle = data.getExtras();
                    // Only the first path is used; a null or empty list starts no crop.
                    List<String> paths = bundle
                            .getStringArrayList("MutipleGalleryActivity_Path_List");

                    if (paths != null && !paths.isEmpty()) {
                        String path = paths.get(0);
                        Uri fromFile = Uri.fromFile(new File(path));
                        Uri uri = Uri.fromFile(new File(StorageManager.getAvatarUploadPath()));
                        // The gallery file is only read; the crop writes into the upload path, so
                        // the picked picture is left as it was.
                        new Crop(fromFile).output(uri).withMaxSize(200, 200).asSquare()
                                .start(activity);
                    }
                }
                break;

            default:
                break;
        }
    }

    public static void uploadAvatar() {
        Log.i("chen", "uploadAvater:  11");
        final String path = StorageManager.getAvatarUploadPath();
        // The path and account key are read once on the calling thread and captured by the pool
        // task.
        final String key = UserSettings.getAccountKey();

        CommonThreadPool.getThreadPool().submit(new Runnable() {

            @Override
            public void run() {
                // The upload blocks the pool thread; on success, decoding and caching move to a
                // new thread so the pool thread is released.
                if (WebRequestManager.uploadAvater(key, path)) {
                    Dispatcher.runOnNewThread(new Runnable() {

                        @Override
                        public void run() {
                            // 1.删除原来的头像
                            AvatarManager.clearCache();
                            // 2.保存新头像
                            Bitmap bitmap = BitmapGenerator.decodeFile(path);
                            // clearCache has just removed every cached avatar, including the
                            // in-memory small one, so the new images are stored from the uploaded
                            // file under the account phone. The large copy is the full decoded
                            // file, and the small copy is a 100 by 100 centre-cropped thumbnail of
                            // it.
                            AvatarManager.addLargeAvatarToCache(UserSettings.getAccountPhone(),
                                    bitmap);
                            Bitmap smallbitmap = ThumbnailUtils.extractThumbnail(bitmap,
                                    AvatarWorker.DEFAULT_SMALL_SIZE, AvatarWorker.DEFAULT_SMALL_SIZE);
                            AvatarManager.addSmallAvatarToCache(UserSettings.getAccountPhone(),
                                    smallbitmap);
                            // 图像上传，更新界面
                            MessageProxy.sendMessage(40000009,
                                    true);
                            Log.i("chen",
                                    "Constants.Message.USER_UPLOAD_AVATAR_RESULT: ");
                        }
                    });
                } else {
                    // 图像上传失败，更新界面
                    MessageProxy.sendMessage(40000009, false);
                }
            }
        });
    }
}
