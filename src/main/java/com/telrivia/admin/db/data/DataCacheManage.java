/*
 * Static entry points that each build one cache object from the caller's arguments and hand it,
 * with the callback, to the TaskRunner singleton's execute(). No state is kept here. The operation
 * codes come from the matching cache class's constants, and results live in that cache object
 * rather than in a return value.
 */
package com.telrivia.admin.db.data;

import com.telrivia.admin.model.AddressInfo;
import com.telrivia.admin.model.OrderInfo;
import com.telrivia.admin.model.MemberInfo;
import com.telrivia.admin.net.cache.DataCacheCallback;
import com.telrivia.admin.net.task.TaskRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * 缓存数据管理类
 */
public class DataCacheManage {

	/**
	 * 用户信息管理
	 */
	public static void userinfoCache(int type, MemberInfo info,
			DataCacheCallback callback) {
		// type uses UserInfoCache's codes, for example UserInfoCache.UPDATE to rewrite the stored
		// row.
		UserInfoCache infoCache = new UserInfoCache(type, info);
		TaskRunner.getInstance().execute(infoCache, callback);
	}

	/**
	 * 城市信息管理
	 */
	public static void cityCache(int type, ArrayList<AddressInfo> mList,
			String whereStr, String[] whereArgs, String orderBy,
			DataCacheCallback callback) {
		// List and query arguments pass through unchanged; what they mean depends on which
		// CityCache code type holds.
		CityCache cityInfo = new CityCache(type, mList, whereStr, whereArgs,
				orderBy);
		TaskRunner.getInstance().execute(cityInfo, callback);
	}

	/**
	 * 首次标记缓存管理
	 */
	public static void fristCache(DataCacheCallback callback) {
		// Takes no operation code, because FristCache has a single check-and-mark step.
		FristCache firstCache = new FristCache();
		TaskRunner.getInstance().execute(firstCache, callback);
	}

	/**
	 * 趣友信息管理
	 */
	public static void funfriendCache(int type, List<OrderInfo> mList,
			String whereStr, String[] whereArgs, String orderBy,
			DataCacheCallback callback) {
		// Uses FunfriendCache's codes, where INSERT replaces matching rows and ADD appends.
		FunfriendCache funfriendCache = new FunfriendCache(type, mList,
				whereStr, whereArgs, orderBy);
		TaskRunner.getInstance().execute(funfriendCache, callback);
	}

}
