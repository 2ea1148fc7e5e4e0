/*
 * Turns text into QR-code Android bitmaps with ZXing. QRCodeWriter encodes the text into a
 * BitMatrix. Each cell is then painted opaque black or white into a row-major int array, which is
 * copied into an ARGB_8888 bitmap. One instance method is reached through a lazily created
 * singleton, while static methods cover square codes and codes with a scaled logo drawn over the
 * centre. The logo variant keeps the logo's half-size in a static field that it rewrites on every
 * call. Encoding errors are printed and give a null return.
 */
package com.bm.quickwashquickstop.utils.zxing;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class ZxingUtil {
    private ZxingUtil(){}

    /**
     * Created on the first getInstance call and reused afterwards; it exists only because
     * createQRImage is an instance method.
     */
    private static ZxingUtil mInstance;

    public static  ZxingUtil getInstance(){
        if (mInstance == null) {
            mInstance = new ZxingUtil();
        }

        return mInstance;
    }



    /**
     * Returns null for null or empty text and when encoding fails; width and height may differ, so
     * rows are laid out with widthPix as the row length.
     */
    public  Bitmap createQRImage(String url, final int widthPix, final int heightPix) {
        try {
            if (url == null || "".equals(url) || url.length() < 1) {
                return null;
            }

            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // A margin of 1 keeps the quiet zone to one module, narrower than ZXing's default, so
            // the code fills more of the bitmap.
            hints.put(EncodeHintType.MARGIN, 1);

            // 图像数据转换，使用了矩阵转换
            BitMatrix bitMatrix = new QRCodeWriter().encode(url,
                    BarcodeFormat.QR_CODE, widthPix, heightPix, hints);

            int[] pixels = new int[widthPix * heightPix];
            // 下面这里按照二维码的算法，逐个生成二维码的图片，
            // 两个for循环是图片横列扫描的结果
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    // Set cells become opaque black 0xff000000 and clear cells opaque white
                    // 0xffffffff; pixel (x, y) sits at y * widthPix + x, so (3, 2) in a 100-wide
                    // image is index 203.
                    if (bitMatrix.get(x, y)) {
                        pixels[y * widthPix + x] = 0xff000000;
                    } else {
                        pixels[y * widthPix + x] = 0xffffffff;
                    }
                }
            }

            // 生成二维码图片的格式，使用ARGB_8888
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix,
                    Bitmap.Config.ARGB_8888);
            // The stride passed here must equal widthPix, the row length used when filling the
            // array.
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);

            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 生成二维码Bitmap
     * <p>
     * 如果看不懂，请看QRCodeWriter类的encode方法，是如何生成的
     *
     * @param content   内容
     */
    public static Bitmap createQRCode(String content){
        // Default size is a 500 by 500 pixel square.
        return createQRCode(content, 500);
    }

    /**
     * 生成二维码Bitmap
     *
     *
     * 如果看不懂，请看QRCodeWriter类的encode方法，是如何生成的
     *
     * @param   content 内容
     * @param   width 宽度
     */
    public static Bitmap createQRCode(String content, int width) {
        try {
            Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
            // Only the character set is given, so ZXing's default margin and error correction
            // level apply.
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // 图像数据转换，使用了矩阵转换
            BitMatrix bitMatrix = new QRCodeWriter().encode(content,
                    BarcodeFormat.QR_CODE, width, width, hst);

            int[] pixels = new int[width * width];
            // 下面这里按照二维码的算法，逐个生成二维码的图片，
            // 两个for循环是图片横列扫描的结果
            for (int y = 0; y < width; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, width,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, width);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Bitmap createQRCodeWithLogo(String content, Bitmap logoBitmap){
        return createQRCodeWithLogo(content,500, logoBitmap);
    }

    /**
     * Half the edge of the square logo area; createQRCodeWithLogo overwrites it with width / 10 on
     * each call, and every call shares this one static value.
     */
    private static int IMAGE_HALFWIDTH = 50;
    /**
     * 生成带Logo的二维码Bitmap
     * <p>
     * 如果看不懂，请看QRCodeWriter类的encode方法，是如何生成的
     *
     *
     * @param content   内容
     * @param width     宽度
     * @param bitmap    Logo 的bitmap
     */
    public static Bitmap createQRCodeWithLogo(String content, int width, Bitmap bitmap) {
        try {

            // For width 500 this gives 50, so the logo square is 100 pixels, one fifth of the
            // code's edge.
            IMAGE_HALFWIDTH = width / 10;

            Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H gives the most redundancy, so scanners can still read the code with its
            // centre covered by the logo.
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

            // 图像数据转换，使用了矩阵转换
            BitMatrix bitMatrix = new QRCodeWriter().encode(content,
                    BarcodeFormat.QR_CODE, width, width, hst);

            int pixelWidth = bitMatrix.getWidth();
            int pixelHeight = bitMatrix.getHeight();

            // Centre of the matrix, e.g. 250 for a 500-pixel matrix.
            int halfW = pixelWidth / 2;
            int halfH = pixelHeight / 2;

            Matrix m = new Matrix();
            // Scales the logo to exactly 2 * IMAGE_HALFWIDTH on each side whatever its shape, e.g.
            // a 200 by 160 logo with IMAGE_HALFWIDTH 50 gets sx 0.5 and sy 0.625, giving 100 by
            // 100.
            float sx = (float) 2 * IMAGE_HALFWIDTH / bitmap.getWidth();
            float sy = (float) 2 * IMAGE_HALFWIDTH / bitmap.getHeight();
            m.setScale(sx, sy);// 设置缩放信息
            //将logo图片按martix设置的信息缩放

            Bitmap mbitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                    m, false);

            int[] pixels = new int[width * width];
            // 下面这里按照二维码的算法，逐个生成二维码的图片，
            // 两个for循环是图片横列扫描的结果
            for (int y = 0; y < width; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixels strictly inside the centre square take the scaled logo's colour
                    // instead of the matrix cell; with halfW 250 and half-width 50 that is x from
                    // 201 to 299, read from logo columns 1 to 99.
                    if (x> halfW - IMAGE_HALFWIDTH && x< halfW + IMAGE_HALFWIDTH
                            && y > halfH - IMAGE_HALFWIDTH
                            && y<halfH+IMAGE_HALFWIDTH){
                        pixels[y * pixelWidth + x] = mbitmap.getPixel(x - halfW
                                + IMAGE_HALFWIDTH, y - halfH + IMAGE_HALFWIDTH);
                    } else if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;

                    }

                }
            }
            Bitmap bitmapcode = Bitmap.createBitmap(width, width,
                    Bitmap.Config.ARGB_8888);
            bitmapcode.setPixels(pixels, 0, width, 0, 0, width, width);
            return bitmapcode;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }


}
