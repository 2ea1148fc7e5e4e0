/*
 * Displays a seconds counter that ticks once a second on the main looper, counting up for TAG_ADD
 * and down for any other tag. The setTimes methods load the counter and restart the single
 * message-0 chain; each tick formats it with ContentUtils.handleParkDateFormat2. A countdown that
 * reaches zero posts message 40000076 via MessageProxy and stops.
 */
package com.bm.quickwashquickstop.main.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bm.quickwashquickstop.common.core.MessageProxy;
import com.bm.quickwashquickstop.utils.ContentUtils;

import java.text.SimpleDateFormat;

public class TimeTextView extends TextView{
	public static final int TAG_ADD = 1;
	public static final int TAG_SUB = 2;
	
	long Time;
	private int mTag;
	private int circleTime=0;
	SimpleDateFormat format = new SimpleDateFormat("hh:mm:ss");
	
	private boolean run = true;

	public TimeTextView(Context context) {
		super(context);
	}
	public TimeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public TimeTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		
	}

	@SuppressLint("NewApi")
	private Handler handler = new Handler(Looper.getMainLooper()){
		public void handleMessage(Message msg) {
			if(msg.what ==0){
				if(run){
					long time = Time;
					if (mTag==TAG_ADD) {
						if (time>= 0) {
							Time++;
							
							setText(ContentUtils.handleParkDateFormat2(Time));
							
								// Wraps 60 back to 1, so this stays in 1..59 while counting up.
								circleTime ++;
								if(circleTime>=60){
									circleTime = 1;
								}
						
							handler.sendEmptyMessageDelayed(0, 1000);
						}
					} else {
						// The text shows the value before it is decremented: from 3 it shows 3, 2,
						// 1, and the tick that finds 0 sends the message instead of rescheduling.
						if (time> 0) {
							setText(ContentUtils.handleParkDateFormat2(Time));
							Time--;
							circleTime --;
							
								if(circleTime <= 0){
									circleTime = 60;
									
								}
							
								handler.sendEmptyMessageDelayed(0, 1000);
							
						}else {
							handler.removeMessages(0);
							MessageProxy.sendEmptyMessage(40000076);
						}
					}
				}
				
			}
			

		};
	};
	
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		handler.removeMessages(0);
	}
	
	/**
	 * 获取秒
	 * @param time
	 * @return
	 */
	private int getSeconds(long time) {
		// Leaves the seconds within the minute; example: 3725 gives 5.
		long surplus = time % 86400;
		
		surplus = surplus % 3600;
		surplus = surplus % 60;

		return (int) surplus;
		
	}
	
	
	/**
	 * 字符串格式化
	 * @param fee
	 * @return
	 */
	private String handleDateFormat(long fee) {
		int day = 0;
		int hour = 0;
		int min = 0;
		
		String time = "";

		// Example: 90061 gives 1 day, leaving 3661, then 1 hour and 1 minute, so 1天1小时1分钟. Zero
		// days or hours are left out, minutes always appear, and leftover seconds are dropped.
		day = (int) (fee / 86400);
		fee = fee - (day * 3600 * 24);
		hour = (int) (fee / 3600);
		min = (int) ((fee - (hour * 3600))/ 60);
		
		if (day != 0) {
			time += day + "天";
		}
		
		if (hour != 0) {
			time += hour + "小时";
		}
		
		time += min + "分钟";

		return time;
	}
	
	
	@SuppressLint("NewApi")
	public void setTimes(long Time, int tag){
		// No 2-second offset here and circleTime keeps its old value; a negative Time schedules
		// nothing.
		mTag = tag;
		this.Time = Time;
		if (Time >= 0) {
			handler.removeMessages(0);
			handler.sendEmptyMessage(0);
		} 
	}

	@SuppressLint("NewApi")
	public void setTimesView(long Time, int tag){
		// 预错2秒
		Time = Time - 2;
		if (Time < 0) {
			Time = 0;
		}
		
		// Example: 125 becomes 123, so circleTime starts at 3.
		circleTime = getSeconds(Time);
		
		mTag = tag;
		this.Time = Time;
		if (this.Time >= 0) {
			handler.removeMessages(0);
			handler.sendEmptyMessage(0);
		} else {
			setText("0分");
		}
	}
	
	@SuppressLint("NewApi")
	public void setShareTimesView(long Time, int tag){
		// 预错2秒
		Time = Time - 2;
		if(Time < 0){
			Time = 0;
		}
		
		circleTime = getSeconds(Time);
		
		mTag = tag;
		this.Time = Time;
		if (this.Time >= 0) {
			handler.removeMessages(0);
			handler.sendEmptyMessage(0);
		} else {
			setText("0分");
		}
	}
	
	@SuppressLint("NewApi")
	public void setTextView(long time){
		//格式化
		setText(String.valueOf(handleDateFormat(time)));
	}

	public void stop() {
		run = false;
	}
	
	public void reStart(){
		// Only clears the flag; a stopped chain is not reposted, so ticking resumes at the next
		// setTimes call.
		run = true;
	}

}
