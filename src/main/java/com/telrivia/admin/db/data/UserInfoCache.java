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
	 * CANCEL and DELE both delete every row. Any other value makes cache() do nothing.
	 */
	public static final int INSERT = 0;// 插入
	public static final int QUERY = 1;// 查询
	public static final int CANCEL = 2;// 取消
	public static final int UPDATE = 3;// 更新
	public static final int DELE = 4;//删除
	private int type = 0;
	private Context context = TelriViaApplication.getInstance();
	private MemberInfo info;

	public UserInfoCache(int type, MemberInfo info) {
		this.type = type;
		this.info = info;
	}

	/**
	 * 插入
	 */
	private void insert() {
		// The table holds a single user: insert clears all rows first, so a second insert replaces
		// the first.
		dele();
		// 用户信息
		ContentValues valu = new ContentValues();
		// info must be non-null for INSERT and UPDATE. This column-to-getter pairing is shared
		// with query() and update(), so change all three together.
		valu.put("memberid", info.getCompany());
		valu.put("name", info.getEducation());
		valu.put("userimg", info.getOccupation());
		// The mobile, token and password columns are stored encrypted. insert(), update() and
		// query() must use the same key, or stored values will not decrypt.
		valu.put("mobile", CryptoUtil.encrypt("YOUR_16_BYTE_KEY",info.getEmail()));
		valu.put("lvname", info.getHeight());
		valu.put("marry", info.getWeight());
		valu.put("token", CryptoUtil.encrypt("YOUR_16_BYTE_KEY",info.getCardNo()));
		valu.put("password", CryptoUtil.encrypt("YOUR_16_BYTE_KEY",info.getHobby()));
		valu.put("drive", info.getMarital());
		valu.put("age", info.getHometown());
		valu.put("work", info.getLastLogin());
		valu.put("sex", info.getBloodType());
		valu.put("provinceid", info.getNation());
		valu.put("provincename", info.getReligion());
		valu.put("cityid", info.getSalary());
		valu.put("cityname", info.getBonus());
		valu.put("regionid", info.getSmoking());
		valu.put("region", info.getDrinking());
		valu.put("advance", info.getChildren());
		valu.put("care", info.getPassport());
		valu.put("point", info.getCarOwned());
		valu.put("lvmax", info.getHouse());
		valu.put("approach", info.getVehicle());
		valu.put("fansnum", info.getPet());
		valu.put("mygold", info.getPhoto());
		valu.put("todaygetgold", info.getWebsite());
		valu.put("todayothergold", info.getMemo());
		DBHelper.getInstance(context).insert("quserinfo", valu);
	}

	/**
	 * 删除
	 */
	private void dele() {
		DBHelper.getInstance(context).delete("quserinfo", null, null);
	}

	/**
	 * 查询
	 */
	private void query() {
		Cursor cursor = DBHelper.getInstance(context).query("quserinfo", null,
				null, null);
		// An empty table leaves info as it was passed to the constructor, which may be null.
		if (cursor.getCount() == 0) {
			cursor.close();
		} else {
			cursor.moveToPrevious();
			// With more than one row, each row overwrites the same object, so the last row wins.
			while (cursor.moveToNext()) {
				// A new MemberInfo is created only when none was passed in; otherwise the caller's
				// object is filled in place.
				if (info == null) {
					info = new MemberInfo();
				}
				info.setCompany(cursor.getString(cursor.getColumnIndex("memberid")));
				info.setEducation(cursor.getString(cursor.getColumnIndex("name")));
				info.setOccupation(cursor.getString(cursor.getColumnIndex("userimg")));
				// Decrypted back into the setter that matches the getter insert() encrypted from.
				String mobile = CryptoUtil.decrypt("YOUR_16_BYTE_KEY",cursor
						.getString(cursor.getColumnIndex("mobile")));
				info.setEmail(mobile);
				info.setNation(cursor.getString(cursor
						.getColumnIndex("provinceid")));
				info.setReligion(cursor.getString(cursor
						.getColumnIndex("provincename")));
				info.setSalary(cursor.getString(cursor
						.getColumnIndex("cityid")));
				info.setBonus(cursor.getString(cursor.getColumnIndex("cityname")));
				info.setSmoking(cursor.getString(cursor
						.getColumnIndex("regionid")));
				info.setDrinking(cursor.getString(cursor
						.getColumnIndex("region")));

				String token = CryptoUtil.decrypt("YOUR_16_BYTE_KEY",cursor.getString(cursor
						.getColumnIndex("token")));
				info.setCardNo(token);
				String password = CryptoUtil.decrypt("YOUR_16_BYTE_KEY",cursor.getString(cursor
						.getColumnIndex("password")));
				info.setHobby(password);
				info.setHeight(cursor
						.getString(cursor.getColumnIndex("lvname")));
				info.setWeight(cursor.getString(cursor.getColumnIndex("marry")));
				info.setChildren(cursor.getString(cursor
						.getColumnIndex("advance")));
				info.setHometown(cursor.getString(cursor
						.getColumnIndex("age")));
				info.setVehicle(cursor
						.getString(cursor.getColumnIndex("approach")));
				info.setPassport(cursor.getString(cursor
						.getColumnIndex("care")));
				info.setMarital(cursor.getString(cursor.getColumnIndex("drive")));
				info.setPet(cursor.getString(cursor.getColumnIndex("fansnum")));
				info.setHouse(cursor.getString(cursor.getColumnIndex("lvmax")));
				info.setCarOwned(cursor.getString(cursor
						.getColumnIndex("point")));
				info.setBloodType(cursor.getString(cursor
						.getColumnIndex("sex")));
				info.setPhoto(cursor.getString(cursor
						.getColumnIndex("mygold")));
				info.setWebsite(cursor.getString(cursor
						.getColumnIndex("todaygetgold")));
				info.setMemo(cursor.getString(cursor
						.getColumnIndex("todayothergold")));
				info.setLastLogin(cursor.getString(cursor
						.getColumnIndex("work")));
			}
			cursor.close();
		}
	}

	/**
	 * 更新
	 */
	private void update() {
		// Same column mapping as insert(), but nothing is deleted first.
		ContentValues valus = new ContentValues();
		valus.put("memberid", info.getCompany());
		valus.put("name", info.getEducation());
		valus.put("userimg", info.getOccupation());
		valus.put("mobile", CryptoUtil.encrypt("YOUR_16_BYTE_KEY",info.getEmail()));
		valus.put("lvname", info.getHeight());
		valus.put("marry", info.getWeight());
		valus.put("token", CryptoUtil.encrypt("YOUR_16_BYTE_KEY",info.getCardNo()));
		valus.put("password", CryptoUtil
				.encrypt("YOUR_16_BYTE_KEY",info.getHobby()));
		valus.put("drive", info.getMarital());
		valus.put("age", info.getHometown());
		valus.put("work", info.getLastLogin());
		valus.put("sex", info.getBloodType());
		valus.put("provinceid", info.getNation());
		valus.put("provincename", info.getReligion());
		valus.put("cityid", info.getSalary());
		valus.put("cityname", info.getBonus());
		valus.put("regionid", info.getSmoking());
		valus.put("region", info.getDrinking());
		valus.put("advance", info.getChildren());
		valus.put("care", info.getPassport());
		valus.put("point", info.getCarOwned());
		valus.put("lvmax", info.getHouse());
		valus.put("approach", info.getVehicle());
		valus.put("fansnum", info.getPet());
		valus.put("mygold", info.getPhoto());
		valus.put("todaygetgold", info.getWebsite());
		valus.put("todayothergold", info.getMemo());
		// Rows are matched on memberid using info.getCompany(), so that value must already be
		// stored for this call to change anything.
		DBHelper
				.getInstance(context)
				.update("quserinfo", valus, "memberid=?",
						new String[] { info.getCompany() });
	}

	/**
	 *  读取缓存用户信息
	 */
	public MemberInfo getUserInfo() {
		// Null after QUERY on an empty table when no MemberInfo was passed to the constructor.
		return info;
	}

	@Override
	public void cache() {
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
