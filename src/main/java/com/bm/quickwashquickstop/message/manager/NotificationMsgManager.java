/*
 * Posts a notification that opens MessageListUI when tapped. Each call posts under a static id
 * that is bumped afterwards, so repeated calls add notifications rather than replacing the last
 * one.
 */
package com.bm.quickwashquickstop.message.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.bm.quickwashquickstop.R;
import com.bm.quickwashquickstop.app.ChemiApplication;
import com.bm.quickwashquickstop.message.MessageListUI;

public class NotificationMsgManager {
	
	/**
	 * This is the id for the next notification. The first call uses 1, the second uses 2, and so
	 * on.
	 */
	private static int NOTIFICATION_FLAG = 1;

	@SuppressLint("NewApi")
	public static void displayNotification(Activity activity, String title, String content, String subText, String tickerText) {		
	    
	    NotificationManager nm = (NotificationManager) ChemiApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);

	    
	    Intent notificationIntent = new Intent(activity, MessageListUI.class);
	    
	    PendingIntent.getActivity(activity, 0, notificationIntent, 0);
	    
	    
		// The tap target is built from the application context with request code 1.
		Intent resultIntent = new Intent(ChemiApplication.getContext(), MessageListUI.class);  
		PendingIntent resultPendingIntent =
			    PendingIntent.getActivity(
			    		ChemiApplication.getContext(),  
			        1,  
			        resultIntent,  
			        1  
			);  
	    
	    //实例化 NotificationCompat.Builder
	    NotificationCompat.Builder builder = new NotificationCompat.Builder(activity)
	            .setSmallIcon(R.drawable.common_app_icon)
	            .setContentTitle(title)
	            .setContentIntent(resultPendingIntent)
	            .setSubText(subText)
	            .setTicker(tickerText)
	            .setContentText(content);
	    
	    //发布Notification对象。
	    nm.notify(NOTIFICATION_FLAG, builder.build());
	    
	    // The increment runs only after notify, so the next call gets a fresh id.
	    NOTIFICATION_FLAG++;
	}

}
