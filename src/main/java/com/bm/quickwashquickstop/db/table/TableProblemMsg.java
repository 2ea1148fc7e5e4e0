/*
 * Keeps a local list of problem or feedback messages. saveProblemInfo appends a UserbackMsgInfo as
 * a new row inside a transaction, loadProblemListInfo reads every row back, and
 * clearAllHistorySearch empties the table. The nested CommonProblemInfo list is flattened into one
 * text column as id:content pairs joined by commas, and split apart again on load.
 */
package com.bm.quickwashquickstop.db.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.bm.quickwashquickstop.db.BaseTable;
import com.bm.quickwashquickstop.db.DatabaseUtil;
import com.bm.quickwashquickstop.mine.model.CommonProblemInfo;
import com.bm.quickwashquickstop.mine.model.UserbackMsgInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class TableProblemMsg extends BaseTable {

    public static final String TABLE_PROBLEM_INFO = "t_problem_msg";
    public static final String FIELD_ANSWER = "answer";
    public static final String FIELD_ANSWER_LIST = "answer_list";
    public static final String FIELD_ASK = "ask_info";
    public static final String FIELD_TYPE = "type";


    @Override
    public void createTable(SQLiteDatabase db) {
        ContentValues accountSqlValues = new ContentValues();
        accountSqlValues.put(FIELD_ANSWER, DatabaseUtil.TEXT);
        accountSqlValues.put(FIELD_ASK, DatabaseUtil.TEXT);
        accountSqlValues.put(FIELD_ANSWER_LIST, DatabaseUtil.TEXT);
        accountSqlValues.put(FIELD_TYPE, DatabaseUtil.INT_64);
        // The empty extra clause means no primary key, so saving the same message twice stores two
        // rows.
        DatabaseUtil.createTable(db, TABLE_PROBLEM_INFO, accountSqlValues, "");
    }

    /**
     * 加载问题消息列表
     * @return
     */
    public List<UserbackMsgInfo> loadProblemListInfo(){
        // Any exception inside makes the result null instead of a partial list.
        return submit( new Callable<List<UserbackMsgInfo>>() {
            @Override
            public List<UserbackMsgInfo> call() {
                UserbackMsgInfo userbackMsgInfo;
                List<UserbackMsgInfo> list = new ArrayList<>();
                Cursor cursor = null;
                cursor = mSQLiteDatabase.query(TABLE_PROBLEM_INFO, null, null, null, null, null, null);
                while (cursor.moveToNext()) {
                    String answer = cursor.getString(cursor.getColumnIndex(FIELD_ANSWER));
                    String ask = cursor.getString(cursor.getColumnIndex(FIELD_ASK));
                    int type = cursor.getInt(cursor.getColumnIndex(FIELD_TYPE));
                    String answerList = cursor.getString(cursor.getColumnIndex(FIELD_ANSWER_LIST));
                    userbackMsgInfo = new UserbackMsgInfo();
                    userbackMsgInfo.setAnswContent(answer);
                    userbackMsgInfo.setAsk(ask);
                    userbackMsgInfo.setType(type);
                    // The flattened text is rebuilt into CommonProblemInfo objects; a null or
                    // empty column gives an empty list.
                    userbackMsgInfo.setItemList(stringToPhotoInfoList(answerList));
                    list.add(userbackMsgInfo);
                }
                if (cursor != null) {
                    cursor.close();
                }
                return list;
            }
        });
    }

    /**
     * Ids 1 and 2 with contents a and b give "1:a,2:b"; a null or empty list gives "", and a null
     * id or content is written as "null".
     */
    private String albumInfosToString(List<CommonProblemInfo> albumInfos) {
        //id:content,id:content
        StringBuilder authImages = new StringBuilder("");
        if (albumInfos != null && !albumInfos.isEmpty()) {
            for (int i = 0; i < albumInfos.size(); i++) {
                String format = String.format("%1$s:%2$s", albumInfos.get(i).getId(), albumInfos.get(i).getContent());
                authImages.append(format);
                if (i < albumInfos.size() - 1) {
                    authImages.append(",");
                }
            }
        }
        return authImages.toString();
    }


    /**
     * Reverses albumInfosToString: "1:a,2:b" gives two entries. A piece with nothing after ":"
     * fails at split1[1], and the catch then returns only the entries parsed before it. A comma
     * inside content starts a new entry, and content after a second colon is dropped.
     */
    private List<CommonProblemInfo> stringToPhotoInfoList(String charSequence) {
        List<CommonProblemInfo> list = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(charSequence)) {
                //id:content,id:content
                String[] split = charSequence.split(",");
                for(int i=0;i<split.length;i++){
                    String[] split1 = split[i].split(":");
                    CommonProblemInfo info = new CommonProblemInfo();
                    info.setId(split1[0]);
                    info.setContent(split1[1]);
                    list.add(info);
                }
            }
        } catch (Exception ignored) {
        }
        return list;
    }

    public void saveProblemInfo(final UserbackMsgInfo info){
        Log.i("DbLog", "saveMasterInfo: info: " + info);
        // A null info returns at once, so no transaction is opened.
        if (info == null) {
            return;
        }
        submit(new Runnable() {
            @Override
            public void run() {
                ContentValues allContentValues = new ContentValues();
                allContentValues.put(FIELD_ANSWER, info.getAnswContent());
                // The item list is flattened here so it fits the single text column that the load
                // path splits apart again.
                allContentValues.put(FIELD_ANSWER_LIST, albumInfosToString(info.getItemList()));
                allContentValues.put(FIELD_TYPE, info.getType());
                allContentValues.put(FIELD_ASK, info.getAsk());
                // insert returns -1 on failure instead of throwing, so the transaction still
                // commits in that case.
                mSQLiteDatabase.insert(TABLE_PROBLEM_INFO, null, allContentValues);
            }
        });
    }

    public boolean clearAllHistorySearch(){
        Boolean result = submit(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Removes every row of the problem table; true unless submit caught an exception
                // and returned null.
                int delete = mSQLiteDatabase.delete(TABLE_PROBLEM_INFO, null, null);
                if (delete >= 0) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        return result != null && result;
    }
}
