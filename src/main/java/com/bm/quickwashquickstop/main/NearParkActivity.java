/*
 * Hosts `NearParkFragment` in the `order_ui_content` container of the `ui_order_main` layout, and
 * handles no messages.
 */
package com.bm.quickwashquickstop.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.fragment.NearParkFragment;

public class NearParkActivity extends BaseActivity {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, NearParkActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean handleMessage(Message message) {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before `super.onCreate`, so the flag is set before `BaseActivity`'s own
        // `onCreate` runs.
        setDisplayTitleBg(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_order_main);
        initView();
    }

    private void initView() {
        replaceFragment(NearParkFragment.newInstance());
    }

    private void replaceFragment(Fragment fragment) {
        // `commitAllowingStateLoss` lets the commit proceed even after state is saved; the
        // replacement may then be missing after a restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.order_ui_content, fragment).commitAllowingStateLoss();
    }
}
