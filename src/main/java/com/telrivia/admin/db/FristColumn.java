/*
 * Describes the qfrist table, a generated _id key plus one required text column named frist, for
 * DatabaseColumn to turn into CREATE TABLE SQL.
 */
package com.telrivia.admin.db;

import android.provider.BaseColumns;

import java.util.HashMap;
import java.util.Map;

public class FristColumn extends DatabaseColumn {

	public static final String TABLE_NAME = "qfrist";

	public static final String TAG = "frist";
	
	private static final Map<String, String> mColumnMap = new HashMap<String, String>();

	static {
		mColumnMap.put(BaseColumns._ID, "INTEGER PRIMARY KEY AUTOINCREMENT");
		mColumnMap.put(FristColumn.TAG, "text not null");
	}

	@Override
	protected Map<String, String> getTableMap() {
		return mColumnMap;
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}
}
