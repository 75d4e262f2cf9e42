/*
 * Stores and reads friend rows in the qfunfriend table through the DBHelper singleton, with one
 * operation chosen by the code given to the constructor. INSERT first deletes the rows matched by
 * whereStr and whereArgs and then writes the list, while ADD writes without deleting; both share
 * insert(). QUERY rebuilds OrderInfo objects, each with its own AddressInfo, into mList for
 * getList. DELE deletes with the same where arguments. The mobile column is encrypted on write and
 * decrypted on read with the same key argument, so both sides must change together.
 */
package com.telrivia.admin.db.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.telrivia.admin.app.TelriViaApplication;
import com.telrivia.admin.model.AddressInfo;
import com.telrivia.admin.model.OrderInfo;
import com.telrivia.admin.db.DBHelper;
import com.telrivia.admin.util.CryptoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 趣友缓存
 * 
 */
public class FunfriendCache implements CacheIntf {
	/**
	 * Codes for type. cache() sends both INSERT and ADD to insert(), which tells them apart by
	 * type.
	 */
	public static final int INSERT = 0;// 插入
	public static final int QUERY = 1;// 查询
	public static final int DELE = 2;// 删除
	public static final int ADD = 3;//添加
	private int type = 0;
	private Context context = TelriViaApplication.getInstance();
	private List<OrderInfo> mList;
	/**
	 * The where clause and its arguments serve both QUERY's filter and the delete run by INSERT
	 * and DELE, while orderBy affects only QUERY.
	 */
	private String whereStr;
	private String whereArgs[];
	private String orderBy;


	public FunfriendCache(int type, List<OrderInfo> mList,
			String whereStr, String[] whereArgs, String orderBy) {
		this.type = type;
		this.mList = mList;
		this.whereStr = whereStr;
		this.whereArgs = whereArgs;
		this.orderBy = orderBy;
	}

	/**
	 * 插入
	 */
	private void insert() {
		// Only INSERT clears first. ADD keeps existing rows and appends the list after them.
		if(type == INSERT){
			dele();
		}
		// An empty list still leaves INSERT's delete applied.
		if (mList == null || mList.isEmpty()) {
			return;
		}

		// If an insert throws, commit() is skipped and endTransaction() still runs in finally.
		// beginTransaction starts nothing on a database not yet open (ADD runs no delete first).
		DBHelper.getInstance(context).getDB();
		DBHelper.getInstance(context).beginTransaction();
		try {
			for (int i = 0; i < mList.size(); i++) {
				OrderInfo info = mList.get(i);
				ContentValues values = new ContentValues();
				values.put("friendid", info.getFriendId());
				values.put("friendimg", info.getAvatar());
				// Address fields come from getAddress(), so each OrderInfo must carry a non-null
				// AddressInfo. Parent maps to the province columns and region maps to the city
				// columns.
				values.put("provinceid", info.getAddress().getParentId());
				values.put("province", info.getAddress().getParentName());
				values.put("cityid", info.getAddress().getRegionId());
				values.put("city", info.getAddress().getRegionName());
				// Encrypted with the same key argument that query() passes to decrypt. Changing
				// one without the other makes stored numbers unreadable.
				values.put("mobile", CryptoUtil.encrypt("YOUR_16_BYTE_KEY", info.getMobile()));
				values.put("level", info.getLevelName());
				values.put("letter", info.getLetter());
				values.put("lower", info.getIsFans());
				values.put("nickname", info.getName());
				DBHelper.getInstance(context).insert("qfunfriend", values);
			}
			DBHelper.getInstance(context).commit();
		} finally {
			DBHelper.getInstance(context).endTransaction();
		}
	}

	/**
	 * 查询
	 */
	private void query() {
		Cursor cursor = DBHelper.getInstance(context).query("qfunfriend", null,
				whereStr, whereArgs, orderBy);
		// Zero rows sets mList to null, so getList returns null rather than an empty list.
		if (cursor.getCount() == 0) {
			mList = null;
			cursor.close();
		} else {
			OrderInfo info = new OrderInfo();
			if (mList == null) {
				mList = new ArrayList<OrderInfo>();
			}
			// A caller-supplied list is emptied and refilled in place.
			mList.clear();
			// Leaves a fresh cursor before its first row, so moveToNext starts at row one.
			cursor.moveToPrevious();
			while (cursor.moveToNext()) {
				info.setFriendId(cursor.getString(cursor.getColumnIndex("friendid")));
				info.setName(cursor.getString(cursor.getColumnIndex("nickname")));
				info.setAvatar(cursor.getString(cursor.getColumnIndex("friendimg")));
				info.setIsFans(cursor.getString(cursor.getColumnIndex("lower")));
				info.setLetter(cursor.getString(cursor.getColumnIndex("letter")));
				info.setLevelName(cursor.getString(cursor.getColumnIndex("level")));
				info.setMobile(CryptoUtil.decrypt("YOUR_16_BYTE_KEY",cursor
						.getString(cursor.getColumnIndex("mobile"))));
				// A fresh AddressInfo per row means no two friends share an address object;
				// province columns fill parent and city columns fill region, mirroring insert().
				AddressInfo addInfo = new AddressInfo();
				addInfo.setParentId(cursor.getString(cursor
						.getColumnIndex("provinceid")));
				addInfo.setParentName(cursor.getString(cursor
						.getColumnIndex("province")));
				addInfo.setRegionId(cursor.getString(cursor
						.getColumnIndex("cityid")));
				addInfo.setRegionName(cursor.getString(cursor
						.getColumnIndex("city")));
				info.setAddress(addInfo);
				mList.add(info);
				// A new object after each add keeps the list entries distinct.
				info = new OrderInfo();
			}
			cursor.close();
		}
	}
	
	/**
	 * 删除
	 */
	private void dele() {
		// Uses the same filter as QUERY, so a delete and a query built with the same arguments
		// touch the same rows.
		DBHelper.getInstance(context).delete("qfunfriend", whereStr,
				whereArgs);
	}


	@Override
	public void cache() {
		// Unknown codes fall through without any database access.
		if (type == INSERT) {
			insert();
		} else if (type == QUERY) {
			query();
		} else if (type == DELE) {
			dele();
		} else if(type == ADD){
			insert();
		}
	}
	
	public List<OrderInfo> getList(){
		return mList;
	}
}
