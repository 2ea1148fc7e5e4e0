package com.bm.quickwashquickstop;

import android.content.Context;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Toast as Android makes it (registered in robolectric.properties): the app makes toasts with no
 * text and sets the text afterwards (Toast.makeText(context, null, ...) then setText), which
 * Robolectric's own shadow refuses.
 */
@Implements(Toast.class)
public class DeviceToast extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = new Toast(context);
        toast.setDuration(duration);
        if (text != null) {
            toast.setText(text);
        }
        return toast;
    }
}
