/*
 * Stand-in for the JPush SDK's JPushInterface (a push service). It keeps the alias the app sets
 * and, for tests and the start command, delivers a message to an alias with deliverToAlias: the
 * broadcast the app's receiver gets from JPush (the JPush action with its extras, sent to the
 * app's package with context.sendBroadcast). The app's receiver must be declared in the
 * manifest for these actions.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static volatile boolean sInitialised;
    private static volatile String sAlias;
    private static int sNextNotificationId = 1;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        sInitialised = true;
    }

    /** Keeps the alias; the callback, if any, hears success (0) on the main looper. */
    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        sAlias = alias;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, alias, null);
                }
            });
        }
    }

    /** For tests: the alias the app set last, or null. */
    public static String getAliasForTest() {
        return sAlias;
    }

    /**
     * For tests and the start command: delivers a push to the device whose alias is given, as
     * JPush does: a broadcast with the action (one of the ACTION_ constants), the message text
     * (EXTRA_MESSAGE), the extras JSON the server attached (EXTRA_EXTRA) and a new notification id
     * (EXTRA_NOTIFICATION_ID). Returns false, sending nothing, when init has not run or the alias
     * is not the one the app set.
     */
    public static synchronized boolean deliverToAlias(Context context, String alias, String action,
                                                      String message, String extrasJson) {
        if (!sInitialised || alias == null || !alias.equals(sAlias)) {
            return false;
        }
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_MESSAGE, message);
        intent.putExtra(EXTRA_EXTRA, extrasJson);
        intent.putExtra(EXTRA_NOTIFICATION_ID, sNextNotificationId++);
        context.sendBroadcast(intent);
        return true;
    }
}
