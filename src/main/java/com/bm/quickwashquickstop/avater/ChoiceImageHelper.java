/*
 * Lets the user pick a picture from the camera or the gallery and sends its file Uri with message
 * 40000090 and argument 1000, with no crop or upload. showSelector stores its path argument in the
 * static mPath, and the camera callback rebuilds the file name from it. So showSelector must run
 * before the camera result arrives, and a later call changes which file the callback reports. For
 * example, mPath "front" names the file as the choice path followed by "_front.jpg".
 */
package com.bm.quickwashquickstop.avater;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.common.ui.CameraUI;
import com.bm.quickwashquickstop.common.ui.GalleryUI;
import com.bm.quickwashquickstop.common.widght.AlertDialogEx;

import java.io.File;
import java.util.List;

//选择显示的图片 
public class ChoiceImageHelper {

    /**
     * Shared by all callers; holds the name part from the most recent showSelector call.
     */
    public static String mPath;

    public static void showSelector(final Activity activity, String path) {
        mPath = path;
        String[] items = new String[2];
        items[0] = activity.getString(R.string.common_picture_from_camera);
        items[1] = activity.getString(R.string.common_picture_from_gallery);

        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(activity);
        builder.setTitle(R.string.common_please_select);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    // The camera writes to the choice path plus "_", mPath and ".jpg", and returns
                    // with request code 32765.
                    CameraUI.startActivityForResult(activity, StorageManager.getChoicePath() + "_" + mPath + ".jpg",
                            32765, false);
                } else {
                    GalleryUI.startActivity(activity, 1);
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public static void onSelectedCallback(final Activity activity, int requestCode, int resultCode,
                                          Intent data) {
        switch (requestCode) {
            // camera
            case 32765:
                if (resultCode != Activity.RESULT_CANCELED) {
                    // The camera result carries no path, so the Uri is rebuilt from the current
                    // mPath.
                    Uri uri = Uri.fromFile(new File(StorageManager.getChoicePath() + "_" + mPath + ".jpg"));
                    MessageProxy.sendMessage(40000090, 1000,
                            uri);
                }
                break;

            // gallery
            case 20066:
                if (resultCode != Activity.RESULT_CANCELED && data != null) {
                    Bundle bundle = data.getExtras();
                    List<String> paths = bundle
                            .getStringArrayList("MutipleGalleryActivity_Path_List");
                    // Only the first gallery path is sent; a null or empty list sends no message.
                    if (paths != null && !paths.isEmpty()) {
                        String path = paths.get(0);
                        Uri fromFile = Uri.fromFile(new File(path));
                        MessageProxy.sendMessage(40000090, 1000,
                                fromFile);
                    }
                }
                break;

            default:
                break;
        }
    }

}
