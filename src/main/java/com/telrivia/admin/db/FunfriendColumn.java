/*
 * Describes the qfunfriend table: constants name its columns, and a static map gives each column's
 * SQLite type, which DatabaseColumn joins into the CREATE TABLE statement.
 */
package com.telrivia.admin.db;

import android.provider.BaseColumns;

import java.util.HashMap;
import java.util.Map;

public class FunfriendColumn extends DatabaseColumn {

	public static final String TABLE_NAME = "qfunfriend";

	public static final String FRIEND_ID = "friendid";

	public static final String MOBILE = "mobile";

	public static final String LEVEL = "level";

	public static final String NICKNAME = "nickname";

	public static final String FRIENDIMG = "friendimg";

	public static final String CITY_ID = "cityid";
	
	public static final String CITY = "city";
	
	public static final String PROVINCE_ID = "provinceid";
	
	public static final String PROVINCE = "province";
	
	public static final String LETTER = "letter";
	
	public static final String LOWER = "lower";
	
	private static final Map<String, String> mColumnMap = new HashMap<String, String>();

	static {
		mColumnMap.put(BaseColumns._ID, "INTEGER PRIMARY KEY AUTOINCREMENT");
		// UNIQUE makes SQLite reject a second row with the same friendid, so SQLiteDatabase.insert
		// on such a row returns -1 instead of adding a copy.
		mColumnMap.put(FRIEND_ID, "text not null UNIQUE");
		// mobile and level are also NOT NULL, so a row missing either fails to insert. Every other
		// column may be left out and defaults to null.
		mColumnMap.put(MOBILE, "text not null");
		mColumnMap.put(LEVEL, "text not null");
		mColumnMap.put(NICKNAME, "text default null");
		mColumnMap.put(FRIENDIMG, "text default null");
		mColumnMap.put(PROVINCE_ID, "text default null");
		mColumnMap.put(PROVINCE, "text default null");
		mColumnMap.put(CITY_ID, "text default null");
		mColumnMap.put(CITY, "text default null");
		mColumnMap.put(LETTER, "text default null");
		mColumnMap.put(LOWER, "text default null");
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
