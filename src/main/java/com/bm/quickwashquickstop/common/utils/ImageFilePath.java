/*
 * Resolves a picked image's Uri to a filesystem path. On KitKat and later, document Uris are
 * handled by provider authority: external storage maps primary-volume IDs to a path, downloads are
 * looked up by numeric ID, and media documents by image ID in MediaStore. Plain content Uris query
 * the DATA column directly, and file Uris return their path. Any case not recognized yields null.
 */
package com.bm.quickwashquickstop.common.utils;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 从选图返回的 Uri 取得本地文件路径，取不到时返回 null
 */
public class ImageFilePath {

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getPath(Context context, Uri uri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                String[] split = docId.split(":");
                // Only the primary volume is handled: "primary:DCIM/a.jpg" becomes the external
                // storage root plus "/DCIM/a.jpg", and other volumes return null.
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                try {
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                String[] split = docId.split(":");
                // Only image media documents are accepted; IDs with any other type prefix return
                // null.
                if (!"image".equals(split[0]) || split.length < 2) {
                    return null;
                }
                return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=?",
                        new String[]{split[1]});
            }
            return null;
        }
        // Reached for Uris that are not documents, or on releases before KitKat.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        final String column = MediaStore.MediaColumns.DATA;
        Cursor cursor = null;
        try {
            // The result is the DATA column of the first row. Any query failure, including a
            // missing column, is printed and yields null.
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
