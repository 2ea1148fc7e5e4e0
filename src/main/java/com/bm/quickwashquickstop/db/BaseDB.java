/*
 * Base for one SQLite database built from a list of tables that the subclass supplies. The
 * constructor creates a private SQLiteOpenHelper and collects the tables from getTables().
 * openDatabase() then asks the helper for a writable database, which may run onCreate or onUpgrade
 * first, and hands the open handle to each table. Table creation and upgrades are forwarded to
 * every non-null table in list order.
 */
package com.bm.quickwashquickstop.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.List;

/**
 * 数据库基层
 */
public abstract class BaseDB {

	/**
	 * getClassName() runs during field initialization and stores into mClassName; this works
	 * because mClassName has no initializer of its own that would later reset it to null.
	 */
	protected final String TAG = getClassName();
	private String mClassName;

	private List<BaseTable> mListBaseTables;
	private PPSQLiteOpenHelper mSQLiteOpenHelper;

	/**
	 * 构造
	 *
	 * @param context 上下文
	 * @param dbName  数据库名称
	 * @param version 数据库版本号
	 */
	BaseDB(Context context, String dbName, int version) {
		mSQLiteOpenHelper = new PPSQLiteOpenHelper(context, dbName, null,
				version);
		// getTables() is called from this constructor, so a subclass override runs before the
		// subclass constructor body; subclass fields it assigns must not have initializers, or
		// those would overwrite the values afterwards.
		mListBaseTables = getTables();
	}

	/**
	 * 子类需要实现（需要哪些表）
	 *
	 * @return
	 */
	protected abstract List<BaseTable> getTables();

	/**
	 * 打开数据库
	 *
	 * @return 是否成功
	 */
	public boolean openDatabase() {

		// Creation or upgrade of the tables happens inside this call, with the db passed as a
		// parameter, before any table receives the handle below.
		SQLiteDatabase sqLiteDatabase = mSQLiteOpenHelper.getWritableDatabase();
		if (null == sqLiteDatabase) {
			return false;
		}

		if (mListBaseTables != null && !mListBaseTables.isEmpty()) {
			for (BaseTable baseTable : mListBaseTables) {
				if (baseTable != null) {
					baseTable.setSQLiteDatabase(sqLiteDatabase);
				}
			}
		}

		// Success is judged by the handle's open state, after every table has been given that same
		// handle.
		return sqLiteDatabase.isOpen();
	}

	/**
	 * 关闭数据库
	 */
	public void closeDatabase() {
		mSQLiteOpenHelper.close();
	}

	/**
	 * 需要建哪些表
	 *
	 * @param db 数据库操作
	 */
	protected void createTable(SQLiteDatabase db) {
		if (mListBaseTables != null && !mListBaseTables.isEmpty()) {
			for (BaseTable baseTable : mListBaseTables) {
				if (baseTable != null) {
					baseTable.createTable(db);
				}
			}
		}
	}

	/**
	 * 每次升级要升哪些表
	 *
	 * @param db          数据库操作
	 * @param oldVersion
	 * @param newVersion
	 */
	protected void upgradeTable(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		if (mListBaseTables != null && !mListBaseTables.isEmpty()) {
			for (BaseTable baseTable : mListBaseTables) {
				if (baseTable != null) {
					// Only the V3 step runs, and it runs for any oldVersion below 3; going from 1
					// to 2, for example, still calls upgradeTableToV3 on each table, while
					// upgradeTableToV2 is not called here.
					if (oldVersion < 3) {
						baseTable.upgradeTableToV3(db);
					}
				}
			}
		}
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

	/**
	 * Inner class so that its callbacks reach the outer createTable and upgradeTable, which
	 * subclasses can override.
	 */
	private class PPSQLiteOpenHelper extends SQLiteOpenHelper {

		public PPSQLiteOpenHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			createTable(db);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			upgradeTable(db, oldVersion, newVersion);
		}
	}
}
