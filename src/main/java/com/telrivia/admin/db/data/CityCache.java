/*
 * Reads and writes the qcity table of city rows through the DBHelper singleton, with one operation
 * per object. The constructor fixes an operation code plus the list and query arguments, and
 * cache() then runs insert, query, delete or a row-count check. Results stay in the object: query
 * fills or nulls mList and querySize sets isData, so getCityList and isData mean something only
 * after cache() has run. Insert clears the table before writing, so afterwards the table holds
 * only the last list inserted.
 */
package com.telrivia.admin.db.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.telrivia.admin.app.TelriViaApplication;
import com.telrivia.admin.model.AddressInfo;
import com.telrivia.admin.db.DBHelper;

import java.util.ArrayList;

/**
 * 城市缓存工具类
 */
public class CityCache implements CacheIntf {
	/**
	 * Operation codes for the type argument. cache() compares type against them and ignores any
	 * other value.
	 */
	public static final int INSERT = 0;// 插入
	public static final int QUERY = 1;// 查询
	public static final int CANCEL = 2;// 删除
	public static final int QUERY_SIZE = 3;// 查询是否有缓存
	private int type = 0;
	/**
	 * Stays false until a QUERY_SIZE run finds at least one row.
	 */
	private boolean isData = false;
	private Context context = TelriViaApplication.getInstance();
	/**
	 * Input rows for INSERT. After QUERY it holds the result, which may be the caller's own list
	 * refilled in place.
	 */
	private ArrayList<AddressInfo> mList;
	private String whereStr;
	private String whereArgs[];
	private String orderBy;

	/**
	 * 构造函数
	 */
	public CityCache(int type, ArrayList<AddressInfo> mList, String whereStr,
			String whereArgs[], String orderBy) {
		this.type = type;
		this.mList = mList;
		this.whereStr = whereStr;
		this.whereArgs = whereArgs;
		this.orderBy = orderBy;
	}

	/**
	 * 缓存城市列表信息
	 */
	private void insert() {
		// The clear happens even for a null or empty list, so INSERT with nothing to write still
		// empties qcity.
		dele();
		if(mList == null || mList.isEmpty()){
			return;
		}
		
		// All rows go in one transaction. commit() is reached only after the loop finishes, and
		// endTransaction() runs in finally either way.
		DBHelper.getInstance(context).beginTransaction();
		try{
			for (int i = 0; i < mList.size(); i++) {
				AddressInfo info = mList.get(i);
				ContentValues values = new ContentValues();
				values.put("cityid", info.getRegionId());
				values.put("cityname", info.getRegionName());
				values.put("parentid", info.getParentId());
				values.put("parentname", info.getParentName());
				values.put("fristid", info.getFirstLevelId());
				values.put("fristname", info.getFirstLevelName());
				values.put("spell", info.getSpell());
				values.put("letter", info.getLetter());
				values.put("ishot", info.getHot());
				 	DBHelper.getInstance(context)
						.insert("qcity", values);
			}
			DBHelper.getInstance(context).commit();
		}finally{
			DBHelper.getInstance(context).endTransaction();
		}
	}

	/**
	 * 查询城市列表信息
	 */
	private void query() {
		Cursor cursor = DBHelper.getInstance(context).query("qcity", null,
				whereStr, whereArgs, orderBy);
		// When nothing matches, mList is left null rather than empty, so callers of getCityList
		// must check for null.
		if (cursor.getCount() == 0) {
			mList = null;
			cursor.close();
		} else {
			// A new AddressInfo is made after each add, so every list entry is a separate object.
			AddressInfo info = new AddressInfo();
			if (mList == null) {
				mList = new ArrayList<AddressInfo>();
			}
			// A passed-in list loses its old entries; for example, a list of 5 and a query
			// matching 3 rows ends with exactly 3.
			mList.clear();
			// On a fresh cursor this keeps the position before the first row, so the loop visits
			// every row from the first.
			cursor.moveToPrevious();
			while (cursor.moveToNext()) {
				info.setRegionId(cursor.getString(cursor.getColumnIndex("cityid")));
				info.setRegionName(cursor.getString(cursor.getColumnIndex("cityname")));
				info.setParentId(cursor.getString(cursor
						.getColumnIndex("parentid")));
				info.setParentName(cursor.getString(cursor.getColumnIndex("parentname")));
				info.setFirstLevelId(cursor.getString(cursor.getColumnIndex("fristid")));
				info.setFirstLevelName(cursor.getString(cursor.getColumnIndex("fristname")));
				info.setSpell(cursor.getString(cursor.getColumnIndex("spell")));
				info.setLetter(cursor.getString(cursor.getColumnIndex("letter")));
				info.setHot(cursor.getString(cursor.getColumnIndex("ishot")));
				mList.add(info);
				info = new AddressInfo();
			}
			cursor.close();
		}
	}

	/**
	 * 查询是否有缓存
	 */
	private void querySize() {
		// Counts rows with no filter, so whereStr and the other query fields play no part here.
		Cursor cursor = DBHelper.getInstance(context).query("qcity", null,
				null, null, null);
		if (cursor.getCount() == 0) {
			cursor.close();
			isData = false;
		} else {
			cursor.close();
			isData = true;
		}
	}

	/**
	 * 删除城市列表信息
	 */
	private void dele() {
		// Passes no where clause, unlike query(), so CANCEL and insert() both act on the whole
		// table.
		DBHelper.getInstance(context).delete("qcity", null, null);
	}

	/**
	 * 读取城市列表信息
	 */
	public ArrayList<AddressInfo> getCityList() {
		return mList;
	}

	/**
	 * 是否有缓存数据
	 */
	public boolean isData() {
		return isData;
	}

	@Override
	public void cache() {
		// Exactly one branch runs per call, and an unrecognised type does nothing.
		if (type == INSERT) {
			insert();
		} else if (type == QUERY) {
			query();
		} else if (type == CANCEL) {
			dele();
		} else if (type == QUERY_SIZE) {
			querySize();
		}
	}
}
