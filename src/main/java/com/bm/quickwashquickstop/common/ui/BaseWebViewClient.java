/*
 * Routes links clicked in a WebView: http and https pages load in the same view, and every other
 * scheme is handed to the system as a view intent.
 */
package com.bm.quickwashquickstop.common.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页链接在当前 WebView 内打开；tel:、mailto: 等其它协议交给系统应用。
 */
public class BaseWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            view.loadUrl(url);
            return true;
        }
        // The URL is claimed by returning true even when no app handles the scheme, so the WebView
        // never tries to load it itself.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            view.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }
}
