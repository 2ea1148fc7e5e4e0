/*
 * A CountDownTimer that turns a TextView into a resend countdown. Each tick makes the view
 * unclickable and shows the remaining seconds with the digits in red. onFinish restores the label
 * and clickability. Callers construct it with a total and an interval, call start(), and cancel it
 * when their screen is destroyed.
 */
package com.bm.quickwashquickstop.login;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.widget.TextView;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class TimeCountUtil extends CountDownTimer {

    private Activity mActivity;
    private TextView btn;

    public TimeCountUtil(Activity activity, long millisInFuture, long countDownInterval,
                         TextView btn) {
        //参数依次为总时长,和计时的时间间隔
        super(millisInFuture, countDownInterval);
        this.mActivity = activity;
        this.btn = btn;
    }


    @Override
    public void onTick(long millisUntilFinished) {//计时过程
        try {
            btn.setClickable(false);//防止重复点击
            // Integer division truncates, so 59,999 ms shows 59.
            btn.setText(millisUntilFinished / 1000 + "秒后可重发");//设置倒计时显示的时间
            SpannableString spannableString = new SpannableString(btn.getText().toString());//获取按钮上的文字
            // The red span covers exactly the digit count. At 5 s the span is 0..1, at 45 s it is
            // 0..2, and at 100 s or more it is 0..3.
            if (millisUntilFinished / 1000 < 10) {//因spannableString计算字符串从0开始
                spannableString.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if (millisUntilFinished / 1000 < 100) {
                spannableString.setSpan(new ForegroundColorSpan(Color.RED), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                spannableString.setSpan(new ForegroundColorSpan(Color.RED), 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            btn.setText(spannableString);
        } catch (Exception ex) {
            Log.e("TimeCountUtil", ex.toString());
        }
    }

    @Override
    public void onFinish() {//计时完毕时触发
        btn.setText("获取验证码");
        btn.setClickable(true);
    }
}
