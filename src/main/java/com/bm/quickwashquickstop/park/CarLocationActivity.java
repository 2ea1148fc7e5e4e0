package com.bm.quickwashquickstop.park;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.BaseActivity;
import com.bm.quickwashquickstop.common.base.HeaderParam;
import com.bm.quickwashquickstop.customView.scaleimageview.TouchImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/*
 * 停车位置
 */
public class CarLocationActivity extends BaseActivity {

    public static void startActivty(Context context) {
        Intent intent = new Intent(context, CarLocationActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_car_location);
        initHeader(HeaderParam.ICON, HeaderParam.TEXT, HeaderParam.NONE);
        getHeader().getTextTitle().setText("停车位置");
        // With both caches off, the file is decoded again each time the screen opens.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisc(false)
                .build();
        TouchImageView mScaleTouchImageView = (TouchImageView) findViewById(R.id.scale_imageview);
        String imgPath = getIntent().getStringExtra("img_url");
        imgPath = "file://" + imgPath;
        ImageLoader.getInstance().displayImage(imgPath, mScaleTouchImageView, options);

    }

    @Override
    protected boolean handleMessage(Message msg) {
        // Returning false handles no message here.
        return false;
    }
}
