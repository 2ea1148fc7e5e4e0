/*
 * Table-setup helpers: SQL type names, a create-table builder that joins ContentValues entries as
 * "name type" columns followed by extra clauses, and a runner that executes a Runnable inside a
 * transaction and returns whether it committed.
 */
package com.bm.quickwashquickstop.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.Map;
import java.util.Set;

/**
 * 数据库工具类
 */
public class DatabaseUtil {

	public static final String TEXT = "text";
	public static final String INT_64 = "bigint";
	public static final String INT_32 = "integer";
	public static final String INT_16 = "smallint";
	public static final String INT_8 = "tinyint";

	public static void createTable(SQLiteDatabase db, String tableName,
			ContentValues keys, String additionalFields) {
		try {
			StringBuffer sb = new StringBuffer();
			sb.append("create table if not exists ").append(tableName)
					.append("(");

			Set<Map.Entry<String, Object>> set = keys.valueSet();
			for (Map.Entry<String, Object> entry : set) {
				// Each entry's value is written as the column type, so callers must put type
				// strings such as TEXT into keys, not data.
				sb.append(entry.getKey()).append(' ').append(entry.getValue())
						.append(',');
			}

			// Every column and a non-empty extra clause end with a comma, which the substring
			// below drops; keys {a: text} with "primary key(a)" gives "create table if not exists
			// t(a text,primary key(a));".
			sb.append(additionalFields);
			if (!additionalFields.equals("")) {
				sb.append(',');
			}

			// 去掉末尾多余的逗号
			db.execSQL((sb.substring(0, sb.length() - 1).concat(");")));

		} catch (Exception ex) {

			ex.printStackTrace();

		}
	}

	/**
	 * Unlike BaseTable.submit, beginTransaction runs outside the try, so a null db throws to the
	 * caller instead of returning false.
	 */
	public static boolean submitTransaction(SQLiteDatabase db, Runnable runable) {
		boolean ret = false;

		db.beginTransaction();

		try {

			runable.run();

			db.setTransactionSuccessful();

			ret = true;
		} catch (Exception ex) {

			ex.printStackTrace();

		} finally {

			db.endTransaction();
		}

		return ret;
	}

}
