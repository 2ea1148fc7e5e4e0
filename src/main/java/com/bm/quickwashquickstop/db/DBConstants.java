/*
 * Name and version that DBManager uses to open the common database.
 */
package com.bm.quickwashquickstop.db;

public interface DBConstants {

	//common数据库版本
	int VERSION = 2;
	//common数据库名字
    String DATABASE_NAME_FOR_COMMON = "_chemi_common.sqlite";

}
