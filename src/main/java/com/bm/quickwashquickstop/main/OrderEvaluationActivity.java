/*
 * Lets the user rate an order with stars and optional text. It reads the order id, store id and
 * grade from the launching intent. Tapping the header's right button posts the rating to the
 * server. On a 200 reply with data, it shows the server message, sends a local order-state
 * broadcast and closes. Otherwise it shows a network-error toast and stays open.
 */
package com.bm.quickwashquickstop.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.AppManager;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.web.OkHttpUtil;
import com.squareup.okhttp.FormEncodingBuilder;

import org.json.JSONObject;

/**
 * 描 述:评价界面
 */
public class OrderEvaluationActivity extends BaseActivity implements View.OnClickListener {
    private RatingBar mStarBar;
    /**
     * Starts at 5 and changes only when the bar reports a change, so an untouched bar submits 5
     * (sent as "5.0").
     */
    private float mScore = 5; // 评价的星星分数
    private String mCommentContent; // 评论的内容

    private EditText mEvaluationEt;
    private float mTotalGrade;

    /**
     * Both ids come from intent extras and are posted unchanged; they are null when the extra is
     * absent.
     */
    private String mOrderId;
    private String mStoreId;

    @Override
    protected boolean handleMessage(Message message) {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_evaluation);
        initHeaderView();
        initData();
        initView();
    }

    private void initView() {
        mEvaluationEt = (EditText) findViewById(R.id.order_evaluation_content);

        mStarBar = (RatingBar) findViewById(R.id.rb_edit_star);
        mStarBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Fires for user drags and for programmatic changes, so `mScore` always tracks the
                // bar's last value, e.g. 3.5 after a drag to three and a half stars.
                mScore = rating;
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        mOrderId = intent.getStringExtra("order_id");
        mStoreId = intent.getStringExtra("store_id");
        String grade = intent.getStringExtra("grade");
        if (!TextHandleUtils.isEmpty(grade)) {
            // `Float.valueOf` throws `NumberFormatException` when the grade extra is non-empty but
            // not numeric.
            mTotalGrade = Float.valueOf(grade);
        }
    }

    private void initHeaderView() {
        initHeader(HeaderParam.ICON, HeaderParam.TEXT, HeaderParam.TEXT);
        getHeader().getTextTitle().setText("车友评价");
        // The right text button is the only view using this activity as its click listener, and
        // its id is the one matched in `onClick`.
        getHeader().getRightTextButton().setText("确认");
        getHeader().getRightTextButton().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_header_right_text_btn:     //确定
                commitEvaluation();
                break;
            default:
                break;
        }
    }

    /**
     * 提交我的评价
     */
    private void commitEvaluation() {
        // The checks run in this order: network, then login, then rating; any failure returns
        // before a request is sent.
        if (showNetworkUnavailableIfNeed()) {
            return;
        }
        if (AppManager.isDisplayLoginDialog(this)) {
            return;
        }
        // 评论内容
        mCommentContent = mEvaluationEt.getText().toString();
        // A rating of zero blocks submission; an empty comment does not.
        if (mScore == 0) {
            showToast("请评分");
            return;
        }
        Log.i("chen", "commitEvaluation： " + mCommentContent);
        // The dialog is dismissed in both `onSuccess` and `onFailure`.
        showWaitingDialog("正在保存...");
        OkHttpUtil.post(this, "http://api.example/mobile/mobile/index.php/",
                new FormEncodingBuilder()
                        .add("act", "member_order")
                        .add("op", "order_comment")
                        .add("key", UserSettings.getAccountKey())
                        .add("order_id", mOrderId)
                        .add("store_id", mStoreId)
                        .add("score", "" + mScore)
                        .add("comment_content", mCommentContent)
                        .build(), new OkHttpUtil.GetJsonListener() {
                    @Override
                    public void onSuccess(JSONObject json) {
                        Log.i("cch", "evaluate-->  json: " + json);
                        dismissWaitingDialog();
                        if (TextUtils.isEmpty(json.toString())) {
                            showToast("网络错误，请稍后重试。");
                            return;
                        }
                        String status = json.optString("status");       //返回状态码
                        // Compared as a string, so a numeric 200 in the JSON also matches via
                        // `optString`.
                        if ("200".equals(status)) {
                            // A missing or null `datas` falls through to the generic error toast
                            // below.
                            if (!json.isNull("datas")) {
                                JSONObject jsonObject = json.optJSONObject("datas");
                                String msg = jsonObject.optString("msg");
                                if (TextUtils.isEmpty(msg)) {
                                    // Falls back to a default success text when the server sends
                                    // no "msg".
                                    msg = "评价成功";
                                }
                                showToast(msg);
                                //发送订单状态变更广播
                                Intent intent = new Intent();
                                intent.setAction("com.bm.quickwashquickstop.GoodsOrderStateChange");
                                // Local broadcast, delivered only to receivers in this app
                                // registered for this action.
                                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                                // Closes only on success; on any error the screen stays open so
                                // the user can resend.
                                finish();
                                return;
                            }
                        }
                        showToast("网络错误，请稍后重试。");
                    }

                    @Override
                    public void onFailure() {
                        dismissWaitingDialog();
                        showToast("网络错误，请稍后重试。");
                    }
                });
    }
}
