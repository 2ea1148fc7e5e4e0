/*
 * Runs the update screen. On creation it compares VersionManager's current and newest version
 * numbers, and only when current is lower it asks VersionManager to fetch version data with
 * GetVersionData as the callback. That callback switches to the UI thread; for a non-null version
 * with a non-zero apk size, it stores the version in VersionManager and opens the forced-update
 * dialog on this activity. Message 40000027 finishes the activity.
 */
package com.bm.quickwashquickstop.update;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.mine.manager.VersionManager;
import com.bm.quickwashquickstop.mine.model.Version;

public class SoftWareUpdateUI extends BaseActivity {


    /**
     * Lists the one message id, 40000027, that handleMessage reacts to.
     */
    private int[] message = {
            40000027,
    };


    @Override
    protected boolean handleMessage(Message message) {
        switch (message.what) {
            case 40000027://关闭当前页面
                finish();
                break;
            default:
                break;
        }

        return false;
    }


    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SoftWareUpdateUI.class);
        context.startActivity(intent);
    }


    private boolean isFrist = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_software_update);
        initView();


    }

    private void initView() {

        CheckAndPromptClientVersion();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    private void CheckAndPromptClientVersion() {
        //不需要更新
        if (VersionManager.getCurrentVersion() >= VersionManager.getNewVersion()) {
            // Equal versions count as current, so nothing is fetched and the screen stays open
            // showing only its layout.
            return;
        }
        //强制更新
        if (VersionManager.getCurrentVersion() < VersionManager.getNewVersion()) {
            // This test is the opposite of the one above; for example, current 5 and newest 6
            // skips the return and starts the fetch.
            VersionManager.startVersion(this, new GetVersionData());
        }
    }


    class GetVersionData implements VersionManager.VersionDataCallback{

        @Override
        public void HoldVersionData(final Version version) {
            //在主线程运行
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(version!=null){
                        Log.i("hhh", "VersionApkSize: "+version.getVersionApkSize() );
                        // A null version or an apk size of 0 shows no dialog, which leaves the
                        // user on this screen.
                        if(version.getVersionApkSize() !=0){
                            VersionManager.setUpdateVersion(version);
                            VersionManager.forceUpdateDataDialog(SoftWareUpdateUI.this, version);
                        }
                    }
                }
            });

        }
    }


}
