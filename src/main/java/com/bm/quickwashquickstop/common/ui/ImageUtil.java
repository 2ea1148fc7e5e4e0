/*
 * Static helpers for photos: pixel-format conversion and scaling, reading and writing the EXIF
 * orientation as degrees, a size-bounded decode, and JPEG-to-Base64 encoding. compressBitmap
 * decodes in two passes through BitmapGenerator, first only the bounds and then the sampled
 * pixels. It therefore also yields null when decoding fails or memory runs out.
 */
package com.bm.quickwashquickstop.common.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.ExifInterface;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 图片缩放、格式转换、旋转角度读写与编码
 */
public class ImageUtil {

    /**
     * 压缩图片时长边的上限（px）
     */
    private static final int COMPRESS_MAX_SIDE = 1280;

    /**
     * 把位图复制为指定像素格式，如 RGB_565 每像素 2 字节
     */
    public static Bitmap convert(Bitmap bitmap, Bitmap.Config config) {
        // Returns the same instance when no conversion is needed, so the result is not always a
        // separate copy of the input.
        if (bitmap == null || bitmap.getConfig() == config) {
            return bitmap;
        }
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), config);
        // Drawing at 0,0 with no paint copies the pixels one to one into the new format; the
        // source bitmap is left as it is.
        new Canvas(result).drawBitmap(bitmap, 0, 0, null);
        return result;
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        // Filtering smooths the scaled pixels; the aspect ratio is not preserved unless the caller
        // passes matching width and height.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * 读取 JPEG 的 EXIF 旋转角度，读不到为 0
     */
    public static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Flipped and transposed orientations fall to the default and read as 0 degrees.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 把旋转角度写入 JPEG 的 EXIF
     */
    public static void setPictureDegree(String path, int degree) {
        int orientation;
        // Only exactly 90, 180 and 270 map to a rotation; any other value, e.g. -90 or 360, writes
        // the normal orientation.
        switch (degree) {
            case 90:
                orientation = ExifInterface.ORIENTATION_ROTATE_90;
                break;
            case 180:
                orientation = ExifInterface.ORIENTATION_ROTATE_180;
                break;
            case 270:
                orientation = ExifInterface.ORIENTATION_ROTATE_270;
                break;
            default:
                orientation = ExifInterface.ORIENTATION_NORMAL;
                break;
        }
        try {
            ExifInterface exif = new ExifInterface(path);
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
            // saveAttributes rewrites the file on disk. Errors are printed and ignored, so the
            // caller cannot tell whether the write failed.
            exif.saveAttributes();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 按 2 的幂采样解码文件，长边不超过 1280px
     */
    public static Bitmap compressBitmap(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // Only the bounds are decoded here. outWidth and outHeight are -1 when the file cannot be
        // read, so the loop exits with sample 1 and the second decode returns null.
        BitmapGenerator.decodeFile(path, opts);
        int sample = 1;
        // Doubles the sample until the long side fits. For example, with a 4000x3000 image, 4000/1
        // = 4000 and 4000/2 = 2000 are both too large, and 4000/4 = 1000 fits, so sample is 4 and
        // the result is about 1000x750.
        while (Math.max(opts.outWidth, opts.outHeight) / sample > COMPRESS_MAX_SIDE) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return BitmapGenerator.decodeFile(path, opts);
    }

    /**
     * JPEG 压缩后转 Base64 文本
     */
    public static String bitmaptoString(Bitmap bitmap) {
        if (bitmap == null) {
            // A null bitmap gives an empty string, not null.
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG quality 80 of 100. NO_WRAP keeps the Base64 text on one line without newlines.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
