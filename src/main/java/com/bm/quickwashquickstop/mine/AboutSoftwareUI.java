/*
 * Shows the about screen. It builds a header with an icon and a title, fills in the app's version
 * name when the screen is created, and opens the user agreement screen when the protocol row is
 * tapped.
 */
package com.bm.quickwashquickstop.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.common.core.PackageHelper;

/**
 * @ClassName: AboutSoftwareUI
 * @Function:关于系统
 */
public class AboutSoftwareUI extends BaseActivity implements View.OnClickListener {
    private TextView mTextVersion;
    /**
     * Static entry point, so callers start this screen without building the Intent themselves.
     */
    public static void startActivty(Context context){
        Intent intent = new Intent(context, AboutSoftwareUI.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so it is already in place while the base class's onCreate
        // runs.
        setDisplayTitleBg(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_about_software);
        initView();
        initData();
    }

    /**
     * Returns false, so this screen claims no message as handled.
     */
    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    private void initView(){
        initHeader(HeaderParam.ICON,HeaderParam.TEXT,HeaderParam.NONE);
        getHeader().getTextTitle().setText("关于我们");
        mTextVersion = (TextView)findViewById(R.id.about_software_version);
        findViewById(R.id.protocol).setOnClickListener(this);
    }

    private void initData(){
        // The version comes from PackageHelper at runtime, so the label follows the installed
        // package rather than a fixed string.
        mTextVersion.setText(PackageHelper.getVersionName(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Only the protocol row is given this listener, so no other id reaches the switch.
            case R.id.protocol:
                UserAgreementUI.startActivity(this);
                break;
        }
    }


}
