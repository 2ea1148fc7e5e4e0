package com.bm.quickwashquickstop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android would under Robolectric: the backend stand-in, the Application and the
 * launcher activity from the manifest, then every activity the app asks for, running the main
 * looper and its clock so that the splash moves on by itself. For each screen reached it prints
 * the visible texts and writes target/screens/NN-Name.png. Where a screen waits for the user it
 * makes the taps a first-time user makes (allows the permissions the app asks for; the guide's
 * start button; on the login screen, the button that goes on to browse the app). Run: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    private static final String[][] USER_TAPS = {
            {"com.bm.quickwashquickstop.mine.GuideUI", "btn_start"},
            {"com.bm.quickwashquickstop.login.LoginNewUI", "common_charge_header"},
    };

    @Test
    public void start() throws Exception {
        AppHost.backend();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        int n = 0;
        while (intent != null && n < 10) {
            Activity screen = AppHost.start(intent);
            AppHost.allowPermissions(screen);
            AppHost.advance(3500);
            AppHost.idle();
            String name = String.format("%02d-%s", ++n, screen.getClass().getSimpleName());
            System.out.println("=== " + name + "\n" + AppHost.texts(screen) + "--> " + AppHost.png(screen, name));
            intent = shadowOf(app).getNextStartedActivity(); // the main frame's activity pop-up too
            while (intent != null && intent.getComponent() == null) {
                // a system screen, such as the permission request already answered
                intent = shadowOf(app).getNextStartedActivity();
            }
            if (intent == null) {
                intent = tap(screen);
            }
        }
    }

    private static Intent tap(Activity screen) {
        for (String[] tap : USER_TAPS) {
            if (tap[0].equals(screen.getClass().getName())) {
                int id = screen.getResources().getIdentifier(tap[1], "id", screen.getPackageName());
                screen.findViewById(id).performClick();
                AppHost.idle();
                return AppHost.nextStarted();
            }
        }
        return null;
    }
}
