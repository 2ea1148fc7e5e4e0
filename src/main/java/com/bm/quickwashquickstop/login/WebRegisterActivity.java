/*
 * Registration screen that collects a phone number, a password typed twice, an SMS code and an
 * optional referral code, checks them locally, then posts them to the register endpoint. On
 * success it returns the trimmed phone to the caller under result code 200 and closes. Tapping the
 * agreement text fetches the agreement from the same endpoint and shows it in a dialog whose
 * confirm button ticks the checkbox that isCheck requires. Requesting a code starts a countdown on
 * the code button, and onDestroy cancels it. Each network call shows a waiting dialog that both of
 * its callbacks dismiss.
 */
package com.bm.quickwashquickstop.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.login.model.WebLoginEnt;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class WebRegisterActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_psd;
    private EditText et_mobile;
    private EditText second_et_psd;
    private EditText yanzhengm_edt;
    private Button register_login;
    private TextView agreement_txt;
    private CheckBox checkboxs;
    private TextView login_btn;
    private EditText yaoqm_edt;
    private TextView code_btn;
    /**
     * HTML source for the agreement prompt, rendered through Html.fromHtml in initView; only the
     * bracketed agreement title is coloured.
     */
    String content = "注册前请阅读并同意<font color='#0078D7'>《用户服务协议》</font>";
    /**
     * Stays null until a send-code response reports code 1, which is why onDestroy checks it
     * before cancelling.
     */
    TimeCountUtil countUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_register);
        initView();

    }

    private void initView() {
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        et_psd = (EditText) findViewById(R.id.et_psd);
        second_et_psd = (EditText) findViewById(R.id.second_et_psd);
        yanzhengm_edt = (EditText) findViewById(R.id.yanzhengm_edt);
        register_login = (Button) findViewById(R.id.register_login);
        agreement_txt = (TextView) findViewById(R.id.agreement_txt);
        checkboxs = (CheckBox) findViewById(R.id.checkboxs);
        login_btn = (TextView) findViewById(R.id.login_btn);
        yaoqm_edt = (EditText) findViewById(R.id.yaoqm_edt);
        code_btn = (TextView) findViewById(R.id.code_btn);
        // The code button, login link, register button and agreement text all route to this
        // activity's onClick, which dispatches by view id; the back header has its own listener
        // that only finishes.
        code_btn.setOnClickListener(this);
        login_btn.setOnClickListener(this);
        register_login.setOnClickListener(this);
        findViewById(R.id.appoint_header_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        agreement_txt.setText(Html.fromHtml(content));
        agreement_txt.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Ids that match none of the branches are ignored.
        int i = view.getId();
        if (i == R.id.register_login) {
            if (isCheck()) {
                subMitData();
            }
        } else if (i == R.id.agreement_txt) {
            getContent();
        } else if (i == R.id.login_btn) {
            finish();
        } else if (i == R.id.code_btn) {
            // Only the length is checked: any input of 11 or more characters passes, whatever the
            // characters are, and the same rule is repeated in isCheck.
            if (et_mobile.getText().length() < 11) {
                showToast("请输入正确的手机号");
                return;
            } else {
                sendCode();
            }
        }
    }

    @Override
    protected boolean handleMessage(Message message) {
        // Handles no messages and returns false for every one.
        return false;
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown started in sendCode, if a code was ever sent successfully.
        if (countUtil != null) {
            countUtil.cancel();
        }
        super.onDestroy();
    }

    private void getContent() {
        showWaitingDialog("请求中...");
        // 用占位参数请求注册接口，以取得用户协议内容
        HashMap<String, String> params = new HashMap<>();
        params.put("userPhone", "1");
        params.put("password", "2");
        params.put("confirmPass", "3");
        params.put("recCode", "5");
        params.put("agreement", "1");
        // The reply is parsed as XieYiEct, but only content.agreement is used here; code and msg
        // are ignored.
        postData(" https://v5.parkapp.example/index/register/app_register", params).execute(new JsonCallbacks<XieYiEct>() {
                    @Override
                    public void onSuccess(XieYiEct ect, Call call, Response response) {
                        dismissWaitingDialog();
                        // A null reply or a null content block just closes the waiting dialog; the
                        // toast appears only when content exists but holds no agreement.
                        if (ect != null) {
                            if (ect.content != null) {
                                if (ect.content.agreement != null) {
                                    showDialog(ect.content.agreement);
                                } else {
                                    showToast("尚未获取到用户协议");
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dismissWaitingDialog();
                        showToast(e.getMessage());
                    }
                }
        );
    }

    private void subMitData() {
        showWaitingDialog("请求中...");
        HashMap<String, String> params = new HashMap<>();
        // Only the phone is trimmed. Passwords are sent exactly as typed, so spaces count toward
        // the length and match checks in isCheck.
        params.put("userPhone", et_mobile.getText().toString().trim());
        params.put("password", et_psd.getText().toString());
        params.put("confirmPass", second_et_psd.getText().toString());
        params.put("recCode", yaoqm_edt.getText().toString());
        params.put("send_code", yanzhengm_edt.getText().toString());
        // Always "1", since subMitData runs only after isCheck has confirmed that the checkbox is
        // ticked.
        params.put("agreement", "1");
        postData(" https://v5.parkapp.example/index/register/app_register", params).execute(new JsonCallbacks<XieYiEct>() {
                    @Override
                    public void onSuccess(XieYiEct ect, Call call, Response response) {
                        dismissWaitingDialog();

                        if (ect != null) {
                            // Code 8 is the only value treated as success; any other code, or a
                            // null reply, leaves the screen open, and a non-null reply shows its
                            // msg.
                            if (ect.code == 8) {
                                showToast("恭喜您！注册成功，快去登录吧。");
                                Intent intent = new Intent();
                                intent.putExtra("userPhone", et_mobile.getText().toString().trim());
                                // The phone is read again from the field when the reply arrives,
                                // trimmed, and handed back under result code 200.
                                setResult(200,intent);
                                finish();
                            } else {
                                showToast(ect.msg);
                            }
                        }
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        dismissWaitingDialog();
                        showToast(e.getMessage());
                    }
                }
        );
    }

    private void sendCode() {
        showWaitingDialog("请求中...");
        HashMap<String, String> params = new HashMap<>();
        params.put("userPhone", et_mobile.getText().toString().trim());
        postData(" https://v5.parkapp.example/index/register/app_send", params).execute(new JsonCallbacks<WebLoginEnt>() {
                    @Override
                    public void onSuccess(WebLoginEnt ent, Call call, Response response) {
                        dismissWaitingDialog();
                        if (ent != null) {
                            showToast(ent.getMsg());
                            // The server message is shown in every case, but the countdown starts
                            // only for code 1. With 60000 ms total and 1000 ms steps, that is 60
                            // ticks on code_btn.
                            if (ent.getCode() == 1) {
                                countUtil = new TimeCountUtil(WebRegisterActivity.this, 60000, 1000, code_btn);
                                countUtil.start();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        showToast(e.getMessage());
                        dismissWaitingDialog();
                    }
                }
        );

    }

    private void showDialog(String xieyi) {
        // The dialog cannot be cancelled, so the confirm view is the only way to close it, and
        // closing it also ticks the agreement checkbox.
        final Dialog dialog = new Dialog(WebRegisterActivity.this, R.style.DialogTheme);
        dialog.setContentView(R.layout.xieyi_dialog);
        TextView content_tv = (TextView) dialog.findViewById(R.id.content_tv);
        content_tv.setText(Html.fromHtml(xieyi));
        dialog.setCancelable(false);
        TextView tongyi_tv = (TextView) dialog.findViewById(R.id.tongyi_tv);
        tongyi_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                checkboxs.setChecked(true);
            }
        });
        dialog.show();
    }


    /**
     * Checks run in order and stop at the first failure with a toast. For example, a 10-character
     * phone fails the first check, and a 5-character password such as "abc12" fails the second.
     * The SMS code and referral code are not checked here.
     */
    private boolean isCheck() {
        if (et_mobile.getText().length() < 11) {
            showToast("请输入正确的手机号");
            return false;
        } else if (et_psd.getText().length() < 6) {
            showToast("密码长度不能小于6位数");
            return false;
        } else if (!second_et_psd.getText().toString().equals(et_psd.getText().toString())) {
            showToast("两次输入的密码不一致");
            return false;
        } else if (!checkboxs.isChecked()) {
            showToast("请先阅读并同意用户协议");
            return false;
        } else {
            return true;
        }
    }
}
