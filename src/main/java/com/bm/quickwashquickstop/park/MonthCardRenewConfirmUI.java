/*
 * Shows a confirmation page for a month-card renewal paid from the account balance with a 6-digit
 * password. onCreate reads the static MonthCardManager.mMonthCardPayingInfo filled by
 * MonthCardPayNewUI, finishes at once if it is null, and otherwise fills the price, period, car,
 * park and balance labels. onResume calls checkPay every time, which rereads the cached balance
 * and turns the button into either a top-up link to BalanceUI or a password-gated pay action.
 * Paying sends an MD5 of the password through PayManager.commonOrderPay. The 40000197 reply either
 * finishes the page or restores the button.
 */
package com.bm.quickwashquickstop.park;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.utils.MD5Util;
import com.bm.quickwashquickstop.mine.BalanceUI;
import com.bm.quickwashquickstop.park.manager.MonthCardManager;
import com.bm.quickwashquickstop.park.model.MonthCardPayingInfo;
import com.bm.quickwashquickstop.pay.PayManager;
import com.jungly.gridpasswordview.GridPasswordView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 月卡续费确认支付页
 */
public class MonthCardRenewConfirmUI extends BaseActivity {
    private int[] messages = {40000197};

    @ViewInject(R.id.pb_loading)
    ProgressBar pbLoading;
    @ViewInject(R.id.tv_price)
    TextView tvPrice;
    @ViewInject(R.id.tv_period)
    TextView tvPeriod;
    @ViewInject(R.id.tv_car_num)
    TextView tvCarNum;
    @ViewInject(R.id.tv_park_name)
    TextView tvParkName;
    @ViewInject(R.id.tv_left)
    TextView tvLeft;
    @ViewInject(R.id.tv_input_password)
    TextView tvInputPassword;
    @ViewInject(R.id.gpv_password)
    GridPasswordView gpvPassword;
    @ViewInject(R.id.tv_pay)
    TextView tvPay;
    @ViewInject(R.id.tv_tip)
    TextView tvTip;

    private String orderSn;
    private String dollarId;
    /**
     * The pay button's label from the layout, captured after injection so checkPay can restore it
     * after showing the top-up text.
     */
    private CharSequence payText;

    @Override
    protected boolean handleMessage(Message msg) {
        // arg1 10000 finishes the page. Any other value brings the button back in place of the
        // spinner, and 10003 also empties the password grid.
        if (msg.what == 40000197) {
            if (msg.arg1 == 10000) {
                finish();
            } else {
                pbLoading.setVisibility(View.INVISIBLE);
                tvPay.setVisibility(View.VISIBLE);
                if (msg.arg1 == 10003) {
                    gpvPassword.setPassword("");
                }
            }
        }
        return false;
    }

    @Event({R.id.tv_cancel})
    private void onClick(View view) {
        if (view.getId() == R.id.tv_cancel) {
            // Cancel reports RESULT_CANCELED, which reaches a caller only if it started this page
            // for a result.
            setResult(RESULT_CANCELED);
            finish();
        }
    }


    public static void startActivity(Context context, String orderSn, String dollarId) {
        Intent intent = new Intent(context, MonthCardRenewConfirmUI.class);
        intent.putExtra("order_sn", orderSn);
        intent.putExtra("dollar_id", dollarId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_month_card_renew_confirm);
        // Bails out before registering messages or injecting views, so a missing handoff never
        // reaches checkPay.
        final MonthCardPayingInfo monthCardPayingInfo = MonthCardManager.mMonthCardPayingInfo;
        if (monthCardPayingInfo == null) {
            finish();
            return;
        }
        registerMessages(messages);
        orderSn = getIntent().getStringExtra("order_sn");
        dollarId = getIntent().getStringExtra("dollar_id");
        x.view().inject(this);
        // Read after x.view().inject, since tvPay is null until then.
        payText = tvPay.getText();

        tvPrice.setText(monthCardPayingInfo.amount);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString spannableString = new SpannableString(monthCardPayingInfo.month);
        // Only the month text is coloured red. It follows the end time, giving "有效期至: " + endTime
        // + month.
        spannableString.setSpan(new ForegroundColorSpan(0xFFFF0000), 0, spannableString.length(), 0);
        builder.append("有效期至: ").append(monthCardPayingInfo.endTime).append(spannableString);
        tvPeriod.setText(builder);
        tvCarNum.setText(monthCardPayingInfo.carNum);
        tvParkName.setText(monthCardPayingInfo.parkName);

        builder = new SpannableStringBuilder();
        spannableString = new SpannableString(UserSettings.getAccountCarCoin());
        spannableString.setSpan(new ForegroundColorSpan(0xFFFB692A), 0, spannableString.length(), 0);
        // The balance digits alone are orange between the "余额: " prefix and the " 元" suffix.
        builder.append("余额: ").append(spannableString).append(" 元");
        tvLeft.setText(builder);


    }

    private void checkPay(MonthCardPayingInfo monthCardPayingInfo){
        String coin = UserSettings.getAccountCarCoin();
        // An empty cached balance counts as 0, so any positive amount shows the top-up mode.
        double balance = TextUtils.isEmpty(coin) ? 0 : Double.valueOf(coin);
        // For example, a balance of 30 against an amount of 45 hides the password grid and shows
        // "立即充值". A balance of 45 or more shows the password entry.
        if (balance < Double.valueOf(monthCardPayingInfo.amount)) {
            tvPay.setText("立即充值");
            tvTip.setVisibility(View.VISIBLE);
            tvPay.setEnabled(true);
            tvPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BalanceUI.startActivity(MonthCardRenewConfirmUI.this);
                }
            });
            gpvPassword.setVisibility(View.INVISIBLE);
            tvInputPassword.setVisibility(View.INVISIBLE);
        } else {
            tvPay.setText(payText);
            // Enabled only at exactly six characters. The listener below keeps this in sync as the
            // user types.
            tvPay.setEnabled(gpvPassword.getPassWord().length() == 6);
            gpvPassword.setVisibility(View.VISIBLE);
            tvInputPassword.setVisibility(View.VISIBLE);
            // Reinstalled on every resume, replacing the previous listener rather than adding one.
            gpvPassword.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
                @Override
                public void onTextChanged(String tex) {
                    tvPay.setEnabled(tex.length() == 6);
                }

                @Override
                public void onInputFinish(String psw) {

                }
            });
            tvTip.setVisibility(View.GONE);
            tvPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the MD5 hash of the password is sent. The amount is reread from the
                    // static field and turned into a String by concatenation.
                    String text = MD5Util.getMD5(gpvPassword.getPassWord());
                    PayManager.commonOrderPay(orderSn, MonthCardManager.mMonthCardPayingInfo.amount+"", dollarId, 1, "2", text);
                    // The spinner replaces the button until the 40000197 handler restores it or
                    // finishes the page.
                    pbLoading.setVisibility(View.VISIBLE);
                    tvPay.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a balance changed while another screen was in front is compared
        // again.
        checkPay(MonthCardManager.mMonthCardPayingInfo);
    }
}
