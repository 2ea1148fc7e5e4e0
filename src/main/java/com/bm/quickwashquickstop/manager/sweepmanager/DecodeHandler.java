/*
 * Decodes barcodes from camera preview frames on the looper this handler is bound to. A decode
 * message carries a YUV frame in obj and its width and height in arg1 and arg2. The frame's
 * luminance plane is rotated a quarter turn, cropped through CameraManager's luminance source,
 * binarized, and passed to one MultiFormatReader configured once with the given hints. The outcome
 * goes back to the SweepUI activity's handler as decode_succeeded, carrying the result and a
 * greyscale bitmap, or as decode_failed; a quit message stops the looper.
 */
package com.bm.quickwashquickstop.manager.sweepmanager;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.main.SweepUI;
import com.bm.quickwashquickstop.manager.camera.CameraManager;
import com.bm.quickwashquickstop.manager.camera.PlanarYUVLuminanceSource;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Hashtable;

final class DecodeHandler extends Handler {

    private final SweepUI activity;
    /**
     * Reused for every frame, so it must be reset after each decode attempt.
     */
    private final MultiFormatReader multiFormatReader;

    DecodeHandler(SweepUI activity, Hashtable<DecodeHintType, Object> hints) {
        multiFormatReader = new MultiFormatReader();
        multiFormatReader.setHints(hints);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case R.id.decode:
                decode((byte[]) message.obj, message.arg1, message.arg2);
                break;
            case R.id.quit:
                // Ends the loop of the thread this handler runs on; messages still queued behind
                // it are not handled.
                Looper.myLooper().quit();
                break;
        }
    }

    /**
     * Decode the data within the viewfinder rectangle. For efficiency, reuse
     * the same reader objects from one decode to the next.
     *
     * @param data
     *            The YUV preview frame.
     * @param width
     *            The width of the preview frame.
     * @param height
     *            The height of the preview frame.
     */
    private void decode(byte[] data, int width, int height) {
        // Rotates the luminance plane 90 degrees clockwise: pixel (x, y) moves to row x, column
        // height-1-y. With width 4 and height 3, (0,0) lands at index 2 and (3,2) at index 9. Only
        // the first width*height bytes are remapped; the rest of the array stays zero.
        byte[] rotatedData = new byte[data.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++)
                rotatedData[x * height + height - y - 1] = data[x + y * width];
        }
        // After rotation the image is height wide and width tall, so the dimensions are swapped
        // before building the source.
        int tmp = width;
        width = height;
        height = tmp;

        PlanarYUVLuminanceSource source = CameraManager.get()
                .buildLuminanceSource(rotatedData, width, height);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        Result rawResult = null;
        try {
            // A ReaderException here just means no barcode was found in this frame, which is
            // reported as decode_failed below.
            rawResult = multiFormatReader.decodeWithState(bitmap);
        } catch (ReaderException re) {
            // continue
        } finally {
            // Runs on success and failure alike, so no state from this frame carries into the next
            // decode.
            multiFormatReader.reset();
        }

        if (rawResult != null) {
            Message message = Message.obtain(activity.getMyHandler(),
                    R.id.decode_succeeded, rawResult);
            Bundle bundle = new Bundle();
            // The cropped greyscale image sent with the result comes from the same source that was
            // decoded.
            bundle.putParcelable("barcode_bitmap", source.renderCroppedGreyscaleBitmap());
            message.setData(bundle);
            message.sendToTarget();
        } else {
            Message message = Message.obtain(activity.getMyHandler(), R.id.decode_failed);
            message.sendToTarget();
        }
    }
}
