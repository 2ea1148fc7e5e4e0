/*
 * Drives the update check in Robolectric against release rows that each test adds to the
 * apk_versions table through Store. Each test adds its release before it opens the screen that
 * checks for updates. The text helper lets the AppHost.until conditions look into a dialog that
 * may not exist yet. After a tap or a start, each test waits for the prompt or for a started
 * activity, then asserts on the dialog's views, the install intent or the downloaded bytes.
 */
package com.bm.quickwashquickstop.update;

import static com.bm.quickwashquickstop.AppHost.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.bm.quickwashquickstop.AppHost;
import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.AppManager;
import com.bm.quickwashquickstop.app.FrameworkUI;
import com.bm.quickwashquickstop.mine.setting.SettingsUI;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import backend.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

/** Software update: the version the stand-in reports against the app's (80, 3.4.2). */
@RunWith(RobolectricTestRunner.class)
public class UpdateJobsTest {

    @Before
    public void setUp() {
        AppHost.backend();
        AppManager.clearLogoutCache();
        // the phone's storage has room for a download
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
    }

    /**
     * Adds one release row. version is the number compared with the app's, name is the version
     * name the prompt shows, and forced fills is_update, which is "0" for the optional update and
     * "1" for the forced one in these tests.
     */
    private static void release(String version, String name, String forced) {
        Store.table("apk_versions").add(Store.row("version", version, "app_name", name,
                "up_connect", "修复已知问题", "is_update", forced));
    }

    /**
     * A null-safe view lookup, so the polling conditions can run while
     * ShadowDialog.getLatestDialog() still gives null.
     */
    private static TextView text(Dialog dialog, int id) {
        return dialog == null ? null : dialog.findViewById(id);
    }

    @Test
    public void equalVersionIsUpToDate() {
        SettingsUI settings = AppHost.start(SettingsUI.class);
        // No release row is added here, so tapping the version item must only bring up the
        // up-to-date toast.
        tap(settings.findViewById(R.id.setting_version_layout));
        AppHost.untilToast("当前已是最新版本");
    }

    @Test
    public void newerVersionIsDownloadedFromTheServerAndInstalled() throws Exception {
        // Version 81 is above the app's 80, so the tap below should open the optional update
        // prompt rather than the toast.
        release("81", "3.4.3", "0");
        SettingsUI settings = AppHost.start(SettingsUI.class);
        tap(settings.findViewById(R.id.setting_version_layout));
        // The prompt counts as shown once its positive button can be found in the latest dialog.
        AppHost.until("prompt", () -> text(ShadowDialog.getLatestDialog(), R.id.positiveButton) != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(text(prompt, R.id.message).getText().toString().contains("3.4.3"));
        assertTrue(text(prompt, R.id.message).getText().toString().contains("修复已知问题"));
        // Accepting the prompt should end with an install activity being started, which the next
        // wait polls for.
        tap(prompt.findViewById(R.id.positiveButton));
        // peekNextStartedActivity leaves the intent queued, so AppHost.nextStarted on the next
        // line can still take it.
        AppHost.until("install", () -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent install = AppHost.nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The saved package must equal, byte for byte, what the server serves for release 3.4.3,
        // so a partial or wrong download fails here.
        File apk = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                "CheMi_9.0.0.apk");
        try (InputStream served = new URL("http://api.example/apk/CheMi_3.4.3.apk").openStream()) {
            assertTrue(java.util.Arrays.equals(served.readAllBytes(), Files.readAllBytes(apk.toPath())));
        }
    }

    @Test
    public void forcedUpdateOpensTheUpdateScreenAtStart() {
        // Forced flag "1" with version 82. No tap follows, because starting FrameworkUI alone is
        // expected to open SoftWareUpdateUI.
        release("82", "3.5.0", "1");
        AppHost.start(FrameworkUI.class);
        SoftWareUpdateUI update = AppHost.startNext(SoftWareUpdateUI.class);
        AppHost.until("forced prompt", () -> text(ShadowDialog.getLatestDialog(), R.id.title) != null);
        assertEquals("强制更新", text(ShadowDialog.getLatestDialog(), R.id.title).getText().toString());
        // The forced prompt must hide its close button, so the user cannot dismiss it without
        // updating.
        assertEquals(android.view.View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.closeButton).getVisibility());
        assertTrue(text(ShadowDialog.getLatestDialog(), R.id.message).getText().toString().contains("3.5.0"));
    }
}
