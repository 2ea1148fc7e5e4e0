/*
 * Handles broadcasts from the JPush SDK. Every intent first has its extras JSON parsed into a
 * NotifyInfo by handleNotifyResult, and the intent action then picks a branch. A received
 * notification posts an app-wide message through MessageProxy according to the parsed type. An
 * opened notification starts FrameworkUI, and for type 4 it carries the NotifyInfo as a
 * serializable extra. All other actions are only logged.
 */
package com.bm.quickwashquickstop.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.bm.quickwashquickstop.app.FrameworkUI;
import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.push.model.NotifyInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // A broadcast without extras is dropped before any branch runs, including registration and
        // connection-change actions.
        Bundle bundle = intent.getExtras();
        if (null == bundle) {
            return;
        }

        String resultData = bundle.getString(JPushInterface.EXTRA_EXTRA);
        Log.i("push", "onReceive:  resultData: " + resultData);
        // Read before parsing so it can be stored in the NotifyInfo; Bundle.getInt yields 0 when
        // the extra is absent.
        int notifyId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);

        NotifyInfo notifyInfo = handleNotifyResult(resultData);
        // These defaults (0, 0 and an empty key) stay in place when the extras are missing or not
        // valid JSON. Type 0 matches no action case in either switch below.
        int type = 0;
        int state = 0;
        String verKey = "";
        if (null != notifyInfo) {
            type = notifyInfo.getType();
            state = notifyInfo.getState();
            verKey = notifyInfo.getVerKey();
            notifyInfo.setNotifyId(notifyId);
        }
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.i("push", "[MyReceiver] 接收Registration Id : " + regId);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.i("push", "[MyReceiver] ACTION_MESSAGE_RECEIVED  接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.i("push", "[MyReceiver] ACTION_NOTIFICATION_RECEIVED 接收到推送下来的通知");
            Log.i("push", "[MyReceiver] ACTION_NOTIFICATION_RECEIVED 接收到推送下来的通知的ID: " + bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));
            Log.i("push", "baseActivity:  login: myPusha:  type ；；： " + type);
            // type comes from the JSON "state" field. Type 4 posts message 40000026 with true, 6
            // posts the empty message 40000025, and other values post nothing.
            switch (type) {
                case 4:
                    MessageProxy.sendMessage(40000026, true);

                    break;
                case 5:
                    Log.i("push", "baseActivity:  login: myPusha:  type  verKey received");
                    if (!TextHandleUtils.isEmpty(verKey)) {
                        verKey.equals(UserSettings.getAccountKey());
                    }
                    break;
                case 6:

                    MessageProxy.sendEmptyMessage(40000025);

                    break;
                default:

                    break;
            }


        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.i("push", "[MyReceiver]ACTION_NOTIFICATION_OPENED 用户点击打开了通知:  " + bundle.toString());
            //打开自定义的Activity
            switch (type) {
                case 3:
                    Intent i = new Intent(context, FrameworkUI.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // setFlags replaces rather than adds, so the final flags are NEW_TASK plus
                    // CLEAR_TOP.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(i);
                    break;
                case 4:
                    Intent j = new Intent(context, FrameworkUI.class);
                    j.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    j.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    j.putExtra("extra_tag", 1);
                    // notifyInfo is null when parsing failed, and the activity then starts with
                    // extra_tag 1 but without the notify.ser extra.
                    if (null != notifyInfo) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putSerializable("notify.ser", notifyInfo);
                        j.putExtras(bundle1);
                    }
                    context.startActivity(j);

                    break;
            }

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.i("push", "[MyReceiver] ACTION_RICHPUSH_CALLBACK 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.i("push", "[MyReceiver]ACTION_CONNECTION_CHANGE  " + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.i("push", "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Returns null for null, empty or malformed JSON. Missing fields become empty strings through
     * optString, and empty numeric fields become 0. A non-numeric "state" or "type" makes
     * Integer.valueOf throw NumberFormatException, which is not a JSONException and so leaves this
     * method.
     */
    private NotifyInfo handleNotifyResult(String resultData) {
        if (null != resultData && !TextUtils.isEmpty(resultData)) {
            NotifyInfo notifyInfo;
            try {
                JSONObject jsonObject = new JSONObject(resultData);
                String statusString = jsonObject.optString("state");
                String typeStr = jsonObject.optString("type");
                String orderSn = jsonObject.optString("order_sn");
                String carNum = jsonObject.optString("license_number");
                String price = jsonObject.optString("order_amount");
                String verKey = jsonObject.optString("key");
                String carId = jsonObject.optString("car_id");

                int status = 0;
                if (!TextHandleUtils.isEmpty(statusString)) {
                    status = Integer.valueOf(statusString);
                }
                int typeInt = 0;
                if (!TextHandleUtils.isEmpty(typeStr)) {
                    typeInt = Integer.valueOf(typeStr);
                }
                notifyInfo = new NotifyInfo();
                // the "state" field carries the notification type
                notifyInfo.setType(status);
                // So {"state":"4","type":"1"} yields type 4 and state 1, the reverse of the JSON
                // names.
                notifyInfo.setState(typeInt);
                notifyInfo.setCarNum(carNum);
                notifyInfo.setOrderSn(orderSn);
                notifyInfo.setPrice(price);
                notifyInfo.setVerKey(verKey);
                notifyInfo.setCarId(carId);
                Log.i("push", "pare push type: " + statusString);

            } catch (JSONException e) {
                notifyInfo = null;
                Log.i("push", "pare push  data: e: " + e);
                e.printStackTrace();
            }

            return notifyInfo;

        } else {
            return null;
        }
    }
}
