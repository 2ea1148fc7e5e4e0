/*
 * Launch screen that runs two permission rounds before it shows the start layout and, after a
 * delay, opens GuideUI. The first round asks for external storage, and a granted first round
 * builds the xUtils DbManager. The second round follows either way and asks in one batch for
 * location, phone state, camera, SMS, contacts and audio. reqNum counts finished rounds and the
 * two has-flags record their outcome; only both flags true runs initUIJump, and reaching REQ_COUNT
 * without that opens a dialog pointing to the app's system settings. Returning from settings makes
 * onStart clear the state and rerun both rounds.
 */
package com.bm.quickwashquickstop.login;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.app.ChemiApplication;
import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.library.DialogUtil;
import com.bm.quickwashquickstop.listener.OnConfirmDialogClickListener;
import com.bm.quickwashquickstop.mine.GuideUI;
import com.bm.quickwashquickstop.service.MapAppInfoIntentService;

import java.io.File;
import java.util.ArrayList;

import org.xutils.DbManager;
import org.xutils.db.table.TableEntity;
import org.xutils.x;

/**
 * App入口
 */
public class AppStartUI extends BaseActivity {
    /**
     * Request codes that tell onRequestPermissionsResult which round answered: storage first, then
     * the batch of other permissions.
     */
    private static final int EXTERNAL_STORAGE_REQ_CODE = 1003;
    private static final int EXTERNAL_OTHER_REQ_CODE = 1004;

    /**
     * Outcome of each round; only when both are true does the start layout load and the jump get
     * scheduled.
     */
    private boolean isHasStoragePer;
    private boolean isHasOtherPer;
    /**
     * Set when the user goes from the dialog to the settings page; onStart uses it to rerun both
     * rounds from scratch.
     */
    private boolean isJumpPage ;
    /**
     * True while the permission dialog is up; onStop and onBackPressed then finish the activity.
     */
    private boolean isShowDialog ;

    /**
     * Rounds finished so far, counting both an answered request and a round that had nothing to
     * ask.
     */
    private int reqNum = 0;
    private static final int REQ_COUNT = 2;

    /**
     * Message ids registered for handleMessage; 10001 is the delayed jump that initUIJump sends.
     */
    private int[] MSG = new int[] {
            10001,
    };

    /**
     * Handles the jump that initUIJump schedules: it opens GuideUI and finishes, so back does not
     * return to this screen.
     */
    @Override
    protected boolean handleMessage(Message message) {
        if (message.what == 10001) {
            startActivity(new Intent(this, GuideUI.class));
            finish();
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setDisplayTitleBg(true);
        super.onCreate(savedInstanceState);
        // CheckoutStoragePer can set both flags before it returns when nothing is missing, and the
        // check below depends on that.
        isHasStoragePer = false ;
        isHasOtherPer = false ;
        isJumpPage = false ;
        // 添加To前台服务
        MapAppInfoIntentService.startActionAddForeground(this, "");
        // The two permission rounds run first, as onStart reruns them; the jump waits for both.
        CheckoutStoragePer();
        // True here only when no request dialog was needed; otherwise the result callback runs the
        // same three steps later.
        if(isHasStoragePer && isHasOtherPer){
            setContentView(R.layout.activity_app_start);
            registerMessages(MSG);
            initUIJump();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs only after the dialog's confirm has set isJumpPage. Every flag and reqNum is
        // cleared first, so the new rounds count from zero.
        if(isJumpPage){
            isHasStoragePer = false ;
            isHasOtherPer = false ;
            isJumpPage = false ;
            isShowDialog = false ;
            reqNum = 0 ;

            CheckoutStoragePer();

            if(isHasStoragePer && isHasOtherPer){
                setContentView(R.layout.activity_app_start);
                registerMessages(MSG);
                initUIJump();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // If the permission dialog is showing when the screen is left, the activity closes.
        if(isShowDialog){
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back during the permission dialog also closes the activity after the default handling.
        if(isShowDialog){
            finish();
        }
    }

    /**
     * Handles the answer to either round. A storage answer counts one round, builds the DbManager
     * only if every storage permission was granted, then starts the second round whatever the
     * outcome. An "other" answer counts one round and records whether all were granted. Example:
     * storage already held (reqNum 1) and location denied gives reqNum 2 with isHasOtherPer false,
     * so the dialog opens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == EXTERNAL_STORAGE_REQ_CODE){
            // Empty or mismatched arrays skip this round entirely: reqNum is not counted and the
            // second round is not started.
            if(permissions.length >0 && grantResults.length > 0 && permissions.length == grantResults.length){
                boolean mIsStorage = true ;
                // A single denial marks the whole storage round as failed.
                for(int i = 0,size = grantResults.length; i < size ; i++){

                    if(Integer.valueOf(grantResults[i]) != PackageManager.PERMISSION_GRANTED){
                        mIsStorage = false ;
                    }
                }
                // Counted whether granted or not, so a denial still moves reqNum toward REQ_COUNT.
                reqNum ++ ;
                // 获取存储权限
                if(mIsStorage){
                    isHasStoragePer = true ;
                    // Uses the application's DaoConfig when one exists; otherwise it builds the
                    // external-storage config from getNewDaoConfig.
                    ChemiApplication.setDbManager(x.getDb(ChemiApplication.getDaoConfig() == null ? getNewDaoConfig() : ChemiApplication.getDaoConfig()));
                }
                ArrayList<String> list = new ArrayList<>();
                // The second round also runs after a storage denial, so both rounds finish and
                // reqNum can reach REQ_COUNT.
                checkoutOtherPer(list);
            }
        }

        if(requestCode == EXTERNAL_OTHER_REQ_CODE){
            // Same guard as for storage; an empty answer leaves reqNum and isHasOtherPer as they
            // were.
            if(permissions.length >0 && grantResults.length > 0 && permissions.length == grantResults.length){
                boolean mIsOther = true ;
                for(int i = 0,size = grantResults.length; i < size ; i++){

                    if(Integer.valueOf(grantResults[i]) != PackageManager.PERMISSION_GRANTED){
                        mIsOther = false ;
                    }
                }
                // Assigned rather than combined, since this single request covers the whole batch.
                isHasOtherPer = mIsOther ;
                reqNum ++ ;

            }
        }
        // Checked after either code, because a storage answer may already have finished the second
        // round when that round had nothing to ask.
        if(isHasStoragePer && isHasOtherPer){
            // 跳转
            setContentView(R.layout.activity_app_start);
            registerMessages(MSG);
            initUIJump();
        }else if(reqNum == REQ_COUNT){
            isShowDialog = true ;
            DialogUtil.showConfirmDialog(this.getActivity(), getString(R.string.prompt_user_permission), new OnConfirmDialogClickListener() {
                @Override
                public void onConfirm() {
                    if(getAppDetailSettingIntent() != null){
                        startActivity(getAppDetailSettingIntent());
                    }
                    isShowDialog = false ;
                    // On return from settings, onStart sees isJumpPage and reruns the rounds.
                    isJumpPage = true ;
                }

                @Override
                public void onCancel() {
                    isShowDialog = false ;
                    finish();
                }
            });
        }
    }

    /**
     * Schedules 10001 with a delay of 3000; the start layout stays up until handleMessage receives
     * it.
     */
    private void initUIJump() {
        MessageProxy.sendEmptyMessageDelay(10001, 3000);
    }

    /**
     * Builds a new-task intent for this package's system app-details page, where the user can
     * grant what was denied.
     */
    private Intent getAppDetailSettingIntent() {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.setData(Uri.fromParts("package", getPackageName(), null));
        return localIntent;
    }

    // 检查write_external_storage:存储权限
    private void CheckoutStoragePer() {

        // First round: collects only the storage permissions not yet held. If none are missing,
        // the round counts at once, the DbManager is built and the second round starts, all before
        // this returns.
        ArrayList<String> list = new ArrayList<>();

        // READ_EXTERNAL_STORAGE exists as a permission from API 16 (JELLY_BEAN), so it is only
        // checked there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if(ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                    ){
                list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        }
        if(ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if(list.size() > 0){
            ActivityCompat.requestPermissions(this,list.toArray(new String[list.size()]) , EXTERNAL_STORAGE_REQ_CODE);
        }else{
            isHasStoragePer = true ;
            reqNum ++ ;
            ChemiApplication.setDbManager(x.getDb(ChemiApplication.getDaoConfig() == null ? getNewDaoConfig() : ChemiApplication.getDaoConfig()));
            checkoutOtherPer(list);
        }
    }

    /**
     * Second round: clears the given list, adds each of the nine permissions not yet held and asks
     * for them in one request. If none are missing, the round counts at once and isHasOtherPer is
     * set.
     */
    private void checkoutOtherPer(ArrayList<String> list) {

        list.clear();
        if(ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED){
            list.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        if(ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED){
            list.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if(ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED){
            list.add(Manifest.permission.READ_PHONE_STATE);
        }

        if(ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED){
            list.add(Manifest.permission.CAMERA);
        }
        if(ActivityCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS)
                != PackageManager.PERMISSION_GRANTED){
            list.add(Manifest.permission.SEND_SMS);
        }
        if(ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_SMS)
                != PackageManager.PERMISSION_GRANTED){
            list.add(Manifest.permission.READ_SMS);
        }
        if(ActivityCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS)
                != PackageManager.PERMISSION_GRANTED){
            list.add(Manifest.permission.RECEIVE_SMS);
        }
        if(ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED){
            list.add(Manifest.permission.READ_CONTACTS);
        }
        if(ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED){
            list.add(Manifest.permission.RECORD_AUDIO);
        }
        if(list.size() >0){
            ActivityCompat.requestPermissions(this,list.toArray(new String[list.size()]) , EXTERNAL_OTHER_REQ_CODE);
        }else{
            isHasOtherPer = true ;
            reqNum ++ ;
        }
    }

    /**
     * Database config used when the application holds none: chemi.db in a chemi folder on external
     * storage, which is why it is only built after storage access is granted. Transactions are on,
     * the version is 2, and each created table is logged.
     */
    private DbManager.DaoConfig getNewDaoConfig(){
        DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
                .setDbName("chemi.db")
                .setTableCreateListener(new DbManager.TableCreateListener() {
                    @Override
                    public void onTableCreated(DbManager db, TableEntity<?> table) {
                        Log.d("TAG", table.getName());
                    }
                })
                        // 设置是否允许事务, 默认true.
                .setAllowTransaction(true)
                        // 设置数据库路径, 默认存储在app的私有目录.
                .setDbDir(new File(Environment.getExternalStorageDirectory() + "/chemi"))
                        // 设置数据库打开时的监听器.
                .setDbOpenListener(new DbManager.DbOpenListener() {
                    // Turns on write-ahead logging each time the database opens.
                    @Override
                    public void onDbOpened(DbManager db) {
                        // 开启WAL
                        db.getDatabase().enableWriteAheadLogging();
                    }
                }).setDbVersion(2); // 设置数据库版本,每次启动应用时将会检查该版本号,发现数据库版本提升后会触发数据库的更新;
        return  daoConfig ;
    }
}
