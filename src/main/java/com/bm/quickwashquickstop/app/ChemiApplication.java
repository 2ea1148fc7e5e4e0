/*
 * Sets up process-wide state at app start: onCreate initializes the map, push, share, crash,
 * speech, image, database, xUtils and OkGo libraries, and static fields hold the application
 * context, a shared LocationClient and a weak reference to the foreground activity for the rest of
 * the code. onCreate also starts a background thread that runs mInitRunable and counts down
 * mCountDownLatch, so callers of waitToInit block until that thread finishes. Process checks
 * compare the current process name with the package name, so main-process work runs only in the
 * app's own process.
 */
package com.bm.quickwashquickstop.app;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.bm.quickwashquickstop.BuildConfig;
import com.bm.quickwashquickstop.common.core.DeviceInfo;
import com.bm.quickwashquickstop.common.core.PackageHelper;
import com.bm.quickwashquickstop.common.thread.Dispatcher;
import com.bm.quickwashquickstop.db.DBManager;
import com.bm.quickwashquickstop.mine.manager.VersionManager;
import com.bm.quickwashquickstop.statistics.StatManager;
import com.bm.quickwashquickstop.utils.ContentUtils;
import com.iflytek.cloud.SpeechUtility;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.store.PersistentCookieStore;
import com.mob.MobSDK;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.logging.Level;

import org.xutils.DbManager;
import org.xutils.x;

public class ChemiApplication extends MultiDexApplication {

    /**
     * Set first in onCreate; getContext returns null and getLocationClient fails if either is
     * called before onCreate runs.
     */
    private static Context sContext;

    /**
     * True only when the process name equals the package name, which on Android is the app's main
     * process rather than a secondary one.
     */
    private boolean mIsMainProcess = false;
    /**
     * Counted down exactly once, from mInitRunable; it is created in onCreate just before the init
     * thread starts.
     */
    private CountDownLatch mCountDownLatch;

    private static ChemiApplication mApplictionContext;

    private static DbManager dbManager;
    private static DbManager.DaoConfig daoConfig;

    public static LocationClient mLocationClient;

    /**
     * Held weakly so a destroyed activity kept here can still be garbage collected; readers then
     * get null.
     */
    private static WeakReference<BaseActivity> sCurrentActivity;


    /**
     * Runs on its own thread; countDown sits outside the process check, so waitToInit is released
     * in every process, not only the main one.
     */
    private final Runnable mInitRunable = new Runnable() {

        @Override
        public void run() {
            String currentProcessName = ContentUtils.getUIPName(ChemiApplication.this);
            if (currentProcessName.equals(getPackageName())) {
                initMainService();
            }

            mCountDownLatch.countDown();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
        SDKInitializer.initialize(this);
        // BD09LL makes the map SDK take and return coordinates as Baidu latitude/longitude.
        SDKInitializer.setCoordType(CoordType.BD09LL);
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        initMainProcessField();
        initMainProcess();
        MobSDK.init(this);
        // 获取当前线程
        Dispatcher.init(Thread.currentThread());

        DeviceInfo.init(this);

        mLocationClient = new LocationClient(getApplicationContext());
        DBManager.init(this);
        initImageLoader(getApplicationContext());

        // 为了版本升级弹窗的一些版本升级逻辑
        VersionManager.setCurrentVersion(PackageHelper.getVersionCode(this));

        //科大讯飞
        SpeechUtility.createUtility(ChemiApplication.this, "appid=YOUR_IFLYTEK_APP_ID");

        // 启动等待线程
        mCountDownLatch = new CountDownLatch(1);

        // The latch must already be assigned before this start, or the runnable could call
        // countDown on null.
        new Thread(mInitRunable).start();

        //init xUtil
        x.Ext.init(this);
        x.Ext.setDebug(BuildConfig.DEBUG);//debug 包输出debug日志

        //bugly注册
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        if ("http://park.example/".equals("http://park.example/")){
            StatManager.init(this);
        }
        initOkgo();
        // Log output from Logger goes to logcat under the tag "Chemi".
        Logger.addLogAdapter(new AndroidLogAdapter(PrettyFormatStrategy.newBuilder()
                .tag("Chemi").build()));
    }

    @Override
    protected void attachBaseContext(Context base) {
        // attachBaseContext runs before onCreate, so secondary dex files are loaded before any
        // class in them is needed.
        super.attachBaseContext(base);
        // 将当前apk文件下标增加到dex.classloader加载器中，并自动生成dex文件，然后加载dex到虚拟机中
        MultiDex.install(this);
    }

    public static Context getContext() {
        return sContext;
    }

    private void initMainProcessField() {
        String currentProcessName = ContentUtils.getUIPName(this);
        if (currentProcessName.equals(getPackageName())) {
            mIsMainProcess = true;
        } else {
            mIsMainProcess = false;
        }
    }

    private void initMainService() {

    }

    /**
     * Thread priority is NORM_PRIORITY - 2 = 3, so loader threads yield to the UI; WeakMemoryCache
     * lets cached bitmaps be collected under memory pressure; disk files get MD5 names; LIFO
     * serves the newest request first, such as images just scrolled into view. It must run before
     * ImageLoader displays anything.
     */
    public static void initImageLoader(Context context) {
        // This configuration tuning is custom. You can tune every option, you
        // may tune some of them,
        // or you can create default configuration by
        // ImageLoaderConfiguration.createDefault(this);
        // method.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2).memoryCache(new WeakMemoryCache())
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
                .build();

        ImageLoader.getInstance().init(config);
    }

    public static DbManager getDbManager() {
        return dbManager;
    }

    public static void setDbManager(DbManager dbManager) {
        ChemiApplication.dbManager = dbManager;
    }

    public static DbManager.DaoConfig getDaoConfig() {
        return daoConfig;
    }

    private void initMainProcess() {
        mApplictionContext = this;
    }

    /**
     * Blocks the calling thread until mInitRunable has counted down, so it may be called only
     * after onCreate has created the latch; on the main thread it stalls the UI until then. An
     * interrupt prints the trace and returns without waiting further.
     */
    public void waitToInit() {
        try {
            mCountDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the instance stored by initMainProcess, which onCreate calls in every process.
     */
    public static Context getAppApplicationContext() {

        return mApplictionContext;
    }

    public boolean isMainProcess() {
        return mIsMainProcess;
    }

    /**
     * Lazily recreates the client if the field is null, using sContext, so onCreate must have run
     * first.
     */
    public static LocationClient getLocationClient() {
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(sContext.getApplicationContext());
        }

        return mLocationClient;
    }

    /**
     * A null argument clears the reference. The same activity (equal hashCode) keeps the existing
     * reference, and any other activity replaces it: after A then A the reference is unchanged,
     * and after A then B it points to B.
     */
    public static void setCurrentActivity(BaseActivity act) {
        if (act == null) {
            if (sCurrentActivity != null) {
                sCurrentActivity.clear();
                sCurrentActivity = null;
            }
        } else {
            if (sCurrentActivity != null) {
                BaseActivity activity = sCurrentActivity.get();
                if (activity != null) {
                    if (activity.hashCode() == act.hashCode()) {
                        return;
                    }
                }
            }
            sCurrentActivity = new WeakReference<BaseActivity>(act);
        }
    }

    public static BaseActivity getCurrentActivity() {
        return sCurrentActivity != null ? sCurrentActivity.get() : null;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // System.gc is only a request to the VM to collect; it may do nothing.
        System.gc();
    }

    /**
     * Any exception while configuring is printed and swallowed, so app start goes on with whatever
     * settings were applied before it; failed requests are retried 3 times and cookies persist
     * across launches.
     */
    private void initOkgo() {
        //必须调用初始化
        OkGo.init(this);
        //以下设置的所有参数是全局参数,同样的参数可以在请求的时候再设置一遍,那么对于该请求来讲,请求中的参数会覆盖全局参数
        //好处是全局参数统一,特定请求可以特别定制参数
        try {
            //以下都不是必须的，根据需要自行选择
            OkGo.getInstance().debug("OkGo", Level.INFO, true)
                    //打开该调试开关,打印级别INFO,并不是异常,是为了显眼,不需要就不要加入该行
                    //最后的true表示是否打印okgo的内部异常，一般打开方便调试错误
                    .setConnectTimeout(OkGo.DEFAULT_MILLISECONDS)               //全局的连接超时时间
                    .setReadTimeOut(OkGo.DEFAULT_MILLISECONDS)                  //全局的读取超时时间
                    .setWriteTimeOut(OkGo.DEFAULT_MILLISECONDS)                  //全局的写入超时时间
                    .setCacheMode(CacheMode.NO_CACHE)                            //设置缓存模式
                    .setCacheTime(-1L)   //设置缓存时间 永不过期
                    .setRetryCount(3)                                 //设置出错重试次数
                    .setCookieStore(new PersistentCookieStore());              //使用数据库保持cookie，可以自定义其他实现
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
