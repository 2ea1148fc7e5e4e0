/*
 * Untitled dialog showing a fixed image layout; it closes on a tap on that layout or outside it.
 */
package com.bm.quickwashquickstop.customView.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.bm.quickwashquickstop.R;

/**
 * 行驶证示例图片，点击关闭
 */
public class ImageViewDialog extends Dialog {

    public ImageViewDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_image_view);
        setCanceledOnTouchOutside(true);
        // The listener sits on the whole layout, so any tap on the image closes the dialog.
        findViewById(R.id.dialog_image_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
