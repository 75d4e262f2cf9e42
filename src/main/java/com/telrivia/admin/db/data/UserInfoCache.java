/*
 * Keeps one member's profile in the quserinfo table through the DBHelper singleton, with the
 * operation chosen by the code passed to the constructor. INSERT deletes every row and writes info
 * as a single row, UPDATE rewrites the row whose memberid matches, QUERY copies stored columns
 * back into info, and CANCEL and DELE both delete all rows. Mobile, token and password are
 * encrypted with CryptoUtil on every write and decrypted on read using the same key argument.
 * getUserInfo returns info, which after QUERY may be the caller's object filled in place or a
 * newly created one.
 */
package com.telrivia.admin.db.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.telrivia.admin.app.TelriViaApplication;
import com.telrivia.admin.model.MemberInfo;
import com.telrivia.admin.db.DBHelper;
import com.telrivia.admin.util.CryptoUtil;

/**
 * @用户信息缓存
 * 
 */
public class UserInfoCache implements CacheIntf {
	/**
	 * Codes for type. CANCEL and DELE lead to the same dele() call.
	 */
	public static final int INSERT = 0;// 插入
	public static final int QUERY = 1;// 查询
	public static final int CANCEL = 2;// 取消
	public static final int UPDATE = 3;// 更新
	public static final int DELE = 4;//删除
	private int type = 0;
	private Context context = TelriViaApplication.getInstance();
	/**
	 * Input for INSERT and UPDATE and output of QUERY. INSERT and UPDATE call its getters
	 * directly, so it must be non-null for those codes.
	 */
	private MemberInfo info;

	public UserInfoCache(int type, MemberInfo info) {
		this.type = type;
		this.info = info;
	}

	/**
	 * 插入
	 */
	private void insert() {
		// Clearing first keeps the table to the single row written below.
		dele();
		// 用户信息
		ContentValues values = new ContentValues();
		// These column names must match the ones query() reads and update() writes, so adding a
		// field means editing all three lists.
		values.put("memberid", info.getMemberId());
		values.put("name", info.getName());
		values.put("userimg", info.getAvatar());
		// Only mobile, token and password are encrypted; every other column is stored as the
		// getter returns it.
		values.put("mobile", CryptoUtil.encrypt("YOUR_16_BYTE_KEY",info.getMobile()));
		values.put("lvname", info.getLevelName());
		values.put("marry", info.getMarry());
		values.put("token", CryptoUtil.encrypt("YOUR_16_BYTE_KEY",info.getToken()));
		values.put("password", CryptoUtil.encrypt("YOUR_16_BYTE_KEY",info.getPassword()));
		values.put("drive", info.getDrive());
		// Whatever type these getters return, query() reads every column back with getString and
		// passes strings to the setters.
		values.put("age", info.getAge());
		values.put("work", info.getWork());
		values.put("sex", info.getSex());
		values.put("provinceid", info.getProvinceId());
		values.put("provincename", info.getProvinceName());
		values.put("cityid", info.getCityId());
		values.put("cityname", info.getCityName());
		values.put("regionid", info.getRegionId());
		values.put("region", info.getRegionName());
		values.put("advance", info.getAdvance());
		values.put("care", info.getCare());
		values.put("point", info.getPoint());
		values.put("lvmax", info.getLevelMax());
		values.put("approach", info.getLevelApproach());
		values.put("fansnum", info.getFansNum());
		values.put("mygold", info.getMyGold());
		values.put("todaygetgold", info.getTodayGetGold());
		values.put("todayothergold", info.getTodayOtherGold());
		DBHelper.getInstance(context).insert("quserinfo", values);
	}

	/**
	 * 删除
	 */
	private void dele() {
		// No where clause is passed, so the delete is not limited to the current member.
		DBHelper.getInstance(context).delete("quserinfo", null, null);
	}

	/**
	 * 查询
	 */
	private void query() {
		Cursor cursor = DBHelper.getInstance(context).query("quserinfo", null,
				null, null);
		// With no rows, info is left untouched: null if none was passed in, otherwise the caller's
		// object keeps its values.
		if (cursor.getCount() == 0) {
			cursor.close();
		} else {
			// Keeps a fresh cursor before its first row, so moveToNext starts at row one.
			cursor.moveToPrevious();
			while (cursor.moveToNext()) {
				// A null info is created on the first row only. Later rows overwrite the same
				// object, so with several rows the last one wins.
				if (info == null) {
					info = new MemberInfo();
				}
				info.setMemberId(cursor.getString(cursor.getColumnIndex("memberid")));
				info.setName(cursor.getString(cursor.getColumnIndex("name")));
				info.setAvatar(cursor.getString(cursor.getColumnIndex("userimg")));
				// Decryption must use the same key argument as the encrypt calls in insert() and
				// update(), or the mobile, token and password values come back wrong.
				String mobile = CryptoUtil.decrypt("YOUR_16_BYTE_KEY",cursor
						.getString(cursor.getColumnIndex("mobile")));
				info.setMobile(mobile);
				info.setProvinceId(cursor.getString(cursor
						.getColumnIndex("provinceid")));
				info.setProvinceName(cursor.getString(cursor
						.getColumnIndex("provincename")));
				info.setCityId(cursor.getString(cursor
						.getColumnIndex("cityid")));
				info.setCityName(cursor.getString(cursor.getColumnIndex("cityname")));
				info.setRegionId(cursor.getString(cursor
						.getColumnIndex("regionid")));
				info.setRegionName(cursor.getString(cursor
						.getColumnIndex("region")));

				String token = CryptoUtil.decrypt("YOUR_16_BYTE_KEY",cursor.getString(cursor
						.getColumnIndex("token")));
				info.setToken(token);
				String password = CryptoUtil.decrypt("YOUR_16_BYTE_KEY",cursor.getString(cursor
						.getColumnIndex("password")));
				info.setPassword(password);
				info.setLevelName(cursor
						.getString(cursor.getColumnIndex("lvname")));
				info.setMarry(cursor.getString(cursor.getColumnIndex("marry")));
				info.setAdvance(cursor.getString(cursor
						.getColumnIndex("advance")));
				info.setAge(cursor.getString(cursor
						.getColumnIndex("age")));
				info.setLevelApproach(cursor
						.getString(cursor.getColumnIndex("approach")));
				info.setCare(cursor.getString(cursor
						.getColumnIndex("care")));
				info.setDrive(cursor.getString(cursor.getColumnIndex("drive")));
				info.setFansNum(cursor.getString(cursor.getColumnIndex("fansnum")));
				info.setLevelMax(cursor.getString(cursor.getColumnIndex("lvmax")));
				info.setPoint(cursor.getString(cursor
						.getColumnIndex("point")));
				info.setSex(cursor.getString(cursor
						.getColumnIndex("sex")));
				info.setMyGold(cursor.getString(cursor
						.getColumnIndex("mygold")));
				info.setTodayGetGold(cursor.getString(cursor
						.getColumnIndex("todaygetgold")));
				info.setTodayOtherGold(cursor.getString(cursor
						.getColumnIndex("todayothergold")));
				info.setWork(cursor.getString(cursor
						.getColumnIndex("work")));
			}
			cursor.close();
		}
	}

	/**
	 * 更新
	 */
	private void update() {
		// Builds the same column set as insert(), memberid included, so the whole row is rewritten
		// rather than only changed fields.
		ContentValues values = new ContentValues();
		values.put("memberid", info.getMemberId());
		values.put("name", info.getName());
		values.put("userimg", info.getAvatar());
		values.put("mobile", CryptoUtil.encrypt("YOUR_16_BYTE_KEY",info.getMobile()));
		values.put("lvname", info.getLevelName());
		values.put("marry", info.getMarry());
		values.put("token", CryptoUtil.encrypt("YOUR_16_BYTE_KEY",info.getToken()));
		values.put("password", CryptoUtil
				.encrypt("YOUR_16_BYTE_KEY",info.getPassword()));
		values.put("drive", info.getDrive());
		values.put("age", info.getAge());
		values.put("work", info.getWork());
		values.put("sex", info.getSex());
		values.put("provinceid", info.getProvinceId());
		values.put("provincename", info.getProvinceName());
		values.put("cityid", info.getCityId());
		values.put("cityname", info.getCityName());
		values.put("regionid", info.getRegionId());
		values.put("region", info.getRegionName());
		values.put("advance", info.getAdvance());
		values.put("care", info.getCare());
		values.put("point", info.getPoint());
		values.put("lvmax", info.getLevelMax());
		values.put("approach", info.getLevelApproach());
		values.put("fansnum", info.getFansNum());
		values.put("mygold", info.getMyGold());
		values.put("todaygetgold", info.getTodayGetGold());
		values.put("todayothergold", info.getTodayOtherGold());
		// Rows are matched on memberid using info.getMemberId(), so that value must already be
		// stored for this call to change anything.
		DBHelper
				.getInstance(context)
				.update("quserinfo", values, "memberid=?",
						new String[] { info.getMemberId() });
	}

	/**
	 *  读取缓存用户信息
	 */
	public MemberInfo getUserInfo() {
		// Returns null after QUERY on an empty table if no object was passed to the constructor.
		return info;
	}

	@Override
	public void cache() {
		// One branch runs per call, and any other type value does nothing.
		if (type == INSERT) {
			insert();
		} else if (type == QUERY) {
			query();
		} else if (type == CANCEL) {
			dele();
		} else if (type == UPDATE) {
			update();
		} else if (type == DELE) {
			dele();
		}
	}
}
