/*
 * Generic one-field text editor, started for result with a title, initial text, optional tip,
 * maximum length and input type. The shorter startActivityForResult overloads fill in defaults and
 * call the next one, ending in the six-argument form that packs everything into extras under
 * REQUEST_CODE. onCreate reads those extras back to set the hint, the initial text and cursor, the
 * tip visibility, the input type and a length filter.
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
import com.bm.quickwashquickstop.common.widght.SimpleTextWatcher;
import com.bm.quickwashquickstop.customView.ChemiActionBar;
import com.bm.quickwashquickstop.mine.setting.SettingsUI;

public class CommonEditUI extends BaseActivity implements ChemiActionBar.OnActionBarClickListerner {
    /**
     * Request code used by every launcher overload. RESULT_CODE_COMPLETE and RESULT_CODE_CANCELED
     * equal Activity.RESULT_OK (-1) and RESULT_CANCELED (0).
     */
    public static final int REQUEST_CODE = 127;
    public static final int RESULT_CODE_COMPLETE = -1;
    public static final int RESULT_CODE_CANCELED = 0;
    public static final String EXTRA_EDIT_CONTENT = "edit_content";
    public static final String EXTRA_EDIT_TIP = "edit_tip";
    public static final String EXTRA_INPUT_TYPE = "input_type";
    public static final String EXTRA_MAX_LENGTH = "max_length";
    private static final String EXTRA_TITLE = "title";
    private ChemiActionBar mCemiActionBar;
    private EditText mContent;
    private TextView mEditTips;
    private int mInputType;
    private int mMaxLength;

    public static void startActivityForResult(Activity activity, String title, String content) {
        // An empty tip makes onCreate hide the tip view.
        startActivityForResult(activity, title, content, "");
    }

    public static void startActivityForResult(Activity activity, String title, String content, String edit_tip) {
        // Integer.MAX_VALUE as the length means no practical limit; the input type is multi-line
        // text.
        startActivityForResult(activity, title, content, edit_tip, Integer.MAX_VALUE, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
    }

    public static void startActivityForResult(Activity activity, String title, String content, String editTip, int maxLength) {
        startActivityForResult(activity, title, content, editTip, maxLength, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
    }

    /**
     * The only overload that builds the Intent; every other overload ends here.
     */
    public static void startActivityForResult(Activity activity, String title, String content, String editTip, int maxLength, int inputType) {
        Intent intent = new Intent(activity, CommonEditUI.class);

        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_EDIT_CONTENT, content);
        intent.putExtra(EXTRA_EDIT_TIP, editTip);
        intent.putExtra(EXTRA_MAX_LENGTH, maxLength);
        intent.putExtra(EXTRA_INPUT_TYPE, inputType);

        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_common_edit);
        mContent = (EditText) findViewById(R.id.content);
        mEditTips = (TextView) findViewById(R.id.tip);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        String editContent = getIntent().getStringExtra(EXTRA_EDIT_CONTENT);
        // The hint is "请输入" plus the title with "修改" removed, so "修改昵称" gives "请输入昵称". The title
        // extra must not be null, since replace is called on it.
        mContent.setHint(String.format("请输入%s", title.replace("修改", "")));
        if (!TextUtils.isEmpty(editContent)) {
            mContent.setText(editContent);
            // Puts the cursor after the existing text.
            mContent.setSelection(mContent.length());
        }

        String tips = getIntent().getStringExtra(EXTRA_EDIT_TIP);
        if (!TextUtils.isEmpty(tips)) {
            mEditTips.setVisibility(View.VISIBLE);
            mEditTips.setText(tips);
        } else {
            mEditTips.setVisibility(View.GONE);
        }

        // These defaults apply only if the extras are missing: the multi-line flag alone and no
        // length limit.
        mInputType = getIntent().getIntExtra(EXTRA_INPUT_TYPE, InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        mMaxLength = getIntent().getIntExtra(EXTRA_MAX_LENGTH, Integer.MAX_VALUE);
        mContent.setInputType(mInputType);
        // The filter is set after the initial text, so it limits later typing and pasting only:
        // initial text of 30 characters with a limit of 20 stays 30 characters long.
        mContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxLength)});
        mContent.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public boolean onActionBarClickListener(int id) {
        if (id == 8) {
            getActivity().startActivity(new Intent(getActivity(), SettingsUI.class));
        }
        return false;
    }
}
