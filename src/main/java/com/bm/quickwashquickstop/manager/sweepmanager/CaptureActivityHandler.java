/*
 * Runs the scan loop on this handler's thread. The constructor starts a decode thread and the
 * preview, sends the first frame to the decode thread's handler and starts a focus loop. Results
 * return here as decode_succeeded or decode_failed, and a failure requests the next frame. The
 * State field stops the focus loop once a code is found or quitSynchronously has run; that method
 * stops the camera, asks the decode thread to quit, waits briefly and drops queued messages.
 */
package com.bm.quickwashquickstop.manager.sweepmanager;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.main.SweepUI;
import com.bm.quickwashquickstop.manager.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * 扫码流程：开始预览，把预览帧交给解码线程（DecodeHandler），解码成功后交给 SweepUI
 */
public final class CaptureActivityHandler extends Handler {

    /**
     * Only PREVIEW re-arms focusing; SUCCESS and DONE let the focus loop end.
     */
    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    private final SweepUI activity;
    private final DecodeThread decodeThread;
    private State state;

    public CaptureActivityHandler(SweepUI activity, Vector<BarcodeFormat> decodeFormats,
                                  String characterSet) {
        this.activity = activity;
        Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
        // Hints are added only when given, leaving zxing's defaults otherwise.
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        decodeThread = new DecodeThread(activity, hints);
        // The thread must be running before getHandler() below, which blocks until its Looper
        // handler exists.
        decodeThread.start();
        state = State.PREVIEW;
        CameraManager.get().startPreview();
        CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
        // Focus results come back to this handler, so each one can re-arm the next focus.
        CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
        activity.drawViewfinder();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.auto_focus) {
            // 预览中持续对焦
            if (state == State.PREVIEW) {
                CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
            }
        } else if (message.what == R.id.decode_succeeded) {
            state = State.SUCCESS;
            // Read from the message's Bundle under "barcode_bitmap"; null if the sender put none
            // there.
            Bitmap barcode = message.getData().getParcelable("barcode_bitmap");
            activity.handleDecode((Result) message.obj, barcode);
        } else if (message.what == R.id.decode_failed) {
            // 本帧没有识别到，取下一帧
            state = State.PREVIEW;
            // Without this call no further frames arrive, since each frame request is one-shot.
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
        }
    }

    public void quitSynchronously() {
        state = State.DONE;
        // Stopped first so no new frame or focus callback is posted during shutdown.
        CameraManager.get().stopPreview();
        Message.obtain(decodeThread.getHandler(), R.id.quit).sendToTarget();
        try {
            // Waits at most 500 ms and carries on even if the thread has not ended.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }
        // Drops results already queued so none reaches the activity after quit.
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
        removeMessages(R.id.auto_focus);
    }

    /**
     * 解码线程，DecodeHandler 在其 Looper 上运行
     */
    private static final class DecodeThread extends Thread {
        private final SweepUI activity;
        private final Hashtable<DecodeHintType, Object> hints;
        /**
         * Released in run() once handler is assigned, so getHandler never returns before the field
         * is set on the new thread.
         */
        private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
        private Handler handler;

        DecodeThread(SweepUI activity, Hashtable<DecodeHintType, Object> hints) {
            this.activity = activity;
            this.hints = hints;
        }

        Handler getHandler() {
            try {
                handlerInitLatch.await();
            } catch (InterruptedException e) {
                // continue
            }
            return handler;
        }

        @Override
        public void run() {
            Looper.prepare();
            handler = new DecodeHandler(activity, hints);
            handlerInitLatch.countDown();
            // Blocks, dispatching messages on this thread until its Looper is quit.
            Looper.loop();
        }
    }
}
