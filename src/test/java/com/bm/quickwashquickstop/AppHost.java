package com.bm.quickwashquickstop;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.quickwashquickstop.act.ActivtyEventDialogUI;
import com.bm.quickwashquickstop.app.FrameworkUI;
import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.common.setting.UserSettings;
import com.bm.quickwashquickstop.common.ui.GalleryUI;
import com.bm.quickwashquickstop.common.utils.MD5Util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.Store;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part for tests and the start command: the backend stand-in, the main looper that
 * Android would run, the activities that Android would start, and what a screen shows.
 */
public final class AppHost {

    private AppHost() {
    }

    /** Starts the backend stand-in (once per JVM) with its data as shipped. */
    public static BackendServer backend() {
        // native graphics find their Java buffer classes on first use; the app's worker threads can't
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4));
        BackendServer server = BackendServer.start();
        Store.reset();
        freshProcess();
        BackendServer.smsSink = AppHost::sms;
        return server;
    }

    /**
     * The phone's SMS device: a text the backend sends to a phone reaches the app as Android
     * delivers one, an ordered SMS_RECEIVED broadcast of 3GPP SMS-DELIVER PDUs (UCS-2, split with
     * a concatenation header when longer than one message).
     */
    public static void sms(String phone, String text) {
        int parts = text.length() <= 70 ? 1 : (text.length() + 66) / 67;
        Object[] pdus = new Object[parts];
        for (int i = 0; i < parts; i++) {
            String piece = parts == 1 ? text : text.substring(i * 67, Math.min(text.length(), i * 67 + 67));
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            b.write(0);                                       // SMSC: the network's default
            b.write(parts > 1 ? 0x44 : 0x04);                 // SMS-DELIVER, no more messages, UDH if split
            String from = "1069000000";                       // the service's SMS number
            b.write(from.length());
            b.write(0x81);
            semiOctets(b, from);
            b.write(0);                                       // PID
            b.write(0x08);                                    // DCS: UCS-2
            semiOctets(b, new SimpleDateFormat("yyMMddHHmmss", Locale.ROOT).format(new Date()) + "00");
            byte[] ud = piece.getBytes(StandardCharsets.UTF_16BE);
            byte[] udh = parts > 1 ? new byte[] {5, 0, 3, 42, (byte) parts, (byte) (i + 1)} : new byte[0];
            b.write(udh.length + ud.length);
            b.write(udh, 0, udh.length);
            b.write(ud, 0, ud.length);
            pdus[i] = b.toByteArray();
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
            intent.putExtra("pdus", pdus);
            intent.putExtra("format", "3gpp");
            RuntimeEnvironment.getApplication().sendOrderedBroadcast(intent, null);
        });
    }

    private static void semiOctets(ByteArrayOutputStream b, String digits) {
        String d = digits.length() % 2 == 0 ? digits : digits + "F";
        for (int i = 0; i < d.length(); i += 2) {
            b.write(Integer.parseInt("" + d.charAt(i + 1) + d.charAt(i), 16));
        }
    }

    /**
     * Robolectric keeps the app's classes, and so their static fields, from one test to the next in
     * the same JVM; a new process starts without them: no screens listening for messages, settings
     * read again from the new app's preferences, the main frame on its first tab.
     */
    private static void freshProcess() {
        try {
            Field handlers = MessageProxy.class.getDeclaredField("sHandlers");
            handlers.setAccessible(true);
            synchronized (handlers.get(null)) {
                ((java.util.Map<?, ?>) handlers.get(null)).clear();
            }
            Field settings = UserSettings.class.getDeclaredField("sSettings");
            settings.setAccessible(true);
            settings.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        FrameworkUI.mCurrentTab = FrameworkUI.TAB_MAIN_PAGE;
    }

    /** Allows every permission the screen asks for, as a user who taps "allow". */
    public static void allowPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest answered = null;
        ShadowActivity.PermissionsRequest request;
        while ((request = shadowOf(activity).getLastRequestedPermission()) != null && request != answered) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            int[] granted = new int[request.requestedPermissions.length];
            java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            idle();
            answered = request;
        }
    }

    private static long sLastTap;

    /**
     * Taps a view as a user does. xUtils' @Event drops a click that comes within 300 ms (of real
     * time) of the one before, as a double tap, so taps are spaced by that much.
     */
    public static void tap(View view) {
        spaced(view::performClick);
    }

    private static void spaced(Runnable click) {
        long wait = sLastTap + 310 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        click.run();
        sLastTap = System.currentTimeMillis();
        idle();
    }

    /**
     * Taps, as a user does, the first view under root showing the text that takes taps: the view or
     * its nearest parent with a click listener, or the list row it sits in.
     */
    public static void tap(View root, String text) {
        List<View> found = new ArrayList<>();
        showing(root, text, found);
        for (View v : found) {
            for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                if (p.hasOnClickListeners() || p instanceof CompoundButton) {
                    assertTrue(text + " is disabled", p.isEnabled());
                    tap(p);
                    return;
                }
                if (p.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) p.getParent();
                    int position = list.getPositionForView(p);
                    View row = p;
                    spaced(() -> list.performItemClick(row, position, list.getItemIdAtPosition(position)));
                    return;
                }
            }
        }
        fail("nothing to tap shows " + text);
    }

    public static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** The first view under root that shows the text and is not hidden (also in a list row not on a window), or null. */
    public static View find(View root, String text) {
        List<View> found = new ArrayList<>();
        showing(root, text, found);
        return found.isEmpty() ? null : found.get(0);
    }

    private static void showing(View v, String text, List<View> found) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()).trim())) {
            found.add(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            showing(((ViewGroup) v).getChildAt(i), text, found);
        }
    }

    /** The first view of a type under root. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Types text into a field of a screen. */
    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Types digits on the pay password keyboard of the latest dialog. */
    public static void typePassword(String digits) {
        View keyboard = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (char c : digits.toCharArray()) {
            tap(keyboard, String.valueOf(c));
        }
    }

    /**
     * Picks 从相册选择 in the photo menu of the caller: the system gallery hands back the picture,
     * and GalleryUI hands it to the caller.
     */
    public static void pickFromGallery(Activity caller, File picture) {
        ListView items = ShadowAlertDialog.getLatestAlertDialog().getListView();
        items.performItemClick(items.getChildAt(1), 1, 1);
        idle();
        GalleryUI gallery = startNext(GalleryUI.class);
        shadowOf(gallery).receiveResult(shadowOf(gallery).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        returnResult(gallery, caller);
    }

    /** Hands a finished screen's result to the screen that started it for a result, as Android does. */
    public static void returnResult(Activity finished, Activity caller) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        idle();
    }

    /** Waits until the latest toast shows the text. */
    public static void untilToast(String text) {
        until("toast " + text, () -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** A signed-in member with pay password 123456 and a car-coin balance. */
    public static Map<String, Object> payer(String phone, String balance) {
        Map<String, Object> m = signIn(phone);
        m.put("pay_password", MD5Util.getMD5("123456"));
        m.put("balance", balance);
        UserSettings.setPayPasswordState(true);
        UserSettings.setAccountCarCoin(balance);
        return m;
    }

    /** Signs a member in as the login screen does after the server accepted the SMS code. */
    public static Map<String, Object> signIn(String phone) {
        Map<String, Object> m = Store.find("members", "phone", phone);
        if (m == null) {
            m = Store.newMember(phone);
        }
        UserSettings.setMemberId(String.valueOf(m.get("member_id")));
        UserSettings.setAccountKey(String.valueOf(m.get("key")));
        UserSettings.setAccountPhone(phone);
        UserSettings.setAccountName(String.valueOf(m.get("nickname")));
        return m;
    }

    /** Runs what is due on the main looper, after letting replies from other threads arrive. */
    public static void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the clock move on, running what falls due (timers, delayed messages). */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, or fails after a minute (room for a busy machine). */
    public static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The activity the app asked to start last, or null. The activity pop-up that the main frame
     * opens by itself is passed over, as a user closes it.
     */
    public static Intent nextStarted() {
        Application app = RuntimeEnvironment.getApplication();
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && next.getComponent() != null
                && next.getComponent().getClassName().equals(ActivtyEventDialogUI.class.getName())) {
            next = shadowOf(app).getNextStartedActivity();
        }
        return next;
    }

    /** Waits until the app asks to start an activity, and starts it as Android would; fails if it is another. */
    public static <T extends Activity> T startNext(Class<T> expected) {
        Intent[] next = new Intent[1];
        until(expected.getSimpleName() + " started", () -> (next[0] = nextStarted()) != null);
        if (next[0].getComponent() == null) {
            fail("no activity started, expected " + expected.getSimpleName());
        }
        if (!next[0].getComponent().getClassName().equals(expected.getName())) {
            fail("started " + next[0].getComponent().getClassName() + ", expected " + expected.getName());
        }
        return expected.cast(start(next[0]));
    }

    /** Waits until the app asks to start the activity, passing over the others it asks for, and returns its intent. */
    public static Intent waitStarted(Class<?> type) {
        Intent[] seen = new Intent[1];
        until(type.getSimpleName() + " started", () -> {
            for (Intent i = nextStarted(); i != null; i = nextStarted()) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                    seen[0] = i;
                    return true;
                }
            }
            return false;
        });
        return seen[0];
    }

    /** Starts the activity once the app asks for it, passing over the others it asks for. */
    public static <T extends Activity> T next(Class<T> type) {
        return type.cast(start(waitStarted(type)));
    }

    /** Creates, starts and resumes the activity an intent names. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static <T extends Activity> T start(Class<T> type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        return type.cast(start(intent));
    }

    /** The texts a user sees on a screen, one per line. */
    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts a user sees under a view (a dialog's, a list row's), one per line. */
    public static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.append(text.toString().trim()).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Whether a user sees the text somewhere on the screen. */
    public static boolean shows(Activity activity, String text) {
        return texts(activity).contains(text);
    }

    /** Writes a picture of the screen to target/screens/NAME.png (needs @GraphicsMode(NATIVE)). */
    public static File png(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
