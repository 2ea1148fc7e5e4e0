/*
 * Screen for entering an activation code and sending it to the server. The submit button starts
 * disabled, and a text watcher enables it only while the field holds non-empty text. A tap goes
 * through a network check and an empty check before the code is handed to
 * ShareParkManager.commitShareCode. The reply comes back later as message 40000172, which is
 * registered in onCreateView and handled in handleMessage. There, arg1 chooses between a success
 * dialog, a toast, or both, and in some cases the hosting activity is then finished.
 */
package com.bm.quickwashquickstop.sharePark;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseAppFragment;
import com.bm.quickwashquickstop.common.core.NetworkHelper;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.customView.dialog.ShareParkAlertDlgUI;
import com.bm.quickwashquickstop.sharePark.manager.ShareParkManager;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @description: 激活码认证
 */

public class ShareJHAuthFragment extends BaseAppFragment {

    @ViewInject(R.id.share_jh_auth_code)
    private EditText mEditAuthCode;
    @ViewInject(R.id.share_jh_commit_but)
    private TextView mTextShareAuthBut;

    /**
     * Not assigned; newInstance creates a new fragment for every caller.
     */
    private static ShareJHAuthFragment mJhAuthFragment;
    /**
     * Message ids this fragment subscribes to; passed to registerMessages in onCreateView.
     */
    private int[] msg = new int[]{40000172};

    public static ShareJHAuthFragment newInstance() {
        return new ShareJHAuthFragment();
    }

    @Override
    protected boolean handleMessage(Message inMessage) {
        if (inMessage.what == 40000172) {
            String msg = "";
            if (inMessage.obj != null) {
                msg = (String) inMessage.obj;
            }
            // arg1 10000 shows the confirmation dialog and closes the host activity. 70001 toasts
            // and also closes it. 70002 and any other code only toast, so the user stays on the
            // screen and can edit the code.
            if (inMessage.arg1 == 10000) {
                ShareParkAlertDlgUI.startActivity(getActivity(), "提示", "激活码认证成功", "知道了", 0, null);
                getActivity().finish();
            } else if (inMessage.arg1 == 70001) {
                if (TextHandleUtils.isEmpty(msg)) {
                    msg = "该激活码已使用，不能重复使用";
                }
                Toast show = Toast.makeText(getActivity(), null, Toast.LENGTH_SHORT);
                show.setText(msg);
                show.show();
                getActivity().finish();
            } else if (inMessage.arg1 == 70002) {
                if (TextHandleUtils.isEmpty(msg)) {
                    msg = "无效激活码";
                }
                Toast show = Toast.makeText(getActivity(), null, Toast.LENGTH_SHORT);
                show.setText(msg);
                show.show();
            } else {
                if (TextHandleUtils.isEmpty(msg)) {
                    msg = "认证失败，请重试";
                }
                Toast show = Toast.makeText(getActivity(), null, Toast.LENGTH_SHORT);
                show.setText(msg);
                show.show();
            }
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ui_share_jh_auth_fragment, null);
        // Injection must run before initView, because initView uses the injected mEditAuthCode and
        // mTextShareAuthBut.
        x.view().inject(this, view);
        registerMessages(msg);
        initView();
        return view;
    }

    private void initView() {
        mTextShareAuthBut.setEnabled(false);
        mEditAuthCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A string that TextHandleUtils treats as empty disables the button again, so
                // clearing the field turns submit off.
                if (s == null || TextHandleUtils.isEmpty(s.toString())) {
                    mTextShareAuthBut.setEnabled(false);
                } else {
                    mTextShareAuthBut.setEnabled(true);
                }
            }
        });
    }

    private void commitShareCode() {
        // With no connection this returns without any message of its own.
        if (!NetworkHelper.isConnected(getActivity())) {
            return;
        }
        // Checked again here even though the watcher disables the button for empty text.
        if (TextHandleUtils.isEmpty(mEditAuthCode.getText().toString())) {
            Toast show = Toast.makeText(getActivity(), null, Toast.LENGTH_SHORT);
            show.setText("请输入激活码");
            show.show();
            return;
        }
        ShareParkManager.commitShareCode(mEditAuthCode.getText().toString());
    }

    /**
     * xUtils binds this handler to the submit button by its id, so no click listener is set in
     * code.
     */
    @Event(value = {R.id.share_jh_commit_but})
    private void onClick(View v) {
        if (v.getId() == R.id.share_jh_commit_but) {
            commitShareCode();
        }
    }
}
