/*
 * Describes the quserinfo table: each constant is a column name, and a static map, filled once at
 * class load, pairs it with an SQLite type clause. DatabaseColumn.getTableCreator turns the map
 * and TABLE_NAME into the CREATE TABLE statement that DBHelper runs when the database is first
 * created.
 */
package com.telrivia.admin.db;

import android.provider.BaseColumns;

import java.util.HashMap;
import java.util.Map;

public class UserInfoColumn extends DatabaseColumn {

	public static final String TABLE_NAME = "quserinfo";
	
	/**
	 * Constant names and column names differ in places: USER_ID is memberid, USER_NAME is name,
	 * TODAYGOLD is todaygetgold and OTHERGOLD is todayothergold. Always use the constant's value,
	 * not its name, in SQL.
	 */
	public static final String USER_ID = "memberid";

	public static final String PASSWORD = "password";
	
	public static final String MOBILE = "mobile";

	public static final String USER_NAME = "name";

	public static final String USER_IMG = "userimg";

	public static final String LVNAME = "lvname";

	public static final String TOKEN = "token";
	
	public static final String MARRY = "marry";
	
	public static final String DRIVE = "drive";
	
	public static final String AGE = "age";
	
	public static final String WORK = "work";
	
	public static final String SEX = "sex";

	public static final String PROVINCEID= "provinceid";
	
	public static final String PROVINCENAME = "provincename";
	
	public static final String CITYID = "cityid";
	
	public static final String CITYNAME = "cityname";
	
	public static final String REGIONID = "regionid";
	
	public static final String REGION = "region";
	
	public static final String ADVANCE = "advance";
	
	public static final String CARE = "care";
	
	public static final String POINT = "point";
	
	public static final String LVMAX = "lvmax";
	
	public static final String APPROACH = "approach";
	
	public static final String FANSNUM = "fansnum";
	
	public static final String MYGOLD = "mygold";
	
	public static final String TODAYGOLD = "todaygetgold";
	
	public static final String OTHERGOLD = "todayothergold";
	
	/**
	 * A HashMap, so columns appear in the generated SQL in its iteration order, not in the order
	 * of the put calls below.
	 */
	private static final Map<String, String> mColumnMap = new HashMap<String, String>();

	static {
		mColumnMap.put(BaseColumns._ID, "INTEGER PRIMARY KEY AUTOINCREMENT");
		// memberid, password, mobile, lvname and token are NOT NULL, so an insert missing any of
		// them fails. All other columns default to null.
		mColumnMap.put(UserInfoColumn.USER_ID, "text not null");
		mColumnMap.put(UserInfoColumn.USER_NAME, "text default null");
		mColumnMap.put(UserInfoColumn.PASSWORD, "text not null");
		mColumnMap.put(UserInfoColumn.USER_IMG, "text default null");
		mColumnMap.put(UserInfoColumn.MOBILE, "text not null");
		mColumnMap.put(UserInfoColumn.LVNAME, "text not null");
		mColumnMap.put(UserInfoColumn.TOKEN, "text not null");
		mColumnMap.put(UserInfoColumn.MARRY, "text default null");
		mColumnMap.put(UserInfoColumn.DRIVE, "text default null");
		// Every column is declared text, so numeric-looking values such as age, point or mygold
		// are compared as strings. Ordering by age puts "10" before "9".
		mColumnMap.put(UserInfoColumn.AGE, "text default null");
		mColumnMap.put(UserInfoColumn.WORK, "text default null");
		mColumnMap.put(UserInfoColumn.SEX, "text default null");
		mColumnMap.put(UserInfoColumn.PROVINCEID, "text default null");
		mColumnMap.put(UserInfoColumn.PROVINCENAME, "text default null");
		mColumnMap.put(UserInfoColumn.CITYID, "text default null");
		mColumnMap.put(UserInfoColumn.CITYNAME, "text default null");
		mColumnMap.put(UserInfoColumn.REGIONID, "text default null");
		mColumnMap.put(UserInfoColumn.REGION, "text default null");
		mColumnMap.put(UserInfoColumn.ADVANCE, "text default null");
		mColumnMap.put(UserInfoColumn.CARE, "text default null");
		mColumnMap.put(UserInfoColumn.POINT, "text default null");
		mColumnMap.put(UserInfoColumn.LVMAX, "text default null");
		mColumnMap.put(UserInfoColumn.APPROACH, "text default null");
		mColumnMap.put(UserInfoColumn.FANSNUM, "text default null");
		mColumnMap.put(UserInfoColumn.MYGOLD, "text default null");
		mColumnMap.put(UserInfoColumn.TODAYGOLD, "text default null");
		mColumnMap.put(UserInfoColumn.OTHERGOLD, "text default null");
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
