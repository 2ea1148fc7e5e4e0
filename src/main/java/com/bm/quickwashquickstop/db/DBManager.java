/*
 * Static holder for the single common database. initUser closes any existing instance, then builds
 * a new DBCommon and opens it. getDBCommon returns that instance, or null before init and after
 * uninit.
 */
package com.bm.quickwashquickstop.db;

import android.content.Context;

public class DBManager implements  DBConstants{

	private static final String TAG = "DBManager";

	private static DBCommon sDBCommon;


	private DBManager() {
	}

	public static boolean init(Context context) {
		return initUser(context);
	}

	public static boolean initUser(Context context) {
		try {
			uninitUser();
			sDBCommon = new DBCommon(context, DATABASE_NAME_FOR_COMMON, VERSION);
			return sDBCommon != null && sDBCommon.openDatabase();
		} catch (Exception ex) {
			// If openDatabase throws, sDBCommon stays assigned even though false is returned.
			android.util.Log.e(TAG, "initUser failed", ex);
		}
		return false;
	}

	public static void uninit() {
		uninitUser();
	}

	public static void uninitUser() {
		if (null != sDBCommon) {
			sDBCommon.closeDatabase();
			sDBCommon = null;
		}
	}



	public static DBCommon getDBCommon(){
		return sDBCommon;
	}
}
