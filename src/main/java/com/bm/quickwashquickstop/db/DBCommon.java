/*
 * Common database holding two tables, search history and problem messages. getTables() creates
 * both, keeps them in fields for the getters, and returns them in that order, so BaseDB creates,
 * upgrades and opens them together.
 */
package com.bm.quickwashquickstop.db;

import android.content.Context;

import com.bm.quickwashquickstop.db.table.TableHistorySearch;
import com.bm.quickwashquickstop.db.table.TableProblemMsg;

import java.util.ArrayList;
import java.util.List;

/**
 * 公共模块
 */
public class DBCommon extends BaseDB {

	private TableHistorySearch mTableHistorySearch;
	private TableProblemMsg mTableProblemMsg;

	DBCommon(Context context, String dbName, int version) {
		super(context, dbName, version);
	}

	public TableHistorySearch getTableHistorySearch() {
		return mTableHistorySearch;
	}

	@Override
	protected List<BaseTable> getTables() {
		// Called from BaseDB's constructor, which is why these fields are assigned here and not in
		// DBCommon's own constructor.
		List<BaseTable> listBaseTable = new ArrayList<BaseTable>(0);
		//历史搜索
		mTableHistorySearch = new TableHistorySearch();
		listBaseTable.add(mTableHistorySearch);

		mTableProblemMsg = new TableProblemMsg();
		listBaseTable.add(mTableProblemMsg);
		return listBaseTable;
	}

	public TableProblemMsg getTableProblemMsg() {
		return mTableProblemMsg;
	}

	/**
	 * Replacing this field leaves BaseDB's table list unchanged, so the new table receives no
	 * database handle from openDatabase().
	 */
	public void setTableProblemMsg(TableProblemMsg mTableProblemMsg) {
		this.mTableProblemMsg = mTableProblemMsg;
	}
}
