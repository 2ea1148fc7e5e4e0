/*
 * Base class for all screens. It connects each screen to the global message bus through a
 * main-looper Handler, builds the title bar and wires its clicks, and provides toasts and a
 * waiting dialog. Message numbers passed to registerMessages are recorded in mMessageSet and
 * registered with MessageProxy under mHandler. MessageProxy then calls mHandler, and its
 * InnerHandler forwards each message to the subclass's handleMessage as long as the Activity can
 * still be reached. onResume publishes the screen as ChemiApplication's current Activity.
 * onDestroy unregisters every recorded message, closes the dialog, drops pending Runnables and
 * clears the current Activity only if it is still this one.
 */
package com.bm.quickwashquickstop.app;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.common.base.HeaderHelper;
import com.bm.quickwashquickstop.common.base.HeaderHolder;
import com.bm.quickwashquickstop.common.base.HeaderListener;
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.common.core.NetworkHelper;
import com.bm.quickwashquickstop.common.widght.WaitingDialog;
import com.bm.quickwashquickstop.constant.Constants;
import com.bm.quickwashquickstop.statistics.StatManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * 所有界面的基类：消息注册、标题栏、提示和等待对话框
 */
public abstract class BaseActivity extends AppCompatActivity implements HeaderListener {
    /**
     * Computed per instance from the runtime class, so each subclass logs under its own simple
     * name rather than "BaseActivity".
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * 默认图片的加载配置，与 BaseFragment 相同
     */
    protected DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder()
            .showImageOnFail(R.drawable.common_default_icon)
            .showImageForEmptyUri(R.drawable.common_default_icon)
            .showImageOnLoading(R.drawable.common_default_icon).cacheInMemory(true).cacheOnDisc(true).build();

    // 处理消息的Handler
    private Handler mHandler = new InnerHandler(this);
    // 已注册的消息
    private Set<Integer> mMessageSet = new HashSet<Integer>();

    /**
     * Created lazily by getHeader, which must first run after the content view is set.
     */
    private HeaderHolder mHeaderHolder;
    /**
     * At most one waiting dialog is tracked; showWaitingDialog replaces it and
     * dismissWaitingDialog sets it back to null.
     */
    private Dialog mWaitingDialog;
    /**
     * Reused across calls, so a new message replaces the text of the toast on screen instead of
     * queueing another toast.
     */
    private Toast mToast;

    // 状态栏使用标题栏底色
    private boolean mDisplayTitleBg = false;
    // 是否按界面做页面统计（由 Tab 页面自己统计时关闭）
    private boolean mPagePathStatisticsEnable = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is read here during super.onCreate, so a subclass must call setDisplayTitleBg
        // before calling super.onCreate. setStatusBarColor needs API 21 (Lollipop), which is why
        // the version is checked.
        if (mDisplayTitleBg && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor only takes effect when the window draws the system bar
            // backgrounds, so this flag has to be added first.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.title_background));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ChemiApplication.setCurrentActivity(this);
        // onResume and onPause read the flag separately, so it should only change while both would
        // see the same value; otherwise StatManager gets one call without its pair.
        if (mPagePathStatisticsEnable) {
            StatManager.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPagePathStatisticsEnable) {
            StatManager.onPause(this);
        }
    }

    @Override
    protected void onDestroy() {
        // MessageProxy keeps mHandler in a static map, so without this call the Handler would stay
        // registered after the screen is gone.
        unregisterMessages(mMessageSet);
        // A dialog still showing when its Activity is destroyed leaks its window, so it is closed
        // before super.onDestroy.
        dismissWaitingDialog();
        // Passing null removes every pending message and Runnable, including the auto-close
        // Runnable posted by the timed showWaitingDialog.
        mHandler.removeCallbacksAndMessages(null);
        // A newer Activity may already have resumed and set itself as current, so the reference is
        // cleared only if it still points here.
        if (ChemiApplication.getCurrentActivity() == this) {
            ChemiApplication.setCurrentActivity(null);
        }
        super.onDestroy();
    }

    /**
     * 获取本类注册了消息的Handler
     */
    protected final Handler getHandler() {
        return mHandler;
    }

    /**
     * 注册消息
     */
    protected final void registerMessages(int... messages) {
        // Registering the same number twice is harmless: the set keeps one entry and MessageProxy
        // adds the Handler only once.
        if (messages != null) {
            for (int m : messages) {
                mMessageSet.add(m);
                MessageProxy.register(m, mHandler);
            }
        }
    }

    /**
     * 注销消息
     */
    protected final void unregisterMessages(int... messages) {
        if (messages != null) {
            for (int m : messages) {
                // Removing the number from the set as well keeps onDestroy from unregistering it a
                // second time.
                mMessageSet.remove(m);
                MessageProxy.unregister(m, mHandler);
            }
        }
    }

    private void unregisterMessages(Set<Integer> messageSet) {
        // onDestroy passes mMessageSet itself, and the loop removes from that set, so it iterates
        // over an array copy to avoid a ConcurrentModificationException.
        for (Integer m : messageSet.toArray(new Integer[messageSet.size()])) {
            mMessageSet.remove(m);
            MessageProxy.unregister(m, mHandler);
        }
    }

    /**
     * 处理已注册的消息
     *
     * @return true: 表示已处理; false: 表示未处理
     */
    protected abstract boolean handleMessage(Message msg);

    /**
     * Static, holding only a WeakReference, so MessageProxy's static map, which holds this
     * Handler, does not keep a destroyed Activity reachable.
     */
    private static class InnerHandler extends Handler {
        WeakReference<BaseActivity> mActivity;

        InnerHandler(BaseActivity activity) {
            // Bound to the main looper, so handleMessage always runs on the UI thread, whichever
            // thread created the Activity object.
            super(Looper.getMainLooper());
            mActivity = new WeakReference<BaseActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseActivity activity = mActivity.get();
            // Once the Activity has been collected, the message is dropped. The boolean returned
            // by handleMessage is not used here.
            if (activity != null) {
                activity.handleMessage(msg);
            }
        }
    }

    public BaseActivity getActivity() {
        return this;
    }

    public BaseActivity getContext() {
        return this;
    }

    /**
     * Has effect only when called before super.onCreate, since that is the only place the flag is
     * read.
     */
    public void setDisplayTitleBg(boolean displayTitleBg) {
        mDisplayTitleBg = displayTitleBg;
    }

    public void setPagePathStatisticsEnable(boolean enable) {
        mPagePathStatisticsEnable = enable;
    }

    /******************************** 标题栏 ********************************/

    public HeaderHolder getHeader() {
        // HeaderHolder looks up the views once, so the first call must come after setContentView
        // with a layout that contains the header views.
        if (mHeaderHolder == null) {
            mHeaderHolder = new HeaderHolder(this);
        }
        return mHeaderHolder;
    }

    /**
     * 按左、中、右的样式显示标题栏，并把点击交给 HeaderListener 的回调
     */
    public void initHeader(HeaderParam leftButton, HeaderParam centerTitle, HeaderParam rightButton) {
        HeaderHolder header = getHeader();
        // Each setOnClickListener below dereferences a header view, so the layout must contain all
        // six button and title views.
        HeaderHelper.initHeader(header, leftButton, centerTitle, rightButton);

        View.OnClickListener leftListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHeaderLeftButtonClick(v);
            }
        };
        // The text and icon variants of a button share one listener, so whichever variant
        // HeaderHelper shows reports the same callback.
        header.getLeftTextButton().setOnClickListener(leftListener);
        header.getLeftIconButton().setOnClickListener(leftListener);

        View.OnClickListener rightListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHeaderRightButtonClick(v);
            }
        };
        header.getRightTextButton().setOnClickListener(rightListener);
        header.getRightIconButton().setOnClickListener(rightListener);

        View.OnClickListener titleListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHeaderTitleClick(v);
            }
        };
        header.getTextTitle().setOnClickListener(titleListener);
        header.getIconTitle().setOnClickListener(titleListener);
    }

    @Override
    public void onHeaderLeftButtonClick(View view) {
        // By default the left button closes the screen; subclasses override this to change it.
        finish();
    }

    @Override
    public void onHeaderRightButtonClick(View view) {
    }

    @Override
    public void onHeaderTitleClick(View view) {
    }

    @Override
    public void onHeaderTabClick(int tabId) {
    }

    /******************************** 提示 ********************************/

    public void showToast(final String text) {
        // A Toast needs the main thread here, so a call from another thread re-posts itself
        // through runOnUiThread and returns.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast(text);
                }
            });
            return;
        }
        if (mToast == null) {
            // Built with the application context, so the reused Toast holds no reference to this
            // Activity.
            mToast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(text);
        }
        mToast.show();
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    /**
     * 无网络时提示
     *
     * @return true: 网络不可用
     */
    public boolean showNetworkUnavailableIfNeed() {
        // Also reports unavailable when there is no active network at all, because NetworkHelper
        // returns false for a null NetworkInfo.
        if (!NetworkHelper.isConnected(this)) {
            showToast(R.string.common_network_unavailable);
            return true;
        }
        return false;
    }

    /**
     * 显示不可取消的等待对话框，已有的先关掉
     */
    public void showWaitingDialog(String msg) {
        // Closes any previous dialog first, so at most one is ever shown. A finishing Activity
        // then returns with mWaitingDialog left null.
        dismissWaitingDialog();
        if (isFinishing()) {
            return;
        }
        WaitingDialog.Builder builder = new WaitingDialog.Builder(this);
        builder.setMessage(msg).setCancelable(false).setCanceledOnTouchOutside(false);
        mWaitingDialog = builder.create();
        mWaitingDialog.show();
    }

    public void showWaitingDialog(int resId) {
        showWaitingDialog(getString(resId));
    }

    /**
     * 显示等待对话框，超过 timeout 毫秒自动关闭
     */
    public void showWaitingDialog(String msg, long timeout) {
        showWaitingDialog(msg);
        // Captures the dialog created just now, so the timeout closes only that dialog.
        final Dialog dialog = mWaitingDialog;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: dialog A is shown with a 5000 ms timeout, and 2 s later dialog B
                // replaces it. At 5 s mWaitingDialog is B, not A, so B stays open. If A was
                // dismissed early, mWaitingDialog is null and nothing happens.
                if (dialog != null && dialog == mWaitingDialog) {
                    dismissWaitingDialog();
                }
            }
        }, timeout);
    }

    public void dismissWaitingDialog() {
        // Can be called when no dialog exists; the reference is cleared in either case.
        if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
            mWaitingDialog.dismiss();
        }
        mWaitingDialog = null;
    }

    /******************************** 其他 ********************************/

    /**
     * 按所有行的高度设置 ListView 的高度（嵌在 ScrollView 中时使用）
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        // Each row is inflated fresh with no convertView and measured with 0, 0, which means
        // UNSPECIFIED in both dimensions, so it reports its natural height.
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers lie only between rows. Example: 3 rows of 100 px with a 2 px divider give 300 +
        // 2 * 2 = 304 px. An empty adapter gives max(-1, 0) = 0 dividers and a height of 0.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
    }

    /**
     * 以表单 POST 提交参数的 OkGo 请求，调用方 execute 时发出
     */
    public PostRequest postData(String url, HashMap<String, String> params) {
        // The request is tagged with this Activity, so all requests made here can be cancelled
        // together through OkGo by that tag.
        return OkGo.post(url).tag(this).params(params);
    }

    /**
     * 用系统的查看器打开图片列表中的第 position 张
     */
    public void imageBrower(int position, ArrayList<String> urls) {
        // Returns silently for a null list, a position out of range or an empty URL, so callers
        // need not check these first.
        if (urls == null || position < 0 || position >= urls.size() || TextUtils.isEmpty(urls.get(position))) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Uses setDataAndType because calling setData and setType separately would clear each
        // other's value.
        intent.setDataAndType(Uri.parse(urls.get(position)), "image/*");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast("无法打开图片");
        }
    }

    /**
     * 打开微信小程序
     *
     * @param miniProgramId 小程序原始ID
     */
    public void shareParkWithWX(String miniProgramId) {
        // A new IWXAPI is created on every call with Constants.WX_APP_ID; isWXAppInstalled
        // prevents sending a request that nothing on the device could handle.
        IWXAPI api = WXAPIFactory.createWXAPI(this, Constants.WX_APP_ID);
        if (!api.isWXAppInstalled()) {
            showToast("请先安装微信");
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = miniProgramId;
        // Always opens the released version of the mini program.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }
}
