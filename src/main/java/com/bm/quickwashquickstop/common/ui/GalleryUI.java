/*
 * Lets the user pick images with the system content picker and returns local copies of them.
 * onCreate opens ACTION_GET_CONTENT, asking for multiple selection when more than one image is
 * allowed. onActivityResult copies each returned URI into the temp directory through addCopy,
 * stopping at the maximum for multi-select results, and returns the collected absolute paths. It
 * returns RESULT_CANCELED when nothing was copied.
 */
package com.bm.quickwashquickstop.common.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.bm.quickwashquickstop.avater.StorageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 从相册选图：用系统图片选择器选取，复制到临时目录后以请求码 20066 返回，
 * extra "MutipleGalleryActivity_Path_List" 为图片路径列表
 */
public class GalleryUI extends Activity {

    /**
     * The request code is fixed, so callers must check for 20066 in their own onActivityResult
     * rather than choosing their own code.
     */
    private static final int REQUEST_CODE = 20066;
    private static final String EXTRA_PATH_LIST = "MutipleGalleryActivity_Path_List";

    private static final String EXTRA_MAX_COUNT = "max_count";
    private static final int REQUEST_PICK = 1;

    /**
     * @param maxCount 最多选几张
     */
    public static void startActivity(Activity activity, int maxCount) {
        Intent intent = new Intent(activity, GalleryUI.class);
        intent.putExtra(EXTRA_MAX_COUNT, maxCount);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated instance is already waiting on the picker, so it must not open another.
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Multiple selection is requested only when more than one image is allowed; the count
        // defaults to 1.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_MAX_COUNT, 1) > 1);
        try {
            startActivityForResult(intent, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "没有可用的相册", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            int maxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, 1);
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                // The size check stops copying once maxCount paths exist. Failed copies do not
                // count, so with maxCount 2 and three picks where the first fails, the second and
                // third are copied.
                for (int i = 0; i < clipData.getItemCount() && paths.size() < maxCount; i++) {
                    addCopy(clipData.getItemAt(i).getUri(), paths);
                }
            } else if (data.getData() != null) {
                addCopy(data.getData(), paths);
            }
        }
        // Also canceled when the user picked items but every copy failed.
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            result.putStringArrayListExtra(EXTRA_PATH_LIST, paths);
            setResult(RESULT_OK, result);
        }
        finish();
    }

    // 把选中的图片复制成本地文件，调用者按路径读取
    private void addCopy(Uri uri, ArrayList<String> paths) {
        // Adds the list's current size to the timestamp so copies made in the same millisecond
        // still get different names, e.g. gallery_<time>_0.jpg then gallery_<time>_1.jpg.
        File file = new File(StorageManager.getTempDir(), "gallery_" + System.currentTimeMillis()
                + "_" + paths.size() + ".jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getContentResolver().openInputStream(uri);
            if (in == null) {
                // A provider returning null adds nothing; no file has been created yet.
                return;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // The path is added only after the whole stream has been written.
            paths.add(file.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed here even when reading fails halfway. A partly written file
            // stays in the temp directory but is not listed.
            StorageUtil.close(in);
            StorageUtil.close(out);
        }
    }
}
