package com.bm.quickwashquickstop.main.shop;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bm.quickwashquickstop.AppHost;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.utils.MD5Util;

import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;

/** What the shop and insurance job tests do on a screen: wait, tap a text, follow to the next screen. */
public final class Screens {

    private static long sLastTap;

    private Screens() {
    }

    /** Like AppHost.until, with room for a busy machine. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            AppHost.idle();
        }
    }

    /** Waits until the app asks to start the activity, and starts it as Android would. */
    public static <T extends Activity> T next(Class<T> type) {
        Intent[] seen = new Intent[1];
        waitFor(type.getSimpleName() + " started", () -> {
            for (Intent i = AppHost.nextStarted(); i != null; i = AppHost.nextStarted()) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                    seen[0] = i;
                    return true;
                }
            }
            return false;
        });
        return type.cast(AppHost.start(seen[0]));
    }

    /** Hands a finished screen's result to the screen that started it for a result, as Android does. */
    public static void returnResult(Activity finished, Activity caller) {
        org.junit.Assert.assertTrue(finished.isFinishing());
        org.robolectric.Shadows.shadowOf(caller).receiveResult(finished.getIntent(),
                org.robolectric.Shadows.shadowOf(finished).getResultCode(),
                org.robolectric.Shadows.shadowOf(finished).getResultIntent());
        AppHost.idle();
    }

    public static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Clicks a view, no sooner after the last tap than the app's single-click guards allow. */
    public static void click(View v) {
        pause();
        v.performClick();
        AppHost.idle();
    }

    private static void pause() {
        long wait = sLastTap + 320 - System.currentTimeMillis();
        if (wait > 0) {
            // the app's single-click guards drop a tap that follows another too closely
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        sLastTap = System.currentTimeMillis();
    }

    /** Taps what shows the text: the view or the parent that takes taps, or the list row it sits in. */
    public static void tap(View root, String text) {
        pause();
        View v = find(root, text);
        if (v == null) {
            fail("no view shows " + text);
        }
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.hasOnClickListeners() || p instanceof CompoundButton) {
                p.performClick();
                AppHost.idle();
                return;
            }
            if (p.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) p.getParent();
                int position = list.getPositionForView(p);
                list.performItemClick(p, position, list.getItemIdAtPosition(position));
                AppHost.idle();
                return;
            }
        }
        fail("nothing to tap shows " + text);
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()).trim()) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A signed-in member with pay password 123456 and a car-coin balance. */
    public static Map<String, Object> payer(String phone, String balance) {
        Map<String, Object> m = AppHost.signIn(phone);
        m.put("pay_password", MD5Util.getMD5("123456"));
        m.put("balance", balance);
        UserSettings.setPayPasswordState(true);
        UserSettings.setAccountCarCoin(balance);
        return m;
    }

    /** Types digits on the pay password keyboard of the latest dialog. */
    public static void typePassword(String digits) {
        for (char c : digits.toCharArray()) {
            tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), String.valueOf(c));
        }
    }
}
