/*
 * Opens the app's SQLite database and wraps its common calls. A shared instance comes from
 * getInstance. Each data method opens the database lazily and caches the handle in db; closeDb
 * releases it, so the next call reopens it. On first creation onCreate runs operateTable, which
 * builds one table per class that DatabaseColumn.getSubClasses returns.
 */
package com.telrivia.admin.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "telrivia_db";

	private static final int DB_VERSION = 1;

	private static DBHelper dbHelper = null;

	/**
	 * Synchronized so two threads cannot each build an instance. Once the instance exists, the
	 * context passed on later calls is ignored.
	 */
	public static synchronized DBHelper getInstance(Context context) {
		if (dbHelper == null) {
			dbHelper = new DBHelper(context);
		}
		return dbHelper;
	}
	
	/**
	 * Cached handle shared by every method here. Whichever of getWritableDatabase or
	 * getReadableDatabase runs first supplies it, and later calls reuse it until closeDb.
	 */
	private SQLiteDatabase db;

	private DBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	public void ExecSQL(String sql) {
		if (this.db == null)
			this.db = getWritableDatabase();
		this.db.execSQL(sql);
	}

	/**
	 * Acts only on an already open handle. If no earlier call opened db, beginTransaction, commit
	 * and endTransaction all do nothing, so open it first, for example through getDB.
	 */
	public void beginTransaction() {
		if (this.db != null)
			this.db.beginTransaction();
	}

	public void closeDb() {
		if (this.db != null) {
			this.db.close();
			this.db = null;
		}
	}

	public void commit() {
		if (this.db != null)
			this.db.setTransactionSuccessful();
	}

	public int delete(String table, String whereClause, String[] whereArgs) {
		if (this.db == null)
			this.db = getWritableDatabase();
		// An empty or null whereClause deletes every row and ignores whereArgs.
		if ("".equals(whereClause) || whereClause == null) {
			return this.db.delete(table, null, null);
		}
		return this.db.delete(table, whereClause, whereArgs);
	}

	public void endTransaction() {
		if (this.db != null)
			this.db.endTransaction();
	}

	public SQLiteDatabase getDB() {
		if (this.db == null)
			this.db = getWritableDatabase();
		return this.db;
	}

	public long insert(String table, ContentValues values) {
		if (this.db == null)
			this.db = getWritableDatabase();
		return this.db.insert(table, null, values);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Keeping the handle supplied during creation lets the data methods use it without opening
		// another one.
		this.db = db;
		operateTable(db, "");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db,
			int oldVersion, int newVersion) {
		if (oldVersion == newVersion) {
			return;
		}
		for (int i = oldVersion + 1; i <= newVersion; i++) {
			switch (i) {
			default:
			}
		}
	}

	/**
	 * An empty or null sqlPrefix creates every table. Otherwise sqlPrefix is prefixed to each
	 * table name with no space added, e.g. "DROP TABLE IF EXISTS " gives "DROP TABLE IF EXISTS
	 * qcity". A failing table is logged and the rest still run.
	 */
	public void operateTable(SQLiteDatabase db, String sqlPrefix) {
		Class<DatabaseColumn>[] array = DatabaseColumn.getSubClasses();
		for (int i = 0; i < array.length; i++) {
			try {
				// newInstance needs a public no-argument constructor. A class without one throws,
				// the exception is caught below, and that class's table is skipped.
				DatabaseColumn subInstance = array[i].newInstance();
				if (("".equals(sqlPrefix)) || (sqlPrefix == null)) {
					String createSql = subInstance.getTableCreator();
					db.execSQL(createSql);
				} else {
					StringBuilder sql = new StringBuilder(sqlPrefix);
					sql.append(subInstance.getTableName());
					db.execSQL(sql.toString());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public Cursor query(String table, String[] columns, String selection,
			String[] selectionArgs) {
		if (this.db == null)
			this.db = getReadableDatabase();
		return this.db.query(table, columns, selection, selectionArgs, null,
				null, null);
	}

	public Cursor query(String table, String[] columns, String selection,
			String[] selectionArgs, String orderBy) {
		if (this.db == null)
			this.db = getReadableDatabase();
		return this.db.query(table, columns, selection, selectionArgs, null,
				null, orderBy);
	}

	public Cursor rawQuery(String sql, String[] selectionArgs) {
		if (this.db == null)
			this.db = getReadableDatabase();
		return this.db.rawQuery(sql, selectionArgs);
	}

	public int update(String table, ContentValues values, String whereClause,
			String[] whereArgs) {
		if (this.db == null)
			this.db = getWritableDatabase();
		return this.db.update(table, values, whereClause, whereArgs);
	}
}
