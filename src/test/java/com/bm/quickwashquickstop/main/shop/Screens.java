package com.bm.quickwashquickstop.main.shop;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;

import com.bm.quickwashquickstop.AppHost;

import java.util.function.BooleanSupplier;

/** What the shop and insurance job tests do on a screen: wait, follow to the next screen. */
public final class Screens {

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
}
