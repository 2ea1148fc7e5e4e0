/*
 * Main screen: a bottom bar of tabs whose fragments (home, nearby parking, personal center) are
 * swapped inside one frame, plus app-wide jobs that run while it is alive. changeTab recolors the
 * bar and calls changeFragment, which hides the previous fragment and shows or creates the one
 * tagged with the tab id; the tab is kept in the static mCurrentTab, so it outlives each activity
 * instance. Messages listed in the message array are handled in handleMessage, which starts or
 * closes the push socket, reschedules a 20 second socket check, switches tabs and opens the
 * activity, park card and system message screens. Each resume also checks for a new app version
 * and the account state, and a back press needs a second press within 1.5 seconds to exit.
 */
package com.bm.quickwashquickstop.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.act.ActionWebActivity;
import com.bm.quickwashquickstop.act.ActivtyEventDialogUI;
import com.bm.quickwashquickstop.act.manager.ActEventManager;
import com.bm.quickwashquickstop.act.model.BannerInfo;
import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.common.core.NetworkHelper;
import com.bm.quickwashquickstop.common.core.PackageHelper;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.thread.CommonThreadPool;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.fragment.Home2Fragment;
import com.bm.quickwashquickstop.fragment.Mine2Fragment;
import com.bm.quickwashquickstop.fragment.NearParkFragment;
import com.bm.quickwashquickstop.fragment.TabFragment;
import com.bm.quickwashquickstop.main.manager.CarInfoManager;
import com.bm.quickwashquickstop.mine.SystemMsgTipDialogUI;
import com.bm.quickwashquickstop.mine.manager.UserManager;
import com.bm.quickwashquickstop.mine.manager.VersionManager;
import com.bm.quickwashquickstop.mine.model.SystemMsgInfo;
import com.bm.quickwashquickstop.mine.model.Version;
import com.bm.quickwashquickstop.park.HomeParkCardUI;
import com.bm.quickwashquickstop.park.manager.ParkManager;
import com.bm.quickwashquickstop.pay.PayManager;
import com.bm.quickwashquickstop.push.PushSocketManager;
import com.bm.quickwashquickstop.push.SocketInputThread;
import com.bm.quickwashquickstop.push.model.NotifyInfo;
import com.bm.quickwashquickstop.update.SoftWareUpdateUI;
import com.bm.quickwashquickstop.utils.ContentUtils;
import com.bm.quickwashquickstop.web.WebRequestManager;

import java.util.List;

public class FrameworkUI extends BaseActivity implements View.OnClickListener {

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {

            // Only with a non-empty account key does it connect the push socket and start the
            // 20000 ms check loop handled under 40002000.
            case 40000000:
                if (!TextHandleUtils.isEmpty(UserSettings.getAccountKey())) {
                    //发起Socket连接
                    PushSocketManager.startPushSocket(false);
                    MessageProxy.sendEmptyMessageDelay(40002000, 20000);
                }
                break;
            case 40000003:

                PushSocketManager.closePushSocket(true);
                break;

            case MSG_CHANGE_TAB:
                changeTab(msg.arg1);
                break;

            // Opens the activity dialog only when arg1 is 10000 and the recommended list is
            // non-empty.
            case 40000106:
                if (msg.arg1 == 10000) {
                    List<BannerInfo> infos = ActEventManager.getsRecommendActInfoList();
                    if (infos != null && infos.size() > 0) {
                        ActivtyEventDialogUI.startActivity(getActivity());
                    }
                }
                break;

            case 40000034:
            case 40000035:
                HomeParkCardUI.startActivity(this);
                break;
            case 40000036:
                if (msg.obj != null) {
                    String s = (String) msg.obj;
                }
                break;

            // The dialog appears only for open state "1" and a token different from the stored
            // one; the token is then stored so each message shows once. Example: with 5 stored,
            // token "6" shows the dialog and stores 6, and a later message with "6" shows nothing.
            case 40000139:
                if (msg.arg1 == 10000) {

                    final SystemMsgInfo systemMsgInfo = (SystemMsgInfo) msg.obj;
                    if (systemMsgInfo != null) {
                        if ("1".equals(systemMsgInfo.getOpenState())) {
                            final int token = ContentUtils.formatStrToInt(systemMsgInfo.getToken());
                            if (UserSettings.getSystemMsgToken() != token) {
                                /*1=显示消息提示,其他不显示*/
                                SystemMsgTipDialogUI.startActivity(this, systemMsgInfo);
                                UserSettings.setSystemMsgToken(token);
                            }
                        }
                    }
                }
                break;

            // Re-checks every 20000 ms: if the socket input thread is dead or not active and a
            // user is logged in, it reconnects. The message reposts itself in every case, so the
            // loop keeps running as long as messages are delivered.
            case 40002000:
                if (!SocketInputThread.instance().isAlive() || !SocketInputThread.instance().isAvt()) {
                    if (!TextHandleUtils.isEmpty(UserSettings.getAccountKey())) {
                        //发起Socket连接
                        PushSocketManager.startPushSocket(false);
                    }
                }
                MessageProxy.sendEmptyMessageDelay(40002000, 20000);
                break;
            default:
                break;
        }

        return false;
    }


    /**
     * Launches with no extras, so onResume keeps whatever tab mCurrentTab holds.
     */
    public static void startActivty(Context context) {
        Intent intent = new Intent(context, FrameworkUI.class);
        context.startActivity(intent);
    }

    public static final String EXTRA_TAG = "extra_tag";
    public static final String EXTRA_DATA = "extra_data";
    public static final String NOTIFY_SER_KEY = "notify.ser";
    /**
     * Read from EXTRA_TAG in initView; TAG_NOTIFY makes initView forward mNotifyInfo.
     */
    private int mTag = 0;
    /**
     * Set true once the optional update prompt starts, so later resumes skip queryVersion; the
     * forced-update path sets it false so every resume checks again.
     */
    private boolean isCheckUpdate;

    public static final int TAG_NOTIFY = 0x01;

    private NotifyInfo mNotifyInfo;


    /**
     * 首页
     */
    public static final int TAB_MAIN_PAGE = 0x01;

    /**
     * 停车界面
     */
    public static final int TAB_PARK = 0x02;

    /**
     * 个人中心
     */
    public static final int TAB_MINE = 0x03;

    /**
     * 活动中心
     */
    public static final int TAB_HDZX = 4;


    private RelativeLayout mHomeTab;  //首页
    private ImageView mHomeIcon;
    private TextView mHomeText;

    private RelativeLayout mInsuranceView; //保险理赔
    private ImageView mInsuranceIcon;
    private TextView mInsuranceText;

    private RelativeLayout mParkLayout; //停车界面
    private ImageView mParkIcon;
    private TextView mParkText;

    private RelativeLayout mShopView; //活动中心
    private ImageView mShopIcon;
    private TextView mShopText;


    private RelativeLayout mMineView;  //个人中心
    private ImageView mMineIcon;
    private TextView mMineText;

    /**
     * Static, so a new FrameworkUI opens on the last chosen tab; changeTab treats -1 as having no
     * previous tab to reset.
     */
    public static int mCurrentTab = TAB_MAIN_PAGE;
    /**
     * Fragment currently shown; changeFragment hides it before showing the next one.
     */
    private TabFragment mCurrentFragment;

    //监听的消息
    private int[] message = {
            40000036, 40000022,
            40000000, 40000003,
            40000106, 40002000,
            MSG_CHANGE_TAB, 40000139,
            40000035, 40000034,
    };

    /**
     * 0x00C9 is 201; handleMessage switches to the tab given in msg.arg1.
     */
    private static final int MSG_CHANGE_TAB = 0x00C9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setDisplayTitleBg(true);
        // Passing null instead of savedInstanceState keeps the fragment manager from restoring
        // earlier fragments, so changeFragment creates them again.
        super.onCreate(null);
        setContentView(R.layout.tab_main_ui);
        isCheckUpdate = false;
        initView();
        UserSettings.setHasLocationCity(false);
        // Address and car lists are queried only for a logged-in user.
        if (!TextHandleUtils.isEmpty(UserSettings.getAccountKey())) {
            //查询地址列表
            getAddressInfoList();
            CarInfoManager.getCarList();
        }
        if (!TextHandleUtils.isEmpty(UserSettings.getAccountKey())) {
            // Starts the push socket and the 20000 ms check loop for a logged-in user.
            PushSocketManager.startPushSocket(false);
            MessageProxy.sendEmptyMessageDelay(40002000, 20000);
        }
        PayManager.queryCanPayMethod();
        ActEventManager.queryHomeRecommendActList();


        if (UserSettings.getActDisplayTip()) {
            UserSettings.setActDisplayTip(false);
            UserSettings.setRedpacketDisplayTip(false);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Stores the new intent so onResume reads its "tab" and "tabId" extras instead of those of
        // the launch intent.
        setIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getIntent() != null) {
            // Without a "tab" extra the current tab is kept.
            mCurrentTab = getIntent().getIntExtra("tab", mCurrentTab);
        }
        changeTab(mCurrentTab);
        // "tabId" is reset to -1 right after reading, so it switches the tab only once: an intent
        // with tabId 3 opens the Mine tab on this resume, and later resumes leave the tab alone.
        int tabId = getIntent().getIntExtra("tabId", -1);
        getIntent().putExtra("tabId", -1);
        if (tabId != -1) {
            changeTab(tabId);
        }

        if (!isCheckUpdate) {
            queryVersion();
        }
        // Runs on every resume, unlike the version check, which stops once the optional prompt has
        // started.
        querySysMsgInfo();


        // For a logged-in user every resume refreshes account info, checks that the account is
        // valid and starts the push socket.
        if (!TextHandleUtils.isEmpty(UserSettings.getAccountKey())) {
            getAccountInfo(UserSettings.getAccountKey());
            UserManager.checkAccountValid();
            // 打开push进程
            PushSocketManager.startPushSocket(true);
        }
    }

    /**
     * Callable from anywhere; the tab change itself runs in this activity's handleMessage, which
     * takes the index from arg1.
     */
    public static void changeTabMsg(int index) {
        MessageProxy.sendMessage(MSG_CHANGE_TAB, index);
    }

    private void querySysMsgInfo() {
        // Offline, nothing is queried and no system message dialog can follow from this resume.
        if (!NetworkHelper.isConnected(this)) {
            return;
        }
        ActEventManager.querySystemMsgTip();

    }

    private void initView() {

        if (getIntent() != null) {
            mTag = getIntent().getIntExtra(EXTRA_TAG, 0);
            mNotifyInfo = (NotifyInfo) getIntent().getSerializableExtra(NOTIFY_SER_KEY);
        }

        mHomeTab = (RelativeLayout) findViewById(R.id.tab_main_home);
        mHomeIcon = (ImageView) findViewById(R.id.tab_main_home_icon);
        mHomeText = (TextView) findViewById(R.id.tab_main_stage_text);

        mInsuranceView = (RelativeLayout) findViewById(R.id.tab_main_insurance);
        mInsuranceIcon = (ImageView) findViewById(R.id.tab_main_insurance_icon);
        mInsuranceText = (TextView) findViewById(R.id.tab_main_insurance_text);

        mParkLayout = (RelativeLayout) findViewById(R.id.tab_park_here);
        mParkIcon = (ImageView) findViewById(R.id.tab_park_here_icon);
        mParkText = (TextView) findViewById(R.id.tab_main_park_text);

        mShopView = (RelativeLayout) findViewById(R.id.tab_main_shop);
        mShopIcon = (ImageView) findViewById(R.id.tab_main_shop_icon);
        mShopText = (TextView) findViewById(R.id.tab_main_shop_text);

        mMineView = (RelativeLayout) findViewById(R.id.tab_main_more);
        mMineIcon = (ImageView) findViewById(R.id.tab_main_more_icon);
        mMineText = (TextView) findViewById(R.id.tab_main_more_text);

        mInsuranceView.setOnClickListener(this);
        mParkLayout.setOnClickListener(this);
        mShopView.setOnClickListener(this);
        mMineView.setOnClickListener(this);
        mHomeTab.setOnClickListener(this);

        // Registers the listed codes so handleMessage receives them.
        registerMessages(message);

        // On a launch from a notification, posts 40000022 with the notification state and info
        // after 1000 ms.
        if (mTag == TAG_NOTIFY) {

            if (mNotifyInfo != null) {
                MessageProxy.sendMessageDelay(40000022,
                        mNotifyInfo.getState(), mNotifyInfo, 1000);
            }
        }
    }

    /**
     * tabIndex must be TAB_MAIN_PAGE, TAB_PARK or TAB_MINE, because getTextView returns null for
     * any other value, such as TAB_HDZX (4). The old tab gets grey "#8899a6" and its normal icon,
     * the new one green "#1EB14A" and its pressed icon; calling it with the current tab just
     * recolors and reshows it.
     */
    private void changeTab(int tabIndex) {
        if (FrameworkUI.mCurrentTab != -1) {
            getTextView(FrameworkUI.mCurrentTab).setTextColor(Color.parseColor("#8899a6"));
            setIcon(FrameworkUI.mCurrentTab, true);
        }


        getTextView(tabIndex).setTextColor(Color.parseColor("#1EB14A"));
        setIcon(tabIndex, false);

        FrameworkUI.mCurrentTab = tabIndex;
        changeFragment(FrameworkUI.mCurrentTab);
    }


    /**
     * Fragments are tagged with the tab id as text, e.g. "2" for TAB_PARK, which onActivityResult
     * relies on; an existing fragment is shown rather than recreated, so it keeps its state.
     */
    private void changeFragment(int tabId) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrentFragment != null) {
            transaction.hide(mCurrentFragment);
        }
        TabFragment fragment = (TabFragment) getSupportFragmentManager().findFragmentByTag(tabId + "");
        if (fragment == null) {
            fragment = createTabFragmentById(tabId);
            if (fragment != null) {
                transaction.add(R.id.tab_main_ui_fragment_frame, fragment, tabId + "").addToBackStack(null);
            }
        } else {
            transaction.show(fragment);
        }

        mCurrentFragment = fragment;
        // commitAllowingStateLoss lets the commit run after state was saved, e.g. from a message
        // while the activity is in the background, without an IllegalStateException; the change
        // may then be lost if the state is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Returns null for TAB_HDZX or any unknown id; changeFragment then adds nothing and
     * mCurrentFragment becomes null.
     */
    private TabFragment createTabFragmentById(int tabId) {
        TabFragment fragment = null;
        switch (tabId) {

            case FrameworkUI.TAB_MAIN_PAGE:
                //首页
                Home2Fragment hf = new Home2Fragment();
                fragment = hf;
                break;

            case FrameworkUI.TAB_PARK:
                NearParkFragment homeFragment= new NearParkFragment();
                fragment =homeFragment;
                break;
            case FrameworkUI.TAB_MINE:
                Mine2Fragment mf2 = new Mine2Fragment();
                fragment = mf2;
                break;

            default:
                break;
        }
        if (fragment != null) {
            fragment.setTabId(tabId);
        }
        return fragment;
    }

    /**
     * bDefault true picks the normal icon and false the pressed one; an unknown index changes no
     * icon.
     */
    private void setIcon(int index, boolean bDefault) {
        ImageView temp = null;
        int id = 0;
        switch (index) {
            case FrameworkUI.TAB_MAIN_PAGE:
                temp = mHomeIcon;
                id = bDefault ? R.mipmap.tab_firstpage_normal : R.mipmap.tab_firstpage_press;
                break;

            case FrameworkUI.TAB_PARK:
                temp = mParkIcon;
                id = bDefault ? R.mipmap.tab_order_normal : R.mipmap.tab_order_press;
                break;
            case FrameworkUI.TAB_MINE:
                temp = mMineIcon;
                id = bDefault ? R.mipmap.tab_mine_normal : R.mipmap.tab_mine_press;
                break;
        }

        if (temp != null) {
            temp.setImageResource(id);
        }
    }

    private TextView getTextView(int index) {
        TextView temp = null;
        switch (index) {
            case FrameworkUI.TAB_MAIN_PAGE:
                temp = mHomeText;
                break;
            case FrameworkUI.TAB_PARK:
                temp = mParkText;
                break;
            case FrameworkUI.TAB_MINE:
                temp = mMineText;
                break;
        }

        return temp;
    }

    /**
     * The shop tab only opens a web page and leaves toIndex unchanged. The park tab also queries
     * parks at the stored latitude and longitude. The insurance tab does nothing, and any other
     * view id throws.
     */
    @Override
    public void onClick(View v) {

        // Starts at the current tab, so tapping the tab already shown does nothing.
        int toIndex = FrameworkUI.mCurrentTab;
        switch (v.getId()) {
            case R.id.tab_main_home:
                toIndex = FrameworkUI.TAB_MAIN_PAGE;
                break;

            case R.id.tab_park_here: //停车
                toIndex = FrameworkUI.TAB_PARK;
                //按当前位置查询停车场
                ParkManager.queryParkList(UserSettings.getLocationLatitude(), UserSettings.getLocationLongitude(), "", 1, 10);
                break;

            case R.id.tab_main_shop:
                ActionWebActivity.startActivity(getActivity(), "活动中心", "http://v6.example/wapapp/detail.html", true);
                break;
            case R.id.tab_main_more:
                toIndex = FrameworkUI.TAB_MINE;
                break;
            case R.id.tab_main_insurance:
                break;

            default:
                throw new IllegalArgumentException("不存在的TAB!!!");

        }
        if (toIndex != FrameworkUI.mCurrentTab) {
            changeTab(toIndex);
        }
    }

    //根据当前登录用户获取对应的用户详情信息
    private void getAccountInfo(String userKey) {
        if (NetworkHelper.isConnected(getActivity())) {
            UserManager.queryAccountInfoList();
        }
    }

    /**
     * 在主界面创建时请求地址列表
     */
    private void getAddressInfoList() {
        if (!NetworkHelper.isConnected(this)) {
            return;
        }

        // The request runs on a pool thread, off the UI thread.
        CommonThreadPool.getThreadPool().submit(new Runnable() {

            @Override
            public void run() {
                WebRequestManager.getAddressInfoList("member_index",
                        "getAddressList",
                        UserSettings.getAccountKey());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When the screen is destroyed, a logged-in user's push socket is closed.
        if (!TextHandleUtils.isEmpty(UserSettings.getAccountKey())) {
            PushSocketManager.closePushSocket(true);
        }


    }

    private void queryVersion() {
        // Stores the installed version first, so the comparisons below use it.
        VersionManager.setCurrentVersion(PackageHelper.getVersionCode(this));
        if (!NetworkHelper.isConnected(this)) {
            return;
        }
        CommonThreadPool.getThreadPool().submit(new Runnable() {
            @Override
            public void run() {
                final Version info = WebRequestManager.getCheckUpdateVersion("index", "apk_version");
                // The result is handled on the UI thread, which is needed to start activities and
                // dialogs.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (info != null) {
                            Log.i("hhh", "isSoftUpdate: nfo.isForceUpdate() : " + (info.isForceUpdate()));
                            // A forced update opens SoftWareUpdateUI unless the installed version
                            // is already at least the newest; isCheckUpdate stays false so every
                            // resume checks again.
                            if (info.isForceUpdate()) {
                                if (VersionManager.getCurrentVersion() >= VersionManager.getNewVersion()) {
                                    return;
                                }
                                Log.i("hhh", "isSoftUpdate: ");
                                //强制更新
                                isCheckUpdate = false;
                                SoftWareUpdateUI.startActivity(FrameworkUI.this);
                            } else {
                                if (VersionManager.getCurrentVersion() >= VersionManager.getNewVersion()) {
                                    return;
                                }
                                // The optional prompt starts only if VersionManager reports its
                                // dialog not yet shown; isCheckUpdate then stops further queries
                                // from this activity.
                                if (!VersionManager.showNewVersionDlgState()) {
                                    isCheckUpdate = true;
                                    CheckAndPromptClientVersion();
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Shows the update dialog only when info is present and its apk size is non-zero, then records
     * that the dialog was shown, so queryVersion skips the optional prompt afterwards.
     */
    class GetVersionData implements VersionManager.VersionDataCallback {

        @Override
        public void HoldVersionData(final Version info) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (info != null && info.getVersionApkSize() != 0) {
                        VersionManager.updateDataDialog(FrameworkUI.this, info);
                        VersionManager.setNewVersionDlgState(true);
                    }
                }
            });
        }
    }


    private void CheckAndPromptClientVersion() {
        if (VersionManager.getCurrentVersion() >= VersionManager.getNewVersion()) {
            return;
        }
        if (VersionManager.getCurrentVersion() < VersionManager.getNewVersion()) {
            VersionManager.startVersion(this,new GetVersionData());
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are forwarded, to the park fragment found by tag "2" (TAB_PARK);
        // all other results are dropped.
        if(resultCode==RESULT_OK){
            NearParkFragment parkFragment = (NearParkFragment) getSupportFragmentManager().findFragmentByTag("2");
            if (parkFragment != null) {
                parkFragment.onActivityResult(requestCode,resultCode,data);
            }
        }
    }

    /**
     * Starts at 0, so the first back press always shows the toast.
     */
    private long exitTime;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            //根据当前状态判断是否需要关闭停车Fragment中的列表，是的话必须先关闭列表
            if(NearParkFragment.isListOpen()){
                MessageProxy.sendEmptyMessage(901);
            }else{
                // Example: a press at t=0 s shows the toast and records the time; a second at 1.2
                // s exits, while one at 2 s shows the toast again and restarts the window.
                if ((System.currentTimeMillis() - exitTime) > 1500) {
                    showToast(getResources().getString(R.string.exit_app_again_click));
                    exitTime = System.currentTimeMillis();
                } else {
                    // Ends the whole process, with the key code, KEYCODE_BACK (4), as exit status.
                    System.exit(keyCode);
                }
            }
            // Returning true consumes the event, so the default back handling never finishes the
            // activity.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onAttachedToWindow() {
        // 忽略界面状态异常时抛出的IllegalStateException
        try {
            super.onAttachedToWindow();
        } catch (IllegalStateException e) {

        }
    }
}
