/*
 * Fetches one image over HTTP using the shared timeouts from HttpConfigs, and decodes it into a
 * Bitmap.
 */
package com.bm.quickwashquickstop.web;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载网络图片
 */
public class ImageFetcher {

    /**
     * 同步下载并解码图片，须在工作线程调用；非 200 或无法解码时返回 null
     */
    public static Bitmap download(String url) throws IOException {
        // openConnection does no network I/O; the request is sent when getResponseCode is called.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(HttpConfigs.DEFAULT_CONNECTION_TIMEOUT);
        connection.setReadTimeout(HttpConfigs.DEFAULT_READ_TIMEOUT);
        // The nested finally blocks close the stream and then disconnect on every path. Network
        // errors propagate as IOException, while an undecodable body yields null from
        // BitmapFactory.
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
