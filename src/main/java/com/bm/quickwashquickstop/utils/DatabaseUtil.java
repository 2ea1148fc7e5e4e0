/*
 * Helpers for SQLite: building a create-if-missing table statement from a column-to-type map, and
 * running caller work inside a transaction that commits only when the work finishes without
 * throwing. The string constants are column type names meant as values in that map.
 */
package com.bm.quickwashquickstop.utils;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

/**
 *  sqlite数据库工具
 */
public class DatabaseUtil {

    public static final String INT_64 = "bigint";
    public static final String INT_32 = "integer";
    public static final String INT_16 = "smallint";
    public static final String INT_8 = "tinyint";
    public static final String TEXT = "text";

    /**
     * 建表(不存在时)
     * @param cv key->数据库字段名; value->字段类型,
     *           例如 bigint(int64), integer(int32), smallint(int16), tinyint(int8), text
     * @param endDB 建表语句末尾的附加内容,例如:foreign key (userid) references t_user(userid)
     */
    public static void createTable(SQLiteDatabase db, String tName, ContentValues cv, String endDB){
        try {
            // Each column adds "name type," and a non-empty endDB adds one more comma, so the
            // substring drops exactly one trailing comma: {id: integer} with endDB "" yields
            // "create table if not exists t(id integer);". Column order follows the ContentValues
            // iteration order.
            StringBuffer tempDbStrBff = new StringBuffer().append("create table if not exists ").append(tName).append("(");
            for (Map.Entry<String, Object> e : cv.valueSet()) {
                tempDbStrBff.append(e.getKey()).append(' ').append(e.getValue()).append(',');
            }
            tempDbStrBff.append(endDB);
            if(!endDB.equals("")){
                tempDbStrBff.append(',');
            }

            db.execSQL(tempDbStrBff.substring(0, tempDbStrBff.length() - 1) + ");");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 在事务中执行操作
     * @return 成功与否
     */
    public static boolean submitTransaction(SQLiteDatabase db, Runnable runnable){
        // The Runnable runs on the calling thread; if it throws, the transaction is never marked
        // successful, so endTransaction in the finally block rolls it back and false is returned.
        db.beginTransaction();
        try {
            runnable.run();
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e){
            e.printStackTrace();
            return false;
        } finally {
            db.endTransaction();
        }
    }

}
