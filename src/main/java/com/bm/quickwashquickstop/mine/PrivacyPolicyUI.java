/*
 * Opens the UserAgreementUI screen, whose behaviour this subclass inherits unchanged, under its
 * own Activity class.
 */
package com.bm.quickwashquickstop.mine;

import android.content.Context;
import android.content.Intent;

/**
 * 隐私政策：与用户协议同一页面（UserAgreementUI 显示“用户协议和隐私政策”）
 */
public class PrivacyPolicyUI extends UserAgreementUI {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, PrivacyPolicyUI.class);
        context.startActivity(intent);
    }
}
