/*
 * Reports whether the qfrist table was empty before this run and writes a marker row when it was,
 * so later runs see it filled. cache() stores 0 (first time) or 1 in tag, which getTag returns.
 */
package com.telrivia.admin.db.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.telrivia.admin.app.TelriViaApplication;
import com.telrivia.admin.db.DBHelper;

/**
 * 首次标记缓存
 * 
 */
public class FristCache implements CacheIntf {
	private Context context = TelriViaApplication.getInstance();
	/**
	 * Holds 0 until cache() runs, so an object that has not run yet also reports 0.
	 */
	private int tag;

	/**
	 * 查询，无记录时写入标记
	 */
	private int query() {
		int state = 0; // 0：表示第一次
		Cursor cursor = DBHelper.getInstance(context).query("qfrist", null,
				null, null);
		// An empty table means this is the first check. The marker inserted below makes every
		// later check take the else branch and return 1.
		if (cursor.getCount() == 0) {
			cursor.close();
			ContentValues values = new ContentValues();
			values.put("frist", "1");
			DBHelper.getInstance(context).insert("qfrist", values);
		} else {
			cursor.close();
			state = 1; // 1：表示不是第一次
		}
		return state;
	}

	@Override
	public void cache() {
		tag = query();
	}
	/*
	 * 返回结果
	 */
	public int getTag() {
		return tag;
	}

}
