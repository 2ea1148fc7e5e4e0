/*
 * Edits one text value, here the user's nickname, and returns it to the caller through setResult.
 * startActivityForResult passes the title, the current content and a maximum length. onCreate
 * fills the field and applies the input type and a length filter, and the header's right button
 * saves. Saving sends the value with the account key on a pool thread and, on success, returns the
 * trimmed text under EXTRA_EDIT_CONTENT with RESULT_OK before closing.
 */
package com.bm.quickwashquickstop.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.thread.CommonThreadPool;
import com.bm.quickwashquickstop.common.widght.SimpleTextWatcher;
import com.bm.quickwashquickstop.web.WebRequestManager;

/**
 * 编辑框输入界面
 * 
 */
public class ModifyEditUI extends BaseActivity {
    /**
     * Request code the caller receives in onActivityResult; 0X7F is 127.
     */
    public static final int REQUEST_CODE = 0X7F;
    public static final int RESULT_CODE_CANCELED = 0;
    public static final int RESULT_CODE_COMPLETE = Activity.RESULT_OK;

    public static final String EXTRA_MAX_LENGTH = "max_length";
    public static final String EXTRA_EDIT_CONTENT = "edit_content";
    public static final String EXTRA_INPUT_TYPE = "input_type";
    public static final String EXTRA_EDIT_TIP = "edit_tip";

    private static final String EXTRA_TITLE = "title";

    private EditText mContent;
    private TextView mEditTips;
    private int mMaxLength;
    private int mInputType;

    public static void startActivityForResult(Activity activity, String title, String content, int maxLength) {
        Intent intent = new Intent(activity, ModifyEditUI.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_EDIT_CONTENT, content);
        intent.putExtra(EXTRA_MAX_LENGTH, maxLength);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_common_edit);

        mContent = (EditText) findViewById(R.id.content);
        mEditTips = (TextView) findViewById(R.id.tip);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        initHeader(HeaderParam.ICON, HeaderParam.TEXT, HeaderParam.TEXT);
        if (!TextUtils.isEmpty(title)) {
            getHeader().getTextTitle().setText("修改昵称");
        }
        getHeader().getRightTextButton().setText("保存");
        String content = getIntent().getStringExtra(EXTRA_EDIT_CONTENT);
        // The hint drops "修改" from the title; for example, the title "修改昵称" gives the hint
        // "请输入昵称".
        mContent.setHint(String.format("请输入%s", title.replace("修改", "")));
        if (!TextUtils.isEmpty(content)) {
            mContent.setText(content);
            // Places the cursor after the existing text.
            mContent.setSelection(mContent.length());
        }
        // startActivityForResult above sets neither the tip nor the input type, so with that
        // launcher the tip is hidden and the type defaults to multi-line text.
        String editTip = getIntent().getStringExtra(EXTRA_EDIT_TIP);
        if (!TextUtils.isEmpty(editTip)) {
            mEditTips.setVisibility(View.VISIBLE);
            mEditTips.setText(editTip);
        } else {
            mEditTips.setVisibility(View.GONE);
        }
        mInputType = getIntent().getIntExtra(EXTRA_INPUT_TYPE, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        // The length filter below caps typed and pasted input at mMaxLength characters; without
        // the extra, the cap is Integer.MAX_VALUE.
        mMaxLength = getIntent().getIntExtra(EXTRA_MAX_LENGTH, Integer.MAX_VALUE);
        mContent.setInputType(mInputType);
        mContent.setFilters(new InputFilter[] { new InputFilter.LengthFilter(mMaxLength) });
        mContent.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
    }
    
    @Override
    public void onHeaderRightButtonClick(View v) {
    	super.onHeaderRightButtonClick(v);
    	String result = mContent.getText().toString().trim();
    	String name = UserSettings.getAccountPhone();
    	String key = UserSettings.getAccountKey();
    	// A blank entry is saved as the account phone number rather than as an empty name.
    	saveUserName(TextUtils.isEmpty(result) ? name :result,key);
    }
	
	private void saveUserName(final String name,final String key) {
		// When the network is unavailable, no request is sent and no result is set.
		if (showNetworkUnavailableIfNeed()) {
			return;
		}
		CommonThreadPool.getThreadPool().submit(new Runnable() {
			@Override
			public void run() {
				// A blocking call made on a pool thread; the city string and the last argument are
				// fixed values sent with every save.
				final boolean isSuccess = WebRequestManager.modifyProfileInfo("member_index", "update_member_info", key, name, "贵阳", 1);
				// 到主线程更新UI
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Exceptions raised while handling the result are caught and printed here
						// on the UI thread.
						try {
							if (isSuccess){
								showToast("修改成功");
								Intent intent = new Intent();
								// The returned extra is the field's trimmed text, read again at
								// this point.
								intent.putExtra(EXTRA_EDIT_CONTENT, mContent.getText().toString().trim());
								setResult(RESULT_CODE_COMPLETE, intent);
								onBackPressed();
							}else{
								// On failure the screen stays open so the user can try again, and
								// the canceled result is already set if they leave.
								setResult(RESULT_CODE_CANCELED);
								showToast("修改失败，请重试");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});

			}
		});

	}

	@Override
	protected boolean handleMessage(Message msg) {
		
		return false;
	}
}
