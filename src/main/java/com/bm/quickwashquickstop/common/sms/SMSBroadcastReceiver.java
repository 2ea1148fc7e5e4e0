/*
 * Collects an incoming SMS broadcast, joins the bodies of all its parts into one text and passes
 * it to a single listener. getDynamicPassword then extracts the verification code from that text.
 * The receiver does nothing until a listener is set.
 */
package com.bm.quickwashquickstop.common.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 短信广播接收（android.provider.Telephony.SMS_RECEIVED），把短信内容交给监听者，用于自动填写验证码
 */
public class SMSBroadcastReceiver extends BroadcastReceiver {

    /**
     * Matches a run of 4 to 6 digits that is not part of a longer number. Example: "order 1234567,
     * code 8812" yields "8812", because no 4 to 6 digit slice of 1234567 has non-digits on both
     * sides.
     */
    private static final Pattern CODE_PATTERN = Pattern.compile("(?<![0-9])[0-9]{4,6}(?![0-9])");

    private MessageListener mMessageListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        // Without a listener there is nobody to tell, so the PDUs are not even parsed.
        if (extras == null || mMessageListener == null) {
            return;
        }
        // A long SMS arrives as several PDUs; appending them in order rebuilds the full text.
        Object[] pdus = (Object[]) extras.get("pdus");
        if (pdus == null) {
            return;
        }
        // The format extra tells createFromPdu whether the PDUs are GSM or CDMA encoded.
        String format = extras.getString("format");
        StringBuilder body = new StringBuilder();
        for (Object pdu : pdus) {
            SmsMessage sms = SmsMessage.createFromPdu((byte[]) pdu, format);
            if (sms != null && sms.getMessageBody() != null) {
                body.append(sms.getMessageBody());
            }
        }
        // A broadcast whose parts carry no readable body does not call the listener.
        if (body.length() > 0) {
            mMessageListener.onReceived(body.toString());
        }
    }

    public void setOnReceivedMessageListener(MessageListener messageListener) {
        mMessageListener = messageListener;
    }

    /**
     * 从短信内容中取出 4-6 位数字验证码，没有时返回空串
     */
    public static String getDynamicPassword(String message) {
        Matcher matcher = CODE_PATTERN.matcher(message);
        // Only the first match is returned, so a text with two codes yields the earlier one.
        return matcher.find() ? matcher.group() : "";
    }

    public interface MessageListener {
        void onReceived(String message);
    }
}
