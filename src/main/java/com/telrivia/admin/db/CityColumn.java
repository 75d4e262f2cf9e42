/*
 * Describes the qcity table: string constants give its column names, and a static map pairs each
 * column, plus the BaseColumns _id key, with its SQLite type clause.
 * DatabaseColumn.getTableCreator reads that map through getTableMap and getTableName to build the
 * CREATE TABLE statement that DBHelper runs.
 */
package com.telrivia.admin.db;

import android.provider.BaseColumns;

import java.util.HashMap;
import java.util.Map;

public class CityColumn extends DatabaseColumn {

	public static final String TABLE_NAME = "qcity";

	public static final String CITY_ID = "cityid";

	public static final String CITY_NAME = "cityname";

	public static final String SPELL = "spell";
	
	public static final String FRISTID = "fristid";
	
	public static final String FRISTNAME = "fristname";
	
	public static final String PARENTID = "parentid";
	
	public static final String PARENTNAME = "parentname";
	
	public static final String LETTER = "letter";
	
	public static final String ISHOT = "ishot";
	
	/**
	 * One map is filled once when the class loads and shared by all instances. getTableMap hands
	 * out this same object, so a change to it alters every later creator.
	 */
	private static final Map<String, String> mColumnMap = new HashMap<String, String>();

	static {
		mColumnMap.put(BaseColumns._ID, "INTEGER PRIMARY KEY AUTOINCREMENT");
		mColumnMap.put(CityColumn.CITY_ID, "text not null");
		mColumnMap.put(CityColumn.CITY_NAME, "text not null");
		mColumnMap.put(CityColumn.SPELL, "text default null");
		mColumnMap.put(CityColumn.FRISTID, "text default null");
		mColumnMap.put(CityColumn.FRISTNAME, "text default null");
		mColumnMap.put(CityColumn.PARENTID, "text default null");
		mColumnMap.put(CityColumn.PARENTNAME, "text default null");
		mColumnMap.put(CityColumn.LETTER, "text default null");
		mColumnMap.put(CityColumn.ISHOT, "text default null");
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
