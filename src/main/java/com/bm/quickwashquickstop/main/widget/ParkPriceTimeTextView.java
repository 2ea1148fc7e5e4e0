/*
 * Shows a formatted parking price while a once-per-second tick on the main looper advances an
 * elapsed-seconds counter and a separate shared-time counter. setTimesPrice and setShareTimes load
 * the counters and restart the single message-0 chain. A tick never changes the text; it only
 * posts message 40000076 through MessageProxy when ParkManager says a refresh is due or the shared
 * counter hits its end. stop ends the chain, and detaching drops pending ticks.
 */
package com.bm.quickwashquickstop.main.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.park.manager.ParkManager;
import com.bm.quickwashquickstop.park.model.ParkRateInfo;
import com.bm.quickwashquickstop.utils.ContentUtils;

import java.text.SimpleDateFormat;

public class ParkPriceTimeTextView extends TextView {
    public static final int TAG_ADD = 1;
    public static final int TAG_SUB = 2;


    private String mEnterTime;//入场时间
    private long mOutTime;//出场时间
    private long mTime;//停车时间
    /**
     * Passed with the elapsed seconds to ParkManager.isRefreshData on every tick.
     */
    private long mFeeTime;

    private ParkRateInfo mRateinfo;

    /**
     * Starting above shareEndTm, which defaults to 0, keeps the shared countdown off until
     * setShareTimes is called.
     */
    private long shareCurTm = 1;
    private long shareEndTm;


    private boolean run = true;
    private SimpleDateFormat format = new SimpleDateFormat("hh:mm:ss");

    public ParkPriceTimeTextView(Context context) {
        super(context);
    }

    public ParkPriceTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParkPriceTimeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }



    @SuppressLint("NewApi")
    private Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (run) {
                    if (mTime >= 0) {
                        // 检测是否需要刷新数据
                        if (ParkManager.isRefreshData(mFeeTime, mTime)) {
                            MessageProxy.sendEmptyMessage(40000076);
                        }
                        mTime++;
                        handler.sendEmptyMessageDelayed(0, 1000);
                    }

                    // 检测时间已到
                    if (shareCurTm <= shareEndTm) {
                        // Example: setShareTimes(5, 8) ticks at 5, 6, 7 and 8; only the tick at 8
                        // posts the message, then shareCurTm is 9 and this branch stops.
                        if (shareCurTm == shareEndTm) {// 停车时间已到
                            MessageProxy.sendEmptyMessage(40000076);
                        }

                        shareCurTm++;
                        // Reschedule here only when the elapsed branch above did not, so one tick
                        // stays pending rather than two.
                        if (mTime < 0) {
                            handler.sendEmptyMessageDelayed(0, 1000);
                        }
                    }
                }
            }

        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeMessages(0);
    }


    @SuppressLint("NewApi")
    public void setTimesPrice(String price,long time, long feeTime) {
        // 预错2秒
        mTime = time - 2;
        // Example: time 1 becomes -1 and is clamped to 0, so counting still starts.
        if (mTime < 0) {
            mTime = 0;
        }

        mFeeTime = feeTime;

        Log.i("cch", "setTimesPrice: "+price+"  time: "+time+"  feeTime: "+feeTime);

        setText(ContentUtils.formatPrice4(price));
        if (mTime >= 0) {
            // Clearing before posting keeps a single tick chain when this is called repeatedly.
            handler.removeMessages(0);
            handler.sendEmptyMessage(0);
        }
    }

    public void setShareTimes(long curTime, long endTime) {
        shareEndTm = endTime;
        shareCurTm = curTime;
        if (shareCurTm <= shareEndTm) {
            handler.removeMessages(0);
            handler.sendEmptyMessage(0);
        }
    }


    public void stop() {
        run = false;
    }

}
