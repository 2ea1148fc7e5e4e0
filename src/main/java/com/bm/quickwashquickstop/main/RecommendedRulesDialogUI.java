/*
 * Full-screen page that shows activity rules passed in as an HTML string. The static
 * `startActivity` puts the text under `ACTIVITY_RULES`. `onCreate` injects the annotated views and
 * renders that extra. Tapping the back image closes the page.
 */
package com.bm.quickwashquickstop.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 推荐规则
 */
public class RecommendedRulesDialogUI extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.iv_baack)
    private ImageView mIvBaack;//返回
    @ViewInject(R.id.tv_joinactRule)
    private TextView mTvJoinactRule;
    private String mStrJoinActRuleInfo;

    /**
     * Extra key shared by `startActivity` and `initView`.
     */
    private static final String ACTIVITY_RULES = "acvitity_rules";

    public static void startActivity(Context context, String mRules) {
        Intent intent = new Intent(context, RecommendedRulesDialogUI.class);
        Log.e("asytest", "mRules---->" + mRules);
        intent.putExtra(ACTIVITY_RULES, mRules);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_recommended_rules_dialog);
        // Fills the `@ViewInject` fields; it must come after `setContentView` and before
        // `mIvBaack` is used on the next line.
        x.view().inject(this);
        mIvBaack.setOnClickListener(this);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        Log.e("asytest", "intent.getStringExtra(ACTIVITY_RULES)---->" + intent.getStringExtra(ACTIVITY_RULES));
        // Non-empty text is parsed as HTML, so tags in the rules are rendered; an empty or missing
        // extra leaves the view blank.
        if (!TextHandleUtils.isEmpty(intent.getStringExtra(ACTIVITY_RULES))) {
            mTvJoinactRule.setText(Html.fromHtml(intent.getStringExtra(ACTIVITY_RULES)));
        } else {
            mTvJoinactRule.setText("");
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_baack) {
            finish();
        }
    }



    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }
}
