/*
 * Chooser screen for sharing a web link to WeChat. startActivity packs a title, description, URL
 * and optional image URL into the intent. onCreate checks that WeChat is installed and wires three
 * buttons, and onClick shares to a chat, shares to the timeline, or closes. With an image URL,
 * share() downloads and shrinks the thumbnail on a background thread, then returns to the UI
 * thread. send() then builds the webpage message, sends it and finishes.
 */
package com.bm.quickwashquickstop.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.constant.Constants;
import com.bm.quickwashquickstop.web.ImageFetcher;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享：选择分享给好友或朋友圈，以网页链接的形式发给微信
 */
public class WXShareTransferActivity extends Activity implements View.OnClickListener {

    private static final String EXTRA_TITLE = "extra_title";
    private static final String EXTRA_DESCRIPTION = "extra_description";
    private static final String EXTRA_URL = "extra_url";
    private static final String EXTRA_IMAGE_URL = "extra_image_url";
    /**
     * Thumbnails are scaled to exactly 120×120 pixels before JPEG compression, whatever the source
     * size.
     */
    private static final int THUMB_SIZE = 120;

    private IWXAPI api;

    public static void startActivity(Context context, String title, String description, String url) {
        // This form sends no thumbnail, because the image URL extra is null.
        startActivity(context, title, description, url, null);
    }

    public static void startActivity(Context context, String title, String description, String url,
                                     String imageUrl) {
        Intent intent = new Intent(context, WXShareTransferActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_DESCRIPTION, description);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_IMAGE_URL, imageUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constants.WX_APP_ID);
        // Without the app, the screen closes before any layout is set, so the buttons never
        // appear.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(this, "请先安装微信", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        api.registerApp(Constants.WX_APP_ID);
        setContentView(R.layout.activity_wxshare_transfer);
        findViewById(R.id.wx_share_session).setOnClickListener(this);
        findViewById(R.id.wx_share_timeline).setOnClickListener(this);
        findViewById(R.id.wx_share_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.wx_share_session) {
            share(SendMessageToWX.Req.WXSceneSession);
        } else if (id == R.id.wx_share_timeline) {
            share(SendMessageToWX.Req.WXSceneTimeline);
        } else {
            // Any other view, including the cancel button, just closes the screen without sending.
            finish();
        }
    }

    // 缩略图需要下载时在工作线程取图，然后发送
    private void share(final int scene) {
        final String imageUrl = getIntent().getStringExtra(EXTRA_IMAGE_URL);
        if (TextUtils.isEmpty(imageUrl)) {
            send(scene, null);
            return;
        }
        // ImageFetcher blocks on network I/O, which Android forbids on the main thread, so it runs
        // on a plain thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap thumb = null;
                try {
                    Bitmap bitmap = ImageFetcher.download(imageUrl);
                    if (bitmap != null) {
                        // createScaledBitmap stretches to a square with filtering: 400×300 becomes
                        // 120×120.
                        thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
                    }
                } catch (Exception e) {
                    // Catching Exception means a failed download or bad image still shares the
                    // link, just without a thumbnail.
                    e.printStackTrace();
                }
                final Bitmap finalThumb = thumb;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        send(scene, finalThumb);
                    }
                });
            }
        }).start();
    }

    private void send(int scene, Bitmap thumb) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = getIntent().getStringExtra(EXTRA_URL);
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = getIntent().getStringExtra(EXTRA_TITLE);
        message.description = getIntent().getStringExtra(EXTRA_DESCRIPTION);
        if (thumb != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // JPEG at quality 80 keeps thumbData small.
            thumb.compress(Bitmap.CompressFormat.JPEG, 80, out);
            message.thumbData = out.toByteArray();
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Appending the current time gives each request its own transaction string.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        api.sendReq(req);
        // The screen closes right after handing the request to the SDK; no share result is awaited
        // here.
        finish();
    }
}
