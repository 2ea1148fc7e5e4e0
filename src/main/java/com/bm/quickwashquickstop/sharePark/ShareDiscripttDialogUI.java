/*
 * Shows a share-parking introduction dialog with two exits: the enter area opens ShareParkMainUI
 * and closes the dialog, and the close button only closes it. No messages are registered, and
 * handleMessage only returns false.
 */
package com.bm.quickwashquickstop.sharePark;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;

import org.xutils.view.annotation.Event;
import org.xutils.x;

/**
 * Description: 共享停车说明弹窗
 */
public class ShareDiscripttDialogUI extends BaseActivity
{

    public static void startActivity(Context context)
    {
        Intent intent = new Intent(context, ShareDiscripttDialogUI.class);
        context.startActivity(intent);
    }


    @Override
    protected boolean handleMessage(Message message)
    {
        return false;
    }


    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.ui_share_park_frist_dialog);
        // inject binds the @Event handler below to both view ids.
        x.view().inject(this);
    }


    @Event({R.id.enter_share_park_layout, R.id.share_delete_but})
    private void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.enter_share_park_layout:
                // The main screen starts before this one finishes, so the user lands there instead
                // of on the screen that opened the dialog.
                ShareParkMainUI.startActivity(getActivity());
                finish();
                break;
            case R.id.share_delete_but:
                finish();
                break;
        }
    }
}
