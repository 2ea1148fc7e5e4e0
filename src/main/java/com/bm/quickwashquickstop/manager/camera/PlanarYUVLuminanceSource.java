/*
 * Wraps zxing's PlanarYUVLuminanceSource over a camera YUV frame cropped to a rectangle, and
 * forwards row and matrix reads to it. renderCroppedGreyscaleBitmap turns that cropped luminance
 * into an opaque grey ARGB bitmap.
 */
package com.bm.quickwashquickstop.manager.camera;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/**
 * 相机预览帧（YUV）的亮度数据，裁剪到取景框；解码交给 zxing 的 PlanarYUVLuminanceSource，
 * 另加生成取景框内灰度图的方法。
 */
public final class PlanarYUVLuminanceSource extends LuminanceSource {

    private final com.google.zxing.PlanarYUVLuminanceSource source;

    public PlanarYUVLuminanceSource(byte[] yuvData, int dataWidth, int dataHeight,
                                    int left, int top, int width, int height) {
        // Passing the crop size makes getWidth/getHeight report the cropped area, which the bitmap
        // method sizes its arrays by.
        super(width, height);
        // The final false means rows are not mirrored horizontally.
        source = new com.google.zxing.PlanarYUVLuminanceSource(yuvData, dataWidth, dataHeight,
                left, top, width, height, false);
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        return source.getRow(y, row);
    }

    @Override
    public byte[] getMatrix() {
        return source.getMatrix();
    }

    /**
     * 取景框内的灰度图
     */
    public Bitmap renderCroppedGreyscaleBitmap() {
        int width = getWidth();
        int height = getHeight();
        byte[] matrix = getMatrix();
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            // Masking turns the signed byte into 0–255, and multiplying by 0x010101 copies it into
            // R, G and B: grey 0x80 gives 0xFF808080.
            int grey = matrix[i] & 0xff;
            pixels[i] = 0xFF000000 | (grey * 0x00010101);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
