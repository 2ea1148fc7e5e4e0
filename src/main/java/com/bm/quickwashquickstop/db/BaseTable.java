/*
 * Base for one table of a BaseDB. BaseDB injects the shared SQLiteDatabase through
 * setSQLiteDatabase after opening it. Subclasses run their queries through two submit helpers: one
 * returns a value, or null on any exception; the other wraps a Runnable in a transaction and
 * reports whether it committed.
 */
package com.bm.quickwashquickstop.db;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.concurrent.Callable;

public abstract class BaseTable {

	protected SQLiteDatabase mSQLiteDatabase;
	protected final String TAG = getClassName();
	private String mClassName;

	/**
	 * 创建表
	 */
	public abstract void createTable(SQLiteDatabase db);

	/**
	 * 升级表支持集合，防止后面万向升级
	 */
	public void upgradeTableToV2(SQLiteDatabase db) {

	}
	public void upgradeTableToV3(SQLiteDatabase db) {

	}

	/**
	 * 获取类名字
	 */
	protected String getClassName() {
		if (TextUtils.isEmpty(mClassName)) {
			mClassName = getClass().getSimpleName();
		}
		return mClassName;
	}

	protected void setSQLiteDatabase(SQLiteDatabase sqLiteDatabase) {
		mSQLiteDatabase = sqLiteDatabase;
	}

	/**
	 * 执行任务，出错时返回null
	 *
	 * @param callable
	 * @param <T>
	 * @return
	 */
	protected <T> T submit(Callable<T> callable) {
		try {
			// Every exception is swallowed, so callers cannot tell a null result from a failure.
			return callable.call();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 在事务中执行任务
	 *
	 * @param runable
	 * @return
	 */
	protected boolean submit(Runnable runable) {
		boolean isSuccess = false;
		try {
			// beginTransaction sits inside the try, so a handle that was never injected ends up as
			// false; the null check in finally exists for that case.
			mSQLiteDatabase.beginTransaction();
			runable.run();
			// The transaction commits only if run() returns normally; any exception skips this
			// line, so endTransaction rolls back.
			mSQLiteDatabase.setTransactionSuccessful();
			isSuccess = true;
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (mSQLiteDatabase != null) {
				mSQLiteDatabase.endTransaction();
			}
		}
		return isSuccess;
	}

}
