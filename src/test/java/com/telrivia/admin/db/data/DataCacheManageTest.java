/*
 * Runs each local cache through DataCacheManage the way the app does and reads the answers back
 * through one shared callback. Each query passes callback, whose onSuccess stores the finished job
 * in result. await polls TestShop until that field is set, then returns the job and clears the
 * field, so each query must be awaited before the next is made. Writes pass a null callback and
 * are not awaited; a later awaited query is what checks them.
 */
package com.telrivia.admin.db.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.telrivia.admin.TestShop;
import com.telrivia.admin.app.TelriViaApplication;
import com.telrivia.admin.db.DBHelper;
import com.telrivia.admin.model.AddressInfo;
import com.telrivia.admin.model.MemberInfo;
import com.telrivia.admin.model.OrderInfo;
import com.telrivia.admin.net.cache.DataCacheCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The local caches, run as the app runs them: DataCacheManage hands each job to TaskRunner. */
@RunWith(RobolectricTestRunner.class)
public class DataCacheManageTest {

	/**
	 * Set by callback and cleared by await; null means no job has answered since the last await.
	 */
	private Object result;

	private final DataCacheCallback callback = new DataCacheCallback() {
		@Override
		public void onSuccess(Object job) {
			result = job;
		}
	};

	@Before
	public void setUp() {
		TestShop.start();
	}

	/**
	 * Clearing result before returning matters: without it the next await would find the previous
	 * job at once and return it instead of waiting for the new answer.
	 */
	private Object await() {
		TestShop.await(() -> result != null);
		Object job = result;
		result = null;
		return job;
	}

	@Test
	public void userCacheEncryptsItsSecretsAndHoldsOneUser() {
		// Two inserts in a row: the query returns only the second member, and the raw row count of
		// 1 shows the first was replaced rather than kept.
		DataCacheManage.userinfoCache(UserInfoCache.INSERT, member("7", "13800000001", "token-a", "pw-a"), null);
		DataCacheManage.userinfoCache(UserInfoCache.INSERT, member("8", "13800000002", "token-b", "pw-b"), null);
		DataCacheManage.userinfoCache(UserInfoCache.QUERY, null, callback);
		MemberInfo cached = ((UserInfoCache) await()).getUserInfo();

		assertEquals("8", cached.getMemberId());
		assertEquals("13800000002", cached.getMobile());
		assertEquals("token-b", cached.getToken());
		assertEquals("pw-b", cached.getPassword());
		assertEquals("nick", cached.getName());
		// Reads the quserinfo table directly so the stored password column can be compared with
		// the plain value the cache query hands back.
		Cursor raw = DBHelper.getInstance(TelriViaApplication.getInstance()).query("quserinfo", null, null, null);
		assertEquals(1, raw.getCount());
		raw.moveToFirst();
		assertNotEquals("pw-b", raw.getString(raw.getColumnIndex("password")));
		raw.close();

		// After DELE the query still answers with a UserInfoCache job, but its getUserInfo is
		// null.
		DataCacheManage.userinfoCache(UserInfoCache.DELE, null, null);
		DataCacheManage.userinfoCache(UserInfoCache.QUERY, null, callback);
		assertNull(((UserInfoCache) await()).getUserInfo());
	}

	@Test
	public void cityCacheAnswersQueriesAndWhetherItHoldsData() {
		// cityCache takes the operation, the list to write, a selection, its arguments, an order
		// clause and the callback, in that order; on an empty table QUERY_SIZE gives isData false.
		DataCacheManage.cityCache(CityCache.QUERY_SIZE, null, null, null, null, callback);
		assertFalse(((CityCache) await()).isData());

		ArrayList<AddressInfo> cities = new ArrayList<AddressInfo>();
		cities.add(city("2", "北京", "beijing", "B", "1"));
		cities.add(city("3", "安庆", "anqing", "A", "0"));
		DataCacheManage.cityCache(CityCache.INSERT, cities, null, null, null, null);
		DataCacheManage.cityCache(CityCache.QUERY_SIZE, null, null, null, null, callback);
		assertTrue(((CityCache) await()).isData());

		// Only the first city was given hot "1", so the ishot filter leaves exactly that one.
		DataCacheManage.cityCache(CityCache.QUERY, null, "ishot=?", new String[] { "1" }, null, callback);
		List<AddressInfo> hot = ((CityCache) await()).getCityList();
		assertEquals(1, hot.size());
		assertEquals("北京", hot.get(0).getRegionName());

		// The pattern %qing% matches anqing but not beijing.
		DataCacheManage.cityCache(CityCache.QUERY, null, "spell like ?", new String[] { "%qing%" }, null, callback);
		assertEquals("安庆", ((CityCache) await()).getCityList().get(0).getRegionName());
		// Ordering by letter puts A before B, which is the reverse of the insertion order.
		DataCacheManage.cityCache(CityCache.QUERY, null, null, null, "letter asc", callback);
		List<AddressInfo> all = ((CityCache) await()).getCityList();
		assertEquals(Arrays.asList("安庆", "北京"), Arrays.asList(all.get(0).getRegionName(), all.get(1).getRegionName()));
	}

	@Test
	public void friendCacheInsertsAddsAndDeletesByFilter() {
		// INSERT with letters Z and A, then ADD with M, gives three rows; sorted by letter the
		// first is friend 2, whose mobile the helper built as 1390000000 + 2 = 13900000002.
		DataCacheManage.funfriendCache(FunfriendCache.INSERT, Arrays.asList(friend("1", "Z"), friend("2", "A")), null, null, null, null);
		DataCacheManage.funfriendCache(FunfriendCache.ADD, Arrays.asList(friend("3", "M")), null, null, null, null);
		DataCacheManage.funfriendCache(FunfriendCache.QUERY, null, null, null, "letter asc", callback);
		List<OrderInfo> friends = ((FunfriendCache) await()).getList();
		assertEquals(3, friends.size());
		assertEquals("2", friends.get(0).getFriendId());
		assertEquals("13900000002", friends.get(0).getMobile());

		// Deleting friendid 2 leaves M ahead of Z, so friend 3 comes first.
		DataCacheManage.funfriendCache(FunfriendCache.DELE, null, "friendid=?", new String[] { "2" }, null, null);
		DataCacheManage.funfriendCache(FunfriendCache.QUERY, null, null, null, "letter asc", callback);
		assertEquals("3", ((FunfriendCache) await()).getList().get(0).getFriendId());

		// A fresh INSERT of one friend leaves a single row, so INSERT replaces the list where ADD
		// appended to it.
		DataCacheManage.funfriendCache(FunfriendCache.INSERT, Arrays.asList(friend("4", "B")), null, null, null, null);
		DataCacheManage.funfriendCache(FunfriendCache.QUERY, null, null, null, null, callback);
		assertEquals(1, ((FunfriendCache) await()).getList().size());
	}

	@Test
	public void firstRunFlagTurnsOnce() {
		// The first call reports tag 0 and the second tag 1; each is awaited before the next call
		// is made.
		DataCacheManage.fristCache(callback);
		assertEquals(0, ((FristCache) await()).getTag());
		DataCacheManage.fristCache(callback);
		assertEquals(1, ((FristCache) await()).getTag());
	}

	private static MemberInfo member(String id, String mobile, String token, String password) {
		MemberInfo info = new MemberInfo();
		info.setMemberId(id);
		info.setMobile(mobile);
		info.setToken(token);
		info.setPassword(password);
		info.setName("nick");
		info.setLevelName("lv1");
		return info;
	}

	private static AddressInfo city(String id, String name, String spell, String letter, String hot) {
		AddressInfo info = new AddressInfo();
		info.setRegionId(id);
		info.setRegionName(name);
		info.setSpell(spell);
		info.setLetter(letter);
		info.setHot(hot);
		return info;
	}

	private static OrderInfo friend(String id, String letter) {
		OrderInfo info = new OrderInfo();
		info.setFriendId(id);
		info.setLetter(letter);
		info.setMobile("1390000000" + id);
		info.setLevelName("lv1");
		info.setAddress(new AddressInfo());
		return info;
	}
}
