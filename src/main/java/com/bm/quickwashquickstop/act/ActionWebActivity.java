/*
 * Shows a web page in a WebView, launched by intent with a title, a URL and a flag for the header.
 * Before loading, it appends account, client and location query parameters to the URL and sets the
 * stored session id as a PHPSESSID cookie. It exposes its own JavaScript bridge methods to the
 * page under the name "chemi". Most of those methods act only while the current page's host equals
 * the host of the launch URL. When an external payment app returns, it polls an order-status
 * endpoint through a doubling-delay handler message, sets the activity result from the reported
 * status and finishes.
 */
package com.bm.quickwashquickstop.act;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.AppManager;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.common.core.PackageHelper;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.toast.CommonToast;
import com.bm.quickwashquickstop.common.ui.ProgressWebView;
import com.bm.quickwashquickstop.common.utils.ImageFilePath;
import com.bm.quickwashquickstop.login.SPUtils;
import com.bm.quickwashquickstop.mine.BalanceUI;
import com.bm.quickwashquickstop.mine.manager.ShareRecommendManager;
import com.bm.quickwashquickstop.pay.PayManager;
import com.bm.quickwashquickstop.pay.model.PayOrderInfo;
import com.bm.quickwashquickstop.pay.model.PayStatusInfo;
import com.bm.quickwashquickstop.webinterface.core.CallbackWrapper;
import com.bm.quickwashquickstop.webinterface.core.CommonRequestParams;
import com.bm.quickwashquickstop.wxapi.WXShareTransferActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xutils.x;

/**
 * Web 活动页覆盖视图.<br>
 * 可统一跳转到标题+内容页的web.<br>
 *
 */
public class ActionWebActivity extends BaseActivity {

    /**
     * Read from preferences in onInitView and put into every PHPSESSID cookie that saveCook writes
     * for this page.
     */
    String sessionId;

    private static final String EXTRA_TITLE = "extra_title";
    private static final String EXTRA_WEB_URL = "extra_web_url";
    private static final String EXTRA_DISPLAY_TITLE_URL = "extra_display_title_url";
    /**
     * Single-Uri upload callback stored by the openFileChooser variants; answered and cleared when
     * FILECHOOSER_RESULTCODE comes back.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Multi-Uri callback from onShowFileChooser; answered and cleared when INPUT_FILE_REQUEST_CODE
     * comes back.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    /**
     * Set to a bare absolute path by createImageFile, then replaced with a "file:"-prefixed form
     * so onActivityResult can parse it as a file Uri.
     */
    private String mCameraPhotoPath;
    private View mHeadView;
    private ProgressWebView mWebView;
    /**
     * Static and public, so other code can set it; onDestroy sends message 40000129 when it is
     * true and always resets it to false.
     */
    public static boolean isScan;
    CookieManager cookieManager;
    /**
     * Host of the launch URL; isTrustedUrl compares page hosts against it, and while it is null
     * every URL is rejected.
     */
    private String mTrustedHost;
    /**
     * Volatile because the page-load callbacks write it on the UI thread while the JavaScript
     * bridge methods read it on the WebView's bridge thread.
     */
    private volatile String mPageUrl;
    /**
     * True when the launch URL is the fixed bind-card callback; that URL then gets no extra
     * parameters, and the header back button finishes instead of going back in history.
     */
    private boolean isPinganPay;
    /**
     * Launches without expecting a result; the flag decides whether the native header is shown.
     */
    public static void startActivity(Context context, String title, String weburl, boolean isDisplayTitleUrl) {
        Intent intent = new Intent(context, ActionWebActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_WEB_URL, weburl);
        intent.putExtra(EXTRA_DISPLAY_TITLE_URL, isDisplayTitleUrl);
        context.startActivity(intent);
    }

    /**
     * Request code for the BalanceUI screen opened by ScanAction; its return reloads mWebUrl.
     */
    private static final int REQ_CODE_WEB = 10001;
    public static void startActivityForResult(Activity activity, String title, String weburl, boolean isDisplayTitleUrl,
                                              PayOrderInfo orderInfo,int requestCode) {
         // The order travels in a static field, not in the Intent; the new instance reads it in
         // onActivityResult (request 10000) and in handleMessage.
         payOrderInfo = orderInfo;
        Intent intent = new Intent(activity, ActionWebActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_WEB_URL, weburl);
        intent.putExtra(EXTRA_DISPLAY_TITLE_URL, isDisplayTitleUrl);
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * onInitView must run before onInitData, because onInitData uses the mWebView and mWebUrl set
     * there; registering msg routes message 40000224 to handleMessage.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_activity_web);
        isPinganPay = false;
        onInitView();
        onInitData();
        registerMessages(msg);
    }
    private String mWebUrl;

    private boolean isDisplayTitle;
    private String mTitleName = "";
    /**
     * Reads the extras, builds the final URL, sets the session cookie and prepares the header;
     * with no intent it returns early and leaves mWebView unset.
     */
    private void onInitView() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        mWebUrl = intent.getStringExtra(EXTRA_WEB_URL);
        mTitleName = intent.getStringExtra(EXTRA_TITLE);
        // If any step here throws, the exception is swallowed and the rest of the block is
        // skipped, so mTrustedHost can stay null.
        try {
            sessionId = (String) SPUtils.get(this,"sessionId","");
            // The host is taken before parameters are appended; appending query text does not
            // change the host.
            mTrustedHost = Uri.parse(mWebUrl).getHost();
            saveCook(mWebUrl,"PHPSESSID=" + sessionId);
        }catch (Exception e){}
        if(!TextUtils.isEmpty(mWebUrl)){
            if(mWebUrl.startsWith("http://park.demo-parking.example/appapi/public/index.php/Api/payCallBack/newBindCard")){
                isPinganPay = true;
            }else if(mWebUrl.contains("?")){
                mWebUrl = String.format("%s&key=%s&member_id=%s&client=android&latitude=%s&longitude=%s",mWebUrl,UserSettings.getAccountKey(),UserSettings.getMemberId(), UserSettings.getLocationLatitude(), UserSettings.getLocationLongitude());
            }else {
                // A URL without a query starts one with "?" and also carries the app version name.
                mWebUrl = String.format("%s?key=%s&member_id=%s&client=android&version=%s&latitude=%s&longitude=%s",mWebUrl,UserSettings.getAccountKey(),UserSettings.getMemberId(), PackageHelper.getVersionName(this), UserSettings.getLocationLatitude(), UserSettings.getLocationLongitude());
            }
        }
        Log.i("webLog","webUrl: " + mWebUrl );
        // The header is shown unless the caller passed false.
        isDisplayTitle = intent.getBooleanExtra(EXTRA_DISPLAY_TITLE_URL, true);
        mHeadView = findViewById(R.id.v5_common_header);
        if(TextUtils.isEmpty(mTitleName)){
            mTitleName = "";
        }

        mWebView = (ProgressWebView) findViewById(R.id.activity_webview);
        // Dismissed in onPageFinished; a page that never finishes leaves the dialog up.
        this.showWaitingDialog("...");
        if (isDisplayTitle) {
            mHeadView.setVisibility(View.VISIBLE);
            initHeader(HeaderParam.ICON, HeaderParam.TEXT, HeaderParam.TEXT);
            getHeader().getTextTitle().setText(mTitleName);
        } else {
            mHeadView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHeaderLeftButtonClick(View view) {
         if("代驾服务".equals(mTitleName)){
             finish();
         }else {
             if (TextUtils.isEmpty(mWebUrl)){
                 return;
             }
             if(isPinganPay){
                 finish();
             }else if (mWebView.canGoBack()){
                 Log.i("webLog","onHeaderLeft:  canGoBack" );
                 mWebView.goBack();
             }else {
                 Log.i("webLog","onHeaderLeft:  finish" );
                 finish();
             }
         }

    }

    @Override
    public void onHeaderRightButtonClick(View view) {
        finish();
    }

    /**
     * Sets up JavaScript, DOM storage, no caching and, on API 21 and up, mixed-content
     * compatibility. It then registers this activity as the bridge and starts the load.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void onInitData() {

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setUseWideViewPort(false);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setJavaScriptEnabled(true);

        //设置DOM storage API 是否可用。
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); //缓存模式设置为不使用缓存
        webSettings.setAppCacheEnabled(true);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        if (Build.VERSION.SDK_INT >= 21)
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // Every @JavascriptInterface method below can be called by the loaded page. All except
        // backHome reach a check of mPageUrl against mTrustedHost before acting.
        mWebView.addJavascriptInterface(this, "chemi");
        mWebView.setDownloadListener(new MyWebViewDownLoadListener());
        mWebView.setWebChromeClient(mWebChromeClient);

        dealWebViewBrowser();
    }

    /**
     * 加载数据
     **/
    private void dealWebViewBrowser() {
        // Only null is rejected here; an empty URL still goes on to load.
        if(mWebUrl == null){
            showToast("请检查你的url");
            finish();
            return;
        }
        // The Referer header is sent only on this first load and on the tenpay loads below, not on
        // ordinary link loads.
        Map<String,String> map = new HashMap<>();
        map.put("Referer","http://shop.demo-parking.example");
        // Set before loading so the bridge checks have a URL even before onPageStarted fires.
        mPageUrl = mWebUrl;
        mWebView.loadUrl(mWebUrl ,map);
        // 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.i("webLog","onPageStarted: "+url);
                // Keeps mPageUrl on the page actually being loaded, so bridge calls are judged by
                // the current host rather than the launch host.
                mPageUrl = url;
                if (isTrustedUrl(url)) saveCook(url,"PHPSESSID="+sessionId);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                ActionWebActivity.this.dismissWaitingDialog();
                Log.i("webLog","onPageFinished+ url: "+url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // mWebUrl follows navigation, so the back-button check and the REQ_CODE_WEB reload
                // use the latest URL, not the launch URL.
                mWebUrl = url;
                Log.i("webLog","shouldOverrideUrlLoading+ url: "+url);
                try{
                    if (url.startsWith("weixin://wap/pay?") || url.startsWith("alipays://")
                            || url.startsWith("mailto:") || url.startsWith("tel:") || url.startsWith("dianping://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // Request code 10000 makes onActivityResult query the order, or load the
                        // stored redirect, when the payment or other app returns.
                        startActivityForResult(intent,10000);
                        return true;
                    }else if(url.startsWith("https://wx.tenpay.com")){
                        Map<String,String> map = new HashMap<>();
                        map.put("Referer","http://shop.demo-parking.example");
                        view.loadUrl(url, map);
                        return true;
                    }} catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                    // Starting the intent throws when no installed app handles the scheme; the
                    // link is then swallowed without navigating.
                    return true;//拦截该链接，但不跳转
                }
                // WebView loads the url in itself
                if (isTrustedUrl(mWebUrl)) saveCook(mWebUrl,"PHPSESSID="+sessionId);
                Log.e("TAG", "每个url对应的值：url="+mWebUrl);
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                view.getSettings().setUseWideViewPort(true);
                view.getSettings().setLoadWithOverviewMode(true);
                view.loadUrl("file:///android_asset/404/net_error.html");
            }

        });
    }

    @Override
    protected void onDestroy() {
        // The flag is static and so is shared by all instances; resetting it here keeps a later
        // instance from sending the message again.
        if (isScan) {
            MessageProxy.sendEmptyMessage(40000129);
        }
        isScan = false;
        super.onDestroy();
    }


    //------------------- WebChromeClient  -----------------------

    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100){
                mWebView.getProgressbar().setVisibility(View.GONE);//加载完网页进度条消失
            }else {
                if (mWebView.getProgressbar().getVisibility() == View.GONE)
                    mWebView.getProgressbar().setVisibility(View.VISIBLE);
                mWebView.getProgressbar().setProgress(newProgress);//设置进度值
            }
            super.onProgressChanged(view, newProgress);
        }

        //----------file: to upload

        // 旧版 WebView 的文件选择回调
        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILECHOOSER_RESULTCODE);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILECHOOSER_RESULTCODE);
        }

        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
            mUploadMessage = uploadFile;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILECHOOSER_RESULTCODE);
        }

        // Used by newer WebViews. It offers a gallery picker plus, when a camera app exists and
        // the output file was created, a camera capture into the createImageFile file.
        public boolean onShowFileChooser(
                WebView webView, ValueCallback<Uri[]> filePathCallback,
                FileChooserParams fileChooserParams) {
            // Answers any pending callback with null first, so the page is not left waiting on an
            // earlier request.
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(null);
            }
            mFilePathCallback = filePathCallback;

            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (takePictureIntent.resolveActivity(ActionWebActivity.this.getPackageManager()) != null) {
                // Create the File where the photo should go
                File photoFile = null;
                try {
                    photoFile = createImageFile();
                    takePictureIntent.putExtra("PhotoPath", mCameraPhotoPath);
                } catch (Exception ex) {
                    // Error occurred while creating the File
                    Log.e("WebViewSetting", "Unable to create Image File", ex);
                }

                // Continue only if the File was successfully created
                if (photoFile != null) {
                    // The "file:" prefix lets onActivityResult turn the path back into a file Uri
                    // with Uri.parse.
                    mCameraPhotoPath = "file:" + photoFile.getAbsolutePath();
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                    System.out.println(mCameraPhotoPath);
                } else {
                    // Without an output file the camera option is dropped, and the chooser offers
                    // only the gallery.
                    takePictureIntent = null;
                }
            }

            Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
            contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
            contentSelectionIntent.setType("image/*");

            Intent intentArray[];
            if (takePictureIntent != null) {
                intentArray = new Intent[]{takePictureIntent};
                System.out.println(takePictureIntent);
            } else {
                intentArray = new Intent[0];
            }

            Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
            chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
            chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

            // The result comes back to onActivityResult under INPUT_FILE_REQUEST_CODE and is
            // delivered to mFilePathCallback.
            startActivityForResult(chooserIntent, INPUT_FILE_REQUEST_CODE);

            return true;
        }

    };

    private static final int FILECHOOSER_RESULTCODE = 2;
    public static final int INPUT_FILE_REQUEST_CODE = 1;

    //------------ processing message logic --------------------------------------------
    private static final int RETRY_TIMEOUT = 32 * 1000;
    /**
     * Doubled before each retry query and never reset. Polls wait 1000, 2000, 4000, 8000 and 16000
     * ms; when a query runs at 32000 and the order is still paying, polling stops, after about 31
     * seconds.
     */
    private int currentDelay = 1000;

    // 支付结果查询消息
    private int[] msg = {40000224};
    private static final String TAG = "ActionWebActivity";
    /**
     * Each 40000224 message doubles the delay and queries again. It prefers the static order and
     * falls back to the order of the last query, since onActivityResult clears the static one
     * after the first query.
     */
    @Override
    protected boolean handleMessage(Message msg) {
        if (msg.what == 40000224) {
            currentDelay = currentDelay < RETRY_TIMEOUT ? currentDelay * 2 : currentDelay;
            queryOrderStatus(payOrderInfo != null ? payOrderInfo : queryingOrderInfo);
        }
        return false;
    }

    @JavascriptInterface
    public void backHome() {
        finish();
    }

    @JavascriptInterface
    public void reLoadUrl() {
        if (!isTrustedUrl(mPageUrl)) return;
        if(!TextUtils.isEmpty(mWebUrl)){
            if(mWebUrl.startsWith("http://park.demo-parking.example/appapi/public/index.php/Api/payCallBack/newBindCard")){
                isPinganPay = true;
            }else if(mWebUrl.contains("?")){
                mWebUrl =  mWebUrl + "&key=" + UserSettings.getAccountKey()+ "&member_id=" + UserSettings.getMemberId() + "&client=android";
            }else {
                mWebUrl =  mWebUrl + "?key=" + UserSettings.getAccountKey()+ "&member_id=" + UserSettings.getMemberId() + "&client=android";
            }
        }
    }

    @JavascriptInterface
    public void jumpActivity(String type) {
        if (!isTrustedUrl(mPageUrl)) return;
        Log.i("webLog","jumpRecharge:  type: " + type);
        BalanceUI.startActivity(this);
    }

    @JavascriptInterface
    public void ScanAction(){
        if (!isTrustedUrl(mPageUrl)) return;
        startActivityForResult(new Intent(this, BalanceUI.class),REQ_CODE_WEB);
    }

    @JavascriptInterface
    public void jumpRechargeActivity(String type) {
        if (!isTrustedUrl(mPageUrl)) return;
        if(AppManager.isDisplayLoginDialog(this)){
            return;
        }
        Log.i("webLog","jumpRechargeActivity:");
        BalanceUI.startActivity(this);
    }

    /**
     * 绑定银行卡成功，刷新已绑定银行卡列表
     */
    @JavascriptInterface
    public void bindCardComplete(String data) {
        if (!isTrustedUrl(mPageUrl)) return;
        if(AppManager.isDisplayLoginDialog(this)){
            return;
        }
        // The activity closes first; the card-list query is then started through PayManager.
        finish();
        PayManager.queryCardMethod();

    }

   @JavascriptInterface
    public void jumpShareActivity(String shareTitle){
       // Delegates through the four-argument overload to the five-argument one, so the host check
       // happens there.
       jumpShareActivity(shareTitle,null,null,null);
   }

    @JavascriptInterface
    @TargetApi(19)
    public void maotaiH5PayParams(String redirect_url, final String PayParams){
        if (!isTrustedUrl(mPageUrl)) return;
        tempRedirectUrl = redirect_url;
        // Below API 18 the script runs through loadUrl from the bridge thread; otherwise
        // evaluateJavascript is posted to the UI thread and its result ignored.
        if (Build.VERSION.SDK_INT < 18) {
            mWebView.loadUrl("javascript:onMaotaiH5PayNativeCall('"+PayParams+"')");
        }else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mWebView.evaluateJavascript("javascript:onMaotaiH5PayNativeCall('"+PayParams+"')", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                            //忽略 JS 返回的结果
                        }
                    });
                }
            });
        }
    }

    /**
     * 分享，不带分享图片
     */
    @JavascriptInterface
    public void jumpShareActivity(String params, String content, String url, String shareType) {
        // Sharing without an image is the five-argument call with a null image URL.
        jumpShareActivity(params,content,url,shareType,null);
    }

    /**
     * Loaded once by onActivityResult for request 10000 when no order is pending, then cleared to
     * an empty string.
     */
    private String tempRedirectUrl;
    @JavascriptInterface
    public void jumpShareActivity(String params, String content, String url, String shareType,String shareImageUrl) {
        // Empty url, title or content is replaced by a fixed default before sharing; shareImageUrl
        // chooses between the two WXShareTransferActivity entry points.
        if (!isTrustedUrl(mPageUrl)) return;
        Log.d(TAG, "params = " + params + "---url = " + url + "---content = " + content + "---shareType = " + shareType +
                "--shareImage = " + shareImageUrl);
        // The share type is stored before the transfer screen starts.
        ShareRecommendManager.setWXShareType(shareType);

        if(TextUtils.isEmpty(url)){
            url = "http://park.demo-parking.example/h5/share/20171128/page_01.html";
        }
        if(TextUtils.isEmpty(params)){
            params = "我给你说，贵阳的朋友出门再也不用害怕没有停车位了！";
        }
        if(TextUtils.isEmpty(content)){
            content =  "先定一个小目标，今天就用泊位助手找车位！跟我停超容易→";
        }

        if(!TextUtils.isEmpty(shareImageUrl)){
            WXShareTransferActivity.startActivity(this,params,content ,url, shareImageUrl);
        }else
        WXShareTransferActivity.startActivity(this,params,content ,url);
    }

    @JavascriptInterface
    public void choiceWecharPay(String payparams) {
        if (!isTrustedUrl(mPageUrl)) return;
        Log.i("payLog","choiceWecharPay:");
        final String url = "http://park.demo-parking.example/appapi/public/index.php/Api/Pay/pay";
        CommonRequestParams.Builder builder = new CommonRequestParams.Builder(url);

        Log.e("payLog",payparams);
        String[] params = payparams.split("&");

        try {
            PayReq request = new PayReq();
            IWXAPI api = WXAPIFactory.createWXAPI(this, null);
            for (String param : params) {
                String[] keyValues = param.split("=");
                // Pairs with no value or an empty key are skipped, and unknown keys fall through
                // the switch.
                if (keyValues.length < 2 || TextUtils.isEmpty(keyValues[0])) {
                    continue;
                }
                switch (keyValues[0]) {
                    case "appid":
                        request.appId = keyValues[1];
                        // The app is registered with the SDK as soon as its appid is read, before
                        // the request is sent.
                        api.registerApp(request.appId);
                        break;
                    case "mch_id":
                        request.partnerId = keyValues[1];
                        break;
                    case "nonce_str":
                        request.nonceStr = keyValues[1];
                        break;
                    case "sign":
                        request.sign = keyValues[1];
                        break;
                    case "prepay_id":
                        request.prepayId = keyValues[1];
                        break;
                }
            }
            request.packageValue = "WXPay";
            // The timestamp is in whole seconds since the epoch.
            request.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
            api.sendReq(request);
            Log.i("webLog", "weixin pay-doPay start  ");
            CommonToast.makeText(this, "正在向微信发送支付请求......", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.i("webLog", "weixin pay-doPay  e:  " + e);
            e.printStackTrace();
        }
    }

    @SuppressLint("SdCardPath")
    private File createImageFile() {
        File sdDir = new File(Environment.getExternalStorageDirectory() + "/", "tmp.png");
        mCameraPhotoPath = sdDir.getAbsolutePath();
        if (!sdDir.exists())
            try {
                sdDir.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        return sdDir;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
         if (requestCode == FILECHOOSER_RESULTCODE) {
             if (null == mUploadMessage) {
                 return;
             }
             // A cancelled pick or a missing intent still answers the callback, with null.
             Uri result = intent == null || resultCode != RESULT_OK ? null
                     : intent.getData();
             // 能取到文件路径时改用 file:// 形式的 Uri
             if (result != null) {
                 String path = ImageFilePath.getPath(this, result);
                 if (!TextUtils.isEmpty(path)) {
                     result = Uri.parse("file:///" + path);
                 }
             }


             mUploadMessage.onReceiveValue(result);
             mUploadMessage = null;
         } else if (requestCode == INPUT_FILE_REQUEST_CODE && mFilePathCallback != null) {
             Uri[] results = null;
             // Check that the response is a good one
             if (resultCode == Activity.RESULT_OK) {
                 if (intent == null) {
                     // If there is not data, then we may have taken a photo
                     if (mCameraPhotoPath != null) {
                         results = new Uri[]{Uri.parse(mCameraPhotoPath)};
                     }
                 } else {
                     String dataString = intent.getDataString();
                     if (dataString != null) {
                         results = new Uri[]{Uri.parse(dataString)};
                     }
                 }
             }
             // The callback is always answered and cleared, even with null, so the next chooser
             // call starts fresh.
             mFilePathCallback.onReceiveValue(results);
             mFilePathCallback = null;
         }else if(requestCode == 10000){
             // An order passed to startActivityForResult takes priority over the page redirect; it
             // is queried once and cleared, and retries use queryingOrderInfo.
             if(payOrderInfo != null){
                 queryOrderStatus(payOrderInfo);
                 payOrderInfo = null;
             }else if(tempRedirectUrl!=null && !tempRedirectUrl.trim().equals("")){
                 mWebView.loadUrl(tempRedirectUrl);
                 tempRedirectUrl = "";
             }
         } else if (requestCode == REQ_CODE_WEB){
             mWebView.loadUrl(mWebUrl);
         }else {
             super.onActivityResult(requestCode, resultCode, intent);
         }

    }
    /**
     * Static, so it is shared by all instances and outlives this one until onActivityResult clears
     * it.
     */
    private static PayOrderInfo payOrderInfo;
    // 正在查询状态的订单，供延时重试使用
    private PayOrderInfo queryingOrderInfo;

    /**
     * Remembers the order for retries, then GETs its status with order_sn, pay_amount and
     * pay_level. A status of 1 reschedules while the delay is below the limit; every other outcome
     * sets the result and finishes.
     */
    private void queryOrderStatus(PayOrderInfo orderInfo) {
        queryingOrderInfo = orderInfo;
        String url =  "http://park.demo-parking.example/appapi/public/index.php/Api/Pay/getPayOrderStatus";
        CommonRequestParams.Builder builder = new CommonRequestParams.Builder(url);
        builder.putParams("order_sn", orderInfo.getOrderSn());
        builder.putParams("pay_amount",orderInfo.getPayAmount());
        builder.putParams("pay_level",orderInfo.getPayLevel());
         Log.i("webLog","query: url: "+builder.build().getUri() +"  params:"+builder.build().getQueryStringParams().toString());
        x.http().get(builder.build(), new CallbackWrapper<PayStatusInfo>(0) {
            @Override
            public void onSuccess(int code, String message, PayStatusInfo result, String json) {
                Intent intent = new Intent();
                // 订单状态：1 支付中，2 成功，3 失败
                if(result != null && result.getOrder_status() == 1){
                    if(currentDelay < RETRY_TIMEOUT){
                        getHandler().sendEmptyMessageDelayed(40000224,currentDelay);
                        return;
                    }
                    // Still paying after the last retry is reported as a cancelled payment.
                    intent.putExtra("result",1);
                    intent.putExtra("msg",  "用户中途取消支付！");
                    setResult(Activity.RESULT_CANCELED, intent);
                }  else if(result != null && result.getOrder_status() == 2){
                    intent.putExtra("result",2);
                    intent.putExtra("msg",  "支付成功");
                    setResult(Activity.RESULT_OK, intent);
                } else if(result != null && result.getOrder_status() == 3){
                    intent.putExtra("result",3);
                    intent.putExtra("msg",  "很遗憾，支付失败！");
                    setResult(Activity.RESULT_CANCELED, intent);
                }else{
                    intent.putExtra("result",0);
                    intent.putExtra("msg",  "支付失败，请重新下单支付！");
                    setResult(Activity.RESULT_CANCELED, intent);
                }
                finish();
            }
        });
    }

    private class MyWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Downloads are not handled in the app; the URL is handed to whatever app views it.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    private boolean isTrustedUrl(String url) {
        // Needs an exact host match: for a launch host "a.example", pages on "b.a.example" or a
        // null URL are rejected, and the scheme and path are ignored.
        return url != null && mTrustedHost != null && mTrustedHost.equals(Uri.parse(url).getHost());
    }

    /**
     * 保存 cookie
     *
     * @param url         webview页面地址
     * @param cookieValue 要存入的cookie
     */
    public void saveCook(String url, String cookieValue) {

        // Below API 21 the sync manager must be created before CookieManager is used; from 21 on
        // CookieManager needs no separate setup.
        if (Build.VERSION.SDK_INT < 21) {
            //同步cookie
            CookieSyncManager.createInstance(this);
        }
        // Kept in a field, but each call takes the instance again from CookieManager.getInstance.
        cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(url, cookieValue);

        Log.e("TAG", "cookie saved");

    }
}
