/*
 * Stores searched parking places in a table keyed by place name. saveParkInfo updates the row with
 * that name or inserts a new one, inside a transaction. loadSearchParkInfo reads every row back
 * into ParkCarInfo objects, and clearAllHistorySearch deletes all rows. Coordinates are kept as
 * text and parsed back to doubles on load.
 */
package com.bm.quickwashquickstop.db.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.bm.quickwashquickstop.common.utils.TextHandleUtils;
import com.bm.quickwashquickstop.db.BaseTable;
import com.bm.quickwashquickstop.db.DatabaseUtil;
import com.bm.quickwashquickstop.park.model.ParkCarInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class TableHistorySearch extends BaseTable {

    /**
     * These strings form the stored schema, and this class adds no upgrade step, so changing one
     * stops reads of columns in databases already created.
     */
    public static final String TABLE_SEARCH_INFO = "t_history_search";
    public static final String FIELD_NAME = "search_name";
    public static final String FIELD_ADDRESS = "search_aadress";
    public static final String FIELD_LONGITUDE = "park_longitude";
    public static final String FIELD_LATITUDE = "park_latitude";
    public static final String FIELD_PARK_NUM = "park_num";
    public static final String FIELD_HOUR_PRICE = "park_hour_price";

    @Override
    public void createTable(SQLiteDatabase db) {
        ContentValues accountSqlValues = new ContentValues();
        accountSqlValues.put(FIELD_NAME, DatabaseUtil.TEXT);
        accountSqlValues.put(FIELD_ADDRESS, DatabaseUtil.TEXT);
        accountSqlValues.put(FIELD_LONGITUDE, DatabaseUtil.TEXT);
        accountSqlValues.put(FIELD_LATITUDE, DatabaseUtil.TEXT);
        accountSqlValues.put(FIELD_PARK_NUM, DatabaseUtil.TEXT);
        accountSqlValues.put(FIELD_HOUR_PRICE, DatabaseUtil.TEXT);
        // The name is the primary key, so the table holds at most one row per place name.
        DatabaseUtil.createTable(db, TABLE_SEARCH_INFO, accountSqlValues, "primary key(" + FIELD_NAME + ")");
    }

    /**
     * 加载搜索历史记录
     * @return
     */
    public List<ParkCarInfo> loadSearchParkInfo(){
        // Any exception inside, including a number-format error while parsing a coordinate, makes
        // the whole result null rather than a partial list.
        return submit( new Callable<List<ParkCarInfo>>() {
            @Override
            public List<ParkCarInfo> call() {
                ParkCarInfo parkCarInfo;
                List<ParkCarInfo> list = new ArrayList<>();
                Cursor cursor = null;
                // No selection or ordering, so every row comes back in whatever order SQLite
                // returns them.
                cursor = mSQLiteDatabase.query(TABLE_SEARCH_INFO, null, null, null, null, null, null);
                while (cursor.moveToNext()) {
                    String parkName = cursor.getString(cursor.getColumnIndex(FIELD_NAME));
                    String address = cursor.getString(cursor.getColumnIndex(FIELD_ADDRESS));
                    String longitude = cursor.getString(cursor.getColumnIndex(FIELD_LONGITUDE));
                    String latitude = cursor.getString(cursor.getColumnIndex(FIELD_LATITUDE));
                    String parkNum = cursor.getString(cursor.getColumnIndex(FIELD_PARK_NUM));
                    String hourPrice = cursor.getString(cursor.getColumnIndex(FIELD_HOUR_PRICE));
                    parkCarInfo = new ParkCarInfo();
                    parkCarInfo.setParkName(parkName);
                    parkCarInfo.setAddress(address);
                    parkCarInfo.setParkCarPrice(hourPrice);
                    // Text that TextHandleUtils.isEmpty accepts becomes 0; other text goes through
                    // Double.valueOf, so "116.4" gives 116.4.
                    double longitude1 = TextHandleUtils.isEmpty(longitude) ? 0 : Double.valueOf(longitude);
                    double latitude1 = TextHandleUtils.isEmpty(latitude) ? 0 : Double.valueOf(latitude);
                    parkCarInfo.setLatitude(latitude1);
                    parkCarInfo.setLongitude(longitude1);
                    list.add(parkCarInfo);
                }
                if (cursor != null) {
                    cursor.close();
                }
                return list;
            }
        });
    }

    public void saveParkInfo(final ParkCarInfo info){
        Log.i("DbLog", "saveMasterInfo: info: " + info);
        if (info == null) {
            return;
        }
        submit(new Runnable() {
            @Override
            public void run() {
                String[] selectionArgs = new String[]{info.getParkName()};
                // This lookup by name decides whether the row is updated or inserted below.
                Cursor cursor = mSQLiteDatabase.query(TABLE_SEARCH_INFO, null, FIELD_NAME + " = ?", selectionArgs, null, null, null);
                ContentValues allContentValues = new ContentValues();
                allContentValues.put(FIELD_NAME, info.getParkName());
                allContentValues.put(FIELD_ADDRESS, info.getAddress());
                allContentValues.put(FIELD_HOUR_PRICE, info.getParkCarPrice());
                // Doubles are stored by string concatenation, so 116.4 becomes "116.4", which the
                // load path parses back.
                allContentValues.put(FIELD_LONGITUDE, info.getLongitude()+"");
                allContentValues.put(FIELD_LATITUDE, info.getLatitude()+"");
                Log.i("DbLog", "saveMasterInfo: cursor: " + cursor.getCount());
                // An existing name is updated in place and a new one is inserted; FIELD_PARK_NUM
                // is never put here, so it stays null on insert and unchanged on update.
                if (cursor.getCount() > 0) {
                    mSQLiteDatabase.update(TABLE_SEARCH_INFO, allContentValues, FIELD_NAME + " = ?", selectionArgs);
                } else {
                    mSQLiteDatabase.insert(TABLE_SEARCH_INFO, null, allContentValues);
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
        });
    }

    public boolean clearAllHistorySearch(){
        Boolean result = submit(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // delete with no where clause removes every row and returns how many rows it
                // removed, which is never negative, so any delete that finishes returns true.
                int delete = mSQLiteDatabase.delete(TABLE_SEARCH_INFO, null, null);
                if (delete >= 0) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        // A null result means submit caught an exception, and that case is reported as false.
        return result != null && result;
    }
}
